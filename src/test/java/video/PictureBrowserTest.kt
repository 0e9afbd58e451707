/*
 * Signs in, opens the profile of host 20001 and taps an album item to reach BrowserPicActivity.
 * The first test checks the pager's starting page, the shown picture's URI, the window's secure
 * flag and that a tap on the picture finishes the browser. The second test goes through the more
 * menu: report starts a web page whose URL names the host, the picture and a report type. Block,
 * once confirmed, is recorded on the backend, and the browser ends with RESULT_OK and a
 * blockStatus of 1.
 */
package video

import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.obnotro.boob.R
import com.zalreria.traditional.picture.ui.BrowserPicActivity
import com.zalreria.traditional.picture.ui.BrowserPicFragment
import com.zalreria.traditional.web.WebActivity
import me.panpf.sketch.SketchImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The picture browser (ImageBrowser → BrowserPicActivity) as a host's profile album opens it. */
class PictureBrowserTest : VideoTest() {

    private fun browserOn(position: Int): BrowserPicActivity {
        signIn()
        return openAlbumItem(hostProfile("20001"), position, BrowserPicActivity::class.java)
    }

    private fun BrowserPicActivity.pager() = findViewById<ViewPager>(R.id.vp_pic_no_scroll_view_pager)

    @Test
    fun opensOnThePickedPictureWithScreenshotsBlocked() {
        // The album: the video (its cover), alice1.png, alice2.png.
        val browser = browserOn(2)
        frames()
        // With three album items, opening position 2 must land on the last page: index 2 of a
        // count of 3.
        assertEquals(2, browser.pager().currentItem)
        assertEquals(3, browser.pager().adapter!!.count)
        // Several page fragments can be alive at once; single with exitResult() == 2 picks the
        // opened picture's page and fails if none or more than one match.
        val page = browser.supportFragmentManager.fragments.filterIsInstance<BrowserPicFragment>().single { it.exitResult() == 2 }
        val picture = page.requireView().find { it is SketchImageView } as SketchImageView
        assertEquals(base + "media/alice2.png", picture.displayCache!!.uri)
        // FLAG_SECURE on the window is what keeps the picture out of screenshots and recordings.
        assertTrue(browser.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        assertEquals(View.VISIBLE, browser.findViewById<View>(R.id.tv_more_block_report).visibility)
        // A tap on the picture closes the browser.
        picture.performClick()
        assertTrue(browser.isFinishing)
    }

    @Test
    fun reportOpensReportPageAndBlockReturnsStatus() {
        val browser = browserOn(1)
        browser.findViewById<View>(R.id.tv_more_block_report).performClick()
        tapDialog(browser.getString(R.string.action_report))
        val report = next(browser, WebActivity::class.java).intent.getStringExtra("url")!!
        assertTrue(report, report.startsWith(base + "web/report?userId=20001"))
        // browserOn(1) opened the first picture after the video, so its file name must appear in
        // the report URL.
        assertTrue(report, report.contains("reportUrl=") && report.contains("alice1.png") && report.contains("reportType=4"))

        browser.findViewById<View>(R.id.tv_more_block_report).performClick()
        tapDialog(browser.getString(R.string.action_block))
        tapDialog(browser.getString(R.string.base_ok))
        waitUntil { browser.isFinishing }
        assertEquals(setOf("20001"), BackendServer.state { users[0].blacklist.toSet() })
        assertEquals(Activity.RESULT_OK, result(browser).first)
        assertEquals(1, result(browser).second!!.getIntExtra("blockStatus", -1))
    }
}
