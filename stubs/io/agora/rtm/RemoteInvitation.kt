// Stand-in for Agora RTM's RemoteInvitation: a call invitation this client received.
package io.agora.rtm

class RemoteInvitation internal constructor(val callerId: String, val content: String?) {
    var response: String? = null
}
