/*
 * Where the app stands in calls: an outgoing invitation screen is open (inCall), an incoming sales
 * call screen is open (incomingCall), the Agora RTC channel of a call room is joined
 * (isVideoChatting); and the RTC engine, whose peer events go on RxBus as MessageEventModel
 * (EVENT_PEER_JOINED / EVENT_PEER_LEFT with the peer's uid as data), on the main thread, and
 * whose own join and leave of the channel are pushed to the server (channelEvent/push).
 */
package call

import app.im.repository.ChatRepositoryProvider
import app.network.SchedulerProvider
import bus.RxBus
import com.obnotro.lemon.net.model.call.ChannelModel
import com.obnotro.lemon.net.model.call.MessageEventModel
import com.zalreria.traditional.basic.BasicApplication
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine

class CallStateManager private constructor() {
    private var inCall = false
    private var incomingCall = false
    private var rtcEngine: RtcEngine? = null
    private var channel: ChannelModel? = null

    var isVideoChatting = false
        private set

    /** A call screen is ringing, outgoing or incoming. */
    val isDialing: Boolean
        get() = inCall || incomingCall

    private val eventHandler = object : IRtcEngineEventHandler() {
        override fun onUserJoined(uid: Int, elapsed: Int) = post(EVENT_PEER_JOINED, uid)

        override fun onUserOffline(uid: Int, reason: Int) = post(EVENT_PEER_LEFT, uid)

        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) = pushChannelEvent("join")

        override fun onLeaveChannel(stats: RtcStats?) = pushChannelEvent("leave")
    }

    fun isInCall(): Boolean = inCall

    fun isCalling(): Boolean = isDialing || isVideoChatting

    fun setInCall(inCall: Boolean) {
        this.inCall = inCall
    }

    fun setIncomingCall(incomingCall: Boolean) {
        this.incomingCall = incomingCall
    }

    fun getRtcEngine(): RtcEngine? =
        rtcEngine ?: RtcEngine.create(BasicApplication.getInstance(), null, eventHandler).also { rtcEngine = it }

    /** Joins the RTC channel of the call; false if the engine refuses. */
    fun joinChannel(channel: ChannelModel): Boolean {
        val engine = getRtcEngine()!!
        this.channel = channel
        engine.enableVideo()
        isVideoChatting = engine.joinChannel(channel.rtcToken, channel.rtcChannelName, null, channel.rtcUid) == 0
        return isVideoChatting
    }

    fun leaveChannel() {
        rtcEngine?.leaveChannel()
        isVideoChatting = false
    }

    /** Leaves the channel and frees the engine. */
    fun release() {
        if (isVideoChatting) {
            pushChannelEvent("leave")
            channel = null
        }
        leaveChannel()
        RtcEngine.destroy()
        rtcEngine = null
    }

    /** Forgets the call screens (on logout). */
    fun reset() {
        inCall = false
        incomingCall = false
    }

    private fun pushChannelEvent(eventType: String) {
        val channel = channel ?: return
        ChatRepositoryProvider.createChatRepository()!!
            .pushChannelEvent(channel.id, channel.rtcChannelName, eventType, null, channel.pageSource)
            .subscribeOn(SchedulerProvider.io()).subscribe({}, {})
    }

    private fun post(eventCode: Int, uid: Int) =
        BasicApplication.runOnMainThread { RxBus.getInstance().post(MessageEventModel(eventCode, null, uid)) }

    companion object {
        const val EVENT_PEER_JOINED = 70006
        const val EVENT_PEER_LEFT = 70007
        @get:JvmName("lazyInstance")
        private val instance by lazy { CallStateManager() }

        @JvmStatic
        fun getInstance(): CallStateManager = instance
    }
}
