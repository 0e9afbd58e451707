/*
 * Starts calls from the main screen to hosts whose backend state decides the outcome, such as
 * 20003 busy and 20004 offline. It follows the app from the invite screen to the room, a dialog,
 * an offer page or the recommended host. The backend's channel list is checked along the way and
 * stays empty whenever a gate stops the call before an invite.
 */
package calls

import android.view.View
import call.CallStateManager
import com.obnotro.lemon.embassy.yell.RecommendHostActivity
import com.obnotro.lemon.room.JoinRoomVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import backend.BackendServer
import org.robolectric.Shadows.shadowOf

/** Calling a host: InvitationCallActivity, its gates and answers, up to the room or the recommended host. */
class OutgoingCallTest : CallTestBase() {
    @Test
    fun acceptedInviteReachesRoomAndLeavingClosesChannel() {
        val invite = call(startApp(), "20001")
        waitUntil { invite.binding.providerNameTv.text.isNotEmpty() }
        assertEquals("Alice", invite.binding.providerNameTv.text.toString())
        assertEquals("60 coins/min", invite.binding.priceTv.text.toString())
        assertEquals(View.VISIBLE, invite.binding.priceTv.visibility)
        // The countdown shows only once the invite is out, and it starts at 30 s.
        waitUntil { invite.binding.countdownTimeTv.visibility == View.VISIBLE }
        assertEquals("Calling...", invite.binding.loadingTipsTv.text.toString())
        assertEquals("00:30", invite.binding.countdownTimeTv.text.toString())

        val room = next(invite, JoinRoomVideoActivity::class.java)
        waitUntil { room.binding.bigVideoViewContainer.childCount > 0 && room.binding.userNickTv.text.isNotEmpty() }
        assertEquals("Alice", room.binding.userNickTv.text.toString())
        assertEquals(listOf("20001" to "talking"), channels())
        // The app-wide call state is set in the room and cleared on leaving.
        assertTrue(CallStateManager.getInstance().isVideoChatting)

        room.binding.ivClose.performClick()
        waitUntil { channels() == listOf("20001" to "closed") }
        assertTrue(room.isFinishing)
        assertFalse(CallStateManager.getInstance().isVideoChatting)
        // The newest call record starts with Connected, as a call that was answered.
        assertTrue(me().records.first()["statusDesc"].toString().startsWith("Connected"))
        // The backend gets the channel events in order: join, then leave.
        waitUntil { BackendServer.state { channelEvents.map { it["eventType"].asString } } == listOf("join", "leave") }
    }

    @Test
    fun busyHostOffersToFollow() {
        val invite = call(startApp(), "20003")
        val dialog = dialog()
        // A busy host gets a follow dialog, and no channel is opened.
        assertEquals("Chloe is in another call", dialog.title())
        assertEquals("Follow", dialog.action().text.toString())
        assertTrue(channels().isEmpty())
        // Follow adds the host to the user's follows and closes the invite.
        dialog.action().performClick()
        waitUntil { invite.isFinishing }
        assertEquals(setOf("20003"), me().follows)
    }

    @Test
    fun offlineHostLeadsToRecommendedHost() {
        val invite = call(startApp(), "20004")
        assertEquals("Dara is offline", dialog().title())
        // 6 s on the clock after the offline dialog, the recommended host page opens.
        elapse(6)
        val recommend = next(invite, RecommendHostActivity::class.java)
        waitUntil { recommend.binding.tvUserName.text.isNotEmpty() }
        assertEquals("Alice", recommend.binding.tvUserName.text.toString())
        recommend.binding.tvNextSearch.performClick()
        waitUntil { recommend.binding.tvUserName.text.toString() == "Bianca" }
        recommend.binding.lltInvitedCall.performClick()
        // Calling from the recommendation starts an invite to 20002 with source called.
        val next = shadowOf(recommend).nextStartedActivity
        assertEquals("20002", next.getStringExtra("uid"))
        assertEquals("called", next.getStringExtra("pSource"))
    }

    @Test
    fun hangUpCancelsAndNoAnswerLeadsToRecommendedHost() {
        val main = startApp()
        val first = call(main, "20001")
        waitUntil { first.binding.countdownTimeTv.visibility == View.VISIBLE }
        assertEquals(listOf("20001" to "inviting"), channels())
        // Hanging up while inviting marks the channel canceled.
        first.binding.endCallIv.performClick()
        waitUntil { first.isFinishing }
        assertEquals(listOf("20001" to "canceled"), channels())

        val second = call(main, "20002")
        waitUntil { second.binding.countdownTimeTv.visibility == View.VISIBLE }
        // Running out the 30 s countdown gives No answer and cancels the channel; 6 s more open
        // the recommended host.
        elapse(30)
        assertEquals("No answer.", dialog().title())
        waitUntil { channels().last() == ("20002" to "canceled") }
        elapse(6)
        next(second, RecommendHostActivity::class.java)
    }

    @Test
    fun offersStandBeforeTheInvite() {
        val main = startApp(vip = false, charged = false)
        val first = call(main, "20001")
        // Without VIP, the first gate is the VIP offer with page code P00030, and the invite
        // closes.
        assertTrue(offer(first, "vip").getStringExtra("url")!!.contains("pageCode=P00030"))
        assertTrue(first.isFinishing)

        // The backend makes the user VIP and tells the app over signalling.
        BackendServer.state { demo().vip = 1; demo().vipUntil = Long.MAX_VALUE; push(demo(), "UP_EVENT_OPEN_VIP_SUCCESS", mapOf("vipStatus" to "1")) }
        // The push must reach the app's session before the next call, or the VIP gate would stop
        // it again.
        waitUntil { app.session.UserSession.getInstance().isVip }
        val second = call(main, "20001")
        // VIP but never charged: the recharge offer opens for this host, and still no channel
        // exists.
        assertTrue(offer(second, "recharge").getStringExtra("url")!!.contains("userId=20001"))
        assertTrue(channels().isEmpty())

        // Charged, but the balance is short of a minute with Bianca.
        BackendServer.state { demo().firstCharge = 1; demo().balance = 10; push(demo(), "RTM_EVENT_STRATEGY_MESSAGE_RECHARGE_SUCCESS", mapOf("userFirstChargeStatus" to "1")) }
        waitUntil { app.session.UserSession.getInstance().isFirstCharged }
        // A first charge alone does not pass: the recharge offer opens again for 20002.
        offer(call(main, "20002"), "recharge")
        assertTrue(channels().isEmpty())
    }
}
