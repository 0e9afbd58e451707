// Stand-in for Agora RTM's RtmClientListener: connection changes and peer messages of one client.
package io.agora.rtm

interface RtmClientListener {
    fun onConnectionStateChanged(state: Int, reason: Int)
    fun onMessageReceived(message: RtmMessage, peerId: String)
}
