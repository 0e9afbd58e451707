/*
 * Has the fake backend act as a host and fire signalling triggers at the signed-in user. It then
 * checks the screen the app opens and the backend's channel and sales records. As the tests use
 * them, code 0 rings a paid call, 1 a sales call and 3 a sales notice.
 */
package calls

import android.content.Context
import android.os.Vibrator
import backend.BackendServer
import com.obnotro.lemon.embassy.yell.IncomingCallActivity
import com.obnotro.lemon.embassy.yell.InvitationCallActivity
import com.obnotro.lemon.net.model.call.ChannelModel
import com.obnotro.lemon.room.JoinRoomVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Calls from hosts: the backend plays the host (a call, a sales call, a sales notice) over signalling. */
class IncomingCallTest : CallTestBase() {
    /**
     * Fires from the backend's state, with the signed-in user as the one called.
     */
    private fun hostCalls(hostId: String, code: String) = BackendServer.state { trigger(demo(), host(hostId), code, true) }

    /**
     * Robolectric's shadow vibrator records whether vibration is running.
     */
    private fun vibrating() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).isVibrating

    /**
     * Each sales record as its host id and refused value: "0" after a decline, "2" when refused
     * while busy.
     */
    private fun sales() = BackendServer.state { sales.values.map { it.host.id to it.refused } }

    @Test
    fun incomingCallAcceptedOpensTheRoom() {
        val main = startApp()
        hostCalls("20001", "0")
        val incoming = next(main, IncomingCallActivity::class.java)
        waitUntil { incoming.binding.statusText.text.isNotEmpty() }
        assertEquals("Alice", incoming.binding.statusText.text.toString())
        assertTrue(vibrating())
        incoming.binding.videoContainer.performClick()
        val room = next(incoming, JoinRoomVideoActivity::class.java)
        waitUntil { room.binding.userNickTv.text.toString() == "Alice" && room.binding.bigVideoViewContainer.childCount > 0 }
        // In the room, the backend holds one channel, in state talking.
        assertEquals(listOf("20001" to "talking"), channels())
        room.binding.ivClose.performClick()
        waitUntil { channels() == listOf("20001" to "closed") }
        // 3 s after the paid call the host follows up with a sales call.
        val sale = started(room)
        assertEquals(IncomingCallActivity::class.java.name, sale.component?.className)
        // The follow-up is an incoming screen of type 2 whose channel comes from host 20001.
        assertEquals(2 to "20001", sale.getIntExtra("incomingCallType", 0) to (sale.getSerializableExtra("channelModel") as ChannelModel).fromUserId)
    }

    @Test
    fun incomingCallAndSalesNoticeDeclined() {
        val main = startApp()
        hostCalls("20001", "0")
        val incoming = next(main, IncomingCallActivity::class.java)
        // On this screen the name text is what declines.
        incoming.binding.nameText.performClick()
        waitUntil { incoming.isFinishing }
        assertEquals(listOf("20001" to "rejected"), channels())
        // The newest call record carries the declined status.
        assertEquals("Declined", me().records.first()["statusDesc"])

        hostCalls("20002", "3")
        val notice = next(main, IncomingCallActivity::class.java)
        notice.binding.nameText.performClick()
        waitUntil { notice.isFinishing }
        assertEquals(listOf("20002" to "0"), sales())
    }

    @Test
    fun salesCallAcceptedCallsTheHost() {
        val main = startApp()
        hostCalls("20001", "1")
        val incoming = next(main, IncomingCallActivity::class.java)
        incoming.binding.videoContainer.performClick()
        val invite = next(incoming, InvitationCallActivity::class.java)
        // Accepting a sales call starts an outgoing invite to that host with source repurchase,
        // not a room.
        assertEquals("20001", invite.intent.getStringExtra("uid"))
        assertEquals("repurchase", invite.intent.getStringExtra("pSource"))
    }

    @Test
    fun acceptingNeedsVip() {
        val main = startApp(vip = false)
        hostCalls("20001", "0")
        val incoming = next(main, IncomingCallActivity::class.java)
        incoming.binding.videoContainer.performClick()
        // A non-VIP accept opens the VIP offer with page code P00032 and leaves the channel
        // inviting.
        assertTrue(offer(incoming, "vip").getStringExtra("url")!!.contains("pageCode=P00032"))
        assertEquals(listOf("20001" to "inviting"), channels())
    }

    @Test
    fun busyUserRefusesCallsByItself() {
        val main = startApp()
        val room = next(call(main, "20001"), JoinRoomVideoActivity::class.java)
        waitUntil { room.binding.bigVideoViewContainer.childCount > 0 }
        hostCalls("20002", "0")
        hostCalls("20002", "1")
        // During a call, both a paid call and a sales call are refused without a screen: the
        // channel ends rejected and the sale is refused with "2".
        waitUntil { channels().last() == ("20002" to "rejected") && sales() == listOf("20002" to "2") }
        assertNull(shadowOf(main).nextStartedActivity)
        // The busy user's own room stays open.
        assertFalse(room.isFinishing)
    }
}
