package invitation

import com.obnotro.lemon.net.model.call.ChannelModel
import com.zalreria.traditional.data.model.common.ErrorModel

/**
 * The steps of one invitation, from InvitationManager, on the main thread. onInviteError's
 * callbackType names the failed step or the end of the invitation: 10001 invite, 10002 accept,
 * 10003 cancel, 10004 reject (server calls, with the server's error); 1000 dialling, 1001
 * cancelling, 1002 dialling cancelled, 1003 refused by the peer (message: the peer's answer, JSON
 * {reason, message}), 1004 dialling failed (code: RTM's, 1 peer offline, 2 no answer, 3 expired);
 * 2001 refused, 2002 cancelled by the caller, 2003 the received invitation failed (code: RTM's),
 * 2004 answering failed.
 */
interface InvitationListener {
    /** This side accepted the received invitation. */
    fun onAcceptSuccess(channel: ChannelModel?)

    /** The server took this side's refusal. */
    fun onRefuseSuccess()

    /** The server made the call (invite) or took the acceptance: the invitation goes out or is answered. */
    fun onSendSuccess(channel: ChannelModel?)

    fun onCancelSuccess(reason: String?)

    /** Both sides agreed: the call room opens. */
    fun onInvitationSuccess()

    fun onInviteError(callbackType: Int, errorModel: ErrorModel?)
}
