// Stand-in for Agora RTM's RtmCallEventListener: what happens to the invitations of one client.
package io.agora.rtm

interface RtmCallEventListener {
    fun onLocalInvitationReceivedByPeer(invitation: LocalInvitation)
    fun onLocalInvitationAccepted(invitation: LocalInvitation, response: String?)
    fun onLocalInvitationRefused(invitation: LocalInvitation, response: String?)
    fun onLocalInvitationCanceled(invitation: LocalInvitation)
    fun onLocalInvitationFailure(invitation: LocalInvitation, errorCode: Int)
    fun onRemoteInvitationReceived(invitation: RemoteInvitation)
    fun onRemoteInvitationAccepted(invitation: RemoteInvitation)
    fun onRemoteInvitationRefused(invitation: RemoteInvitation)
    fun onRemoteInvitationCanceled(invitation: RemoteInvitation)
    fun onRemoteInvitationFailure(invitation: RemoteInvitation, errorCode: Int)
}
