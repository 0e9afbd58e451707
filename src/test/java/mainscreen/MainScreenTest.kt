/*
 * Checks the main screen after a signed-in launch. startMain follows the splash to
 * MainIndexActivity through real ActivityControllers and waits for the tab list, which tests shape
 * by editing the backend's home answer beforehand. The tests cover tab titles and badges, how tab
 * taps and selectTab move the pager, an image pop tied to a page code, links and extras passed
 * through the splash, background reporting and RTM pushes, and the two ways a session ends. Every
 * controller built here is recorded in screens so that teardown can pause, stop and destroy them
 * newest first.
 */
package mainscreen

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.session.CopyWritingStore
import app.session.UserSession
import backend.BackendServer
import bus.RxBus
import com.google.gson.JsonObject
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.homeindex.MainIndexActivity
import com.obnotro.lemon.embassy.lsearching.function.ForgatherFragment
import com.obnotro.lemon.embassy.myself.uifrg.MyselfFragment
import com.obnotro.lemon.embassy.notice.NoticeHomeFragment
import com.obnotro.lemon.embassy.promote.page.PromoteContainerFragment
import com.obnotro.lemon.embassy.signin.LoginAppActivity
import com.obnotro.lemon.embassy.startpage.SplashPageActivity
import com.obnotro.lemon.embassy.yell.IncomingCallActivity
import com.obnotro.lemon.model.AppRechargeVipStatusModel
import com.zalreria.traditional.data.model.common.CommonParams
import com.zalreria.traditional.data.model.user.LoginStateModel
import com.zalreria.traditional.web.WebActivity
import config.FeatureFlags
import io.agora.rtm.RtmStatusCode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTest
import java.net.HttpURLConnection
import java.net.URL

/** The main screen: tabs from the server's menu, switching, pops, links, background work, forced logout. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest : AppTest() {
    /**
     * Holds every controller that startMain builds, for teardown after each test.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun destroyScreens() = screens.asReversed().forEach { runCatching { it.pause().stop().destroy() } }

    /** Signed in, the launcher opens the main screen (the splash stops as it would); waits for the tabs. */
    private fun startMain(splashIntent: Intent? = null): ActivityController<MainIndexActivity> {
        signIn()
        // setup() runs the splash through create, start and resume, so it makes its routing
        // decision right away.
        val splash = Robolectric.buildActivity(SplashPageActivity::class.java, splashIntent).setup().also { screens += it }
        val next = started(splash.get())
        assertEquals(MainIndexActivity::class.java.name, next.component!!.className)
        splash.pause().stop().destroy()
        // The main screen is built from the exact intent the splash started, so splash extras and
        // links reach it.
        val main = Robolectric.buildActivity(MainIndexActivity::class.java, next).setup().also { screens += it }
        // The adapter is null until the menu loads, and the elvis operator turns that into 0 so
        // the wait keeps polling.
        waitUntil { (main.get().binding.tabRecycler.adapter?.itemCount ?: 0) > 0 }
        return main
    }

    /**
     * Returns only a tab whose holder is laid out. The !! fails on a position that is not on
     * screen.
     */
    private fun tab(main: MainIndexActivity, i: Int): View = main.binding.tabRecycler.findViewHolderForAdapterPosition(i)!!.itemView

    private fun titles(main: MainIndexActivity) =
        (0 until main.binding.tabRecycler.adapter!!.itemCount).map { tab(main, it).findViewById<TextView>(R.id.menu_title_tv).text.toString() }

    /** The page the pager shows. */
    private fun page(main: MainIndexActivity) = main.supportFragmentManager.findFragmentByTag("f${main.binding.viewPager.currentItem}")

    /**
     * A pop is recognised as a showing dialog whose content's first child is an ImageView. The
     * last such dialog is returned.
     */
    private fun popShown(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(android.R.id.content).let { c -> (c as? android.view.ViewGroup)?.getChildAt(0) is ImageView } }

    /** Changes the server's answer to queryHomePage (fresh for each test). */
    private fun home(change: JsonObject.() -> Unit) = BackendServer.state { seed.home!!.asJsonObject.change() }

    @Test
    fun tabsFollowTheServerMenuAndSwitch() {
        home {
            val menu = getAsJsonArray("navigation")
            // Removing entry 1 shifts the later entries, so indexes 2 and 3 here are the third and
            // fourth tabs shown.
            menu.remove(1)
            (menu[2] as JsonObject).addProperty("msgCount", 150)
            (menu[3] as JsonObject).addProperty("msgCount", 7)
        }
        val main = startMain().get()

        assertEquals(listOf("Home", "Match", "Messages", "Mine"), titles(main))
        val badges = (0..3).map { tab(main, it).findViewById<TextView>(R.id.red_drop_fake) }
        assertEquals(listOf(false, false, true, true), badges.map { it.visibility == View.VISIBLE })
        // A count of 150 is shown capped as "99+", while 7 is shown as it is.
        assertEquals("99+", badges[2].text.toString())
        assertEquals("7", badges[3].text.toString())
        assertTrue(page(main) is PromoteContainerFragment)
        screenshot(main, "main")

        // Tapping the fourth tab view shows MyselfFragment, but selectTab(3) shows
        // NoticeHomeFragment. The view position and the selectTab index therefore do not count the
        // same way.
        tab(main, 3).performClick()
        idle()
        assertTrue(page(main) is MyselfFragment)
        main.selectTab(3)
        idle()
        assertTrue(page(main) is NoticeHomeFragment)

        // The match tab: no host is free, and the guide dialog's OK posts the switch to home on the bus.
        BackendServer.state { seed.hosts.forEach { it.online = 0 } }
        // Camera and microphone are granted before the match tab is opened.
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        tab(main, 1).performClick()
        idle()
        val match = page(main) as ForgatherFragment
        match.requireView().findViewById<View>(R.id.clt_btn_match).performClick()
        // The guide dialog appears only after its data loads, so the test polls for its OK view.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dialog_ok_tv) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_ok_tv).performClick()
        idle()
        assertTrue(page(main) is PromoteContainerFragment)
    }

    @Test
    fun popShowsOnItsTabAndOpensItsLink() {
        val link = FeatureFlags.baseUrl + "web/vip"
        home {
            getAsJsonArray("pops").add(JsonObject().apply {
                addProperty("pageCode", "215"); addProperty("image", FeatureFlags.baseUrl + "media/pop.png"); addProperty("link", link)
            })
        }
        val main = startMain().get()
        // The pop carries page code 215 and does not show on the starting tab.
        assertNull(popShown())

        tab(main, 3).performClick()
        idle()
        val pop = popShown()!!
        (pop.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0).performClick()
        // Tapping the image closes the pop and opens the link in WebActivity.
        assertFalse(pop.isShowing)
        val web = shadowOf(main).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals(link, web.getStringExtra("url"))

        idle()
        tab(main, 0).performClick()
        idle()
        tab(main, 3).performClick()
        idle()
        // Returning to the tab after visiting another tab shows no pop again.
        assertNull(popShown())
    }

    @Test
    fun splashExtrasAndMainWebLink() {
        val wallet = FeatureFlags.baseUrl + "web/wallet"
        // A main/web link's url off the init config's secure domains opens nothing.
        val start = Intent(Intent.ACTION_VIEW, Uri.parse("boob://main/web?url=" + Uri.encode("https://example.com/web/vip")))
            .putExtra("route", wallet).putExtra("tab", "215")
        val main = startMain(start).get()
        // The tab extra 215 selects NoticeHomeFragment, and the route extra opens the wallet page.
        assertTrue(page(main) is NoticeHomeFragment)
        assertEquals(wallet, shadowOf(main).nextStartedActivity.getStringExtra("url"))
        // Nothing else is started, so the outside main/web url in the data is ignored.
        assertNull(shadowOf(main).nextStartedActivity)

        // The app runs with the recharge page open; a main/web link closes it and opens its url.
        val recharge = launch(WebActivity::class.java, Intent().putExtra("url", FeatureFlags.baseUrl + "web/recharge"))
        val vip = FeatureFlags.baseUrl + "web/vip"
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("boob://main/web?url=" + Uri.encode(vip) + "&closeUrls=web/recharge,web/cards"))
        // The link resolves to the splash through the manifest, which is why it is launched there.
        assertEquals(SplashPageActivity::class.java.name, main.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val splash = launch(SplashPageActivity::class.java, link)
        // closeUrls finishes the open recharge page. The splash finishes itself after starting the
        // vip page.
        assertTrue(recharge.isFinishing)
        assertTrue(splash.isFinishing)
        assertEquals(vip, shadowOf(splash).nextStartedActivity.getStringExtra("url"))
        val outside = launch(SplashPageActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("boob://main/web?url=" + Uri.encode("https://example.com/web/vip"))))
        // An outside url makes the splash finish without starting anything.
        assertTrue(outside.isFinishing)
        assertNull(shadowOf(outside).nextStartedActivity)

        // Any other main link opens the main screen.
        val other = launch(SplashPageActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("boob://main/home")))
        assertEquals(MainIndexActivity::class.java.name, shadowOf(other).nextStartedActivity.component!!.className)
    }

    @Test
    fun backgroundWorkRunsFromTheStart() {
        // Cleared so that the copy checked below has to be loaded during this run.
        CopyWritingStore.getInstance().styleModel = null
        val controller = startMain()
        val userId = UserSession.getInstance().getUserInfo()!!.getUserId()
        fun user() = BackendServer.state { users.first { it.id == userId } }
        // The splash's page event and the RTM login (E00214) reported to the base URL, keep-alive in the foreground, the call copy.
        waitUntil { BackendServer.state { events.any { "P00001" in it } && events.any { "E00214" in it } } && user().appProcess == "foreground" }
        assertEquals("She is in another call.", CopyWritingStore.getInstance().randomInviteBusy)

        // In the background the keep-alive reports it; the server, seeing the VIP expired, tells the app over RTM.
        BackendServer.state { users.first { it.id == userId }.apply { vip = 1; vipUntil = 1 } }
        UserSession.getInstance().setVipStatus(1)
        val posted = mutableListOf<AppRechargeVipStatusModel>()
        val subscription = RxBus.getInstance().toObservable(AppRechargeVipStatusModel::class.java).subscribe { posted += it }
        controller.pause().stop()
        waitUntil { user().appProcess == "background" && posted.isNotEmpty() }
        assertEquals(RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTED.toString(), user().rtmState)
        subscription.dispose()
        assertFalse(UserSession.getInstance().isVip)
        // The single post carries status "0", and the session no longer counts as VIP.
        assertEquals("0", posted.single().getVipStatus())

        // A host's sales call pushed over RTM opens the incoming call screen.
        repository.triggerVideoEvent("20001", "1").blockingFirst()
        val call = started(controller.get())
        assertEquals(IncomingCallActivity::class.java.name, call.component!!.className)
        assertEquals(2, call.getIntExtra("incomingCallType", 0))
    }

    @Test
    fun signInOnAnotherDeviceKicksOutToSplashAndLogin() {
        val main = startMain().get()
        val page = launch(WebActivity::class.java, Intent().putExtra("url", FeatureFlags.baseUrl + "web/wallet"))
        // The seeded account signs in on another device, as the app there asks.
        val other = URL(FeatureFlags.baseUrl + "api/v2/ums/account/userLogin").openConnection() as HttpURLConnection
        other.requestMethod = "POST"
        other.doOutput = true
        other.setRequestProperty("did", "another-device")
        other.outputStream.use { it.write("""{"loginWay":4,"userName":"demo@example.com","passWord":"demo1234"}""".toByteArray()) }
        assertTrue(other.inputStream.reader().readText().startsWith("""{"code":200"""))
        val splash = next(main, SplashPageActivity::class.java)
        // Both the main screen and the separately opened web page finish, the session is cleared
        // and the splash goes on to login.
        assertTrue(main.isFinishing)
        assertTrue(page.isFinishing)
        assertFalse(UserSession.getInstance().isLoggedIn())
        next(splash, LoginAppActivity::class.java)
    }

    @Test
    fun refusedTokenLogsOutAndOtherLoginStatesDoNot() {
        val main = startMain().get()
        // This login state, 70012, leaves the screen and the session as they are.
        RxBus.getInstance().post(LoginStateModel(70012))
        idle()
        assertFalse(main.isFinishing)
        assertTrue(UserSession.getInstance().isLoggedIn())
        // Changes the stored token, so the backend refuses the session's old token. The request
        // that follows the tap on Mine then ends the session.
        BackendServer.state { users.single { it.token == CommonParams.token }.token = "refused" }
        tab(main, titles(main).indexOf("Mine")).performClick()
        next(main, SplashPageActivity::class.java)
        assertTrue(main.isFinishing)
        assertFalse(UserSession.getInstance().isLoggedIn())
    }
}
