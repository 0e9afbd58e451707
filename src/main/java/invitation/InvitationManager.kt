/*
 * One screen's invitation: the server calls of POST /api/v1/rtc/channel/invite, acceptInvite,
 * rejectInvite and cancelInvite, each followed by its step over RTM (CallManager). The steps and
 * the peer's answers reach the registered InvitationListener.
 */
package invitation

import app.im.repository.DataRepository
import app.network.ResultCallback2
import app.network.ResultCallback3
import app.network.SchedulerProvider
import com.obnotro.lemon.net.model.call.AnswerModel
import com.obnotro.lemon.net.model.call.ChannelModel
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.common.NullModel
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import io.agora.rtm.RtmCallEventListener
import rtm.CallManager

/**
 * Holds one listener at a time and makes itself CallManager's single RTM call listener, so a later
 * register replaces both. Each public call makes its server request first. On success it notifies
 * the listener and performs the matching RTM step, whose failure comes back through step under the
 * given code.
 */
class InvitationManager : RtmCallEventListener {
    private var listener: InvitationListener? = null

    fun register(listener: InvitationListener) {
        this.listener = listener
        CallManager.getInstance().listener = this
    }

    fun unregister(listener: InvitationListener) {
        // Both checks compare identity. Unregistering a stale listener, or unregistering after
        // another manager took over CallManager, leaves the newer registration in place.
        if (this.listener === listener) this.listener = null
        if (CallManager.getInstance().listener === this) CallManager.getInstance().listener = null
    }

    /** Calls toUserId: the server opens the channel, then the invitation goes to the peer. */
    fun invite(repository: DataRepository, type: String?, toUserId: String?, toUserSource: String?, source: String?) {
        repository.inviteToChannel(type, null, toUserId, toUserSource, source)
            .compose(SchedulerProvider.applySchedulers())
            .subscribe(object : ResultCallback3<ChannelModel?>() {
                override fun onSuccess(data: ChannelModel?) {
                    // The screen went while the server opened the channel: withdraw it there instead of ringing.
                    if (listener == null) {
                        // The cancel is sent with reason "1" and nothing waits for it. Both
                        // callbacks are empty, so its result and errors are ignored.
                        repository.cancelInvite(data?.id, "1").subscribeOn(SchedulerProvider.io()).subscribe({}, {})
                        return
                    }
                    listener?.onSendSuccess(data)
                    // The RTM invitation is sent for the channel the server returned. Its failure
                    // is reported as 1000.
                    CallManager.getInstance().sendInvitation(data!!, step(1000))
                }

                // A server failure becomes an ErrorModel holding the server's code and message,
                // reported as 10001.
                override fun onError(errorCode: Int, errorMsg: String) = error(10001, errorCode, errorMsg)
            })
    }

    /** Withdraws the invitation this side dialled (reason "1" hang-up, "2" timeout). */
    fun cancel(repository: DataRepository, channelId: String?, reason: String?) {
        repository.cancelInvite(channelId, reason)
            .compose(SchedulerProvider.applySchedulers())
            .subscribe(object : ResultCallback3<NullModel?>() {
                override fun onSuccess(data: NullModel?) {
                    listener?.onCancelSuccess(reason)
                    // The listener hears of the cancel before the RTM cancel is sent. An RTM
                    // failure after that arrives as 1001.
                    CallManager.getInstance().cancelInvitation(step(1001))
                }

                override fun onError(errorCode: Int, errorMsg: String) = error(10003, errorCode, errorMsg)
            })
    }

    /** Accepts the received invitation of channel. */
    fun acceptInvitation(repository: DataRepository, channel: ChannelModel) {
        repository.acceptInvite(channel.id)
            .compose(SchedulerProvider.applySchedulers())
            .subscribe(object : ResultCallback3<AnswerModel?>() {
                override fun onSuccess(data: AnswerModel?) {
                    // onSendSuccess fires once the server has accepted. onAcceptSuccess follows
                    // only if the RTM accept succeeds, and its failure reports 2004.
                    listener?.onSendSuccess(channel)
                    CallManager.getInstance().acceptCall(channel.orderId, object : ResultCallback2<Void?> {
                        override fun onSuccess(result: Void?) {
                            listener?.onAcceptSuccess(channel)
                        }

                        override fun onError(error: ErrorModel) {
                            listener?.onInviteError(2004, error)
                        }
                    })
                }

                override fun onError(errorCode: Int, errorMsg: String) = error(10002, errorCode, errorMsg)
            })
    }

    /** Refuses the received invitation id (reason "1" declined, "2" unanswered). */
    fun refuseInvitation(repository: DataRepository, id: String?, reason: String?, orderId: String?) {
        repository.rejectInvite(id, reason)
            .compose(SchedulerProvider.applySchedulers())
            .subscribe(object : ResultCallback3<NullModel?>() {
                override fun onSuccess(data: NullModel?) {
                    listener?.onRefuseSuccess()
                    // A failed RTM rejection is also reported as 2004, the same code as a failed
                    // accept.
                    CallManager.getInstance().rejectCall(orderId, step(2004))
                }

                override fun onError(errorCode: Int, errorMsg: String) = error(10004, errorCode, errorMsg)
            })
    }

    private fun error(callbackType: Int, errorCode: Int, errorMsg: String?) {
        // Every server and RTM failure passes through here. With no listener registered, the
        // failure is dropped.
        listener?.onInviteError(callbackType, ErrorModel(errorCode, errorMsg))
    }

    /** An RTM step whose failure is reported as callbackType. */
    private fun step(callbackType: Int) = object : ResultCallback2<Void?> {
        // A successful step notifies nothing; only failures reach the listener.
        override fun onSuccess(result: Void?) {}

        override fun onError(error: ErrorModel) {
            listener?.onInviteError(callbackType, error)
        }
    }

    /**
     * Delivery to the peer, like a newly received invitation below, produces no callback.
     */
    override fun onLocalInvitationReceivedByPeer(invitation: LocalInvitation) {}

    override fun onLocalInvitationAccepted(invitation: LocalInvitation, response: String?) {
        listener?.onInvitationSuccess()
    }

    /**
     * The peer's response text becomes the error message, with code 0.
     */
    override fun onLocalInvitationRefused(invitation: LocalInvitation, response: String?) = error(1003, 0, response)

    override fun onLocalInvitationCanceled(invitation: LocalInvitation) = error(1002, 0, null)

    /**
     * RTM's own failure code is kept as the error code.
     */
    override fun onLocalInvitationFailure(invitation: LocalInvitation, errorCode: Int) = error(1004, errorCode, null)

    override fun onRemoteInvitationReceived(invitation: RemoteInvitation) {}

    /**
     * The dialled and the received invitation both end in the same onInvitationSuccess once
     * accepted.
     */
    override fun onRemoteInvitationAccepted(invitation: RemoteInvitation) {
        listener?.onInvitationSuccess()
    }

    /**
     * Events of a received invitation use the 2000 codes; those of a dialled invitation use the
     * 1000 codes.
     */
    override fun onRemoteInvitationRefused(invitation: RemoteInvitation) = error(2001, 0, null)

    override fun onRemoteInvitationCanceled(invitation: RemoteInvitation) = error(2002, 0, null)

    override fun onRemoteInvitationFailure(invitation: RemoteInvitation, errorCode: Int) = error(2003, errorCode, null)
}
