/*
 * Runs the match flows of the app under Robolectric against BackendServer, whose state the tests
 * read and edit before or during a run. The helpers build on each other. startMain signs in,
 * grants camera and microphone, and follows the splash to the main screen. matchTab taps the match
 * tab and waits for its balance, and reminders goes through matchTab to reach the call-reminder
 * container. Each test taps views, picks up the started intents with next or started, and checks
 * both the UI and the backend's users, queue and channels. Backend answers arrive later, so every
 * check first waits with waitUntil, runUntil or frames.
 */
package match

import android.Manifest
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.session.UserSession
import app.ui.dialog.SearchHostGuideDialog
import backend.BackendServer
import backend.BackendState
import backend.User
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.homeindex.MainIndexActivity
import com.obnotro.lemon.embassy.lsearching.function.ForgatherFragment
import com.obnotro.lemon.embassy.lsearching.function.ForgatherResultActivity
import com.obnotro.lemon.embassy.lsearching.function.ForgatheringActivity
import com.obnotro.lemon.embassy.lsearching.function.VideoCallRemindFragment
import com.obnotro.lemon.embassy.myself.host.AnchorPersonalCenterActivity
import com.obnotro.lemon.embassy.promote.page.PromoteContainerFragment
import com.obnotro.lemon.embassy.startpage.SplashPageActivity
import com.obnotro.lemon.embassy.yell.IncomingCallActivity
import com.obnotro.lemon.embassy.yell.InvitationCallActivity
import com.obnotro.lemon.net.model.call.ChannelModel
import com.obnotro.lemon.room.JoinRoomVideoActivity
import com.zalreria.traditional.ui.BaseContainerActivity
import com.zalreria.traditional.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTest
import java.text.SimpleDateFormat
import java.util.Date

/** Random match and call reminders: the match tab, the floating match button, the result screen, the reminders. */
class MatchTest : AppTest() {
    /**
     * first throws NoSuchElementException when no seeded user has this user name, so a changed
     * seed fails here instead of acting on another user.
     */
    private fun BackendState.demo() = users.first { it.userName == "demo@example.com" }

    /**
     * The change runs inside BackendServer.state on the backend's own user object, so the app sees
     * it on its next request. With the default no-op it only returns that user.
     */
    private fun demo(change: User.() -> Unit = {}) = BackendServer.state { demo().apply(change) }

    /** Signed in with camera and microphone granted, the launcher opens the main screen. */
    private fun startMain(): MainIndexActivity {
        signIn()
        // Permissions are granted on the application shadow before the launch, so any permission
        // check made during the match flows passes without a prompt.
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val main = next(launch(SplashPageActivity::class.java), MainIndexActivity::class.java)
        // The tab bar fills in asynchronously. Until it has children,
        // findViewHolderForAdapterPosition in matchTab would return null.
        waitUntil { main.binding.tabRecycler.childCount > 0 }
        return main
    }

    /** Taps the match tab and waits for its balance. */
    private fun matchTab(main: MainIndexActivity): ForgatherFragment {
        // Adapter position 2 is the match tab. The non-null assertion relies on startMain having
        // waited for the rows.
        main.binding.tabRecycler.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        // single() also asserts that exactly one match fragment is attached after the tap.
        val tab = main.supportFragmentManager.fragments.filterIsInstance<ForgatherFragment>().single()
        // The balance text stays empty until the backend answer fills it, so non-empty text marks
        // the tab as loaded.
        waitUntil { tab.binding.tvBalanceDiamond.text.isNotEmpty() }
        return tab
    }

    @Test
    fun matchFoundOpensTheRoom() {
        val tab = matchTab(startMain())
        // The seeded user starts with 100 diamonds and one match card, which is the state the tap
        // below spends.
        assertEquals("100", tab.binding.tvBalanceDiamond.text.toString())
        assertEquals("Match cards: 1", tab.binding.matchTvCard.text.toString())
        assertEquals(View.VISIBLE, tab.binding.banner.visibility)

        tab.binding.cltBtnMatch.performClick()
        val result = next(tab.requireActivity(), ForgatherResultActivity::class.java)
        waitUntil { result.binding.connectSuccessView.anchorNameTv.text.isNotEmpty() }
        assertEquals("Alice", result.binding.connectSuccessView.anchorNameTv.text.toString())
        assertEquals("Demo", result.binding.connectSuccessView.myNameTv.text.toString())

        // The result screen starts the room on its own after the match, so the test advances until
        // some activity has been started.
        runUntil { shadowOf(result).peekNextStartedActivity() != null }
        val room = next(result, JoinRoomVideoActivity::class.java)
        val channel = room.intent.getSerializableExtra("channel") as ChannelModel
        assertEquals("20001", channel.toUserId)
        assertTrue(result.isFinishing)
        // Both values are read in one state block. The single card went from 1 to 0, and the
        // channel named in the room's intent is talking.
        val (card, talking) = BackendServer.state { demo().cards to channels[channel.id]?.state }
        assertEquals(0, card)
        assertEquals("talking", talking)
        // Leaving, the matched host sends a sales notice.
        room.binding.ivClose.performClick()
        // Closing the room starts the incoming-call screen as a notice.
        val notice = started(room)
        assertEquals(IncomingCallActivity::class.java.name, notice.component?.className)
        // The notice's channel names the room's callee as its caller (fromUserId equals the
        // earlier toUserId), with call type 3.
        assertEquals(3 to "20001", notice.getIntExtra("incomingCallType", 0) to (notice.getSerializableExtra("channelModel") as ChannelModel).fromUserId)
    }

    @Test
    fun leavingAMatchBeforeTheRoomOpensOpensNoRoom() {
        val tab = matchTab(startMain())
        tab.binding.cltBtnMatch.performClick()
        // The result screen is built by hand from the started intent, so the test owns its
        // lifecycle and can stop it before the room would open.
        val screen = Robolectric.buildActivity(ForgatherResultActivity::class.java, started(tab.requireActivity())).setup()
        waitUntil { screen.get().binding.connectSuccessView.anchorNameTv.text.isNotEmpty() }
        // Pausing and stopping after the match is shown but before the delayed room start checks
        // that stopping the screen drops that start.
        screen.pause().stop()
        // Twenty frames give any pending start time to fire, so the null below means no room was
        // opened at all.
        frames(20)
        assertNull(shadowOf(screen.get()).peekNextStartedActivity())
        screen.destroy()
    }

    @Test
    fun leavingTheResultScreenCancelsTheQueue() {
        val tab = matchTab(startMain())
        BackendServer.state { live = false } // no match comes: the backend's delayed work is off
        tab.binding.cltBtnMatch.performClick()
        val result = next(tab.requireActivity(), ForgatherResultActivity::class.java)
        waitUntil { result.binding.searchIndexText.text.isNotEmpty() }
        // With the backend's delayed work off, the queue answer holds nobody ahead and no match
        // follows.
        assertEquals("0 people ahead of you", result.binding.searchIndexText.text.toString())

        result.binding.closeIcon.performClick()
        waitUntil { result.isFinishing }
        // single() asserts that the one tap queued exactly one entry, and the close tap turned it
        // to canceled on the backend.
        assertEquals("canceled", BackendServer.state { queue.single().state })
    }

    @Test
    fun noCardDailyLimitAndLowBalanceOpenTheirOffers() {
        val main = startMain()
        // The card count is zeroed after the main screen starts but before the tab loads, so the
        // tab reads zero cards.
        demo { cards = 0 }
        val tab = matchTab(main)
        tab.binding.cltBtnMatch.performClick()
        val offer = started(main)
        assertEquals(WebActivity::class.java.name, offer.component?.className)
        // With no card, the tap opens the cards web page instead of queueing.
        assertTrue(offer.getStringExtra("url")!!.contains("web/cards"))

        // matchDay set to today's yyyyMMdd with matches = 3 counts as today's limit reached, which
        // opens the VIP page instead.
        demo { cards = 1; matchDay = SimpleDateFormat("yyyyMMdd").format(Date()); matches = 3 }
        tab.binding.cltBtnMatch.performClick()
        val vipOffer = started(main)
        assertTrue(vipOffer.getStringExtra("url")!!.contains("web/vip"))
        assertTrue(vipOffer.getStringExtra("url")!!.contains("pageCode=P00038"))

        // 86_400_000 ms is one day, so the user is VIP until tomorrow. With no card and a balance
        // of 10, the tap opens recharge.
        demo { vip = 1; vipUntil = System.currentTimeMillis() + 86_400_000L; cards = 0; balance = 10 }
        tab.binding.cltBtnMatch.performClick()
        assertTrue(started(main).getStringExtra("url")!!.contains("web/recharge"))
        // None of the three taps put an entry in the queue.
        assertTrue(BackendServer.state { queue.isEmpty() })
    }

    @Test
    fun noFreeHostGuidesToTheHomeTab() {
        val main = startMain()
        // Every seeded host gets online = 2, so the match finds no free host and shows the guide
        // dialog.
        BackendServer.state { seed.hosts.forEach { it.online = 2 } }
        matchTab(main).binding.cltBtnMatch.performClick()
        waitUntil { ShadowDialog.getLatestDialog() is SearchHostGuideDialog }
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog shows over the match tab, at pager index 2.
        assertEquals(2, main.binding.viewPager.currentItem)
        assertEquals("No host is free right now. Have a look at the home page!", dialog.findViewById<TextView>(R.id.dialog_msg_tv).text.toString())
        dialog.findViewById<View>(R.id.dialog_ok_tv).performClick()
        idle()
        assertFalse(dialog.isShowing)
        // Confirming the dialog closes it and moves the pager to the home tab at index 0.
        assertEquals(0, main.binding.viewPager.currentItem)
    }

    @Test
    fun floatingButtonStartNeedsVipOrACard() {
        val main = startMain()
        demo { cards = 0 }
        val home = main.supportFragmentManager.fragments.filterIsInstance<PromoteContainerFragment>().single()
        // The floating button turns visible only after the home page has loaded.
        waitUntil { home.binding.floatMatchButton.visibility == View.VISIBLE }
        home.binding.floatMatchButton.performClick()
        val search = next(main, ForgatheringActivity::class.java)
        // The tip comes with the queue; the tap below reads the card count, which comes on its own.
        waitUntil { search.binding.matchTopTipsTv.text.startsWith("0 people") && search.viewModel.searchLiveData.value != null }
        // With zero cards, the card layout on the searching screen is hidden.
        assertEquals(View.GONE, search.binding.matchCardLayout.visibility)
        runUntil { search.binding.randomHeadFrame.childCount > 0 }

        search.binding.randomMatchImage.performClick()
        // Neither VIP nor a card: the tap opens a web page instead of matching.
        assertTrue(started(search).getStringExtra("url")!!.contains("pageCode=P00004"))

        // The user becomes VIP for a day on the backend, and the pushed open-VIP event lets the
        // session learn it without a reload.
        BackendServer.state {
            val u = demo().apply { vip = 1; vipUntil = System.currentTimeMillis() + 86_400_000L }
            push(u, "UP_EVENT_OPEN_VIP_SUCCESS", mapOf("vipStatus" to "1"))
        }
        waitUntil { UserSession.getInstance().isVip }
        search.binding.randomMatchImage.performClick()
        next(search, ForgatherResultActivity::class.java)
        // Now the same tap queues, and exactly one entry exists.
        assertEquals(1, BackendServer.state { queue.size })
    }

    /** The seeded user's call records, [count] of them: Alice (online) answered and Dara (offline) missed, in turn. */
    private fun records(count: Int) = BackendServer.state {
        // Host 0 is online and host 3 is offline. Even indexes get host 0 as answered (type 1,
        // connected), odd indexes get host 3 as missed. For example, 25 records split into 13
        // answered and 12 missed, and 3 records into 2 and 1.
        val (alice, dara) = seed.hosts[0] to seed.hosts[3]
        repeat(count) { i ->
            val h = if (i % 2 == 0) alice else dara
            demo().records += mapOf("providerId" to h.id, "providerFace" to h.face, "providerNickName" to h.nickName,
                "type" to if (h === alice) "1" else "2", "status" to if (h === alice) "connected" else "cancel", "statusDesc" to if (h === alice) "Connected 01:00" else "Missed")
        }
    }

    /** The match tab's call-reminder entry (menu 21711) opens the reminders in a container screen. */
    private fun reminders(main: MainIndexActivity): VideoCallRemindFragment {
        val tab = matchTab(main)
        // The reminder entry turns visible only once the tab's menu has loaded.
        waitUntil { tab.binding.fltCallRemind.visibility == View.VISIBLE }
        tab.binding.fltCallRemind.performClick()
        val container = next(main, BaseContainerActivity::class.java)
        // The cast throws ClassCastException if the container holds any other fragment.
        return container.fragmentRef.get() as VideoCallRemindFragment
    }

    private fun row(list: RecyclerView, position: Int): View {
        // Scrolling first makes the row bound, and idle lets layout run, so the view holder at
        // that position exists.
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun callRemindersListPagesFiltersAndOpens() {
        // The records are seeded before the app starts, so the first page request already sees all
        // 25.
        records(25)
        val main = startMain()
        val page = reminders(main)
        val list = page.binding.listRecords
        waitUntil { list.adapter!!.itemCount > 0 && page.binding.tabLayout.tabCount > 0 }
        assertEquals(listOf("All", "Answered", "Missed"), (0 until 3).map { page.binding.tabLayout.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tab_text).text.toString() })
        // The first page holds 20 of the 25 records.
        assertEquals(20, list.adapter!!.itemCount)
        assertEquals("Alice", row(list, 0).findViewById<TextView>(R.id.tv_msg_call_records_nickname).text.toString())
        // Row 0 is the online host and shows the online mark. Row 1 is the offline host and hides
        // it.
        assertEquals(View.VISIBLE, row(list, 0).findViewById<View>(R.id.tv_msg_call_records_online).visibility)
        assertEquals(View.GONE, row(list, 1).findViewById<View>(R.id.tv_msg_call_records_online).visibility)

        // Loading more fetches the remaining 5.
        page.binding.refreshLayout.autoLoadMore()
        runUntil { list.adapter!!.itemCount > 20 }
        idle()
        assertEquals(25, list.adapter!!.itemCount)

        page.binding.tabLayout.getTabAt(2)!!.select()
        // The Missed tab at index 2 keeps only the 12 odd-index records, all for the offline host.
        waitUntil { list.adapter!!.itemCount == 12 }
        assertEquals("Dara", row(list, 0).findViewById<TextView>(R.id.tv_msg_call_records_nickname).text.toString())

        row(list, 0).performClick()
        val profile = started(page.requireActivity())
        assertEquals(AnchorPersonalCenterActivity::class.java.name, profile.component?.className)
        // Tapping the row opens that host's profile with its id.
        assertEquals("20004", profile.getStringExtra("userId"))
        // In the Missed tab, row 1 is the same host, so the video icon starts an invitation call
        // to the same id.
        row(list, 1).findViewById<View>(R.id.iv_msg_call_record_video).performClick()
        val call = started(page.requireActivity())
        assertEquals(InvitationCallActivity::class.java.name, call.component?.className)
        assertEquals("20004", call.getStringExtra("uid"))
    }

    @Test
    fun callRemindersBearMissingAndShortAnswers() {
        val main = startMain()
        // No tabs and no page come back: the recommended host shows.
        BackendServer.state { answers["/api/v2/app/menu/treeMenu"] = null; answers["/api/v1/rtc/order/historyByPage"] = null }
        val page = reminders(main)
        waitUntil { page.viewModel.recommendHostInfo.value != null }
        // With the menu answer nulled, no tabs are built.
        assertEquals(0, page.binding.tabLayout.tabCount)

        // A refresh lists the records; a status answer shorter than the rows asked fills the first.
        records(3)
        BackendServer.state { answers["/api/v1/provider/state/list"] = listOf(mapOf("onlineState" to "online")) }
        page.binding.refreshLayout.autoRefresh()
        // The run goes on until the online statuses are marked updated and the answers map has
        // emptied.
        runUntil { page.viewModel.onlineStatusUpdated.value == true && BackendServer.state { answers.isEmpty() } }
        assertEquals(3, page.binding.listRecords.adapter!!.itemCount)
        // The one status in the answer lands on the first record only.
        assertEquals("online", page.viewModel.getRecordList()[0].onlineStatus)
    }

    @Test
    fun noCallRecordsShowARecommendedHost() {
        val page = reminders(startMain())
        // With no records, the recommended host loads in place of the list.
        waitUntil { page.viewModel.recommendHostInfo.value != null }
        assertEquals(View.GONE, page.binding.listRecords.visibility)
        // The list is hidden and the recommendation layout is shown.
        assertEquals(View.VISIBLE, page.binding.recordLayout.root.visibility)
        page.binding.recordLayout.btnRecommend.performClick()
        val profile = started(page.requireActivity())
        assertEquals(AnchorPersonalCenterActivity::class.java.name, profile.component?.className)
        // The recommend button opens the recommended host's profile with its id.
        assertEquals("20001", profile.getStringExtra("userId"))
    }
}
