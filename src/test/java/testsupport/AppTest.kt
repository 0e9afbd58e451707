package testsupport

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.im.repository.ChatRepositoryProvider
import app.session.InitConfigStore
import app.session.UserSession
import backend.BackendServer
import base.ActivityStack
import com.obnotro.lemon.model.personal.LGModel
import com.obnotro.lemon.net.model.login.RegisterModel
import config.FeatureFlags
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import storage.H5Manager
import java.io.File
import java.net.BindException
import java.net.ServerSocket
import java.net.URI
import java.time.Duration

/**
 * Base of the app's Robolectric tests: the backend stand-in runs on the port of the app's own
 * base URL setting, with fresh state for every test; the activities a test starts are destroyed
 * after it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun startBackend() {
        if (!running) {
            val url = URI(FeatureFlags.baseUrl)
            try {
                BackendServer.start(url.port)
            } catch (e: BindException) {
                // Each Robolectric sandbox (one per test configuration) has its own copy of the
                // app and of the stand-ins: a second one gets its own backend on a free port.
                val port = ServerSocket(0).use { it.localPort }
                FeatureFlags.baseUrl = URI(url.scheme, null, url.host, port, url.path, null, null).toString()
                BackendServer.start(port)
            }
            running = true
            Runtime.getRuntime().addShutdownHook(Thread { BackendServer.stop() })
        } else {
            BackendServer.reset()
        }
    }

    @After
    fun destroyActivities() {
        try {
            controllers.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
            ActivityStack.getInstance().finishAll()
            idle()
            if (UserSession.getInstance().isLoggedIn()) UserSession.getInstance().logout()
        } finally {
            resetStatics()
        }
    }

    /**
     * Clears what Robolectric keeps for the next test (its app starts with what is stored): the
     * app's store (H5Manager holds the first test's preferences) and the init config and profile in
     * memory, with the backend's delayed work stopped (its reset clears the IM cloud).
     */
    private fun resetStatics() {
        BackendServer.state { live = false }
        fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }
        (field(H5Manager, "preferences\$delegate").get(H5Manager) as Lazy<*>).let { it.value as SharedPreferences }.edit().clear().commit()
        field(InitConfigStore.getInstance(), "initModel").set(InitConfigStore.getInstance(), null)
        UserSession.getInstance().saveUserInfo(null)
    }

    /** The app's own repository, as the view models get it. */
    val repository get() = ChatRepositoryProvider.createChatRepository()!!

    /**
     * Logs the seeded account in through the app's repository and session, as the login screen
     * does, after the init config that the splash fetches first.
     */
    fun signIn(): LGModel {
        InitConfigStore.getInstance().initModel = repository.appInit(emptyMap()).blockingFirst().data
        val model = RegisterModel(4, null).apply { setAccount("demo@example.com"); setPwd("demo1234") }
        val login = repository.register(model).blockingFirst().data!!
        UserSession.getInstance().saveLogin(login)
        UserSession.getInstance().saveUserInfo(repository.getUserInfo().blockingFirst().data)
        return login
    }

    /** Runs the main looper until [condition] holds, waiting on the backend's real-time work. */
    fun waitUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(20)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper's clock on by [n] frames of 100 ms (layout, scrolling, posted and delayed work). */
    fun frames(n: Int = 10) = repeat(n) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /** Like waitUntil, with the main looper's clock running, so the screens' delayed work runs. */
    fun runUntil(condition: () -> Boolean) = waitUntil { frames(1); condition() }

    /** [v] and every view under it. */
    fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
        val controller = Robolectric.buildActivity(cls, intent).setup()
        controllers += controller
        idle()
        return controller.get()
    }

    /** Waits for [from] to start another screen and returns its intent. */
    fun started(from: Activity): Intent {
        var intent: Intent? = null
        waitUntil { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    /** Waits for [from] to start another screen, checks that it is [cls] and starts it. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent = started(from)
        assertEquals(cls.name, intent.component?.className)
        return launch(cls, intent)
    }

    /** Draws the activity's window into target/<name>.png. */
    fun screenshot(activity: Activity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        private var running = false
    }
}
