/*
 * Stops the backend before the splash starts and checks that a dialog with the network-error text
 * appears. It then restarts the backend and taps the dialog's retry button, expecting the login
 * screen. Two recursive walks collect the dialog's texts and buttons by descending through every
 * ViewGroup child.
 */
package start

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import backend.BackendServer
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.signin.LoginAppActivity
import com.obnotro.lemon.embassy.startpage.SplashPageActivity
import config.FeatureFlags
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTest
import java.net.URI

class NetErrorRetryTest : AppTest() {
    @Test
    fun backendDownShowsNetErrorAndRetryReachesLogin() {
        BackendServer.stop()
        val splash = launch(SplashPageActivity::class.java)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(texts(root).contains(splash.getString(R.string.base_net_error)))

        // The port is taken from FeatureFlags.baseUrl, which AppTest may have moved to a free
        // port, so the app's retry reaches the same address it failed on.
        BackendServer.start(URI(FeatureFlags.baseUrl).port)
        buttons(root).first { it.text == splash.getString(R.string.base_retry) }.performClick()
        next(splash, LoginAppActivity::class.java)
    }

    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    private fun buttons(v: View): List<Button> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { buttons(v.getChildAt(it)) } else listOfNotNull(v as? Button)
}
