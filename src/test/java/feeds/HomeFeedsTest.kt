/*
 * Checks the home tab's feeds against the backend's seed: which sub-tabs the menu yields, Hot's
 * paging and taps, and New's blur for non-VIP accounts. It also covers Discover's follow, play and
 * call buttons with their error paths, the Likes me list, and the region or language filter. Each
 * test edits the backend state, opens the home tab through HomeTest, then waits for the lists to
 * show the expected texts. VIP events and filter picks arrive while other pages are open, so
 * several tests check that pages not currently shown also reload.
 */
package feeds

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.Fail
import backend.Seed
import com.google.gson.JsonParser
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.lsearching.function.ForgatheringActivity
import com.obnotro.lemon.embassy.myself.host.AnchorPersonalCenterActivity
import com.obnotro.lemon.embassy.promote.page.PromoteHotFragment
import com.obnotro.lemon.embassy.promote.page.PromoteNewCardFragment
import com.obnotro.lemon.embassy.promote.ui.FilterDialog
import com.obnotro.lemon.embassy.promote.ui.PromoteFinderFragment
import com.obnotro.lemon.embassy.promote.ui.PromoteLikePageFragment
import com.obnotro.lemon.embassy.yell.InvitationCallActivity
import com.zalreria.traditional.ui.VPlayActivity
import com.zalreria.traditional.web.WebActivity
import com.zalreria.traditional.web.WebFragment
import config.FeatureFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import translate.setting.MatchDialog

/** The home tab's feeds: sub-tabs from the menu, Hot, New, Discover, Likes me, the filter. */
class HomeFeedsTest : HomeTest() {
    /**
     * Read on each use; every web page and media URL below is checked against it.
     */
    private val base get() = FeatureFlags.baseUrl

    @Test
    fun subTabsFromTheMenuWithWebPageAndMatchButton() {
        // A menu this app has no page for gets no tab.
        BackendServer.state { seed.menus["212"]!!.asJsonArray.add(JsonParser.parseString("""{"code": "21299", "title": "Soon"}""")) }
        val home = home()
        assertEquals(listOf("Hot", "New", "Discover", "Likes me", "Videos", "Events"), texts(home.requireView().findViewById(R.id.tab_promote_container)))
        assertTrue(page() is PromoteHotFragment)
        // Leaving the main screen and coming back pauses and resumes every page, shown yet or not.
        screen.pause().resume()
        val web = tab("Events", WebFragment::class.java)
        val webView = views(web.requireView()).first { it is WebView } as WebView
        // The web page loads asynchronously, so the test waits for the WebView's last loaded URL
        // rather than reading it at once.
        waitUntil { shadowOf(webView).lastLoadedUrl?.startsWith(base + "web/events") == true }
        val match = home.requireView().findViewById<View>(R.id.flt_float_match_btn)
        assertEquals(View.VISIBLE, match.visibility)
        match.performClick()
        started(main, ForgatheringActivity::class.java)
    }

    @Test
    fun hotFeedPagesRefreshesAndOpensProfileAndCall() {
        BackendServer.state {
            // Twenty online hosts with ids 30001 to 30020 are added, enough to fill more than one
            // page.
            seed.hosts = seed.hosts + List(20) { i -> Seed.Host().apply { id = "${30001 + i}"; nickName = "Host $i"; online = 1; region = "PH" } }
        }
        home()
        val hot = page() as PromoteHotFragment
        val list = list(hot)
        // The first page holds 20 rows; loading more grows it to 25, and a refresh goes back to
        // the first 20.
        assertEquals(20, list.adapter!!.itemCount)
        assertEquals(listOf("Online", "Alice"), texts(row(list, 0)))
        pull(hot, up = true) { list.adapter!!.itemCount == 25 }
        pull(hot, up = false) { list.adapter!!.itemCount == 20 }
        row(list, 1).performClick()
        assertEquals("20002", started(main, AnchorPersonalCenterActivity::class.java).getStringExtra("userId"))
        row(list, 0).findViewById<View>(R.id.iv_promote_hot_video_call).performClick()
        val call = started(main, InvitationCallActivity::class.java)
        // Calls started from Hot carry popular as their source; those from Discover carry
        // discover.
        assertEquals("20001" to "popular", call.getStringExtra("uid") to call.getStringExtra("pSource"))
    }

    @Test
    fun newFeedBlursAndSendsNonVipToTheVipOffer() {
        home()
        val list = list(tab("New", PromoteNewCardFragment::class.java))
        val card = row(list, 0)
        assertEquals("Dara", card.findViewById<TextView>(R.id.tv_promote_new_nickname).text.toString())
        // The no-VIP overlay is shown, and both the card and its call button lead to the VIP offer
        // P00037 instead.
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.iv_promote_new_no_vip).visibility)
        card.performClick()
        assertTrue(started(main, WebActivity::class.java).getStringExtra("url")!!.startsWith(base + "web/vip?pageCode=P00037"))
        card.findViewById<View>(R.id.iv_promote_new_video_call).performClick()
        assertTrue(started(main, WebActivity::class.java).getStringExtra("url")!!.startsWith(base + "web/vip?pageCode=P00037"))
        // The server opens VIP: its event reaches the app, the feed reloads unblurred and taps go through.
        BackendServer.state {
            demo.vip = 1
            // vipUntil is set one day ahead, 86,400,000 ms.
            demo.vipUntil = System.currentTimeMillis() + 86_400_000
            push(demo, "UP_EVENT_OPEN_VIP_SUCCESS", mapOf("vipStatus" to "1"))
        }
        waitUntil { row(list, 0).findViewById<View>(R.id.iv_promote_new_no_vip).visibility == View.GONE }
        row(list, 0).performClick()
        // Row 0 is host 20004, Dara, as the nickname check above shows; the tap now opens the
        // profile.
        assertEquals("20004", started(main, AnchorPersonalCenterActivity::class.java).getStringExtra("userId"))
    }

    @Test
    fun vipChangeReloadsHotAndDiscover() {
        home()
        val discover = list(tab("Discover", PromoteFinderFragment::class.java))
        tab("New", PromoteNewCardFragment::class.java)
        // Hot is no longer the current page, so it is found by the pager's tag f0, the same tag
        // scheme page() uses for position 0.
        val hot = list(container()!!.childFragmentManager.findFragmentByTag("f0")!!)
        BackendServer.state {
            // The rename only shows after a reload, so seeing Alicia in both lists proves the VIP
            // event reloaded Hot and Discover while New was shown.
            seed.hosts[0].nickName = "Alicia"
            push(demo, "UP_EVENT_OPEN_VIP_SUCCESS", mapOf("vipStatus" to "1"))
        }
        waitUntil { "Alicia" in texts(hot) && "Alicia" in texts(discover) }
    }

    @Test
    fun discoverCardsFollowPlayAndCall() {
        home()
        val list = list(tab("Discover", PromoteFinderFragment::class.java))
        val card = row(list, 0)
        assertTrue(texts(card).containsAll(listOf("Alice", "60/min", "Philippines", "Cheerful", "Music")))
        // The card's album list holds two items for Alice.
        assertEquals(2, card.findViewById<RecyclerView>(R.id.rv_user_album).adapter!!.itemCount)
        card.findViewById<View>(R.id.iv_focus_on).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Followed" }
        assertTrue("20001" in me().follows)
        // Re-read through row() after the follow; the follow button must no longer be shown.
        assertFalse(row(list, 0).findViewById<View>(R.id.iv_focus_on).isShown)
        row(list, 0).findViewById<View>(R.id.video_cardView).performClick()
        assertEquals(base + "media/alice1.mp4", started(main, VPlayActivity::class.java).getStringExtra("videoUrl"))
        row(list, 0).findViewById<View>(R.id.iv_video_call).performClick()
        val call = started(main, InvitationCallActivity::class.java)
        assertEquals("20001" to "discover", call.getStringExtra("uid") to call.getStringExtra("pSource"))
    }

    @Test
    fun discoverErrorsOpenMatchDialogOrInsufficientBalancePage() {
        home()
        val list = list(tab("Discover", PromoteFinderFragment::class.java))
        // 4003: the host was blocked meanwhile.
        BackendServer.state { demo.blacklist += "20001" }
        row(list, 0).findViewById<View>(R.id.iv_focus_on).performClick()
        waitUntil { ShadowDialog.getShownDialogs().any { it is MatchDialog && it.isShowing } }
        // Every later follow call now fails with 4002, which opens the recharge page; no follow is
        // recorded.
        BackendServer.state { failures["/api/v1/ums/relation/userFollowUser"] = Fail(4002, "Insufficient balance") }
        row(list, 1).findViewById<View>(R.id.iv_focus_on).performClick()
        assertEquals(base + "web/recharge", started(main, WebActivity::class.java).getStringExtra("url"))
        assertTrue(me().follows.isEmpty())
    }

    @Test
    fun likesMeShowsWhoLikedRefreshesAndOpensProfile() {
        home()
        val likes = tab("Likes me", PromoteLikePageFragment::class.java)
        val list = list(likes)
        // Only two hosts like the account at first; marking host index 2 as liking and refreshing
        // adds Chloe.
        assertEquals(listOf("Alice", "60/min", "Bianca", "80/min"), texts(list))
        BackendServer.state { seed.hosts[2].likes = true }
        pull(likes, up = false) { "Chloe" in texts(list) }
        row(list, 1).performClick()
        assertEquals("20002", started(main, AnchorPersonalCenterActivity::class.java).getStringExtra("userId"))
    }

    @Test
    fun filterReloadsHotAndDiscoverByRegionOrLanguage() {
        val home = home()
        val discover = list(tab("Discover", PromoteFinderFragment::class.java))
        tab("New", PromoteNewCardFragment::class.java)
        val hot = list(container()!!.childFragmentManager.findFragmentByTag("f0")!!)
        // Opens the filter dialog, waits until its 11 options are bound, and taps the row whose
        // texts include option; only rows already laid out are searched.
        fun pick(option: String) {
            home.requireView().findViewById<View>(R.id.iv_promote_filter).performClick()
            val dialog = ShadowDialog.getLatestDialog() as FilterDialog
            val options = views(dialog.window!!.decorView).first { it is RecyclerView } as RecyclerView
            waitUntil { options.adapter!!.itemCount == 11 }
            (0 until options.childCount).map { options.getChildAt(it) }.first { option in texts(it) }.performClick()
        }
        pick("Brazil")
        waitUntil { "Alice" !in texts(hot) && "Alice" !in texts(discover) }
        // Brazil keeps only Bianca in Hot; Filipino below keeps only Alice.
        assertEquals(listOf("Online", "Bianca"), texts(hot))
        assertTrue("Bianca" in texts(discover))
        pick("Filipino")
        waitUntil { "Bianca" !in texts(hot) && "Bianca" !in texts(discover) }
        assertEquals(listOf("Online", "Alice"), texts(hot))
        assertTrue("Alice" in texts(discover))
        pick("Filipino") // again: no filter
        // Without a filter both lists show Bianca again.
        waitUntil { "Bianca" in texts(hot) && "Bianca" in texts(discover) }
    }
}
