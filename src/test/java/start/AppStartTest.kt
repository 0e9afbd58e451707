/*
 * Launches the splash on a fresh install, waits for its title, then checks that the next started
 * screen is the login activity and draws it to target/start.png.
 */
package start

import com.obnotro.lemon.embassy.signin.LoginAppActivity
import com.obnotro.lemon.embassy.startpage.SplashPageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTest

/** The README's start command: the launcher on a fresh install reaches the login screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest : AppTest() {
    @Test
    fun launcherFetchesInitConfigAndOpensLogin() {
        val splash = launch(SplashPageActivity::class.java)
        // The title is filled by work on the looper after launch, so waitUntil idles until the
        // text is non-empty before asserting it.
        waitUntil { splash.binding.titleView.text.isNotEmpty() }
        assertEquals("Video Chat", splash.binding.titleView.text.toString())
        val login = next(splash, LoginAppActivity::class.java)
        println("Start: reached ${login.javaClass.simpleName}")
        // Under the class's native graphics mode, the draw puts rendered pixels into the PNG.
        screenshot(login, "start")
    }
}
