// The in-process "cloud" of the Agora RTM stand-in: it relays peer messages and call invitations
// between user ids. Ids logged in through an RtmClient are the app's; every other id is a peer the
// backend stand-in plays: it reaches the app through send/invite/cancelInvite and answers the app's
// invitations through answer (or fail). Events run on the calling thread.
package io.agora.rtm.cloud

import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmMessage
import io.agora.rtm.RtmStatusCode
import java.util.concurrent.ConcurrentHashMap

object RtmCloud {
    private class Invitation(val callerId: String, val calleeId: String, val local: LocalInvitation?, var remote: RemoteInvitation?)

    private val clients = ConcurrentHashMap<String, RtmClient>()
    private val pending = mutableListOf<Invitation>()

    /** Delivers text from fromPeer to the client logged in as toPeer; false if there is none. */
    @Synchronized
    fun send(fromPeer: String, toPeer: String, text: String): Boolean {
        val client = clients[toPeer] ?: return false
        client.listener?.onMessageReceived(RtmMessage(text), fromPeer)
        return true
    }

    /** fromPeer invites the client logged in as toPeer (onRemoteInvitationReceived); false if there is none. */
    @Synchronized
    fun invite(fromPeer: String, toPeer: String, content: String?): Boolean {
        val client = clients[toPeer] ?: return false
        val remote = RemoteInvitation(fromPeer, content)
        pending += Invitation(fromPeer, toPeer, null, remote)
        client.rtmCallManager.listener?.onRemoteInvitationReceived(remote)
        return true
    }

    /** fromPeer withdraws its pending invitation to toPeer (onRemoteInvitationCanceled); false if none is pending. */
    @Synchronized
    fun cancelInvite(fromPeer: String, toPeer: String): Boolean {
        val invitation = take(fromPeer, toPeer) ?: return false
        invitation.remote?.let { clients[toPeer]?.rtmCallManager?.listener?.onRemoteInvitationCanceled(it) }
        return true
    }

    /** fromPeer accepts or refuses the pending invitation toPeer sent it (onLocalInvitationAccepted/Refused); false if none is pending. */
    @Synchronized
    fun answer(fromPeer: String, toPeer: String, accepted: Boolean, response: String?): Boolean {
        val invitation = take(toPeer, fromPeer) ?: return false
        answered(invitation, accepted, response)
        return true
    }

    /** The pending invitation toPeer sent fromPeer fails with errorCode (1 peer offline, 2 no response, 3 expired) (onLocalInvitationFailure); false if none is pending. */
    @Synchronized
    fun fail(fromPeer: String, toPeer: String, errorCode: Int): Boolean {
        val invitation = take(toPeer, fromPeer) ?: return false
        invitation.local?.let { clients[toPeer]?.rtmCallManager?.listener?.onLocalInvitationFailure(it, errorCode) }
        return true
    }

    @Synchronized
    internal fun enter(client: RtmClient) {
        clients[client.userId!!] = client
    }

    /** The client logs out: the invitations it dialled fail (not logged in), those it received fail (offline). */
    @Synchronized
    internal fun exit(client: RtmClient): () -> Unit {
        val userId = client.userId
        clients.remove(userId)
        val ended = pending.filter { it.callerId == userId || it.calleeId == userId }
        pending -= ended
        val listener = client.rtmCallManager.listener
        return {
            ended.forEach {
                if (it.callerId == userId) it.local?.let { local -> listener?.onLocalInvitationFailure(local, RtmStatusCode.LocalInvitationError.LOCAL_INVITATION_ERR_NOT_LOGGEDIN) }
                else it.remote?.let { remote -> listener?.onRemoteInvitationFailure(remote, RtmStatusCode.RemoteInvitationError.REMOTE_INVITATION_ERR_PEER_OFFLINE) }
            }
        }
    }

    @Synchronized
    internal fun sendInvitation(callerId: String, local: LocalInvitation): () -> Unit {
        val invitation = Invitation(callerId, local.calleeId, local, null)
        pending += invitation
        return {
            clients[callerId]?.rtmCallManager?.listener?.onLocalInvitationReceivedByPeer(local)
            clients[local.calleeId]?.let { callee ->
                val remote = RemoteInvitation(callerId, local.content)
                invitation.remote = remote
                callee.rtmCallManager.listener?.onRemoteInvitationReceived(remote)
            }
        }
    }

    @Synchronized
    internal fun cancelInvitation(callerId: String, local: LocalInvitation): (() -> Unit)? {
        val invitation = pending.find { it.local === local && it.callerId == callerId } ?: return null
        pending -= invitation
        return {
            clients[callerId]?.rtmCallManager?.listener?.onLocalInvitationCanceled(local)
            invitation.remote?.let { clients[invitation.calleeId]?.rtmCallManager?.listener?.onRemoteInvitationCanceled(it) }
        }
    }

    @Synchronized
    internal fun answerInvitation(calleeId: String, remote: RemoteInvitation, accepted: Boolean): (() -> Unit)? {
        val invitation = pending.find { it.remote === remote && it.calleeId == calleeId } ?: return null
        pending -= invitation
        return {
            val listener = clients[calleeId]?.rtmCallManager?.listener
            if (accepted) listener?.onRemoteInvitationAccepted(remote) else listener?.onRemoteInvitationRefused(remote)
            answered(invitation, accepted, remote.response)
        }
    }

    private fun take(callerId: String, calleeId: String) =
        pending.find { it.callerId == callerId && it.calleeId == calleeId }?.also { pending -= it }

    /** Tells the caller's client, if the caller is one, how its invitation was answered. */
    private fun answered(invitation: Invitation, accepted: Boolean, response: String?) {
        val local = invitation.local ?: return
        local.response = response
        val listener = clients[invitation.callerId]?.rtmCallManager?.listener
        if (accepted) listener?.onLocalInvitationAccepted(local, response) else listener?.onLocalInvitationRefused(local, response)
    }
}
