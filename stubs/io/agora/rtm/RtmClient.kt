// Stand-in for Agora RTM's RtmClient: logs in to the in-process RtmCloud and exchanges peer
// messages through it. Any non-empty user id logs in (tokens are not checked). Callbacks run on the
// calling thread.
package io.agora.rtm

import android.content.Context
import io.agora.rtm.cloud.RtmCloud

class RtmClient private constructor(internal val listener: RtmClientListener?) {
    internal var userId: String? = null
        private set
    val rtmCallManager = RtmCallManager(this)

    fun login(token: String?, userId: String?, callback: ResultCallback<Void>?) {
        if (userId.isNullOrEmpty()) {
            return callback?.onFailure(ErrorInfo(RtmStatusCode.LoginError.LOGIN_ERR_INVALID_ARGUMENT)) ?: Unit
        }
        if (this.userId != null) {
            return callback?.onFailure(ErrorInfo(RtmStatusCode.LoginError.LOGIN_ERR_ALREADY_LOGIN)) ?: Unit
        }
        this.userId = userId
        RtmCloud.enter(this)
        callback?.onSuccess(null)
        listener?.onConnectionStateChanged(
            RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTED,
            RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN_SUCCESS
        )
    }

    fun logout(callback: ResultCallback<Void>?) {
        if (userId == null) {
            return callback?.onFailure(ErrorInfo(RtmStatusCode.ERR_NOT_LOGGEDIN)) ?: Unit
        }
        val ended = RtmCloud.exit(this)
        userId = null
        callback?.onSuccess(null)
        ended()
        listener?.onConnectionStateChanged(
            RtmStatusCode.ConnectionState.CONNECTION_STATE_DISCONNECTED,
            RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGOUT
        )
    }

    fun createMessage(text: String) = RtmMessage(text)

    fun sendMessageToPeer(peerId: String, message: RtmMessage, callback: ResultCallback<Void>?) {
        val from = userId ?: return callback?.onFailure(ErrorInfo(RtmStatusCode.ERR_NOT_LOGGEDIN)) ?: Unit
        // Success is reported before delivery, even when no client is logged in as peerId, while
        // Agora's SDK reports an unreachable peer as a failure.
        callback?.onSuccess(null)
        RtmCloud.send(from, peerId, message.text)
    }

    companion object {
        /**
         * The context and appId are ignored in this stub, while Agora's createInstance throws an
         * exception for an invalid appId.
         */
        @JvmStatic
        fun createInstance(context: Context?, appId: String?, listener: RtmClientListener?) = RtmClient(listener)
    }
}
