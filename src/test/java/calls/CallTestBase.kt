package calls

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.BackendState
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.homeindex.MainIndexActivity
import com.obnotro.lemon.embassy.startpage.SplashPageActivity
import com.obnotro.lemon.embassy.yell.InvitationCallActivity
import com.zalreria.traditional.web.WebActivity
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTest
import java.time.Duration

/** The calls start as the app does: signed in, camera and microphone granted, from the main screen. */
abstract class CallTestBase : AppTest() {
    /** The signed-in user as the backend holds it. */
    fun BackendState.demo() = users.first { it.userName == "demo@example.com" }
    fun me() = BackendServer.state { demo() }

    /** Sets the user's VIP and first charge on the backend, then starts the app to its main screen. */
    fun startApp(vip: Boolean = true, charged: Boolean = true): MainIndexActivity {
        BackendServer.state {
            demo().vip = if (vip) 1 else 0
            demo().vipUntil = if (vip) System.currentTimeMillis() + 86_400_000 else 0
            demo().firstCharge = if (charged) 1 else 0
        }
        signIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val main = next(launch(SplashPageActivity::class.java), MainIndexActivity::class.java)
        // The app reports its signalling login (E00214) to the backend: calls can ring from then on.
        waitUntil { BackendServer.state { events.any { "E00214" in it } } }
        return main
    }

    fun call(from: Activity, hostId: String, source: String = "popular"): InvitationCallActivity {
        InvitationCallActivity.start(from, hostId, source)
        return next(from, InvitationCallActivity::class.java)
    }

    /** Runs the main looper's clock on by [seconds] (the screens' own countdowns). */
    fun elapse(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun dialog(): Dialog {
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    fun Dialog.title() = findViewById<TextView>(R.id.tv_title).text.toString()
    fun Dialog.action() = findViewById<TextView>(R.id.action_tv)

    /** The page [from] opened (the call screen waits 2 s on its clock), checked to be the web page [path] (an offer page). */
    fun offer(from: Activity, path: String): Intent {
        runUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = started(from)
        assertEquals(WebActivity::class.java.name, intent.component?.className)
        val url = intent.getStringExtra("url")!!
        assertEquals(path, url.substringAfter("/web/").substringBefore("?"))
        return intent
    }

    fun channels() = BackendServer.state { channels.values.sortedBy { it.id.toInt() }.map { it.host.id to it.state } }

    /** The room's chat lines as shown. */
    fun lines(list: RecyclerView): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { ((list.getChildAt(it) as ViewGroup).getChildAt(0) as TextView).text.toString() }
    }
}
