/*
 * Drives the messages tab and the new-message pop-ups by having hosts' IM accounts deliver texts
 * to the signed-in user, then reading what the screens show. Unread counts come from the IM
 * service and follows from the backend, so the Following total is measured at run time rather than
 * fixed. Pop-ups are found among all window views by their class name and owning activity.
 */
package chat

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManagerGlobal
import app.session.UserSession
import backend.BackendServer
import com.netease.nimlib.cloud.ImCloud
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.obnotro.lemon.embassy.homeindex.MainIndexActivity
import com.obnotro.lemon.embassy.notice.NoticeFollowingFragment
import com.obnotro.lemon.embassy.notice.NoticeHomeFragment
import com.obnotro.lemon.embassy.yell.ChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The messages tab (NoticeHome, its Following page) and the new-message pop-ups. */
class NoticeTest : ChatTestBase() {
    /**
     * Fails with a null-pointer exception when no one is signed in, so it is only read after
     * signIn.
     */
    private val myIm get() = UserSession.getInstance().loginModel!!.imId!!

    /** A host writes to the signed-in user, as the backend's IM does. */
    private fun hostWrites(imId: String, text: String) = ImCloud.deliver(imId, myIm, 0, text, null)

    /** The unread count the IM keeps for [imId] (the conversations run on across tests). */
    private fun unread(imId: String): Int {
        // Set by the callback; stays 0 if the query fails, throws, or has no conversation with
        // imId.
        var count = 0
        NIMClient.getService(MsgService::class.java).queryRecentContacts().setCallback(object : RequestCallback<MutableList<RecentContact>> {
            override fun onSuccess(param: MutableList<RecentContact>?) {
                count = param.orEmpty().find { it.contactId == imId }?.unreadCount ?: 0
            }
            override fun onFailed(code: Int) {}
            override fun onException(exception: Throwable) {}
        })
        // Runs pending main-looper work so the callback has a chance to set count before it is
        // returned.
        idle()
        return count
    }

    /** Taps the bottom tab of the messages (the fourth): its first page lists every conversation. */
    private fun openMessages(main: MainIndexActivity): NoticeHomeFragment {
        // The tab bar fills in asynchronously; index 3 is only the messages tab once all five tabs
        // exist.
        waitUntil { main.binding.tabRecycler.childCount == 5 }
        main.binding.tabRecycler.getChildAt(3).performClick()
        idle()
        val home = main.supportFragmentManager.fragments.first { it is NoticeHomeFragment } as NoticeHomeFragment
        waitUntil { find(home.requireView(), "Following") != null }
        return home
    }

    private fun openFollowing(home: NoticeHomeFragment): NoticeFollowingFragment {
        tap(home.requireView(), "Following")
        // The Following page lives in NoticeHome's child fragment manager, not the activity's.
        return home.childFragmentManager.fragments.first { it is NoticeFollowingFragment } as NoticeFollowingFragment
    }

    /** The pop-ups open on [activity]. */
    private fun popups(activity: Activity) =
        WindowManagerGlobal.getInstance().windowViews.filter { it.javaClass.simpleName == "PopupDecorView" && it.context === activity }

    @Test
    fun followingKeepsFollowedHostsWithOnlineStateAndUnreadAndOpensTheChat() {
        signIn()
        val main = openMain()
        // Only 20002 and 20004 are followed, so Alice (20001) writes but must not appear on
        // Following.
        me { follows += listOf("20002", "20004") }
        hostWrites("im20001", "Alice here")
        hostWrites("im20002", "Bianca here")
        hostWrites("im20002", "Bianca again")
        hostWrites("im20004", "Dara here")
        idle()
        // Summed before the pages open, since unread counts carry over from earlier tests.
        val unread = unread("im20002") + unread("im20004")
        val home = openMessages(main)
        waitUntil { "Alice here" in texts(home.requireView()) }
        val page = openFollowing(home)
        val list = page.binding.recyclerView
        waitUntil { "Online" in texts(list) }
        val shown = texts(list)
        assertTrue(shown.containsAll(listOf("Bianca", "Bianca again", "Dara", "Dara here")))
        assertFalse("Alice" in shown)
        assertEquals(1, shown.count { it == "Online" })
        // The page title carries the followed conversations' unread total.
        assertEquals(listOf("Following", "$unread"), texts(find(home.requireView(), "Following")!!.parent as View))

        // Climbs from the name up to the list's direct child, the row.
        val row = find(list, "Bianca")!!.let { var v = it; while (v.parent !== list) v = v.parent as View; v }
        // The row is tapped as a down and an up touch at its centre, sent through the list.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.x + row.width / 2f, row.y + row.height / 2f, 0))
        }
        assertEquals("im20002", next(main, ChatActivity::class.java).intent.getStringExtra("contactId"))
    }

    @Test
    fun emptyFollowingSendsTheUserToTheHomeTab() {
        signIn()
        val main = openMain()
        val page = openFollowing(openMessages(main))
        waitUntil { page.binding.emptyView.root.visibility == View.VISIBLE }
        // Page 3 of the pager is the messages tab; the empty view's button switches it to page 0.
        assertEquals(3, main.binding.viewPager.currentItem)
        page.binding.emptyView.tvNoticeFollowingEmptyBtn.performClick()
        idle()
        assertEquals(0, main.binding.viewPager.currentItem)
    }

    @Test
    fun newMessagesPopUpOnTheTopScreenAndOpenTheChat() {
        signIn()
        val main = openMain()
        hostWrites("im20003", "Chloe here")
        idle()
        val popup = popups(main).single()
        assertEquals(listOf("Chloe: Chloe here"), texts(popup))
        // A fifth pop-up closes the oldest.
        repeat(5) { hostWrites("im20001", "Alice $it") }
        idle()
        // Six pop-ups were opened (Chloe's and five of Alice's) and four remain, so Chloe's and
        // Alice 0 were closed.
        assertEquals(listOf("Alice: Alice 1", "Alice: Alice 2", "Alice: Alice 3", "Alice: Alice 4"), popups(main).flatMap { texts(it) })
        tap(popups(main).last(), "Alice: Alice 4")
        val chat = next(main, ChatActivity::class.java)
        assertEquals("im20001", chat.intent.getStringExtra("contactId"))
        // A message of the open chat is read there: no pop-up over it.
        hostWrites("im20001", "Alice 5")
        idle()
        assertEquals(0, popups(chat).size)
    }

    @Test
    fun noPopUpsWhenTheInitConfigTurnsThemOff() {
        // Changed before signIn so the app reads imEnableNotice as off when it starts.
        BackendServer.state { seed.init!!.asJsonObject["initConfig"].asJsonObject.addProperty("imEnableNotice", "0") }
        signIn()
        val main = openMain()
        hostWrites("im20003", "Chloe here")
        idle()
        assertEquals(0, popups(main).size)
    }
}
