/*
 * Stand-in for the NIM SDK's client side: the one object behind every service NIMClient.getService
 * hands out. It holds the signed-in account, the conversation on screen and the observers, and
 * keeps its data on ImCloud. Callbacks and observers run on the main thread, as with the SDK.
 */
package com.netease.nimlib.cloud

import android.os.Handler
import android.os.Looper
import com.netease.nimlib.sdk.InvocationFuture
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.session.c_2
import java.util.concurrent.CopyOnWriteArrayList

internal object ImClient : AuthService, AuthServiceObserver, MsgService, MsgServiceObserve, UserService,
    FriendService, SignallingServiceObserver {
    /** The SDK's codes: 302 wrong account or token, 414 bad argument, 1000 not signed in. */
    private const val OK = 200
    private const val BAD_LOGIN = 302
    private const val BAD_ARGUMENT = 414
    private const val NOT_SIGNED_IN = 1000

    @Volatile private var account: String? = null
    @Volatile private var chatting: String? = null
    @Volatile private var parser: MsgAttachmentParser? = null
    private val statusObservers = CopyOnWriteArrayList<Observer<StatusCode>>()
    private val receiveObservers = CopyOnWriteArrayList<Observer<List<IMMessage>>>()
    private val recentObservers = CopyOnWriteArrayList<Observer<List<RecentContact>>>()

    /** LOGINED while an account is signed in, else UNLOGIN. */
    fun status(): StatusCode = if (account == null) StatusCode.UNLOGIN else StatusCode.LOGINED

    fun autoLogin(info: LoginInfo?) {
        val name = info?.getAccount()
        if (!name.isNullOrEmpty()) account = name
    }

    override fun login(info: LoginInfo): InvocationFuture<LoginInfo> {
        // Any non-empty account and token are accepted, and the future answers at once, while the
        // real SDK's login only succeeds once the server has checked the token.
        if (info.getAccount().isNullOrEmpty() || info.getToken().isNullOrEmpty()) return Result(BAD_LOGIN, null)
        account = info.getAccount()
        chatting = null
        notify(statusObservers, StatusCode.LOGINED)
        return Result(OK, info)
    }

    override fun logout() {
        account = null
        chatting = null
    }

    fun kickOut(accid: String) {
        if (accid != account) return
        logout()
        notify(statusObservers, StatusCode.KICKOUT)
    }

    override fun observeOnlineStatus(observer: Observer<StatusCode>, register: Boolean) = observe(statusObservers, observer, register)

    override fun observeOnlineNotification(observer: Observer<ChannelCommonEvent>, register: Boolean) {
        // No signalling channels in the in-process IM: there is nothing to hear.
    }

    override fun registerCustomAttachmentParser(parser: MsgAttachmentParser) {
        this.parser = parser
    }

    fun parseAttachment(json: String) = parser?.parse(json)

    override fun queryRecentContacts(): InvocationFuture<MutableList<RecentContact>> = Result(OK, ImCloud.recentContacts(account))

    override fun insertLocalMessage(message: IMMessage?, fromAccount: String?): InvocationFuture<Void> {
        val owner = account ?: return Result(NOT_SIGNED_IN, null)
        if (message !is c_2) return Result(BAD_ARGUMENT, null)
        message.fromAccount = fromAccount ?: owner
        message.direct = if (message.fromAccount == owner) MsgDirectionEnum.Out else MsgDirectionEnum.In
        ImCloud.store(owner, message, true)
        return Result(OK, null)
    }

    override fun updateIMMessage(message: IMMessage) = ImCloud.update(account, message)

    override fun sendMessage(message: IMMessage, resend: Boolean): InvocationFuture<Void> {
        val owner = account ?: return Result(NOT_SIGNED_IN, null)
        if (message !is c_2 || message.sessionId.isNullOrEmpty()) return Result(BAD_ARGUMENT, null)
        ImCloud.send(owner, message.sessionId, message, false)
        return Result(OK, null)
    }

    override fun setChattingAccount(account: String?, sessionType: SessionTypeEnum) {
        chatting = account
        val owner = this.account ?: return
        if (account.isNullOrEmpty()) return
        ImCloud.clearUnread(owner, account)?.let { notify(recentObservers, listOf(it)) }
    }

    override fun queryMessageListByUuidBlock(uuids: List<String>): List<IMMessage> = ImCloud.history(account).filter { it.uuid in uuids }

    override fun observeReceiveMessage(observer: Observer<List<IMMessage>>, register: Boolean) = observe(receiveObservers, observer, register)

    override fun observeRecentContact(observer: Observer<List<RecentContact>>, register: Boolean) = observe(recentObservers, observer, register)

    override fun getUserInfo(account: String?) = ImCloud.user(account)

    override fun isInBlackList(account: String) = ImCloud.isBlocked(this.account, account)

    /** The signed-in account's messages with sessionId, oldest first. */
    fun history(sessionId: String?) = ImCloud.history(account).filter { it.sessionId == sessionId }

    fun isChatting(owner: String, sessionId: String?) = owner == account && sessionId == chatting

    fun onStored(owner: String, message: IMMessage, recent: RecentContact, notifyReceive: Boolean) {
        if (owner != account) return
        if (notifyReceive) notify(receiveObservers, listOf(message))
        notify(recentObservers, listOf(recent))
    }

    private fun <T> observe(observers: MutableList<Observer<T>>, observer: Observer<T>, register: Boolean) {
        if (!register) observers.remove(observer) else if (observer !in observers) observers.add(observer)
    }

    private fun <T> notify(observers: List<Observer<T>>, event: T) = main { observers.forEach { it.onEvent(event) } }

    private fun main(task: () -> Unit) {
        Handler(Looper.getMainLooper()).post(task)
    }

    private class Result<T>(private val code: Int, private val value: T?) : InvocationFuture<T> {
        override fun setCallback(callback: RequestCallback<in T>?) {
            if (callback != null) main { if (code == OK) callback.onSuccess(value) else callback.onFailed(code) }
        }
    }
}
