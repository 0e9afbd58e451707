/*
 * The call invitations over the RTM client of SdkInitializer; an invitation's content is its
 * ChannelModel as JSON, and the peer's RTM id is its user id. A received invitation goes on RxBus
 * as InvitationEventModel: 70005 to be offered to the user, 70003 while a call is being set up or
 * held, 70004 while a random match is searching (MainIndexViewModel rejects the last two). The
 * invitation being dialled and the one offered are the current ones: their events go to
 * [listener]. RTM events are handled on the main thread.
 */
package rtm

import app.network.ResultCallback2
import base.ActivityStack
import bus.RxBus
import call.CallStateManager
import com.obnotro.lemon.embassy.lsearching.function.ForgatherResultActivity
import com.obnotro.lemon.net.model.call.ChannelModel
import com.obnotro.lemon.net.model.call.InvitationEventModel
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.common.ErrorModel
import io.agora.rtm.ErrorInfo
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmCallEventListener
import io.agora.rtm.RtmStatusCode
import util.JsonUtils

class CallManager private constructor() : RtmCallEventListener {
    private var localInvitation: LocalInvitation? = null
    private var offeredInvitation: RemoteInvitation? = null
    /** Received invitations not answered yet, by the orderId of their channel. */
    private val remoteInvitations = HashMap<String?, RemoteInvitation>()
    var listener: RtmCallEventListener? = null

    /** An invitation is being dialled or offered to the user. */
    val isConnected: Boolean
        get() = localInvitation != null || offeredInvitation != null

    private val rtmCallManager
        get() = SdkInitializer.getInstance().rtmClient.rtmCallManager

    fun sendInvitation(channel: ChannelModel, callback: ResultCallback2<Void?>) {
        val invitation = rtmCallManager.createLocalInvitation(channel.toUserId)
        invitation.content = JsonUtils.toJson(channel)
        localInvitation = invitation
        rtmCallManager.sendLocalInvitation(invitation, relay(callback) { localInvitation = null })
    }

    fun cancelInvitation(callback: ResultCallback2<Void?>) {
        val invitation = localInvitation ?: return callback.onError(noInvitation())
        rtmCallManager.cancelLocalInvitation(invitation, relay(callback) {})
    }

    fun acceptCall(orderId: String?, callback: ResultCallback2<Void?>) {
        val invitation = remoteInvitations[orderId] ?: return callback.onError(noInvitation())
        rtmCallManager.acceptRemoteInvitation(invitation, relay(callback) {})
    }

    fun rejectCall(orderId: String?, callback: ResultCallback2<Void?>) {
        val invitation = remoteInvitations[orderId] ?: return callback.onError(noInvitation())
        rtmCallManager.refuseRemoteInvitation(invitation, relay(callback) {})
    }

    override fun onLocalInvitationReceivedByPeer(invitation: LocalInvitation) = main {
        if (invitation === localInvitation) listener?.onLocalInvitationReceivedByPeer(invitation)
    }

    override fun onLocalInvitationAccepted(invitation: LocalInvitation, response: String?) = main {
        if (endLocal(invitation)) listener?.onLocalInvitationAccepted(invitation, response)
    }

    override fun onLocalInvitationRefused(invitation: LocalInvitation, response: String?) = main {
        if (endLocal(invitation)) listener?.onLocalInvitationRefused(invitation, response)
    }

    override fun onLocalInvitationCanceled(invitation: LocalInvitation) = main {
        if (endLocal(invitation)) listener?.onLocalInvitationCanceled(invitation)
    }

    override fun onLocalInvitationFailure(invitation: LocalInvitation, errorCode: Int) = main {
        if (endLocal(invitation)) listener?.onLocalInvitationFailure(invitation, errorCode)
    }

    override fun onRemoteInvitationReceived(invitation: RemoteInvitation) = main {
        val channel = runCatching { JsonUtils.fromJson(invitation.content, ChannelModel::class.java) }.getOrNull()
            ?: return@main
        val eventCode = when {
            isConnected || CallStateManager.getInstance().isCalling() -> 70003
            ActivityStack.getInstance().peekActivity() is ForgatherResultActivity -> 70004
            else -> 70005
        }
        remoteInvitations[channel.orderId] = invitation
        if (eventCode == 70005) offeredInvitation = invitation
        RxBus.getInstance().post(InvitationEventModel(eventCode, channel))
    }

    override fun onRemoteInvitationAccepted(invitation: RemoteInvitation) = main {
        if (endRemote(invitation)) listener?.onRemoteInvitationAccepted(invitation)
    }

    override fun onRemoteInvitationRefused(invitation: RemoteInvitation) = main {
        if (endRemote(invitation)) listener?.onRemoteInvitationRefused(invitation)
    }

    override fun onRemoteInvitationCanceled(invitation: RemoteInvitation) = main {
        if (endRemote(invitation)) listener?.onRemoteInvitationCanceled(invitation)
    }

    override fun onRemoteInvitationFailure(invitation: RemoteInvitation, errorCode: Int) = main {
        if (endRemote(invitation)) listener?.onRemoteInvitationFailure(invitation, errorCode)
    }

    /** Ends the dialled invitation; true if it was the current one. */
    private fun endLocal(invitation: LocalInvitation): Boolean {
        if (invitation !== localInvitation) return false
        localInvitation = null
        return true
    }

    /** Forgets a received invitation; true if it was the one offered to the user. */
    private fun endRemote(invitation: RemoteInvitation): Boolean {
        remoteInvitations.values.remove(invitation)
        if (invitation !== offeredInvitation) return false
        offeredInvitation = null
        return true
    }

    private fun main(action: () -> Unit) = BasicApplication.runOnMainThread(action)

    private fun noInvitation() =
        ErrorModel(RtmStatusCode.InvitationApiCallError.INVITATION_API_CALL_ERR_INVALID_ARGUMENT, "no such invitation")

    /** The RTM call's outcome to callback, on the main thread; a failure first runs onFailure. */
    private fun relay(callback: ResultCallback2<Void?>, onFailure: () -> Unit) = object : ResultCallback<Void> {
        override fun onSuccess(responseInfo: Void?) = main { callback.onSuccess(null) }

        override fun onFailure(errorInfo: ErrorInfo) = main {
            onFailure()
            callback.onError(ErrorModel(errorInfo.errorCode, errorInfo.errorDescription))
        }
    }

    companion object {
        @get:JvmName("lazyInstance")
        private val instance by lazy { CallManager() }

        @JvmStatic
        fun getInstance(): CallManager = instance
    }
}
