/*
 * Drives the room of an answered call to host 20001 against the fake backend. It checks the chat
 * lines (with the reply translated when translation is set), following and gifting, and the end
 * screen when the host leaves.
 */
package calls

import android.view.View
import android.widget.GridView
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.obnotro.boob.R
import com.obnotro.lemon.room.JoinRoomVideoActivity
import io.agora.rtc.cloud.RtcCloud
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The call room (JoinRoomVideoActivity) of a call the host accepted. */
class CallRoomTest : CallTestBase() {
    /**
     * Waits for the remote video view and the host's nickname, so each test starts in a room that
     * has finished joining.
     */
    private fun room(): JoinRoomVideoActivity {
        val room = next(call(startApp(), "20001"), JoinRoomVideoActivity::class.java)
        waitUntil { room.binding.bigVideoViewContainer.childCount > 0 && room.binding.userNickTv.text.isNotEmpty() }
        return room
    }

    @Test
    fun chatLinesOfBothSidesPeerLinesTranslatedWhenSet() {
        // Switched on before the call, so the host's reply already comes with its translation.
        BackendServer.state { demo().translate["im20001"] = 1 }
        val room = room()
        room.binding.llMsgAreaView.performClick()
        room.binding.etMsg.setText("hello")
        room.binding.tvMsgSend.performClick()
        waitUntil { "Demo: hello" in lines(room.binding.rvRoomMsg) }
        assertEquals("", room.binding.etMsg.text.toString())
        // Four lines: both join notices, the sent text, and the reply with the translated text
        // under it.
        waitUntil { lines(room.binding.rvRoomMsg).size == 4 }
        assertEquals(
            listOf("Demo join the room", "Alice join the room", "Demo: hello", "Alice: Hi there!\n[en] Hi there!"),
            lines(room.binding.rvRoomMsg)
        )
    }

    @Test
    fun giftAndFollowReachTheHost() {
        val room = room()
        room.binding.followTv.performClick()
        waitUntil { room.binding.followTv.visibility == View.GONE }
        assertEquals(setOf("20001"), me().follows)

        room.binding.giftTv.performClick()
        val sheet = dialog()
        val pager = sheet.findViewById<ViewPager>(R.id.viewpager)
        // The pager creates its pages only once measured and laid out; position 1 of its first
        // grid is the gift that is sent.
        pager.measure(0, 0)
        pager.layout(0, 0, 1080, 600)
        val grid = pager.getChildAt(0) as GridView
        grid.adapter.getView(1, null, grid).performClick()
        sheet.findViewById<View>(R.id.send_gift_tv).performClick()
        waitUntil { me().balance == 50 }
        // The heart comes back over IM and plays.
        waitUntil { room.binding.svgaImage.isAnimating }
    }

    @Test
    fun peerHangUpEndsTheCall() {
        val room = room()
        // Leaving the RTC channel as user 20001 is how the host hangs up.
        RtcCloud.leave(BackendServer.state { channels.values.single().name }, 20001)
        waitUntil { channels() == listOf("20001" to "closed") }
        assertEquals(View.VISIBLE, room.binding.leaveRoomWarpView.visibility)
        // The end screen repeats the room's call timer.
        assertEquals(room.binding.callRecordTimes.text.toString(), room.binding.tvLeaveRoom.text.toString())
        assertEquals(40, me().balance)
        room.binding.leaveRoomEndIv.performClick()
        assertTrue(room.isFinishing)
    }
}
