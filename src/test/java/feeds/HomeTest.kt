package feeds

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.homeindex.MainIndexActivity
import com.obnotro.lemon.embassy.promote.page.PromoteContainerFragment
import com.obnotro.lemon.embassy.startpage.SplashPageActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import backend.BackendServer
import backend.BackendState
import backend.User
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testsupport.AppTest
import java.time.Duration

/** Signed in, the app's start reaches the main screen, whose home tab holds the feeds' container. */
abstract class HomeTest : AppTest() {
    /** The main screen, driven here so that tests can pause and resume it. */
    lateinit var screen: ActivityController<MainIndexActivity>
    val main: MainIndexActivity get() = screen.get()

    fun home(): PromoteContainerFragment {
        signIn()
        screen = Robolectric.buildActivity(MainIndexActivity::class.java, started(launch(SplashPageActivity::class.java), MainIndexActivity::class.java)).setup()
        waitUntil { container()?.view != null && page() != null }
        return container()!!
    }

    @After
    fun closeHome() {
        if (::screen.isInitialized) runCatching { screen.pause().stop().destroy() }
    }

    fun container() = main.supportFragmentManager.fragments.firstOrNull { it is PromoteContainerFragment } as PromoteContainerFragment?

    /** The sub-tab page the container shows. */
    fun page(): Fragment? = container()!!.childFragmentManager.findFragmentByTag("f" + container()!!.requireView().findViewById<ViewPager2>(R.id.vp_promote_container).currentItem)

    /** Taps the sub-tab titled [title] and waits for its page. */
    fun <T : Fragment> tab(title: String, cls: Class<T>): T {
        views(container()!!.requireView().findViewById(R.id.tab_promote_container)).first { it is TextView && it.text == title }.performClick()
        waitUntil { cls.isInstance(page()) && page()!!.view != null }
        return cls.cast(page())!!
    }

    /** The texts shown under [v]. */
    fun texts(v: View) = views(v).filter { it is TextView && it.isShown && it.text.isNotEmpty() }.map { (it as TextView).text.toString() }

    /** Runs the main looper for a frame (the clock stands still otherwise), so views lay out. */
    fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** The list of [f] once it has rows (not its empty view). */
    fun list(f: Fragment): RecyclerView {
        val list = views(f.requireView()).first { it is RecyclerView } as RecyclerView
        waitUntil { frame(); (list.adapter as BaseQuickAdapter<*, *>?)?.data?.isNotEmpty() == true }
        return list
    }

    /** The row of [list] at [position], scrolled into view (a card may fill the screen) and laid out. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        waitUntil { frame(); !list.hasPendingAdapterUpdates() && !list.isLayoutRequested }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Waits until [from] starts another screen; returns its intent after checking it is [cls]. */
    fun started(from: Activity, cls: Class<*>): Intent = started(from).also { assertEquals(cls.name, it.component?.className) }

    /** Pulls the feed [f] down (refresh) or up (load more), letting the gesture's animation run until [done]. */
    fun pull(f: Fragment, up: Boolean, done: () -> Boolean) {
        val layout = f.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        waitUntil { frame(); layout.state == RefreshState.None }
        assertTrue(if (up) layout.autoLoadMore() else layout.autoRefresh())
        waitUntil { frame(); done() }
    }

    /** The signed-in account as the backend stand-in holds it. */
    val BackendState.demo: User get() = users.first { it.userName == "demo@example.com" }

    fun me(): User = BackendServer.state { demo }
}
