// Stand-in for Agora RTM's RtmStatusCode: the codes the stand-in reports.
package io.agora.rtm;

/**
 * Agora's class also has groups such as PeerMessageError, which this stub does not declare.
 */
public final class RtmStatusCode {
    private RtmStatusCode() {
    }

    public interface ConnectionState {
        int CONNECTION_STATE_DISCONNECTED = 1;
        int CONNECTION_STATE_CONNECTED = 3;
    }

    public interface ConnectionChangeReason {
        int CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2;
        int CONNECTION_CHANGE_REASON_LOGOUT = 6;
    }

    public interface LoginError {
        int LOGIN_ERR_INVALID_ARGUMENT = 3;
        int LOGIN_ERR_ALREADY_LOGIN = 8;
    }

    /** Returned by calls that need a logged-in client. */
    public static final int ERR_NOT_LOGGEDIN = 101;

    public interface LocalInvitationError {
        int LOCAL_INVITATION_ERR_NOT_LOGGEDIN = 4;
    }

    public interface RemoteInvitationError {
        int REMOTE_INVITATION_ERR_PEER_OFFLINE = 1;
    }

    public interface InvitationApiCallError {
        int INVITATION_API_CALL_ERR_INVALID_ARGUMENT = 1;
    }
}
