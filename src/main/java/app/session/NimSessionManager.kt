/*
 * Wraps the NIM client. initNim starts the SDK with any account and token cached in H5Manager and,
 * only in the main process, registers the custom attachment parser and all observers. initNim has
 * to run first, since the other calls use NIMClient services. autoLogin takes imId and imToken
 * from UserSession and logs in asynchronously. On success it writes them back to the cache, so a
 * later initNim can build LoginInfo from them. Observers turn a kick-out status into a bus event
 * and forward recent-contact lists to RxBus.
 */
package app.session

import android.content.Context
import app.call.MessageNotifier
import com.netease.nim.session.CustomAttachParser
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.util.NIMUtil
import com.obnotro.lemon.model.viterchat.EmRecentContactModel
import com.obnotro.lemon.net.model.call.MessageEventModel
import storage.CodecHelper
import storage.H5Manager
import bus.RxBus
import util.CollectionUtils
import util.StringUtils
/**
 * NIM 会话入口。负责：
 * - 初始化 SDK（SDKOptions 配置）
 * - 登录（登录凭据保存到本地缓存）
 * - 注册/注销全局观察者（信令、在线状态、最近会话）
 */
class NimSessionManager private constructor() {
    /**
     * Set true only in the login success callback, and false on failure or exception, or when
     * the SDK reports an unlogged status. It stays false until a login callback arrives.
     */
    private var loggedIn = false
    /**
     * Kept as a field so the same observer instance is passed when registering and when
     * unregistering.
     */
    private val signallingObserver: Observer<ChannelCommonEvent> =
        Observer<ChannelCommonEvent> { event -> onSignallingEvent(event) }
    // Fields for the same reason: observeAll(false) removes what observeAll(true) added.
    val statusObserver = Observer<StatusCode> { status -> onStatusChanged(status) }
    val recentContactsObserver = Observer<List<RecentContact>> { onRecentContacts(it) }

    /** 初始化 NIM SDK（仅主进程挂载观察者） */
    fun initNim(context: Context?) {
        // Null when either the cached account or the cached token is empty.
        val loginInfo = buildLoginInfo()
        NIMClient.init(context, loginInfo, buildSdkOptions())
        // Only the main process registers the parser and observers. Other processes only call
        // init.
        if (NIMUtil.isMainProcess(context)) {
            NIMClient.getService(MsgService::class.java)
                .registerCustomAttachmentParser(CustomAttachParser())
            observeAll(true)
        }
    }

    /** 使用当前登录用户的 imId/imToken 登录 */
    fun autoLogin() {
        // Returns without logging in when there is no login model, or when imId or imToken is
        // empty.
        if (CollectionUtils.isEmpty(UserSession.getInstance().loginModel)) return
        val account = UserSession.getInstance().loginModel!!.imId
        val token = UserSession.getInstance().loginModel!!.imToken
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(token)) return
        val loginInfo = LoginInfo(account, token)
        // These callbacks run later, so loggedIn and the cached credentials change only when the
        // SDK reports back.
        val callback: RequestCallback<LoginInfo> = object : RequestCallback<LoginInfo> {
            override fun onSuccess(param: LoginInfo) {
                loggedIn = true
                // Stored under the same keys buildLoginInfo reads, so the next initNim starts with
                // these credentials.
                H5Manager.save(CodecHelper.imAccountKey().withValue(param.getAccount()), CodecHelper.imTokenKey().withValue(param.getToken()))
            }

            override fun onFailed(code: Int) {
                loggedIn = false
            }

            override fun onException(exception: Throwable) {
                loggedIn = false
            }
        }
        NIMClient.getService(AuthService::class.java).login(loginInfo).setCallback(callback)
    }

    fun ensureLoggedIn(): Boolean {
        // Clears the flag when the SDK reports an unlogged status, starts a login when the flag
        // is false, then returns the flag as it stands at that moment.
        if (NIMClient.getStatus() == StatusCode.UNLOGIN) {
            loggedIn = false
        }
        if (!loggedIn) {
            autoLogin()
        }
        return loggedIn
    }

    /** 从缓存构建登录信息 */
    fun buildLoginInfo(): LoginInfo? {
        val account = H5Manager.read(CodecHelper.imAccountKey())
        val token = H5Manager.read(CodecHelper.imTokenKey())
        // Both values must be non-empty. If either one is missing, the result is null.
        if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(token)) {
            return LoginInfo(account, token)
        }
        return null
    }

    /**
     * Pass true to register the observers and false to remove them. The flag goes unchanged to
     * each observe call.
     */
    fun observeAll(register: Boolean) {
        observeSignalling(register)
        observeOnlineStatus(register)
        observeRecentContacts(register)
    }

    fun observeSignalling(register: Boolean) {
        NIMClient.getService(SignallingServiceObserver::class.java)
            .observeOnlineNotification(signallingObserver, register)
    }

    fun observeOnlineStatus(register: Boolean) {
        NIMClient.getService(AuthServiceObserver::class.java)
            .observeOnlineStatus(statusObserver, register)
    }

    fun observeRecentContacts(register: Boolean) {
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeRecentContact(recentContactsObserver, register)
    }

    private fun onSignallingEvent(event: ChannelCommonEvent) {
        val niEvent = event.eventType
        if (niEvent != null) {
            when (niEvent) {
                SignallingEventType.UN_KNOW, SignallingEventType.CLOSE, SignallingEventType.JOIN, SignallingEventType.INVITE, SignallingEventType.CANCEL_INVITE, SignallingEventType.REJECT, SignallingEventType.ACCEPT, SignallingEventType.LEAVE, SignallingEventType.CONTROL -> {}
                else -> {}
            }
        }
    }

    private fun onStatusChanged(status: StatusCode) {
        // Only KICKOUT is acted on. It posts a MessageEventModel with code 70010 and null payloads
        // on the default RxBus.
        if (status == StatusCode.KICKOUT) {
            RxBus.getInstance().post(MessageEventModel(70010, null, null))
        }
    }

    private fun onRecentContacts(messages: List<RecentContact>) {
    // The list from the SDK is wrapped as it is, without filtering; only contacts with unread
    // messages can pop up (the open chat's messages are read).
    RxBus.getInstance().post(EmRecentContactModel(messages))
    MessageNotifier.getInstance()!!.enqueueContacts(messages.filter { it.unreadCount > 0 })
    }

    fun buildSdkOptions(): SDKOptions {
        val options = SDKOptions()
        // Wake-up is disabled and the process priority boost is turned off. All other options keep
        // the SDKOptions defaults.
        options.disableAwake = true
        options.improveSDKProcessPriority = false
        return options
    }

    companion object {
        private var instance: NimSessionManager? = null
        /**
         * Creates the instance on the first call, without synchronization, and returns the same
         * one afterwards.
         */
        fun getInstance(): NimSessionManager? {
            if (instance == null) {
                instance = NimSessionManager()
            }
            return instance
        }
    }
}
