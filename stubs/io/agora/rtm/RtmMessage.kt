// Stand-in for Agora RTM's RtmMessage: a text peer message.
package io.agora.rtm

class RtmMessage internal constructor(var text: String)
