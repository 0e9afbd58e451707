/*
 * Opens a host's profile from the home screen's first Hot feed row, then checks what the profile
 * shows, which screens its buttons start, and what following, reporting and blocking change. After
 * each action the test reads the backend's record of the signed-in user through me() to confirm
 * that the change reached the server. Labels and toasts are polled with waitUntil because the
 * profile updates after its requests return. The profile(), text() and more() helpers hold the
 * shared open-then-tap steps.
 */
package feeds

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import bus.RxBus
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.myself.host.AnchorPersonalCenterActivity
import com.obnotro.lemon.embassy.yell.ChatActivity
import com.obnotro.lemon.embassy.yell.InvitationCallActivity
import com.obnotro.lemon.model.personal.ErtAccountFollowingStatusEvent
import com.zalreria.traditional.picture.ui.BrowserPicActivity
import com.zalreria.traditional.ui.VPlayActivity
import com.zalreria.traditional.web.WebActivity
import config.FeatureFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A host's profile, opened from the Hot feed: what it shows, its buttons, follow, block, report. */
class HostProfileTest : HomeTest() {
    /** Taps the Hot feed's first host (Alice, 20001) and waits for the profile to load. */
    private fun profile(): AnchorPersonalCenterActivity {
        // Row 0 of the current page's list is the first host. next() then returns the profile
        // activity that main started from that tap.
        row(list(page()!!), 0).performClick()
        val profile = next(main, AnchorPersonalCenterActivity::class.java)
        // The nickname stays empty until the profile data arrives, so waiting on it keeps later
        // assertions from reading blank views.
        waitUntil { profile.findViewById<TextView>(R.id.tv_anchor_nickname).text.isNotEmpty() }
        return profile
    }

    private fun text(profile: AnchorPersonalCenterActivity, id: Int) = profile.findViewById<TextView>(id).text.toString()

    @Test
    fun profileShowsTheHostAndItsButtonsLeadOn() {
        home()
        val profile = profile()
        val shown = texts(profile.window.decorView)
        assertTrue(shown.containsAll(listOf("Alice", "ID：20001", "Philippines", "Cheerful", "Music", "Coffee, music and long talks.")))
        // Compares the drawable resource that the online dot's background was built from, rather
        // than comparing pixels.
        assertEquals(R.drawable.chat_bg_user_online, shadowOf(profile.findViewById<View>(R.id.iv_anchor_online).background).createdFromResId)
        // By default the price frame is hidden. priceShowsOnlyForFirstChargedUser shows the other
        // case.
        assertEquals(View.GONE, profile.findViewById<View>(R.id.llt_anchor_price_frame).visibility)
        val album = profile.findViewById<RecyclerView>(R.id.rv_anchor_album)
        // The album's three items differ: item 0 opens the video player with the base URL plus the
        // media path, and item 1 opens the picture browser.
        assertEquals(3, album.adapter!!.itemCount)
        album.getChildAt(0).performClick()
        assertEquals(FeatureFlags.baseUrl + "media/alice1.mp4", started(profile, VPlayActivity::class.java).getStringExtra("videoUrl"))
        album.getChildAt(1).performClick()
        started(profile, BrowserPicActivity::class.java)
        profile.findViewById<View>(R.id.llt_anchor_message_frame).performClick()
        // The chat contact id is the host id 20001 with "im" in front.
        assertEquals("im20001", started(profile, ChatActivity::class.java).getStringExtra("contactId"))
        profile.findViewById<View>(R.id.clt_anchor_video_call).performClick()
        val call = started(profile, InvitationCallActivity::class.java)
        // Comparing two pairs checks the uid extra and the source extra in one assertion.
        assertEquals("20001" to "personal", call.getStringExtra("uid") to call.getStringExtra("pSource"))
    }

    @Test
    fun priceShowsOnlyForFirstChargedUser() {
        // This is set before home() so the profile request already sees firstCharge = 1.
        BackendServer.state { demo.firstCharge = 1 }
        home()
        val profile = profile()
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.llt_anchor_price_frame).visibility)
        assertEquals("60 coins/min", text(profile, R.id.tv_anchor_price))
    }

    @Test
    fun followAndUnfollowFlipTheButton() {
        val events = mutableListOf<String>()
        // Subscribes before any tap so every follow status the profile posts is collected. The
        // test expects "1" after follow and "0" after unfollow.
        val bus = RxBus.getInstance().toObservable(ErtAccountFollowingStatusEvent::class.java).subscribe { events += it.followStatus }
        try {
            home()
        val profile = profile()
            assertEquals("Follow", text(profile, R.id.tv_anchor_follow))
            profile.findViewById<View>(R.id.clt_anchor_follow).performClick()
            waitUntil { text(profile, R.id.tv_anchor_follow) == "Followed" }
            assertEquals("Followed", ShadowToast.getTextOfLatestToast())
            assertTrue("20001" in me().follows)
            profile.findViewById<View>(R.id.clt_anchor_follow).performClick()
            waitUntil { text(profile, R.id.tv_anchor_follow) == "Follow" }
            assertEquals("Unfollowed", ShadowToast.getTextOfLatestToast())
            assertFalse("20001" in me().follows)
            assertEquals(listOf("1", "0"), events)
        } finally {
            // Disposing in finally removes this subscriber from the shared bus even when an
            // assertion fails.
            bus.dispose()
        }
    }

    /** Taps [item] in the profile's more-menu. */
    private fun more(profile: AnchorPersonalCenterActivity, item: String) {
        profile.findViewById<View>(R.id.tv_toolbar_more).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        // first throws if no TextView in the sheet has exactly this text.
        views(sheet.window!!.decorView).first { it is TextView && it.text == item }.performClick()
    }

    @Test
    fun reportBlockAndUnblock() {
        home()
        var profile = profile()
        more(profile, "Report")
        // Report opens a web page whose query carries the host's id.
        assertEquals(FeatureFlags.baseUrl + "web/report?userId=20001", started(profile, WebActivity::class.java).getStringExtra("url"))
        more(profile, "Block")
        val confirm = ShadowDialog.getLatestDialog()
        views(confirm.window!!.decorView).first { it is TextView && it.text == "OK" }.performClick()
        // Confirming the block closes the profile, so the test waits for it to finish before
        // checking the toast and the blacklist.
        waitUntil { profile.isFinishing }
        assertEquals("Blocked", ShadowToast.getTextOfLatestToast())
        assertTrue("20001" in me().blacklist)
        // Opens row 0 again. Because the host is now blocked, the more-menu offers Unblock instead
        // of Block.
        profile = profile()
        more(profile, "Unblock")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Unblocked" }
        assertTrue(me().blacklist.isEmpty())
        // Unlike blocking, unblocking leaves the profile open.
        assertFalse(profile.isFinishing)
    }
}
