package call

import com.obnotro.lemon.net.model.call.ChannelModel

/** The call whose room is open: its channel from the room's start to the call's end. */
class CallSession private constructor() {
    var channel: ChannelModel? = null

    fun isActive(): Boolean = channel != null

    companion object {
        @get:JvmName("lazyInstance")
        private val instance by lazy { CallSession() }

        @JvmStatic
        fun getInstance(): CallSession = instance
    }
}
