// Stand-in for the Agora RTC engine: joins channels of the in-process RtcCloud and reports who is
// there to its IRtcEngineEventHandler (on the calling thread). Video views are plain views; no
// media is captured, sent or rendered.
package io.agora.rtc

import android.content.Context
import android.view.SurfaceView
import io.agora.rtc.cloud.RtcCloud
import io.agora.rtc.video.VideoCanvas
import kotlin.random.Random

class RtcEngine private constructor(internal val handler: IRtcEngineEventHandler?) {
    internal var channel: String? = null
        private set
    internal var uid = 0
        private set

    fun enableVideo() = 0

    fun setupLocalVideo(canvas: VideoCanvas?) = 0

    fun setupRemoteVideo(canvas: VideoCanvas?) = 0

    /** optionalUid 0 lets the engine pick the uid, as the real one does. */
    fun joinChannel(token: String?, channelName: String?, optionalInfo: String?, optionalUid: Int): Int {
        if (channelName.isNullOrEmpty()) return ERR_INVALID_ARGUMENT
        if (channel != null) return ERR_JOIN_CHANNEL_REJECTED
        channel = channelName
        uid = if (optionalUid != 0) optionalUid else Random.nextInt(1, Int.MAX_VALUE)
        handler?.onJoinChannelSuccess(channelName, uid, 0)
        RtcCloud.enter(this)
        return 0
    }

    fun leaveChannel(): Int {
        if (channel != null) {
            RtcCloud.exit(this)
            channel = null
            handler?.onLeaveChannel(IRtcEngineEventHandler.RtcStats())
        }
        return 0
    }

    companion object {
        private const val ERR_INVALID_ARGUMENT = -2
        private const val ERR_JOIN_CHANNEL_REJECTED = -17
        private var instance: RtcEngine? = null

        /** One engine at a time, as in the real SDK: a second create returns the first engine. */
        @JvmStatic
        @Synchronized
        fun create(context: Context?, appId: String?, handler: IRtcEngineEventHandler?): RtcEngine =
            instance ?: RtcEngine(handler).also { instance = it }

        @JvmStatic
        @Synchronized
        fun destroy() {
            instance?.leaveChannel()
            instance = null
        }

        @JvmStatic
        fun CreateRendererView(context: Context?) = SurfaceView(context)
    }
}
