package chat

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import backend.User
import com.obnotro.lemon.embassy.homeindex.MainIndexActivity
import com.obnotro.lemon.embassy.startpage.SplashPageActivity
import com.obnotro.lemon.embassy.yell.ChatActivity
import org.junit.After
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTest

/** The app as its user reaches the chat and messages screens: sign in, the launcher, the main screen. */
abstract class ChatTestBase : AppTest() {
    /** Dialogs outlive their activity here (no window manager closes them): close them first. */
    @After
    fun closeDialogs() {
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        idle()
    }

    fun <T> me(task: User.() -> T): T = BackendServer.state { users.first { it.userName == "demo@example.com" }.task() }

    /** The seed has no VIP: the test makes the account one on the backend, before it signs in. */
    fun becomeVip() = me { vip = 1; vipUntil = System.currentTimeMillis() + 86_400_000L }

    fun openMain(): MainIndexActivity = next(launch(SplashPageActivity::class.java), MainIndexActivity::class.java)

    fun openChat(contactId: String): ChatActivity {
        val main = openMain()
        ChatActivity.start(main, contactId)
        return next(main, ChatActivity::class.java)
    }

    /** The texts the user sees under [view]. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the view showing [text] under [root]: the nearest view that takes the click. */
    fun tap(root: View, text: String) {
        var view: View = find(root, text) ?: error("'$text' not shown: ${texts(root)}")
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idle()
    }

    fun startedUrl(from: android.app.Activity): String? = shadowOf(from).nextStartedActivity?.getStringExtra("url")
}
