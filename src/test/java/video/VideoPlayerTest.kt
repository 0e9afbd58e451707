/*
 * Opens host 20001's profile and taps its first album item to reach VPlayActivity. The first test
 * checks the video path, the playing state and the secure flag, then calls the completion listener
 * to show looping. It then blocks the host through the more menu and hands the player's result to
 * the profile, which finishes. The second test blocks the host on the backend first, so the same
 * menu offers unblock, which empties the blacklist and leaves the player open.
 */
package video

import android.app.Activity
import android.view.View
import android.view.WindowManager
import android.widget.VideoView
import backend.BackendServer
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.myself.host.AnchorPersonalCenterActivity
import com.zalreria.traditional.ui.VPlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView

/** The full-screen player (VPlayActivity) as a host's profile album opens it, and its block. */
class VideoPlayerTest : VideoTest() {

    /**
     * The profile is returned as well, because the block test delivers the player's result back to
     * it.
     */
    private fun albumVideo(): Pair<AnchorPersonalCenterActivity, VPlayActivity> {
        signIn()
        val profile = hostProfile("20001")
        return profile to openAlbumItem(profile, 0, VPlayActivity::class.java)
    }

    @Test
    fun albumVideoPlaysSecurelyAndBlockClosesPlayerAndProfile() {
        val (profile, player) = albumVideo()
        val video = shadowOf(player.findViewById<VideoView>(R.id.video_view))
        assertEquals(base + "media/alice1.mp4", video.videoPath)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        assertTrue(player.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        // Looping: the end of the video sets the same path again and plays on.
        video.onCompletionListener.onCompletion(null)
        assertEquals(base + "media/alice1.mp4", video.videoPath)
        assertEquals(ShadowVideoView.START, video.currentVideoState)

        player.findViewById<View>(R.id.video_more).performClick()
        tapDialog(player.getString(R.string.action_block))
        tapDialog(player.getString(R.string.base_ok))
        waitUntil { player.isFinishing }
        assertEquals(player.getString(R.string.block_success), ShadowToast.getTextOfLatestToast())
        assertEquals(setOf("20001"), BackendServer.state { users[0].blacklist.toSet() })
        val (code, data) = result(player)
        assertEquals(Activity.RESULT_OK, code)
        assertEquals(1, data!!.getIntExtra("blockStatus", -1))
        // The profile of a host just blocked closes.
        shadowOf(profile).receiveResult(player.intent, code, data)
        assertTrue(profile.isFinishing)
    }

    @Test
    fun blockedHostIsOfferedUnblockAndPlayerStays() {
        val (_, player) = albumVideo()
        // The block is added after the player opened; the menu opened next is expected to offer
        // unblock.
        BackendServer.state { users[0].blacklist += "20001" }
        player.findViewById<View>(R.id.video_more).performClick()
        tapDialog(player.getString(R.string.action_unblock))
        waitUntil { ShadowToast.getTextOfLatestToast() == player.getString(R.string.unblock_success) }
        assertTrue(BackendServer.state { users[0].blacklist.isEmpty() })
        assertFalse(player.isFinishing)
    }
}
