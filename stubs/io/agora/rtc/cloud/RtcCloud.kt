// The in-process "cloud" of the Agora RTC stand-in: who is in which channel. The backend stand-in
// plays remote users with join/leave; engines in the channel hear of them (onUserJoined,
// onUserOffline) and of each other. Events run on the calling thread.
package io.agora.rtc.cloud

import io.agora.rtc.RtcEngine

object RtcCloud {
    private const val USER_OFFLINE_QUIT = 0

    /** channel -> uid -> the engine of that user, or null for a user the backend plays */
    private val channels = mutableMapOf<String, MutableMap<Int, RtcEngine?>>()

    /** A remote user the backend plays joins the channel. */
    @Synchronized
    fun join(channel: String, uid: Int) = add(channel, uid, null)

    /** A remote user the backend plays leaves the channel (hangs up). */
    @Synchronized
    fun leave(channel: String, uid: Int) = remove(channel, uid)

    @Synchronized
    internal fun enter(engine: RtcEngine) {
        val channel = engine.channel!!
        channels[channel]?.keys?.forEach { engine.handler?.onUserJoined(it, 0) }
        add(channel, engine.uid, engine)
    }

    @Synchronized
    internal fun exit(engine: RtcEngine) = remove(engine.channel!!, engine.uid)

    private fun add(channel: String, uid: Int, engine: RtcEngine?) {
        val members = channels.getOrPut(channel) { mutableMapOf() }
        if (members.containsKey(uid)) return
        members.values.forEach { it?.handler?.onUserJoined(uid, 0) }
        members[uid] = engine
    }

    private fun remove(channel: String, uid: Int) {
        val members = channels[channel] ?: return
        if (!members.containsKey(uid)) return
        members.remove(uid)
        members.values.forEach { it?.handler?.onUserOffline(uid, USER_OFFLINE_QUIT) }
        if (members.isEmpty()) channels.remove(channel)
    }
}
