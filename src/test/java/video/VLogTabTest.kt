/*
 * Opens the main screen and taps the second tab. Once VLogFragment's view model holds four videos,
 * it checks each ViewPager2 page: the PlayerView's player holds the expected URL, plays when
 * ready, repeats all and shows no controller, and the nickname text equals that video's id. The
 * pager stays on its first page throughout.
 */
package video

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.videopage.VLogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The main screen's video tab (code 213): VLogFragment's ViewPager2 of ExoPlayer pages. */
class VLogTabTest : VideoTest() {

    @Test
    fun videoTabGivesEachPageAPlayerOfItsVideo() {
        val main = mainScreen()
        val tabs = main.findViewById<RecyclerView>(R.id.rv_main_tab)
        // The tab row must be bound before it can be clicked, so the test waits for the holder at
        // position 1.
        waitUntil { tabs.findViewHolderForAdapterPosition(1) != null }
        tabs.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val vlog = main.fragment<VLogFragment>()
        waitUntil { vlog.viewModel!!.videoList.size == 4 }
        frames()
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, so page holders
        // are looked up there by adapter position.
        val pages = vlog.binding!!.viewPager.getChildAt(0) as RecyclerView
        val videos = listOf("alice1", "bianca1", "bianca2", "chloe1").map { base + "media/$it.mp4" }
        for (position in videos.indices) {
            val page = pages.findViewHolderForAdapterPosition(position)!!.itemView
            val player = page.findViewById<PlayerView>(R.id.pv_vlog).player!!
            assertEquals(videos[position], player.currentMediaItem!!.localConfiguration!!.uri.toString())
            assertTrue(player.playWhenReady)
            assertEquals(Player.REPEAT_MODE_ALL, player.repeatMode)
            assertFalse(page.findViewById<PlayerView>(R.id.pv_vlog).useController)
            assertEquals(vlog.viewModel!!.videoList[position].id, page.findViewById<TextView>(R.id.tv_vlog_nickname).text.toString())
        }
        assertEquals(0, vlog.binding!!.viewPager.currentItem)
    }
}
