/*
 * Drives the home tab's video feed through the main screen. It covers playback state read through
 * ShadowVideoView, paging by scrolling the feed's RecyclerView, loading further pages, and each
 * page's buttons for call, avatar, chat, follow, report and block. BackendServer.state changes
 * data mid-test so that the app meets blocks, VIP status and empty pages. Outcomes are read back
 * from the feed's view model and from what the backend recorded.
 */
package video

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import app.session.UserSession
import backend.BackendServer
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.myself.host.AnchorPersonalCenterActivity
import com.obnotro.lemon.embassy.yell.ChatActivity
import com.obnotro.lemon.embassy.yell.InvitationCallActivity
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.zalreria.traditional.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView

/** The home tab's video feed (VideoListCallFragment): play, pause, paging, the host's actions. */
class VideoFeedTest : VideoTest() {

    /**
     * The nickname is bound after the page appears, so tests poll it with runUntil, which advances
     * the looper clock, rather than reading it once.
     */
    private fun nickname(page: View) = page.findViewById<TextView>(R.id.tv_list_video_nickname).text.toString()

    @Test
    fun feedPlaysFirstVideoPausesOnTapAndPagesToNext() {
        val main = mainScreen()
        val feed = videoFeed(main)
        val first = feed.page(0)!!
        assertEquals(base + "media/alice1.mp4", shadowOf(first.player()).videoPath)
        assertEquals(ShadowVideoView.START, shadowOf(first.player()).currentVideoState)
        runUntil { nickname(first) == "Alice" }

        first.performClick()
        assertEquals(ShadowVideoView.PAUSE, shadowOf(first.player()).currentVideoState)
        // The pause button's visibility changes through work posted after the click, so one 100 ms
        // frame runs before it is checked.
        frames(1)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.iv_video_pause_button).visibility)
        first.performClick()
        assertEquals(ShadowVideoView.START, shadowOf(first.player()).currentVideoState)
        // Leaving the sub-tab pauses the video; coming back plays it on.
        main.window.decorView.withText("Hot")!!.performClick()
        // The pause is checked only after the fragment leaves the resumed state, since the tab
        // switch settles through looper work.
        waitUntil { !feed.isResumed }
        assertEquals(ShadowVideoView.PAUSE, shadowOf(first.player()).currentVideoState)
        main.window.decorView.withText("Videos")!!.performClick()
        // The pager dropped the page while away: it comes back with a new view model, whose list loads again.
        waitUntil { feed.isResumed && feed.page(0)?.player()?.let { shadowOf(it).videoPath } != null }
        // feed.page(0) is looked up again rather than reusing first, because the page view was
        // recreated on return.
        assertEquals(base + "media/alice1.mp4", shadowOf(feed.page(0)!!.player()).videoPath)
        assertEquals(ShadowVideoView.START, shadowOf(feed.page(0)!!.player()).currentVideoState)

        feed.binding!!.recyclerView.smoothScrollToPosition(1)
        // smoothScrollToPosition animates, so ten 100 ms frames let it settle before page 1 is
        // read.
        frames()
        val second = feed.page(1)!!
        assertEquals(base + "media/bianca1.mp4", shadowOf(second.player()).videoPath)
        assertEquals(ShadowVideoView.START, shadowOf(second.player()).currentVideoState)
        runUntil { nickname(second) == "Bianca" }
    }

    @Test
    fun loadMoreAppendsTheNextPageAndAnEmptyPageIsAskedAgain() {
        // With 20 videos for host index 3, the feed holds 24 in all: the first load returns 20,
        // load-more adds the other 4 with the host's last video at the end, and pageNum becomes 2.
        BackendServer.state { seed.hosts[3].videos = List(20) { base + "media/dara$it.mp4" } }
        val feed = videoFeed()
        assertEquals(20, feed.viewModel!!.liveVideos.size)
        feed.binding!!.refreshLayoutVideoList.autoLoadMore()
        waitUntil { feed.viewModel!!.liveVideos.size == 24 }
        assertEquals(base + "media/dara19.mp4", feed.viewModel!!.liveVideos.last().videoUrl)
        assertEquals(2, feed.viewModel!!.pageNum)
        frames()
        // The page on show stays the first one.
        assertEquals(base + "media/alice1.mp4", shadowOf(feed.page(0)!!.player()).videoPath)

        // An empty page: the next load-more asks for page 3 again.
        val loader = feed.binding!!.refreshLayoutVideoList
        loader.autoLoadMore()
        // A state other than None right after autoLoadMore shows that a request started, even
        // though nothing gets appended.
        assertNotEquals(RefreshState.None, loader.state)
        // frames(1) inside the wait lets the refresh layout's finishing animation return it to
        // None.
        waitUntil { frames(1); loader.state == RefreshState.None }
        assertEquals(24, feed.viewModel!!.liveVideos.size)
        assertEquals(2, feed.viewModel!!.pageNum)
    }

    @Test
    fun callSendsEvent7ThenOffersVipOrCallsAVip() {
        val main = mainScreen()
        val feed = videoFeed(main)
        val call = feed.page(0)!!.findViewById<View>(R.id.iv_list_video_call)
        runUntil { nickname(feed.page(0)!!) == "Alice" }
        val manager = main.getSystemService(ConnectivityManager::class.java)
        val online = manager.activeNetworkInfo
        // With no active network, the click is refused in the app: a toast shows and the backend
        // records no trigger.
        shadowOf(manager).setActiveNetworkInfo(null)
        call.performClick()
        assertEquals(main.getString(R.string.base_net_error), ShadowToast.getTextOfLatestToast())
        assertTrue(BackendServer.state { users[0].triggered.isEmpty() })
        shadowOf(manager).setActiveNetworkInfo(online)
        call.performClick()
        // The call counts once the backend has recorded the entry false/20001/7 for the signed-in
        // account.
        waitUntil { BackendServer.state { users[0].triggered.contains("false/20001/7") } }
        val offer = next(main, WebActivity::class.java)
        assertEquals(base + "web/vip?pageCode=P00027", offer.intent.getStringExtra("url"))

        BackendServer.state { users[0].apply { vip = 1; vipUntil = System.currentTimeMillis() + 86_400_000 } }
        // Changing the backend alone does not reach the app: the session's user info is reloaded
        // from getUserInfo so that the next tap sees the VIP.
        UserSession.getInstance().saveUserInfo(repository.getUserInfo().blockingFirst().data)
        call.performClick()
        // The VIP tap starts the call screen without a wait, so nextStartedActivity is read at
        // once.
        val calling = shadowOf(main).nextStartedActivity
        assertEquals(InvitationCallActivity::class.java.name, calling.component!!.className)
        assertEquals("20001", calling.getStringExtra("uid"))
        assertEquals("video", calling.getStringExtra("pSource"))
    }

    @Test
    fun hostAvatarChatAndFollow() {
        val main = mainScreen()
        val feed = videoFeed(main)
        val page = feed.page(0)!!
        runUntil { nickname(page) == "Alice" }
        page.findViewById<View>(R.id.iv_list_video_avatar).performClick()
        assertEquals("20001", next(main, AnchorPersonalCenterActivity::class.java).intent.getStringExtra("userId"))
        page.findViewById<View>(R.id.iv_list_video_chat).performClick()
        val chat = shadowOf(main).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        // The chat contact id is the host id with the prefix im.
        assertEquals("im20001", chat.getStringExtra("contactId"))

        // Following a host blocked meanwhile is refused (4003); once unblocked it goes through.
        BackendServer.state { users[0].blacklist += "20001" }
        // The block exists only on the backend, so the follow request meets the refusal and the
        // item's followState stays 0.
        page.findViewById<View>(R.id.iv_focus_on).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "You have blocked this user" }
        assertEquals(0, feed.viewModel!!.liveVideos[0].followState)
        BackendServer.state { users[0].blacklist.clear() }
        page.findViewById<View>(R.id.iv_focus_on).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.user_follow_success) }
        assertEquals(setOf("20001"), BackendServer.state { users[0].follows.toSet() })
        assertEquals(1, feed.viewModel!!.liveVideos[0].followState)
    }

    @Test
    fun discoverMoreReportsAndBlocksTheHost() {
        val main = mainScreen()
        val feed = videoFeed(main)
        // Report names the host.
        feed.binding!!.tvDiscoverMore.performClick()
        tapDialog(main.getString(R.string.action_report))
        // started only reads the intent and does not launch the report page, so the main screen
        // stays in front for the block that follows.
        val report = started(main).getStringExtra("url")!!
        assertTrue(report, report.startsWith(base + "web/report?userId=20001"))
        feed.binding!!.tvDiscoverMore.performClick()
        tapDialog(main.getString(R.string.action_block))
        tapDialog(main.getString(R.string.base_ok))
        // The success toast marks the backend's answer to the confirmed block reaching the app.
        waitUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.block_success) }
        assertEquals(setOf("20001"), BackendServer.state { users[0].blacklist.toSet() })
        // The next host's video takes the blocked one's page.
        runUntil { nickname(feed.page(0)!!) == "Bianca" }
        assertEquals(base + "media/bianca1.mp4", feed.viewModel!!.liveVideos[0].videoUrl)
        // No entry of host 20001 is left in the list, not just the first page's video.
        assertNull(feed.viewModel!!.liveVideos.find { it.userId == "20001" })
    }
}
