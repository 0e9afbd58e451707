/*
 * Runs the mine tab and the screens it opens under Robolectric against BackendServer. mine()
 * launches the app, or takes a given main screen, and opens the fifth tab. It also sets the shared
 * main field, which container, settings and many tests read, so each test calls mine or settings
 * before touching main. container checks and unwraps the fragment a BaseContainerActivity was
 * started with. settings chains mine and container to reach the settings center, and tap and row
 * locate rows by setting code or by position. Tests change the backend through
 * BackendServer.state, then check the screens and the started intents, and backendUser reads the
 * backend user that matches the session's token.
 */
package mine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.dialog.RegisteredTipDialog
import app.session.NimSessionManager
import app.session.UserSession
import backend.BackendServer
import backend.Seed
import bus.RxBus
import com.netease.nim.drop.DropFake
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.homeindex.MainIndexActivity
import com.obnotro.lemon.embassy.myself.UserInformationActivity
import com.obnotro.lemon.embassy.myself.adapter.LMSettingAdapter
import com.obnotro.lemon.embassy.myself.fragment.LMFollowersFragment
import com.obnotro.lemon.embassy.myself.fragment.LMFollowingFragment
import com.obnotro.lemon.embassy.myself.fragment.LMSettingCenterFragment
import com.obnotro.lemon.embassy.myself.fragment.LMSettingLanguageFragment
import com.obnotro.lemon.embassy.myself.fragment.LMSettingLoginFragment
import com.obnotro.lemon.embassy.myself.host.AnchorPersonalCenterActivity
import com.obnotro.lemon.embassy.myself.uifrg.MyselfFragment
import com.obnotro.lemon.embassy.signin.LoginAppActivity
import com.obnotro.lemon.embassy.startpage.SplashPageActivity
import com.obnotro.lemon.embassy.yell.ChatActivity
import com.obnotro.lemon.model.AppSysUnreadMsgNumberEventModel
import com.obnotro.lemon.net.model.login.RegisterModel
import com.zalreria.traditional.data.model.common.CommonParams
import com.zalreria.traditional.picture.ui.BrowserPicActivity
import com.zalreria.traditional.ui.BaseContainerActivity
import com.zalreria.traditional.ui.VPlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import testsupport.AppTest

/** The mine tab and what it opens: my data, the lists, my page, settings, language, logout, binding. */
class MineTest : AppTest() {
    /**
     * Assigned only in mine(). Reading it before mine or settings has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: MainIndexActivity

    /** From the launcher (or [screen]) to the main screen's mine tab, once its rows are there. */
    private fun mine(screen: MainIndexActivity? = null): MyselfFragment {
        // A given screen is reused, as after the language restart. Otherwise the splash is
        // launched and followed to the main screen.
        main = screen ?: next(launch(SplashPageActivity::class.java), MainIndexActivity::class.java)
        // The tab bar is complete at five items. Adapter position 4 is the mine tab.
        waitUntil { (main.binding.tabRecycler.adapter?.itemCount ?: 0) == 5 }
        main.binding.tabRecycler.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        // The fragment may not be attached on the first checks, so each pass looks it up again
        // until its list has rows.
        var mine: MyselfFragment? = null
        waitUntil {
            mine = main.supportFragmentManager.fragments.filterIsInstance<MyselfFragment>().firstOrNull()
            (mine?.binding?.recyclerView?.adapter?.itemCount ?: 0) > 0
        }
        // One more frame lets the rows lay out before callers read them by position.
        frames(1)
        return mine!!
    }

    /** A guest with its languages chosen, signed in on this device. */
    private fun signInGuest() {
        // Registers with login way 5, the value the binding test later treats as a guest.
        // blockingFirst waits for the answer, and data!! fails if it holds no user.
        UserSession.getInstance().saveLogin(repository.register(RegisterModel(5, null)).blockingFirst().data!!)
        // users.last() is taken to be the user just registered.
        BackendServer.state { users.last().languages = listOf("en") }
    }

    /** Waits for [from] to open [fragment] in a container and starts it. */
    private fun <T : Fragment> container(from: Activity, fragment: Class<T>): Pair<BaseContainerActivity, T> {
        val screen = next(from, BaseContainerActivity::class.java)
        // The FRAGMENT extra carries the fragment's class name, so a wrong screen fails here,
        // before the cast.
        assertEquals(fragment.name, screen.intent.getStringExtra(BaseContainerActivity.FRAGMENT))
        // idle lets the container attach its fragment. Otherwise fragmentRef may hold nothing and
        // the non-null assertion fails.
        idle()
        // cast throws if the container holds another fragment type.
        return screen to fragment.cast(screen.fragmentRef.get())!!
    }

    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        // One frame after scrolling binds the row at that position.
        frames(1)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * single throws when none or several backend users hold the session's token.
     */
    private fun backendUser() = BackendServer.state { users.single { it.token == UserSession.getInstance().loginModel!!.token } }

    /** The settings center, opened from the mine header. */
    private fun settings(): Pair<BaseContainerActivity, LMSettingCenterFragment> {
        mine().binding.topHeaderView.myselfHeaderViewBinding.profileView.performClick()
        val (screen, center) = container(main, LMSettingCenterFragment::class.java)
        // The rows and, in a request of its own, the match-card count shown on one of them.
        waitUntil { (center.binding.recyclerView.adapter?.itemCount ?: 0) == 11 && center.viewModel!!.userInfoLiveData.value != null }
        return screen to center
    }

    private fun LMSettingCenterFragment.tap(code: String) {
        val list = binding.recyclerView
        // If no row has the code, indexOfFirst gives -1, and the view-holder lookup returns null,
        // so the tap fails with a NullPointerException.
        list.row((list.adapter as LMSettingAdapter).data.indexOfFirst { it.code == code }).performClick()
    }

    @Test
    fun mineShowsMyDataAndOpensItsItems() {
        signIn()
        // The first user now follows one id and is VIP for one day (86_400_000 ms).
        BackendServer.state { users.first().apply { follows += "20001"; vip = 1; vipUntil = System.currentTimeMillis() + 86_400_000L } }
        val mine = mine()
        val header = mine.binding.topHeaderView.myselfHeaderViewBinding
        assertEquals("Demo", header.nicknameText.text.toString())
        // One follow gives following 1. The seed provides 2 followers.
        assertEquals("1", header.followingText.text.toString())
        assertEquals("2", header.followersText.text.toString())
        // A signed-in full account hides the login button.
        assertEquals(View.GONE, mine.binding.loginButtonBinding.loginButton.visibility)
        val list = mine.binding.recyclerView
        assertEquals(listOf("Wallet", "VIP", "Match cards", "Account"),
            (0 until 4).map { list.row(it).run { if (it == 1) text(R.id.tv_my_self_title_vip) else text(R.id.tv_func_title) } })
        assertEquals("100", list.row(0).text(R.id.tv_func_content))
        assertEquals(View.VISIBLE, header.vipIcon.visibility)
        // The expiry text is the backend's vipUntil formatted as yyyy-MM-dd.
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date(backendUser().vipUntil)), list.row(1).text(R.id.tv_my_self_vip_expire_time))
        assertEquals("x1", list.row(2).text(R.id.tv_func_content))
        assertEquals(View.VISIBLE, list.row(2).findViewById<View>(R.id.tv_func_content).visibility)

        val base = BackendServer.state { base }
        list.row(0).performClick()
        // Wallet and account open at exactly base plus their path. The VIP link starts with base
        // plus web/vip and carries a query.
        assertEquals(base + "web/wallet", started(main).getStringExtra("url"))
        list.row(1).performClick()
        assertTrue(started(main).getStringExtra("url")!!.startsWith(base + "web/vip?"))
        list.row(3).performClick()
        assertEquals(base + "web/account", started(main).getStringExtra("url"))
        header.avatarView.performClick()
        // The avatar opens the user's own information page with the user's id.
        assertEquals("10001", next(main, UserInformationActivity::class.java).intent.getStringExtra("userId"))
        header.profileView.performClick()
        val (_, center) = container(main, LMSettingCenterFragment::class.java)
        // The settings center is started with code 21418 in its arguments.
        assertEquals("21418", center.requireArguments().getString("code"))
    }

    @Test
    fun guestBindsAccountWithGoogleFromMine() {
        signInGuest()
        val mine = mine()
        // A guest gets no Account row, only the first three.
        assertEquals(listOf("Wallet", "VIP", "Match cards"), (0 until 3).map { i ->
            mine.binding.recyclerView.row(i).run { if (i == 1) text(R.id.tv_my_self_title_vip) else text(R.id.tv_func_title) }
        })
        mine.binding.topHeaderView.myselfHeaderViewBinding.avatarView.performClick()
        idle()
        // For a guest, the avatar tap starts nothing.
        assertNull(shadowOf(main).nextStartedActivity)
        val button = mine.binding.loginButtonBinding.loginButton
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        val (screen, login) = container(main, LMSettingLoginFragment::class.java)
        login.binding.btnGoogle.performClick()
        // The Google sign-in is started for a result. Its answer is faked with an id, name and
        // photo.
        val request = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("id", "g7").putExtra("name", "Gus").putExtra("photoUrl", "http://x/g.png"))
        waitUntil { screen.isFinishing }
        val user = backendUser()
        assertEquals(1, user.loginWay)
        // The backend stores the third-party token as provider and id joined by a colon, and
        // switches the login way to 1.
        assertEquals("google:g7", user.thirdToken)
        assertEquals("Gus", user.nickName)
        assertEquals(1, UserSession.getInstance().loginModel!!.loginWay)
        // onResume is called directly so the mine tab reads the new login way and hides the
        // button.
        mine.onResume()
        assertEquals(View.GONE, button.visibility)
    }

    @Test
    fun bindingConflictsShowTipDialogs() {
        signInGuest()
        // Another user already owns the Facebook id f1, so binding it must be refused.
        BackendServer.state { newUser(2, "Fay").thirdToken = "facebook:f1" }
        val mine = mine()
        mine.binding.loginButtonBinding.loginButton.performClick()
        val (screen, login) = container(main, LMSettingLoginFragment::class.java)
        fun facebook(id: String): RegisteredTipDialog {
            login.binding.btnFacebook.performClick()
            val request = shadowOf(screen).nextStartedActivityForResult
            shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("id", id).putExtra("name", "Fay"))
            waitUntil { (ShadowDialog.getLatestDialog() as? RegisteredTipDialog)?.isShowing == true }
            return ShadowDialog.getLatestDialog() as RegisteredTipDialog
        }
        val taken = facebook("f1")
        // The taken tip shows its description and the owning account's name.
        assertEquals(View.VISIBLE, taken.findViewById<View>(R.id.tv_tip_desc).visibility)
        assertEquals("Fay", taken.findViewById<TextView>(R.id.tv_tip_account).text.toString())
        taken.findViewById<View>(R.id.btn_yes_confirm).performClick()
        assertFalse(taken.isShowing)

        // The guest's own backend record becomes a Google account behind the app's back. The
        // session still holds login way 5.
        BackendServer.state { users.first { it.loginWay == 5 }.apply { loginWay = 1; thirdToken = "google:g0" } }
        val bound = facebook("f2")
        // A fresh dialog instance comes up for the second refusal.
        assertTrue(bound !== taken)
        // This refusal hides the description. The login screen stays open, and neither the session
        // nor the backend token changes.
        assertEquals(View.GONE, bound.findViewById<View>(R.id.tv_tip_desc).visibility)
        assertFalse(screen.isFinishing)
        assertEquals(5, UserSession.getInstance().loginModel!!.loginWay)
        assertEquals("google:g0", backendUser().thirdToken)

        // A guest again: the bind goes through and names the user from the `name` it sends.
        BackendServer.state { users.first { it.thirdToken == "google:g0" }.apply { loginWay = 5; thirdToken = null } }
        login.binding.btnFacebook.performClick()
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("id", "f2").putExtra("name", "Finn"))
        waitUntil { screen.isFinishing }
        // The backend names the user from the name sent with the bind.
        assertEquals("Finn", backendUser().nickName)
    }

    @Test
    fun followingAndFollowersListsPageAndOpenProfiles() {
        signIn()
        BackendServer.state {
            // The user follows two hosts, and the 23 added hosts with likes set become followers.
            users.first().follows += listOf("20002", "20001")
            seed.hosts = seed.hosts + (1..23).map { n -> Seed.Host().apply { id = "${30000 + n}"; nickName = "Fan $n"; likes = true } }
        }
        val mine = mine()
        val header = mine.binding.topHeaderView.myselfHeaderViewBinding
        header.followView.performClick()
        val (following, followingList) = container(main, LMFollowingFragment::class.java)
        val rows = followingList.binding.recyclerView
        waitUntil { followingList.followAdapter!!.data.size == 2 }
        // The first row is the first followed id, 20002.
        assertEquals("Bianca", rows.row(0).text(R.id.user_host_tv_nickname))
        rows.row(1).performClick()
        // The second row opens the profile of 20001.
        assertEquals("20001", next(following, AnchorPersonalCenterActivity::class.java).intent.getStringExtra("userId"))

        header.followersView.performClick()
        val (followers, fansList) = container(main, LMFollowersFragment::class.java)
        // The 2 seeded followers plus 23 new ones make 25. The first page shows 20 and loading
        // more adds the last 5.
        waitUntil { fansList.fansAdapter!!.data.size == 20 }
        fansList.binding.refreshLayout.autoLoadMore()
        waitUntil { fansList.fansAdapter!!.data.size == 25 }
        assertEquals("Fan 23", fansList.fansAdapter!!.data.last().nickName)
        fansList.binding.recyclerView.row(0).performClick()
        // The first follower row opens the profile of 20001.
        assertEquals("20001", next(followers, AnchorPersonalCenterActivity::class.java).intent.getStringExtra("userId"))
    }

    @Test
    fun followingListComesBackWholeFromAProfile() {
        signIn()
        BackendServer.state {
            seed.hosts = seed.hosts + (1..23).map { n -> Seed.Host().apply { id = "${30000 + n}"; nickName = "Host $n" } }
            users.first().follows += (1..23).map { "${30000 + it}" }
        }
        mine().binding.topHeaderView.myselfHeaderViewBinding.followView.performClick()
        val (following, list) = container(main, LMFollowingFragment::class.java)
        // 23 follows fill a 20-row first page, and loading more brings all 23.
        waitUntil { list.followAdapter!!.data.size == 20 }
        list.binding.refreshLayout.autoLoadMore()
        waitUntil { list.followAdapter!!.data.size == 23 }
        list.binding.recyclerView.row(0).performClick()
        // Returning from the profile with RESULT_CANCELED makes the list reload from its first
        // page, back to 20 rows starting at the first host.
        shadowOf(following).receiveResult(started(following), Activity.RESULT_CANCELED, null)
        waitUntil { list.followAdapter!!.data.size == 20 && list.followAdapter!!.data[0].nickName == "Host 1" }
    }

    @Test
    fun myPageShowsAlbumAndVideoAndReloadsAfterEdit() {
        signIn()
        val base = BackendServer.state { base }
        BackendServer.state { users.first().apply { album = listOf(base + "media/me1.png", base + "media/me2.png"); video = base + "media/me.mp4" } }
        mine().binding.topHeaderView.myselfHeaderViewBinding.avatarView.performClick()
        // The page is built from the started intent by hand, so the test controls its pause,
        // resume and destroy.
        val controller = Robolectric.buildActivity(UserInformationActivity::class.java, started(main)).setup()
        val page = controller.get()
        val binding = page.binding
        // The name text matching the backend nickname marks the page as loaded.
        waitUntil { binding.signView.text.toString() == "Demo" }
        assertEquals(View.GONE, binding.noDataView.visibility)
        // Tapping the second album image opens the picture browser.
        binding.userInfoRlvAlbum.row(1).performClick()
        assertEquals(BrowserPicActivity::class.java.name, started(page).component!!.className)
        binding.tagRecycler.row(0).performClick()
        val player = started(page)
        assertEquals(VPlayActivity::class.java.name, player.component!!.className)
        // The video row starts the player with the stored video URL.
        assertEquals(base + "media/me.mp4", player.getStringExtra("videoUrl"))

        binding.moreView.performClick()
        assertEquals(base + "web/profile", started(page).getStringExtra("url"))
        BackendServer.state { users.first().nickName = "Dee" }
        // Pausing and resuming reloads the page, so the nickname changed on the backend shows up.
        controller.pause().resume()
        waitUntil { binding.signView.text.toString() == "Dee" }
        controller.pause().stop().destroy()
    }

    @Test
    fun settingsListClearsCacheAndOpensSystemNotices() {
        signIn()
        val (screen, center) = settings()
        val list = center.binding.recyclerView
        val adapter = list.adapter as LMSettingAdapter
        // Setting rows are found by code, so the checks hold however the rows are ordered.
        val position = { code: String -> adapter.data.indexOfFirst { it.code == code } }
        // Row 214183 shows the card count, and row 214181 shows the current app language.
        assertEquals("x1", list.row(position("214183")).text(R.id.content_tv))
        assertEquals(CommonParams.appLanguage, list.row(position("214181")).text(R.id.content_tv))

        // A 4096-byte file in the cache directory lets the test check that the clear-cache row
        // deletes cache files.
        val junk = File(screen.cacheDir, "junk.bin").apply { writeBytes(ByteArray(4096)) }
        center.tap("2141814")
        assertFalse(junk.exists())
        assertEquals(screen.getString(R.string.setting_clear_cache), ShadowToast.getTextOfLatestToast())

        // Posting three unread system messages on the bus makes the badge on row 214185 visible.
        RxBus.getInstance().post(AppSysUnreadMsgNumberEventModel(3))
        idle()
        val badge = list.row(position("214185")).findViewById<DropFake>(R.id.unread_number_dk)
        assertEquals(View.VISIBLE, badge.visibility)
        center.tap("214185")
        val chat = next(screen, ChatActivity::class.java)
        // The row opens the chat for the system contact. After the chat opens, the badge is hidden
        // again.
        assertEquals("im_system", chat.intent.getStringExtra("contactId"))
        idle()
        assertEquals(View.GONE, list.row(position("214185")).findViewById<View>(R.id.unread_number_dk).visibility)

        center.tap("214187")
        // Row 214187 opens the terms page at base plus its path.
        assertEquals(BackendServer.state { base } + "web/terms", started(screen).getStringExtra("url"))
    }

    @Test
    fun languageChangeRestartsMainScreen() {
        signIn()
        val (screen, center) = settings()
        // The language row is started for a result. Robolectric does not start it itself, so the
        // picker is launched with the same intent.
        center.tap("214181")
        val request = shadowOf(screen).nextStartedActivityForResult
        val picker = launch(BaseContainerActivity::class.java, request.intent)
        val languages = picker.fragmentRef.get() as LMSettingLanguageFragment
        val list = languages.binding.recyclerView
        // The picker lists six languages. Tapping position 2 marks it as selected.
        waitUntil { languages.languageAdapter!!.data.size == 6 }
        list.row(2).performClick()
        assertEquals("Português", list.row(2).text(R.id.language_tv))
        assertEquals(View.VISIBLE, list.row(2).findViewById<View>(R.id.select_language_tv).visibility)
        (list.row(6) as ViewGroup).getChildAt(0).performClick()
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The choice sets both the app language and the main screen's locale.
        assertEquals("pt", CommonParams.appLanguage)
        assertEquals("pt", main.resources.configuration.locales[0].language)

        // Giving the picker's result to the settings screen starts a new main screen and finishes
        // the old main screen and the settings screen.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null)
        idle()
        val restarted = next(screen, MainIndexActivity::class.java)
        assertTrue(main.isFinishing)
        assertTrue(screen.isFinishing)
        // The restarted main screen shows the app's own texts, the server's titles and layout texts in Portuguese.
        val mine = mine(restarted)
        val header = mine.binding.topHeaderView.myselfHeaderViewBinding
        assertEquals("Configurações", (header.profileView.getChildAt(0) as TextView).text.toString())
        assertEquals("Carteira", mine.binding.recyclerView.row(0).text(R.id.tv_func_title))
        header.avatarView.performClick()
        assertEquals("Álbum", next(restarted, UserInformationActivity::class.java).findViewById<TextView>(R.id.user_info_tv_album_label).text.toString())
    }

    @Test
    fun logoutClearsSessionAndOpensLogin() {
        signIn()
        val (screen, center) = settings()
        val token = UserSession.getInstance().loginModel!!.token
        // The IM login info must exist before logout, so that the null at the end shows logout
        // cleared it.
        waitUntil { NimSessionManager.getInstance()!!.buildLoginInfo() != null }
        center.tap("2141815")
        waitUntil { !UserSession.getInstance().isLoggedIn() }
        assertEquals(LoginAppActivity::class.java.name, started(screen).component!!.className)
        // The backend keeps no user with the old token, and the session keeps no nickname.
        assertNull(BackendServer.state { users.find { it.token == token } })
        assertNull(UserSession.getInstance().getUserInfo()!!.nickName)
        // The next start logs no one into IM.
        assertNull(NimSessionManager.getInstance()!!.buildLoginInfo())
        // Logout opens the login screen and finishes the main screen.
        assertTrue(main.isFinishing)
    }
}
