package feeds

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.homeindex.MainIndexActivity
import com.obnotro.lemon.embassy.promote.page.PromoteContainerFragment
import com.obnotro.lemon.embassy.startpage.SplashPageActivity
import org.junit.Assert.assertEquals
import backend.BackendServer
import backend.User
import org.robolectric.Shadows.shadowOf
import testsupport.AppTest

/** Signed in, the app's start reaches the main screen, whose home tab holds the feeds' container. */
abstract class HomeTest : AppTest() {
    lateinit var main: MainIndexActivity

    fun home(): PromoteContainerFragment {
        signIn()
        main = next(launch(SplashPageActivity::class.java), MainIndexActivity::class.java)
        waitUntil { container()?.view != null && page() != null }
        return container()!!
    }

    fun container() = main.supportFragmentManager.fragments.firstOrNull { it is PromoteContainerFragment } as PromoteContainerFragment?

    /** The sub-tab page the container shows. */
    fun page(): Fragment? = container()!!.childFragmentManager.findFragmentByTag("f" + container()!!.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vp_promote_container).currentItem)

    /** Taps the sub-tab titled [title] and waits for its page; */
    fun <T : Fragment> tab(title: String, cls: Class<T>): T {
        views(container()!!.requireView().findViewById(R.id.tab_promote_container)).first { it is TextView && it.text == title }.performClick()
        waitUntil { cls.isInstance(page()) && page()!!.view != null }
        return cls.cast(page())!!
    }

    fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The texts shown under [v]. */
    fun texts(v: View) = views(v).filter { it is TextView && it.isShown && it.text.isNotEmpty() }.map { (it as TextView).text.toString() }

    /** The list of [f] once it shows rows matching [ready]. */
    fun list(f: Fragment, ready: (RecyclerView) -> Boolean = { (it.adapter?.itemCount ?: 0) > 0 && it.childCount > 0 }): RecyclerView {
        val list = views(f.requireView()).first { it is RecyclerView } as RecyclerView
        waitUntil { ready(list) }
        return list
    }

    /** The row of [list] at [position]. */
    fun row(list: RecyclerView, position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    /** Waits until [from] starts another screen; returns its intent after checking it is [cls]. */
    fun started(from: Activity, cls: Class<*>): Intent {
        var intent: Intent? = null
        waitUntil { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        assertEquals(cls.name, intent!!.component?.className)
        return intent!!
    }

    /** The signed-in account as the backend stand-in holds it. */
    fun me(): User = BackendServer.state { users.first { it.userName == "demo@example.com" } }
}
