package video

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.homeindex.MainIndexActivity
import com.obnotro.lemon.embassy.myself.host.AnchorPersonalCenterActivity
import com.obnotro.lemon.embassy.promote.page.PromoteContainerFragment
import com.obnotro.lemon.embassy.startpage.SplashPageActivity
import com.obnotro.lemon.embassy.videolist.VideoListCallFragment
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTest

/** The way in to the video screens: the signed-in start, the main screen's tabs, a host's profile. */
abstract class VideoTest : AppTest() {
    val base get() = backend.BackendServer.state { base }

    fun View.find(test: (View) -> Boolean): View? = if (test(this)) this
    else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(test) } }

    fun View.withText(text: String) = find { it is TextView && it.text.toString() == text && it.isShown }

    /** Taps the row or button [text] of the dialog on top. */
    fun tapDialog(text: String) {
        waitUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.window!!.decorView.withText(text) != null } == true }
        ShadowDialog.getLatestDialog().window!!.decorView.withText(text)!!.performClick()
    }

    fun mainScreen(): MainIndexActivity {
        signIn()
        return next(launch(SplashPageActivity::class.java), MainIndexActivity::class.java)
    }

    fun all(f: List<Fragment>): List<Fragment> = f.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    /** The resumed fragment of type [T] on [this] screen, once there is one. */
    inline fun <reified T : Fragment> FragmentActivity.fragment(): T {
        var found: T? = null
        waitUntil { all(supportFragmentManager.fragments).filterIsInstance<T>().firstOrNull { it.isResumed }?.also { found = it } != null }
        return found!!
    }

    /** The home tab's "Videos" sub-tab, its first page laid out and playing. */
    fun videoFeed(main: MainIndexActivity = mainScreen()): VideoListCallFragment {
        // The sub-tab of the home page, not the bottom tab of the same title.
        val home = { main.fragment<PromoteContainerFragment>().requireView() }
        waitUntil { home().withText("Videos") != null }
        home().withText("Videos")!!.performClick()
        val feed = main.fragment<VideoListCallFragment>()
        waitUntil { feed.page(0)?.player()?.let { shadowOf(it).videoPath } != null }
        return feed
    }

    fun VideoListCallFragment.page(position: Int): View? = binding!!.recyclerView.layoutManager!!.findViewByPosition(position)

    fun View.player() = findViewById<VideoView>(R.id.list_video_player)

    /** A host's profile, opened with the intent its start() makes. */
    fun hostProfile(userId: String): AnchorPersonalCenterActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AnchorPersonalCenterActivity::class.java).putExtra("userId", userId)
        val profile = launch(AnchorPersonalCenterActivity::class.java, intent)
        waitUntil { profile.binding.rvAnchorAlbum.adapter?.itemCount ?: 0 > 0 }
        frames()
        return profile
    }

    /** Taps album item [position] of [profile] and starts the screen it opens, expected to be [cls]. */
    fun <T : Activity> openAlbumItem(profile: AnchorPersonalCenterActivity, position: Int, cls: Class<T>): T {
        profile.binding.rvAnchorAlbum.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return next(profile, cls)
    }

    /** The result [activity] finished with. */
    fun result(activity: Activity): Pair<Int, Intent?> = shadowOf(activity).resultCode to shadowOf(activity).resultIntent
}
