/*
 * Backs a one-to-one video call screen: it loads the peer's profile, gift catalogue, balance and
 * chat settings through the repository, and each result reaches the UI through one of the LiveData
 * fields. Incoming instant messages arrive through messageObserver, which posts the user's and the
 * peer's text messages, possibly after a translation round trip, and turns gift attachments into
 * animation URLs. registerRxBus must run before any events or messages are delivered, and
 * removeRxBus undoes every registration it made. Several calls depend on earlier loads: sendGift
 * and sendChatText need loadCallUser to have posted a user, and translation needs emSetModel from
 * loadEmSet.
 */
package com.obnotro.lemon.room

import android.app.Application
import android.content.Context

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData

import com.netease.nim.attachment.GiftAttachment
import com.netease.nim.entity.LocalExpInfo
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.session.c_2
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.common.NullModel
import com.zalreria.traditional.data.model.common.PageListModel
import com.obnotro.boob.R
import com.obnotro.lemon.model.personal.ErtAccountFollowingStatusEvent
import com.obnotro.lemon.model.viterchat.EmChatBodyModel
import com.obnotro.lemon.model.viterchat.EmSetModel
import com.obnotro.lemon.net.model.call.InvitationEventModel
import com.obnotro.lemon.net.model.call.MessageEventModel
import com.obnotro.lemon.net.model.message.GiftModel
import com.obnotro.lemon.net.model.message.TranslationModel
import com.obnotro.lemon.net.model.user.BalanceModel
import com.obnotro.lemon.net.model.user.CallUserModel

import bus.DisposableUtils
import io.reactivex.disposables.Disposable
import bus.RxBus
import app.network.ResultCallback3
import app.network.SchedulerProvider
import app.im.repository.DataRepository
import app.session.InitConfigStore
import app.session.UserSession
import translate.setting.LanguageSettingDialog
import util.CollectionUtils
import util.JsonUtils
import util.Logger
import util.StringUtils

import java.net.MalformedURLException
import java.net.URL

class JoinRoomVideoViewModel(application: Application, dataRepository: DataRepository?) : BaseViewModel<DataRepository>(application, dataRepository) {

    val TAG = "RoomVideoViewModel"
    /**
     * Set in registerRxBus and passed to DisposableUtils.dispose in removeRxBus; it stays null
     * until registerRxBus runs.
     */
    private var messageEventDisposable: Disposable? = null
    private var pcodeDisposable: Disposable? = null
    private var invitationDisposable: Disposable? = null
    /**
     * Read once when the view model is built, so a session without userInfo at that moment throws
     * here.
     */
    private val selfAccount = UserSession.getInstance().getUserInfo()!!.imId
    /**
     * Becomes true only when an InvitationEventModel with eventCode 70005 arrives, and nothing
     * shown resets it.
     */
    var callEnded = false
        private set
    var peerAccount: String? = null
    /**
     * Filled by loadEmSet and changed in place by the translate dialog callbacks; messageObserver
     * reads translateStatus and translateAndPost reads translateLanguage from it.
     */
    var emSetModel: EmSetModel? = null
    val codeLiveData = MutableLiveData<Int>()
    val errorLiveData = MutableLiveData<ErrorModel>()
    val imMessageLiveData = MutableLiveData<IMMessage>()
    val messageEventLiveData = MutableLiveData<MessageEventModel>()
    val giftListLiveData = MutableLiveData<List<GiftModel>>()
    val balanceLiveData = MutableLiveData<Double>()
    val giftSentLiveData = MutableLiveData<Boolean>()
    val chatMessageLiveData = MutableLiveData<IMMessage>()
    val svgaUrlLiveData = MutableLiveData<URL>()
    val callUserLiveData = MutableLiveData<CallUserModel>()

    // Posts own and peer text messages (peer ones translated when enabled) and gift animations
    private val messageObserver = Observer<List<IMMessage>> { imMessages ->
        if (CollectionUtils.isEmpty(imMessages)) return@Observer
        // Held as a field so that removeRxBus can unregister the same observer instance that
        // registerRxBus registered.
        var contentMsg: IMMessage
        for (message in imMessages!!) {
            if (message.msgType == MsgTypeEnum.text) {
                contentMsg = message
                if (contentMsg.content != null) {
                    // The continue also skips the gift check below, so such a message produces no
                    // output at all.
                    if (CollectionUtils.isNotNull(contentMsg.remoteExtension)
                        && (CollectionUtils.isNotNull(contentMsg.remoteExtension["salesCallRefuseWord"])
                            || CollectionUtils.isNotNull(contentMsg.remoteExtension["strategyMessage"]))
                    ) continue
                    // The user's own messages are never translated; only messages from peerAccount
                    // can be.
                    if (contentMsg.fromAccount == selfAccount) {
                        postChatMessage(contentMsg)
                    }
                    if (contentMsg.fromAccount == peerAccount) {
                        // translateStatus is 1 only after the settings load or the dialog enables
                        // it. Until loadEmSet succeeds, every peer message is posted untranslated.
                        if (CollectionUtils.isNotNull(emSetModel) && emSetModel!!.translateStatus == 1) {
                            translateAndPost(contentMsg)
                        } else {
                            postChatMessage(contentMsg)
                        }
                    }
                }
            }
            // Runs for every message, text or not, so a message that has both content and an
            // attachment can post a chat message and an animation.
            if (CollectionUtils.isNull(message.attachment)) continue
            val messageAttachment = message.attachment
            if (messageAttachment is GiftAttachment) {
                contentMsg = message
                // Gifts from any other account are ignored, just as their text is.
                if ((contentMsg.fromAccount == selfAccount || message.fromAccount == peerAccount)) {
                    val giftModel = messageAttachment.giftModel
                    var url: URL? = null
                    // A missing or malformed svgaUrl throws MalformedURLException here. The trace
                    // is printed, url stays null, and no animation is posted.
                    try {
                        url = URL(giftModel.svgaUrl)
                    } catch (e: MalformedURLException) {
                        e.printStackTrace()
                    }
                    if (CollectionUtils.isNotNull(url)) {
                        BasicApplication.getMainHandler().post { svgaUrlLiveData.value = url }
                    }
                }
            }
        }
    }

    /**
     * Posting to the app's main handler makes this callable from the IM callback and the
     * io-scheduled translation callbacks alike, and each message is delivered on its own.
     */
    private fun postChatMessage(message: IMMessage) {
        BasicApplication.getMainHandler().post { chatMessageLiveData.value = message }
    }

    /**
     * Either posts the message unchanged or hands it to TranslationCallback, which posts it after
     * the request ends. If translateMessage returns null, no subscription is made and the message is
     * never posted.
     */
    private fun translateAndPost(message: IMMessage) {
        val imConfig = InitConfigStore.getInstance().initModel!!.initConfig
        // When the global init config turns translation off, the message is shown as received,
        // whatever the per-chat setting is.
        if (imConfig!!.imEnableTranslate != 1) {
            postChatMessage(message)
            return
        }
        // The empty-language check applies only when both conditions hold. In every other case the
        // request is sent with whatever translateLanguage holds.
        if (message.sessionType == SessionTypeEnum.P2P && message.direct == MsgDirectionEnum.In) {
            if (!StringUtils.isNotEmpty(emSetModel!!.translateLanguage)) {
                postChatMessage(message)
                return
            }
        }
        repository!!.translateMessage(emSetModel!!.translateLanguage, message.content)?.subscribeOn(SchedulerProvider.io())?.subscribe(TranslationCallback(message, this))
    }

    /**
     * Holds the message and the view model so the result can be written back onto that same
     * message.
     */
    internal class TranslationCallback(private val message: IMMessage, private val viewModel: JoinRoomVideoViewModel) : ResultCallback3<TranslationModel>() {
        override fun onError(code: Int, errorMsg: String) {
            // On failure the original text is still shown, so the message is not lost from the
            // chat.
            viewModel.postChatMessage(message)
        }

        public override fun onSuccess(model: TranslationModel?) {
            // A null model or an empty translation returns early, and in that case the message is
            // posted untranslated.
            if (CollectionUtils.isNull(model) || StringUtils.isEmpty(model!!.text)) {
                viewModel.postChatMessage(message)
                return
            }
            var contentExt = message.localExtension
            // Keeps any local extension entries already on the message and adds or replaces only
            // the "localExpInfo" key.
            if (contentExt == null) contentExt = HashMap()
            val localModel = LocalExpInfo()
            localModel.translationMsg = model.text
            contentExt["localExpInfo"] = JsonUtils.toJson(localModel)
            message.localExtension = contentExt
            val v2PIMMessageService = NIMClient.getService(MsgService::class.java)
            // Persisting through MsgService keeps the translation attached to the stored message
            // as well as to this in-memory copy.
            v2PIMMessageService.updateIMMessage(message)
            viewModel.postChatMessage(message)
        }
    }

    fun loadBalance() {
        repository!!.getBalance()?.subscribeOn(SchedulerProvider.io())?.subscribe(object : ResultCallback3<BalanceModel>() {
            public override fun onError(errorCode: Int, errorMsg: String) {
                Logger.error(TAG, "-->onFailure getBalance errorCode:$errorCode, errorMsg:$errorMsg")
            }

            public override fun onSuccess(model: BalanceModel?) {
                // The model is dereferenced with !!, so a successful call with a null body throws
                // inside the callback.
                balanceLiveData.postValue(model!!.userBalance)
            }
        })
    }

    /**
     * Maps a pcode to one event value that is sent to both endpoints. For example, "P00014" sets
     * both values to 2 and fires two requests. Any unlisted pcode leaves both at -1, and each
     * trigger method then returns without a request.
     */
    fun triggerProviderEvents(providerId: String, pcode: String?) {
        if (StringUtils.isEmpty(pcode)) return
        var msgProviderEvent = -1
        var videoCallEvent = -1
        when (pcode) {
            "P00008", "P00009" -> {
                msgProviderEvent = 1
                videoCallEvent = 1
            }
            "P00014", "P00019" -> {
                msgProviderEvent = 2
                videoCallEvent = 2
            }
        }
        triggerMsgEvent(providerId, msgProviderEvent)
        triggerVideoEvent(providerId, videoCallEvent)
    }

    fun loadEmSet() {
        // On success the model replaces emSetModel outright, including any changes the dialog made
        // since the last load.
        repository!!.getImSetting(peerAccount)?.subscribeOn(SchedulerProvider.io())?.subscribe(object : ResultCallback3<EmSetModel>() {
            public override fun onError(errorCode: Int, errorMsg: String) {
                errorLiveData.postValue(ErrorModel(errorCode, errorMsg))
            }

            public override fun onSuccess(model: EmSetModel?) {
                emSetModel = model
            }
        })
    }

    // Builds a local outgoing "join the room" notice for this user or the call peer
    fun buildJoinMessage(isSelf: Boolean): IMMessage? {
        // For the peer, the name comes from the cached call user, so this returns null until
        // loadCallUser has posted a model.
        val name: String? = if (isSelf) UserSession.getInstance().getUserInfo()!!.nickName else {
            if (callUserLiveData.value == null) {
                return null
            }
            callUserLiveData.value!!.nickName
        }
        // The message is only built and returned here; it is not sent through any service.
        val joinMessage = c_2()
        joinMessage.content = name + " join the room"
        joinMessage.direct = MsgDirectionEnum.Out
        return joinMessage
    }

    fun loadCallUser(peerAccount: String?) {
        repository!!.getCallUser(peerAccount)?.subscribeOn(SchedulerProvider.io())?.subscribe(object : ResultCallback3<CallUserModel>() {
            public override fun onError(errorCode: Int, errorMsg: String) {
                errorLiveData.postValue(ErrorModel(errorCode, errorMsg))
            }

            public override fun onSuccess(model: CallUserModel?) {
                callUserLiveData.postValue(model)
            }
        })
    }

    fun loadGiftList() {
        val params = ArrayMap<String, String>()
        params["pageNum"] = "1"
        params["pageSize"] = "100"
        // When no login model exists, businessType is sent as an empty string instead of a user
        // type.
        params["businessType"] = if (UserSession.getInstance()
                .loginModel == null
        ) "" else UserSession.getInstance().loginModel!!.userType.toString()
        // Only the first page of up to 100 gifts is requested; later pages are never fetched.
        repository!!.getGiftPage(params)?.subscribeOn(SchedulerProvider.io())?.subscribe(object : ResultCallback3<PageListModel<GiftModel>>() {
            public override fun onError(errorCode: Int, errorMsg: String) {
                Logger.error(TAG, "-->onFailure getGiftData errorCode:$errorCode, errorMsg:$errorMsg")
            }

            public override fun onSuccess(data: PageListModel<GiftModel>?) {
                // data?.list can post null, so observers of giftListLiveData must accept a null
                // list.
                giftListLiveData.postValue(data?.list)
            }
        })
    }

    fun followUser(mAccId: String?) {
        // hideLoading runs on both callback paths, so every showLoading here is balanced.
        showLoading()
        repository!!.changeFollowStatus(mAccId, 0)?.subscribeOn(SchedulerProvider.io())?.subscribe(object : ResultCallback3<NullModel>() {
            public override fun onError(errorCode: Int, errorMsg: String) {
                hideLoading()
                errorLiveData.postValue(ErrorModel(errorCode, errorMsg))
            }

            public override fun onSuccess(data: NullModel?) {
                hideLoading()
                codeLiveData.postValue(202)
                // Broadcasts the new following state to other RxBus listeners, along with
                // codeLiveData's 202 for this screen.
                RxBus.getInstance().post(ErtAccountFollowingStatusEvent("1"))
            }
        })
    }

    fun notifyRtcClose(channelId: String?) {
        // Both outcomes are only logged, so the caller cannot learn whether the close was
        // recorded.
        repository!!.closeChannel(channelId)?.subscribeOn(SchedulerProvider.io())?.subscribe(object : ResultCallback3<NullModel>() {
            public override fun onError(errorCode: Int, errorMsg: String) {
                Logger.debug(TAG, "-->onRtcClose onFailure code:$errorCode, msg:$errorMsg")
            }

            public override fun onSuccess(data: NullModel?) {
                Logger.debug(TAG, "-->onRtcClose onSuccess")
            }
        })
    }

    fun triggerMsgEvent(providerId: String?, triggerProviderEvent: Int) {
        // -1 is the "no event" value that triggerProviderEvents passes for unknown pcodes.
        if (triggerProviderEvent == -1) return
        repository!!.triggerMsgEvent(providerId, triggerProviderEvent.toString())?.subscribeOn(SchedulerProvider.io())?.subscribe(object : ResultCallback3<NullModel>() {
            public override fun onError(errorCode: Int, errorMsg: String) {
                Logger.error(TAG, "-->triggerMsgEvent onFailure errorCode:$errorCode,errorMsg:$errorMsg")
            }

            public override fun onSuccess(data: NullModel?) {
                Logger.info(TAG, "-->triggerMsgEvent onSuccess")
            }
        })
    }

    fun triggerVideoEvent(providerId: String?, triggerProviderEvent: Int) {
        if (triggerProviderEvent == -1) return
        repository!!.triggerVideoEvent(providerId, triggerProviderEvent.toString())?.subscribeOn(SchedulerProvider.io())?.subscribe(object : ResultCallback3<NullModel>() {
            public override fun onError(errorCode: Int, errorMsg: String) {
                Logger.error(TAG, "-->triggerVideoEvent onFailure errorCode:$errorCode,errorMsg:$errorMsg")
            }

            public override fun onSuccess(data: NullModel?) {
                Logger.info(TAG, "-->triggerVideoEvent onSuccess")
            }
        })
    }

    fun sendGift(giftInfo: GiftModel) {
        // Returns without any error when loadCallUser has not posted a user yet, so nothing tells
        // the UI that no gift was sent.
        if (CollectionUtils.isNull(callUserLiveData.value)) return
        val params = ArrayMap<String, String>()
        // The recipient is the peer's providerId, and number is always "1", so each call sends a
        // single unit of the gift.
        params["toUserId"] = callUserLiveData.value!!.providerId
        params["shopId"] = giftInfo.shopId
        params["itemId"] = giftInfo.id
        params["number"] = "1"
        repository!!.giveGift(params)?.subscribeOn(SchedulerProvider.io())?.subscribe(object : ResultCallback3<NullModel>() {
            public override fun onError(errorCode: Int, errorMsg: String) {
                errorLiveData.postValue(ErrorModel(errorCode, errorMsg))
            }

            public override fun onSuccess(data: NullModel?) {
                giftSentLiveData.postValue(true)
            }
        })
    }

    fun sendChatText(text: String) {
        // Like sendGift, this is silently skipped until a call user is loaded.
        if (CollectionUtils.isNull(callUserLiveData.value)) return
        val body = EmChatBodyModel(text)
        val params = HashMap<String, Any>()
        params["body"] = body
        params["messageType"] = "0"
        params["source"] = "video"
        params["toUserImId"] = callUserLiveData.value!!.providerId
        params["toUserSource"] = callUserLiveData.value!!.regSource
        // Success posts 201 to codeLiveData; the message does not go through the IM SDK here, so
        // its appearance in the chat relies on messageObserver.
        repository!!.sendMessage(params)?.subscribeOn(SchedulerProvider.io())?.subscribe(object : ResultCallback3<Any?>() {
            public override fun onError(errorCode: Int, errorMsg: String) {
                errorLiveData.postValue(ErrorModel(errorCode, errorMsg))
            }

            public override fun onSuccess(data: Any?) {
                codeLiveData.postValue(201)
            }
        })
    }

    fun showTranslateDialog(context: Context, token: String?) {
        // Without loaded settings the dialog is not built, and an ErrorModel with code 70015 and a
        // localized text goes to errorLiveData instead.
        if (CollectionUtils.isNotNull(emSetModel)) {
            LanguageSettingDialog.createDialog(context, emSetModel)
                .withTranslateKey(token)
                .withApi(repository)
                .setCallback(object : LanguageSettingDialog.TranslateCallback {
                    // These callbacks write straight into emSetModel, so a change made in the
                    // dialog takes effect for the next incoming peer message.
                    override fun onTranslateChanged(enable: Boolean) {
                        if (CollectionUtils.isNotNull(emSetModel)) emSetModel!!.translateStatus = if (enable) 1 else 0
                    }

                    override fun onLanguageSelected(language: String?) {
                        if (CollectionUtils.isNotNull(emSetModel)) emSetModel!!.translateLanguage = language
                    }

                    override fun onError(errorCode: Int, errorMsg: String?) {
                        errorLiveData.postValue(ErrorModel(errorCode, errorMsg))
                    }
                })
        } else errorLiveData.postValue(ErrorModel(70015,
                context.getString(
                        R.string.program_handles_wrong_re_open_the_chatting)))
    }

    public override fun registerRxBus() {
        // Each RxBus subscription is stored in a field and also registered with DisposableUtils,
        // so removeRxBus can release it by reference.
        messageEventDisposable = RxBus.getInstance().toObservable(MessageEventModel::class.java)
            .subscribe { inviteEvent: MessageEventModel ->
                if (CollectionUtils.isNull(inviteEvent)) return@subscribe
                messageEventLiveData.postValue(inviteEvent)
            }
        DisposableUtils.add(messageEventDisposable)
        invitationDisposable = RxBus.getInstance().toObservable(InvitationEventModel::class.java)
            .subscribe { rtmInvitationEvent: InvitationEventModel ->
                if (CollectionUtils.isNull(rtmInvitationEvent)) return@subscribe
                // Every other invitation event code is ignored here.
                if (70005 == rtmInvitationEvent.eventCode) {
                    callEnded = true
                }
            }
        DisposableUtils.add(invitationDisposable)
        // Listens to every String on the bus; only "P00006" causes a post, of 199.
        pcodeDisposable = RxBus.getInstance().toObservable(String::class.java)
            .subscribe { pcode: String ->
                if ("P00006" == pcode) {
                    codeLiveData.postValue(199)
                }
            }
        DisposableUtils.add(pcodeDisposable)
        // true registers messageObserver; removeRxBus passes false with the same instance to
        // unregister it.
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(messageObserver, true)
    }

    /**
     * Translates one message on demand with the loading indicator shown. Every early return calls
     * hideLoading, so the indicator never stays up.
     */
    fun translateIncomingMessage(imMessage: IMMessage) {
        showLoading()
        if (CollectionUtils.isNull(imMessage)) {
            hideLoading()
            return
        }
        if (CollectionUtils.isNull(emSetModel)) {
            hideLoading()
            return
        }
        // Unlike translateAndPost, this ignores translateStatus and the global translate switch.
        // It uses whatever language emSetModel holds.
        repository!!.translateMessage(emSetModel!!.translateLanguage, imMessage.content)?.subscribeOn(SchedulerProvider.io())?.subscribe(object : ResultCallback3<TranslationModel>() {
            public override fun onError(errorCode: Int, errorMsg: String) {
                hideLoading()
            }

            public override fun onSuccess(model: TranslationModel?) {
                hideLoading()
                if (CollectionUtils.isNull(model)) return
                if (StringUtils.isEmpty(model!!.text)) return
                var contentExt = imMessage.localExtension
                if (contentExt == null) {
                    contentExt = HashMap()
                }
                val localModel = LocalExpInfo()
                localModel.translationMsg = model.text
                contentExt["localExpInfo"] = JsonUtils.toJson(localModel)
                imMessage.localExtension = contentExt
                val v2PIMMessageService = NIMClient.getService(MsgService::class.java)
                v2PIMMessageService.updateIMMessage(imMessage)
                // The result goes to imMessageLiveData, not chatMessageLiveData, so observers can
                // update an existing row rather than add a new message.
                imMessageLiveData.postValue(imMessage)
            }
        })
    }

    /**
     * Calling this before registerRxBus passes null fields to DisposableUtils.dispose.
     */
    public override fun removeRxBus() {
        DisposableUtils.dispose(messageEventDisposable)
        DisposableUtils.dispose(pcodeDisposable)
        DisposableUtils.dispose(invitationDisposable)
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(messageObserver, false)
    }

    public override fun onResume() {
        super.onResume()
        // Reloads settings only when a model has already been loaded; the first load has to be
        // started by calling loadEmSet directly.
        if (emSetModel != null) loadEmSet()
    }

    companion object

}
