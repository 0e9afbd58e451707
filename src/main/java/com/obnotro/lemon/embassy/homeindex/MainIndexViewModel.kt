/*
 * Drives the main home screen: it loads home data through the repository and exposes results and
 * errors as LiveData, logs into the RTM signalling service, and reacts to signalling and RxBus
 * events. registerRxBus registers the view model as a signalling listener and opens five bus
 * subscriptions, and removeRxBus undoes both, so the two must be called as a pair. Incoming
 * sales calls and notices pass a chain of busy and page checks: each one either reports a refusal
 * reason to the server or opens IncomingCallActivity, which needs setContext to have been called
 * first. Logout events finish every activity except MainIndexActivity and return to the splash
 * page.
 */
package com.obnotro.lemon.embassy.homeindex

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import base.ActivityStack
import app.billing.BillingManager
import bus.DisposableUtils
import io.reactivex.disposables.Disposable
import bus.RxBus
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.common.NullModel
import com.zalreria.traditional.data.model.home.AppFrontAndBackSwitchModel
import com.zalreria.traditional.data.model.home.ChangeStateModel
import com.zalreria.traditional.data.model.home.WebNotifyEventModel
import com.zalreria.traditional.data.model.user.LoginStateModel
import com.zalreria.traditional.web.WebActivity
import com.obnotro.lemon.embassy.lsearching.function.ForgatherResultActivity
import com.obnotro.lemon.embassy.startpage.SplashPageActivity
import com.obnotro.lemon.embassy.yell.ChatActivity
import com.obnotro.lemon.embassy.yell.IncomingCallActivity
import com.obnotro.lemon.model.AppRechargeVipStatusModel
import com.obnotro.lemon.net.model.call.ChannelModel
import com.obnotro.lemon.net.model.call.InvitationEventModel
import com.obnotro.lemon.net.model.call.MarketCallModel
import com.obnotro.lemon.net.model.call.MessageEventModel
import com.obnotro.lemon.net.model.call.SignallingMatchModel
import com.obnotro.lemon.net.model.call.SignallingNotifyModel
import com.obnotro.lemon.net.model.home.HomeDataModel
import com.obnotro.lemon.net.model.home.MenuModel
import com.obnotro.lemon.net.model.home.PopsModel
import com.obnotro.lemon.net.model.login.CollectionModel
import com.obnotro.lemon.net.model.login.RtmLoginModel
import com.obnotro.lemon.net.model.recharge.ReChargeStatusModel
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import app.network.ResultCallback2
import app.network.ResultCallback3
import app.network.SchedulerProvider
import app.util.EventReporter
import app.im.repository.DataRepository
import rtm.CallManager
import call.CallStateManager
import rtm.SdkInitializer
import rtm.SignallingListener
import app.session.CopyWritingStore
import app.session.InitConfigStore
import app.session.UserSession
import util.CollectionUtils
import util.JumpLinkParser
import util.Logger
import util.StringUtils

class MainIndexViewModel(application: Application, repository: DataRepository?) :
    BaseViewModel<DataRepository>(application, repository), SignallingListener {
    companion object {
        private val TAG: String = MainIndexViewModel::class.java.simpleName
    }

    /**
     * Dispatches on eventType; a null model or null type is dropped, and unknown types hit the
     * empty else. Each branch casts the payload to the class its event name implies, so a payload
     * of another class throws ClassCastException.
     */
    override fun onSignallingNotify(eventInfo: SignallingNotifyModel<*>?) {
        if (eventInfo == null || eventInfo.eventType == null) return
        when (eventInfo.eventType) {
            "RTC_MATCH_NOTIFY" -> {
                // The match payload is wrapped with the notify id NOTIFY_MATCH_SUCCESS so bus
                // subscribers to WebNotifyEventModel can tell it apart from other notifications.
                val notifyModel = WebNotifyEventModel<SignallingMatchModel>()
                notifyModel.notifyId = "NOTIFY_MATCH_SUCCESS"
                notifyModel.data = eventInfo.payload as SignallingMatchModel
                // 匹配成功，通知匹配页面
                RxBus.getInstance().post(notifyModel)
            }
            "RTC_EVENT_SALES_CALL" -> {
                handleSalesCall(eventInfo as SignallingNotifyModel<MarketCallModel>)
            }
            "RTC_SALES_NOTICE" -> {
                handleSalesNotice(eventInfo as SignallingNotifyModel<MarketCallModel>)
            }
            "RTM_EVENT_STRATEGY_MESSAGE_RECHARGE_SUCCESS" -> {
                val payload = eventInfo.payload as ReChargeStatusModel
                // An empty payload is ignored entirely: the session is not updated and nothing is
                // reposted.
                if (!CollectionUtils.isEmpty(payload)) {
                    // Only the string "1" marks first charge as done; any other value, null
                    // included, resets the stored status to 0.
                    if ("1" == payload.getUserFirstChargeStatus()) {
                        // 首充成功
                        UserSession.getInstance().setFirstChargeStatus(1)
                    } else {
                        UserSession.getInstance().setFirstChargeStatus(0)
                    }
                    // Reposted after the session is updated, so subscribers already see the new
                    // first-charge status.
                    RxBus.getInstance().post(payload)
                }
            }
            "UP_EVENT_OPEN_VIP_SUCCESS" -> {
                val openVipStatus = eventInfo.payload as AppRechargeVipStatusModel
                if (!CollectionUtils.isEmpty(openVipStatus)) {
                    // Only "1" sets VIP to 1; any other value leaves the stored status unchanged,
                    // but the model is still reposted.
                    if ("1" == openVipStatus.getVipStatus()) {
                        // 开通VIP
                        UserSession.getInstance().setVipStatus(1)
                    }
                    RxBus.getInstance().post(openVipStatus)
                }
            }
            "UP_EVENT_VIP_EXPIRE" -> {
                val closeVipStatus = eventInfo.payload as AppRechargeVipStatusModel
                if (!CollectionUtils.isEmpty(closeVipStatus)) {
                    // Mirrors the open-VIP branch: only "0" clears the stored status, and the
                    // model is reposted either way.
                    if ("0" == closeVipStatus.getVipStatus()) {
                        // VIP过期
                        UserSession.getInstance().setVipStatus(0)
                    }
                    RxBus.getInstance().post(closeVipStatus)
                }
            }
            else -> {}
        }
    }

    /**
     * Every write to these LiveData fields uses postValue, so they can be updated from bus and SDK
     * callback threads as well as the UI thread.
     */
    private val changeStateData = MutableLiveData<ChangeStateModel>()
    private val errorData = MutableLiveData<ErrorModel>()
    private val homeData = MutableLiveData<HomeDataModel>()
    private val appFrontAndBackData = MutableLiveData<AppFrontAndBackSwitchModel>()

    /**
     * showIncomingCall dereferences this with !!, so it must be set before any incoming call or
     * sales event arrives.
     */
    private var context: Context? = null

    fun getErrorData(): MutableLiveData<ErrorModel> {
        return errorData
    }

    fun getHomeData(): MutableLiveData<HomeDataModel> {
        return homeData
    }

    fun getActionData(): MutableLiveData<ChangeStateModel> {
        return changeStateData
    }

    fun getAppFrontAndBackData(): MutableLiveData<AppFrontAndBackSwitchModel> {
        return appFrontAndBackData
    }

    /**
     * Kept so that removeRxBus disposes exactly the subscriptions that registerRxBus
     * created; each field is overwritten on every subscribe.
     */
    private var changeStateDisposable: Disposable? = null

    private var messageEventDisposable: Disposable? = null

    private var invitationDisposable: Disposable? = null

    private var loginStateDisposable : Disposable? = null

    private var frontBackDisposable : Disposable? = null

    /**
     * 加载首页数据
     */
    fun homeData() {
        // If getHomeData returns null, no request is made and neither homeData nor errorData changes;
        // otherwise the result is delivered through the IO-to-UI transformer.
        repository!!.getHomeData()?.run {
            compose(SchedulerProvider.applySchedulers())
                ?.subscribe(object :ResultCallback3<HomeDataModel?>(){
                    override fun onError(errorCode: Int, errorMsg: String) {
                        Logger.info(TAG,"-->errorCode = $errorCode，errorMsg = $errorMsg")
                        errorData.postValue(ErrorModel(errorCode,errorMsg))
                    }

                    override fun onSuccess(result: HomeDataModel?) {
                        homeData.postValue(result)
                    }
                })
        }

    }

    /**
     * 加载rtm登录token
     */
    fun loginRtm(){
        // On failure, errorData always gets the fixed code 70012 rather than the server code,
        // which goes only to the E00216 report. On success, result!! makes a null result throw
        // before loginRtmWithToken runs.
        repository!!.getRtmToken()?.run {
            compose(SchedulerProvider.applySchedulers())
                ?.subscribe(object :ResultCallback3<RtmLoginModel?>(){
                    override fun onError(errorCode: Int, errorMsg: String) {
                        Logger.info(TAG,"-->errorCode = $errorCode，errorMsg = $errorMsg")
                        errorData.postValue(ErrorModel(70012,errorMsg))
                        EventReporter.getInstance().reportClick("E00216", "click",errorCode.toString())
                    }

                    override fun onSuccess(result: RtmLoginModel?) {
                        loginRtmWithToken(result!!.token,result.userId)
                    }

                })
        }
    }

    fun setContext(context: Context?) {
        this.context = context
    }

    /**
     * Despite the name, this only starts the copywriting fetch through the repository.
     */
    fun initCallService() {
        CopyWritingStore.getInstance().fetchCopyWriting(repository!!)
    }

    private fun onStateChanged(stateChangeInfo: ChangeStateModel) {
        if (CollectionUtils.isEmpty(stateChangeInfo)) {
            return
        }

        changeStateData.postValue(stateChangeInfo)
    }

    private fun onMessageEvent(inviteEventInfo: MessageEventModel) {
        if (CollectionUtils.isEmpty(inviteEventInfo)) return
        // Code 70010 triggers the same logout path as a LoginStateModel carrying that code; other
        // codes are ignored.
        if (70010 == inviteEventInfo.eventCode){
            logoutToSplash()
        }
    }

    private fun onInvitationEvent(rtmInvitationEvent: InvitationEventModel) {
        if (CollectionUtils.isEmpty(rtmInvitationEvent)) return
        // 70003 and 70004 reject the invitation on the server with reasons "5" and "4"; 70005
        // opens the incoming call screen with startFrom 1; any other code is ignored.
        if (70003 == rtmInvitationEvent.eventCode){
            rejectChannel(rtmInvitationEvent.channelInfo,"5")
        } else if (70004 == rtmInvitationEvent.eventCode){
            rejectChannel(rtmInvitationEvent.channelInfo,"4")
        } else if (70005 == rtmInvitationEvent.eventCode) {
            showIncomingCall(rtmInvitationEvent.channelInfo, 1)
        }
    }

    private fun onLoginStateEvent(loginStateEvent: LoginStateModel) {
        // Unlike the other handlers, this one has no empty check before reading the code.
        if (70010 == loginStateEvent.code) {
            logoutToSplash()
        }
    }

    private fun onFrontBackEvent(appFrontStateEvent: AppFrontAndBackSwitchModel) {
        if (CollectionUtils.isEmpty(appFrontStateEvent)) return
        appFrontAndBackData.postValue(appFrontStateEvent)
    }

    override fun registerRxBus() {
        // If the SDK instance is null, the listener is skipped but the bus subscriptions are still
        // made.
        SdkInitializer.getInstance()?.let {
            it.addListener(this)
        }
        changeStateDisposable = RxBus.getInstance().toObservable(ChangeStateModel::class.java)
            .subscribe (this::onStateChanged)
        DisposableUtils.add(changeStateDisposable)
        messageEventDisposable = RxBus.getInstance().toObservable(MessageEventModel::class.java)
            .subscribe (this::onMessageEvent)
        DisposableUtils.add(messageEventDisposable)
        invitationDisposable = RxBus.getInstance().toObservable(InvitationEventModel::class.java)
            .subscribe (this::onInvitationEvent)
        DisposableUtils.add(invitationDisposable)
        loginStateDisposable = RxBus.getInstance().toObservable(LoginStateModel::class.java)
            .subscribe (this::onLoginStateEvent)
        DisposableUtils.add(loginStateDisposable)
        frontBackDisposable = RxBus.getInstance().toObservable(AppFrontAndBackSwitchModel::class.java)
            .subscribe (this::onFrontBackEvent)
        DisposableUtils.add(frontBackDisposable)
    }

    override fun removeRxBus() {
        SdkInitializer.getInstance()?.let {
            it.removeListener(this)
        }
        DisposableUtils.dispose(changeStateDisposable)
        DisposableUtils.dispose(messageEventDisposable)
        DisposableUtils.dispose(invitationDisposable)
        DisposableUtils.dispose(loginStateDisposable)
        DisposableUtils.dispose(frontBackDisposable)
    }

    /**
     * Checks run in this order and the first match wins: busy reports "2", match page or verified
     * session reports "4", web page needing a recharge redirect reports "3"; otherwise the call is
     * shown with startFrom 2. The payload, its id and its type must be non-null, and activity!!
     * throws if the stack is empty.
     */
    private fun handleSalesCall(eventInfo: SignallingNotifyModel<MarketCallModel>) {
        if (isCallBusy()) {
            reportSalesAction(eventInfo.getPayload()!!.getId()!!, "2", eventInfo.getPayload()!!.getType()!!)
            return
        }
        val activity = ActivityStack.getInstance()?.peekActivity()
        if (isOnForgatherPage(activity!!)) {
            reportSalesAction(eventInfo.getPayload()!!.getId()!!, "4", eventInfo.getPayload()!!.getType()!!)
            return
        }
        if (activity is WebActivity && needsRechargeRedirect()) {
            reportSalesAction(eventInfo.getPayload()!!.getId()!!, "3", eventInfo.getPayload()!!.getType()!!)
            return
        }
        showIncomingCall(buildChannel(eventInfo), 2)
    }

    /**
     * Same chain as handleSalesCall, with one extra step: a chat page reports "6" before the web
     * page check, and a shown notice uses startFrom 3.
     */
    private fun handleSalesNotice(eventInfo: SignallingNotifyModel<MarketCallModel>) {
        val activity = ActivityStack.getInstance()?.peekActivity()
        if (isCallBusy()) {
            reportSalesAction(eventInfo.getPayload()!!.getId()!!, "2", eventInfo.getPayload()!!.getType()!!)
            return
        }
        if (isOnForgatherPage(activity!!)) {
            reportSalesAction(eventInfo.getPayload()!!.getId()!!, "4", eventInfo.getPayload()!!.getType()!!)
            return
        }
        if (isChatActivity(activity)) {
            reportSalesAction(eventInfo.getPayload()!!.getId()!!, "6", eventInfo.getPayload()!!.getType()!!)
            return
        }
        if (activity is WebActivity && needsRechargeRedirect()) {
            reportSalesAction(eventInfo.getPayload()!!.getId()!!, "3", eventInfo.getPayload()!!.getType()!!)
            return
        }
        showIncomingCall(buildChannel(eventInfo), 3)
    }

    // 检查配置中的充值链接与安全域名
    private fun needsRechargeRedirect(): Boolean {
        // Returns true if any configured recharge URL is a recharge link; if none are, returns
        // true if any secure domain fails isSecureDomain. An empty config or empty recharge list
        // returns false before domains are checked. Example: rechargeUrl [a] where a is not a
        // recharge link, and secureDomain [d1, d2] where d2 is not secure, gives true. initModel!!
        // requires the init config to be loaded.
        val configCollection: CollectionModel? = InitConfigStore.getInstance().initModel!!.configCollection
        if (CollectionUtils.isEmpty(configCollection)) {
            return false
        }
        if (CollectionUtils.isEmpty(configCollection!!.rechargeUrl!!)) {
            return false
        }
        for (url in configCollection.rechargeUrl!!) {
            if (JumpLinkParser.isRechargeLink(url)) {
                return true
            }
        }
        if (CollectionUtils.isEmpty(configCollection.secureDomain!!)) {
            return false
        }
        for (domain in configCollection.secureDomain!!) {
            if (!JumpLinkParser.isSecureDomain(domain)) {
                return true
            }
        }
        return false
    }

    private fun isOnForgatherPage(activity: Activity?): Boolean {
        // The session's isVerified flag alone makes this return true, even when the top activity
        // is not ForgatherResultActivity.
        val hasMatchStarted = UserSession.getInstance().isVerified
        val isForgatherPage = activity is ForgatherResultActivity
        return isForgatherPage || hasMatchStarted
    }

    private fun isChatActivity(activity: Activity?): Boolean {
        return activity is ChatActivity
    }

    private fun isCallBusy(): Boolean {
        // Busy if any one of three states holds: connected, dialing, or in a video chat.
        return CallManager.getInstance()!!.isConnected || CallStateManager.getInstance()!!.isDialing || CallStateManager.getInstance()!!.isVideoChatting
    }

    /**
     * Copies id, sender and type from the sales payload, and sets the current user as recipient;
     * the session must have user info or this throws.
     */
    fun buildChannel(eventInfo: SignallingNotifyModel<MarketCallModel>): ChannelModel {
        val channel = ChannelModel()
        channel.setId(eventInfo.getPayload()!!.getId())
        channel.setFromUserId(eventInfo.getPayload()!!.getUserId())
        channel.setToUserId(UserSession.getInstance().getUserInfo()!!.getUserId())
        channel.setType(eventInfo.getPayload()!!.getType())
        return channel
    }

    private fun showIncomingCall(channelInfo: ChannelModel, startFrom: Int) {
        IncomingCallActivity.start(context!!, startFrom, channelInfo)
    }

    /**
     * Two steps: the server rejection runs first, and only when it succeeds does
     * InviteRejectCallback reject the call in CallManager by orderId.
     */
    private fun rejectChannel(channelInfo: ChannelModel, refuseReason: String) {
        repository!!.rejectInvite(channelInfo.getId(), refuseReason)
            ?.compose(SchedulerProvider.applySchedulers())
            ?.subscribe(InviteRejectCallback(channelInfo))
    }

    // 按rtm登录失败的错误码投递对应的错误
    private fun reportRtmLoginError(errorCode: Int) {
        // Maps the SDK login error code to an app code with an empty message. Example: 3 posts
        // 70013, 7 posts 70012, and 8 posts nothing.
        when (errorCode) {
            1, 2, 5, 6, 7, 9, 101 ->
                errorData.postValue(ErrorModel(70012,""))
            3, 4, 10 ->
                errorData.postValue(ErrorModel(70013,""))
        }
    }

    /**
     * A nested, not inner, class, so it reaches only the companion TAG and the channel it is
     * given, never the view model's state.
     */
    private class InviteRejectCallback(private val channelInfo: ChannelModel) :
        ResultCallback3<NullModel?>() {
        override fun onSuccess(result: NullModel?) {
            Logger.info(TAG, "-->onRejectInvite success")
            CallManager.getInstance()?.run{
                this.rejectCall(channelInfo.orderId, RejectResultCallback())
            }
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            Logger.info(TAG, "-->errorCode:$errorCode,errorMsg:$errorMsg")
        }

        /**
         * Both callbacks are empty, so the outcome of rejectCall is discarded.
         */
        private class RejectResultCallback : ResultCallback2<Void?> {
            override fun onSuccess(aVoid: Void?) {
            }

            override fun onError(error: ErrorModel) {
            }
        }
    }

    /**
     * The refusal reason is one of the codes chosen by the sales handlers ("2", "3", "4" or "6");
     * the outcome is only logged.
     */
    private fun reportSalesAction(tsId: String, refuseReason: String, type: String) {
        repository!!.refuseSalesCall(tsId, refuseReason, type)
            ?.compose(SchedulerProvider.applySchedulers())
            ?.subscribe(RejectInviteCallback())
    }

    private class RejectInviteCallback : ResultCallback3<NullModel?>() {
        override fun onSuccess(result: NullModel?) {
            Logger.info(TAG, "-->onRejectInvite success")
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            Logger.info(TAG, "-->errorCode:$errorCode,errorMsg:$errorMsg")
        }
    }

    /**
     * Reports foreground or background state together with the session's initState, then requeries
     * purchases with argument 2 if the last payment failed.
     */
    fun keepLive() {
        // 根据当前页面, 对应的是否是前台后台
        val state =
            if (ActivityStack.getInstance()!!.isInBackground) "background" else "foreground"
        val model = UserSession.getInstance().initState
        // Concatenating with "" turns initState into a string, so a null value is sent as the text
        // "null".
        repository!!.keepAlive(state, "" + model)
            ?.compose(SchedulerProvider.applySchedulers())
            ?.subscribe(KeepLiveCallback(state))

        // 支付失败时重新查询订单
        if (BillingManager.getInstance3()!!.isPayFailed()) {
            BillingManager.getInstance3()!!.queryPurchases(2)
        }
    }

    /**
     * The callback holds the state only so the success log shows which state was reported.
     */
    private class KeepLiveCallback(val state: String) :
        ResultCallback3<NullModel?>(){
        override fun onSuccess(result: NullModel?) {
            Logger.info(TAG, "-->keepLive onSuccess:$state")
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            Logger.info(TAG, "-->keepLive onFailure: code=$errorCode,msg=$errorMsg")
        }
    }

    /**
     * Returns null only when both lists are empty; if just one is empty, the result is an empty
     * list. A pop matches when a menu code contains its pageCode as a substring, and results
     * follow menu order. Example: menu codes ["home_live", "me"] with pageCode "e" adds that pop
     * twice.
     */
    fun filterPops(navigation: List<MenuModel>, popsModels: List<PopsModel>): List<PopsModel>? {
        if (CollectionUtils.isEmpty(navigation) && CollectionUtils.isEmpty(popsModels)) {
            return null
        }
        val pops: MutableList<PopsModel> = mutableListOf()
        for (navModel in navigation) {
            for (popModel in popsModels) {
                if (navModel.code.contains(popModel.pageCode)) {
                    pops.add(popModel)
                }
            }
        }
        return pops
    }

    /**
     * 使用token登录rtm服务器
     * @param token
     */
    private fun loginRtmWithToken(token: String?, userId: String?) {
        // A missing token or user id requests a fresh token through loginRtm, which comes back
        // here; this repeats for as long as the server returns empty values.
        if (StringUtils.isEmpty(token) || StringUtils.isEmpty(userId)) {
            loginRtm()
            return
        }
        SdkInitializer.getInstance()?.run {
            // Success reports E00214; failure reports E00215 with the SDK error code, then maps
            // that code to an error through reportRtmLoginError.
            this.login(token, userId, object: ResultCallback<Any>{
                override fun onSuccess(result: Any?) {
                    EventReporter.getInstance().reportClick("E00214", "click", null)
                }

                override fun onFailure(errorInfo: ErrorInfo) {
                    EventReporter.getInstance().reportClick("E00215", "click", errorInfo.errorCode.toString())
                    reportRtmLoginError(errorInfo.errorCode)
                }
            })
        }
    }

    private fun logoutToSplash() {
        // Every non-null activity except MainIndexActivity is finished, and call state and the
        // session are then cleared before the splash page starts.
        var stacks = ActivityStack.getActivityStack()

        if (stacks != null) {
            for (activity in stacks) {
                if (activity is MainIndexActivity) {
                    continue
                }

                if (activity == null) {
                    continue
                }

                ActivityStack.getInstance()?.finishActivity(activity)
            }
        }
        CallStateManager.getInstance()!!.release()
        UserSession.getInstance().logout()
        this.startActivity(SplashPageActivity::class.java)
        this.finish()
    }
}
