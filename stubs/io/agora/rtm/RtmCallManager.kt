// Stand-in for Agora RTM's RtmCallManager: sends and answers call invitations through RtmCloud.
package io.agora.rtm

import io.agora.rtm.cloud.RtmCloud

class RtmCallManager internal constructor(private val client: RtmClient) {
    internal var listener: RtmCallEventListener? = null
        private set

    fun setEventListener(listener: RtmCallEventListener?) {
        this.listener = listener
    }

    fun createLocalInvitation(calleeId: String) = LocalInvitation(calleeId)

    fun sendLocalInvitation(invitation: LocalInvitation, callback: ResultCallback<Void>?) =
        call(callback) { RtmCloud.sendInvitation(it, invitation) }

    fun cancelLocalInvitation(invitation: LocalInvitation, callback: ResultCallback<Void>?) =
        call(callback) { RtmCloud.cancelInvitation(it, invitation) }

    fun acceptRemoteInvitation(invitation: RemoteInvitation, callback: ResultCallback<Void>?) =
        call(callback) { RtmCloud.answerInvitation(it, invitation, true) }

    fun refuseRemoteInvitation(invitation: RemoteInvitation, callback: ResultCallback<Void>?) =
        call(callback) { RtmCloud.answerInvitation(it, invitation, false) }

    /** The cloud's step gives the events to deliver once the call succeeded, or null when the invitation is not pending. */
    private fun call(callback: ResultCallback<Void>?, step: (userId: String) -> (() -> Unit)?) {
        val userId = client.userId ?: return callback?.onFailure(ErrorInfo(RtmStatusCode.ERR_NOT_LOGGEDIN)) ?: Unit
        val deliver = step(userId)
            ?: return callback?.onFailure(ErrorInfo(RtmStatusCode.InvitationApiCallError.INVITATION_API_CALL_ERR_INVALID_ARGUMENT)) ?: Unit
        callback?.onSuccess(null)
        deliver()
    }
}
