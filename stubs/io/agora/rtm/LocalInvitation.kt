// Stand-in for Agora RTM's LocalInvitation: a call invitation this client sends.
package io.agora.rtm

class LocalInvitation internal constructor(val calleeId: String) {
    var content: String? = null
    var response: String? = null
        internal set
}
