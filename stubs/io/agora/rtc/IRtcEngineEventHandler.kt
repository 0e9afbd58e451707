// Stand-in for Agora RTC's IRtcEngineEventHandler: the channel events RtcEngine reports.
package io.agora.rtc

abstract class IRtcEngineEventHandler {
    open fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {}
    open fun onUserJoined(uid: Int, elapsed: Int) {}
    open fun onUserOffline(uid: Int, reason: Int) {}
    open fun onLeaveChannel(stats: RtcStats?) {}

    /** The call's statistics at its leave: none are counted here. */
    class RtcStats
}
