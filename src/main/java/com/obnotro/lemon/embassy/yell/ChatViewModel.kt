/*
 * Drives a one-to-one chat screen. It owns the message list panel, listens for incoming IM
 * messages, and sends text, image and gift requests through the repository, handing every result
 * to the screen through LiveData fields. Incoming messages go from the registered observer to
 * handleIncomingMessages. That method passes them straight to the panel, or first runs each one
 * through translateAndDisplay when the stored chat settings turn translation on, and then posts
 * gift animation URLs. The recipient comes from conversationUser when it is set, otherwise from
 * emUser. Most methods dereference messageListPanel with !!, so initMessageListPanel must run
 * before messages arrive or are sent.
 */
package com.obnotro.lemon.embassy.yell

import android.app.Application
import android.content.Context
import android.view.View
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import call.CallStateManager
import com.netease.nim.api.ModuleProxy
import com.netease.nim.attachment.GiftAttachment
import com.netease.nim.entity.LocalExpInfo
import com.netease.nim.helper.MessageListPanelEx
import com.netease.nim.helper.UserInfoHelper
import com.netease.nim.holder.ChatViewHolderBase
import com.netease.nim.utils.CommonUtil
import com.netease.nim.utils.Container
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.BaseResponse
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.common.NullModel
import com.zalreria.traditional.data.model.common.PageListModel
import com.obnotro.boob.R
import com.obnotro.lemon.model.AppRechargeVipStatusModel
import com.obnotro.lemon.model.personal.AnchorChatModel
import com.obnotro.lemon.model.viterchat.EmChatBodyModel
import com.obnotro.lemon.model.viterchat.EmSetModel
import com.obnotro.lemon.model.viterchat.EmUserModel
import com.obnotro.lemon.net.model.message.ChatAwardModel
import com.obnotro.lemon.net.model.message.GiftModel
import com.obnotro.lemon.net.model.message.TranslationModel
import com.obnotro.lemon.net.model.user.BalanceModel
import com.obnotro.lemon.net.model.user.ConversationUserExtModel
import com.obnotro.lemon.net.model.user.ConversationUserModel
import app.network.ResultCallback3
import app.network.SchedulerProvider
import io.reactivex.disposables.Disposable
import app.im.repository.DataRepository
import a7.ResourceStrings
import rx.BaseObserver
import bus.DisposableUtils
import bus.RxBus
import app.session.InitConfigStore
import app.session.UserSession
import translate.setting.LanguageSettingDialog
import util.CollectionUtils
import util.JsonUtils
import util.Logger
import util.StringUtils
import java.io.File
import java.net.MalformedURLException
import java.net.URL

class ChatViewModel(application: Application, repository: DataRepository?) :
    BaseViewModel<DataRepository>(application, repository),
    ModuleProxy {
    var sessionId: String? = null
    private val tag = ChatViewModel::class.java.simpleName

    /**
     * Created once by initMessageListPanel and reloaded on later calls; every !! use below depends
     * on that call having happened first.
     */
    var messageListPanel: MessageListPanelEx? = null
        private set
    /**
     * Sent as messageType by sendImageMessage, so image requests go out as type 1.
     */
    private val imageMessageType = 1

    /**
     * Never reassigned in this class, so sendTextMessage always sends messageType 0.
     */
    private var messageType: Int = 0

    /**
     * Preferred recipient for text, image and gift sends; set by fetchUserInfo on success and
     * replaced by a bare fallback model on failure.
     */
    var conversationUser: ConversationUserModel? = null

    /**
     * Fallback recipient used when conversationUser is null; filled by fetchEmUser.
     */
    var emUser: EmUserModel? = null
        private set

    /**
     * Chat settings from the server; translateStatus == 1 switches incoming messages onto the
     * translation path, and translateLanguage is the target for every translation request. Null
     * until fetchEmSettings succeeds.
     */
    private var emSettings: EmSetModel? = null

    /**
     * Holds the VIP status bus subscription so that removeRxBus can dispose it.
     */
    private var subscription: Disposable? = null

    val conversationUserLiveData: MutableLiveData<ConversationUserModel> = MutableLiveData()

    val emUserLiveData: MutableLiveData<EmUserModel> = MutableLiveData()

    val errorLiveData: MutableLiveData<ErrorModel> = MutableLiveData()

    val messageSentLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val panelCollapsedLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val giftsLiveData: MutableLiveData<List<GiftModel>> = MutableLiveData()

    val balanceLiveData: MutableLiveData<Double> = MutableLiveData()

    val svgaUrlLiveData: MutableLiveData<URL> = MutableLiveData()

    val giftSentLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val blackStatusLiveData: MutableLiveData<Int> = MutableLiveData()

    val anchorChatLiveData: MutableLiveData<AnchorChatModel> = MutableLiveData()

    val vipStatusLiveData: MutableLiveData<AppRechargeVipStatusModel> = MutableLiveData()

    /**
     * Tells the list module that long clicks on messages are off for this screen.
     */
    override fun isLongClickEnabled(): Boolean {
        return false
    }

    /**
     * Posts false, the same value onPause posts, so observers of panelCollapsedLiveData react the
     * same way in both cases.
     */
    override fun shouldCollapseInputPanel() {
        panelCollapsedLiveData.postValue(false)
    }

    override fun onItemFooterClick(message: IMMessage) {

    }

    override fun onReplyMessage(message: IMMessage) {
        // no op
    }

    /**
     * Hands the message to the SDK and then adds it to the panel at once through onMsgSend,
     * without waiting for the send callback; always returns true.
     */
    override fun sendMessage(message: IMMessage): Boolean {
        NIMClient.getService(MsgService::class.java).sendMessage(message, false)
            .setCallback(object :com.netease.nimlib.sdk.RequestCallback<Void>{
                override fun onSuccess(param: Void?) {

                }

                override fun onFailed(code: Int) {

                }

                override fun onException(exception: Throwable) {

                }
            })
        messageListPanel!!.onMsgSend(message)
        return true
    }

    /**
     * Clears the active chatting account, so the SDK no longer treats this conversation as the one
     * on screen while it is paused.
     */
    override fun onPause() {
        super.onPause()
        NIMClient.getService(MsgService::class.java)
            .setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)
        panelCollapsedLiveData.postValue(false)
    }

    /**
     * Settings are fetched again only if an earlier fetch already succeeded; the first load comes
     * from fetchUserInfo. The session is then marked as the active P2P chat again.
     */
    override fun onResume() {
        super.onResume()
        if (emSettings != null) {
            fetchEmSettings()
        }
        NIMClient.getService(MsgService::class.java).setChattingAccount(sessionId, SessionTypeEnum.P2P)
    }

    /**
     * Unregisters the incoming-message observer that onStart registered, after the panel is torn
     * down.
     */
    override fun onDestroy() {
        super.onDestroy()
        messageListPanel!!.onDestroy()
        observeIncomingMessages(false)
    }

    override fun onInputPanelExpand() {
        messageListPanel!!.doScrollToBottom()
    }

    override fun onStart() {
        super.onStart()
        observeIncomingMessages(true)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Replaces emSettings on success. Errors go to errorLiveData, and emSettings keeps its old
     * value, which may be null.
     */
    private fun fetchEmSettings() {
        val observable = repository.getImSetting(sessionId)
        observable?.observeOn(SchedulerProvider.mainThread())?.subscribe(object : ResultCallback3<EmSetModel>() {

            override fun onSuccess(setInfo: EmSetModel) {
                emSettings = setInfo
            }

            override fun onError(i: Int, errorMsg: String) {
                errorLiveData.postValue(ErrorModel(i, errorMsg))
            }
        })
    }


    /**
     * Kept in a field so that the same instance can be passed to observeReceiveMessage when
     * registering and when unregistering.
     */
    private val incomingMessageObserver =
        Observer<List<IMMessage>> { messages -> handleIncomingMessages(messages) }

    /**
     * Empty or null batches are dropped before anything else runs.
     */
    private fun handleIncomingMessages(messages: List<IMMessage>) {
        if (CommonUtil.isEmpty(messages)) {
            return
        }
        // With translation switched on, every message is translated before it is shown
        if (CollectionUtils.isNotNull(emSettings) && emSettings!!.translateStatus == 1) {
            // Each message is shown only when its own translation request finishes or fails, so in
            // this branch messages reach the panel one at a time instead of as one batch.
            for (message in messages) {
                translateAndDisplay(message)
            }
        } else {
            messageListPanel!!.onIncomingMessage(messages)
        }
        // Runs for every non-empty batch, whichever display path was taken above.
        playGiftAnimations(messages)
    }

    /**
     * On success, builds conversationUser from the user's name and avatar and parses the JSON
     * extension into userExtInfo when one exists, then posts the model. On failure it stores a
     * model with only the id and an empty ext model and posts nothing. Chat settings are fetched
     * in both cases.
     */
    fun fetchUserInfo(userId: String?) {
        UserInfoHelper.getUser(userId, object : UserInfoHelper.FetchUserInfoListener {
            override fun success(userInfo: NimUserInfo) {
                if (CollectionUtils.isNull(userInfo)) {
                    return
                }
                val model =
                    ConversationUserModel(
                        userInfo.name,
                        userInfo.avatar
                    )
                model.contactId = userId
                if (StringUtils.isNotEmpty(userInfo.extension)) {
                    model.userExtInfo = JsonUtils.fromJson(
                        userInfo.extension,
                        ConversationUserExtModel::class.java
                    )
                }
                conversationUser = model
                conversationUserLiveData.postValue(model)
            }

            override fun failed(msg: String) {
                conversationUser = ConversationUserModel(userId)
                // Gives later conversationUser!!.userExtInfo reads an object to work with after a
                // failed lookup.
                conversationUser!!.userExtInfo = ConversationUserExtModel()

                Logger.error(this@ChatViewModel.tag, "-->im getUser failed msg：$msg")
            }
        })

        fetchEmSettings()
    }

    /**
     * Requests the first page of up to 100 gifts filtered by the logged-in user's type. Posts the
     * page's list, or null when the page itself is null; errors are ignored.
     */
    fun fetchGifts() {
        val params = ArrayMap<String, String>()
        params["pageNum"] = "1"
        params["pageSize"] = "100"
        params["businessType"] = "" + UserSession.getInstance().loginModel!!.userType
        val observable = repository.getGiftPage(params)
        observable?.observeOn(SchedulerProvider.mainThread())?.subscribe(object : ResultCallback3<PageListModel<GiftModel>>() {

            override fun onSuccess(model: PageListModel<GiftModel>?) {
                giftsLiveData.postValue(if (model != null) model.list else null)
            }

            override fun onError(i: Int, errorMsg: String) {

            }
        })
    }

    /**
     * Posts one SVGA URL for each gift attachment in the batch. The whole loop stops at the first
     * message checked while a call is in progress, so no gift animation is posted during a call.
     */
    private fun playGiftAnimations(messages: List<IMMessage>) {
        for (message in messages) {

            if (!CallStateManager.getInstance()!!.isCalling()) {
                if (message.getAttachment() != null) {
                    val attachment = message.getAttachment()

                    if (attachment is GiftAttachment) {
                        val attach = attachment.getGiftModel()

                        var svgaUrl: URL? = null
                        // A gift whose SVGA address cannot be parsed into a URL is only logged and
                        // skipped; the rest of the batch still gets processed.
                        try {
                            svgaUrl = URL(attach.getSvgaUrl())
                        } catch (e: MalformedURLException) {
                            e.printStackTrace()
                        }

                        if (svgaUrl != null) {
                            svgaUrlLiveData.postValue(svgaUrl)
                        }
                    }
                }
            } else {
                return
            }
        }


    }

    /**
     * A new Container is built with this view model as its proxy on every call. The first call
     * creates the panel with the user's current VIP status, and later calls reload the existing
     * panel with the new container, so the VIP status is read only once.
     */
    fun initMessageListPanel(
        activity: ChatActivity?,
        parentView: RecyclerView?,
        sessionId: String?
    ) {
        val container = Container(
            activity,
            sessionId,
            SessionTypeEnum.P2P,
            this@ChatViewModel,
            true
        )
        if (messageListPanel == null) {
            messageListPanel =
                MessageListPanelEx(container, parentView, null, false, false,UserSession.getInstance().getUserInfo()!!.getVipStatus())
        } else {
            messageListPanel!!.reload(container, null)
        }
    }


    /**
     * Pass true to start receiving incoming message batches and false to stop; onStart and
     * onDestroy make these calls.
     */
    fun observeIncomingMessages(register: Boolean) {
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeReceiveMessage(incomingMessageObserver, register)
    }

    /**
     * Wraps a single message in a one-element list because the panel only accepts lists.
     */
    private fun displayMessage(message: IMMessage?) {
        val list: MutableList<IMMessage?> = ArrayList()
        list.add(message)
        messageListPanel!!.onIncomingMessage(list)
    }

    /**
     * Shows the message untranslated when the global translate flag is not 1. It also does so when
     * the message is an incoming P2P one and no target language is set.
     */
    private fun translateAndDisplay(message: IMMessage?) {

        if (InitConfigStore.getInstance().initModel!!.initConfig!!.imEnableTranslate != 1 || (message!!.sessionType == SessionTypeEnum.P2P && message.direct == MsgDirectionEnum.In && !StringUtils.isNotEmpty(emSettings!!.translateLanguage))) {
            displayMessage(message)
            return
        }

        repository.translateMessage(
            emSettings!!.translateLanguage,
            message.content
        )?.observeOn(SchedulerProvider.mainThread())
            ?.subscribe(object : ResultCallback3<TranslationModel>() {

                // Stores the translated text as JSON under the "localExpInfo" key of the message's
                // local extension. It persists the message with updateIMMessage before showing it,
                // so the stored copy carries the translation too.
                override fun onSuccess(translationInfo: TranslationModel) {
                    if (CollectionUtils.isNull(translationInfo) || StringUtils.isEmpty(translationInfo.text)) {
                        displayMessage(message)
                        return
                    }
                    var localExtension = message.localExtension
                    if (localExtension == null) {
                        localExtension = HashMap()
                    }
                    val localExpInfo = LocalExpInfo()
                    localExpInfo.translationMsg = translationInfo.text
                    localExtension["localExpInfo"] = JsonUtils.toJson(localExpInfo)
                    message.localExtension = (localExtension)
                    NIMClient.getService(MsgService::class.java).updateIMMessage(message)
                    displayMessage(message)
                }

                // On a failed request the original message is still shown, just untranslated.
                override fun onError(i: Int, errorMsg: String) {
                    displayMessage(message)
                }
            })
    }

    /**
     * Sends the reply event to the server. On success it marks the holder's message with reply =
     * "1" in its local extension, persists it and redraws that one row.
     */
    fun replyMessage(
        userId: String?,
        msgId: String?,
        message: String?,
        holder: ChatViewHolderBase,
    ) {
        repository.replyStrategyMessage(userId, msgId, message)?.observeOn(SchedulerProvider.mainThread())
            ?.subscribe(object : ResultCallback3<NullModel?>() {

                override fun onSuccess(model: NullModel?) {
                    Logger.info(tag, "-->onSuccess replyMessage")
                    if (holder.message != null) {
                        val localMessage = holder.message
                        var map: MutableMap<String, Any>? = localMessage.localExtension
                        if (map == null) {
                            map = HashMap()
                        }
                        map["reply"] = "1"
                        localMessage.localExtension = (map)
                        NIMClient.getService(MsgService::class.java).updateIMMessage(localMessage)
                        holder.refreshCurrentItem()
                    }
                }

                override fun onError(i: Int, errorMsg: String) {
                    errorLiveData.postValue(ErrorModel(i, errorMsg))
                }
            })
    }

    /**
     * Triggers the server's message event `status` for userId; a status of -1 means there is
     * nothing to send. Results are only logged, and nothing is posted to the screen.
     */
    fun triggerMsgEvent(userId: String?, status: Int) {
        if (status == -1) {
            return
        }

        repository.triggerMsgEvent(userId, status.toString())?.observeOn(SchedulerProvider.mainThread())
            ?.subscribe(object : ResultCallback3<NullModel?>() {

                override fun onSuccess(model: NullModel?) {
                    Logger.info(tag, "-->triggerMsgEvent onSuccess")
                }

                override fun onError(i: Int, errorMsg: String) {
                    Logger.error(tag, "-->triggerMsgEvent onFailure errorCode:$i,errorMsg:$errorMsg")
                }
            })
    }

    /**
     * Posts the user's balance on success; failures are only logged.
     */
    fun fetchBalance() {
        repository.getBalance()?.observeOn(SchedulerProvider.mainThread())
            ?.subscribe(object : ResultCallback3<BalanceModel>() {

                override fun onSuccess(userBalanceInfo: BalanceModel) {
                    balanceLiveData.postValue(userBalanceInfo.userBalance)
                }

                override fun onError(i: Int, errorMsg: String) {
                    Logger.info(
                        tag,
                        "-->onFailure：code=$i, msg=$errorMsg"
                    )
                }
            })
    }

    /**
     * Sends exactly one of the chosen gift. The recipient id and source come from
     * conversationUser's ext info, or from emUser when conversationUser is null, and with neither
     * set only a toast is shown.
     */
    fun sendGift(giftModel: GiftModel) {
        val params = ArrayMap<String, String>()
        if (CollectionUtils.isNotNull(conversationUser) && conversationUser!!.userExtInfo?.userId != null && conversationUser!!.userExtInfo?.regSource != null) {

            params["toUserId"] = (conversationUser!!.userExtInfo!!.userId!!)
            params["toUserSource"] = (conversationUser!!.userExtInfo!!.regSource!!)
        } else if (CollectionUtils.isNull(emUser)) {
            showToast(ResourceStrings.getString(R.string.base_no_data))
            return
        } else {
            params["toUserId"] = (emUser!!.userId.toString())
            params["toUserSource"] = (emUser!!.source.toString())
        }
        params["shopId"] = (giftModel.shopId!!)
        params["itemId"] = (giftModel.id!!)
        params["number"] = "1"
        repository.giveGift(params)?.observeOn(SchedulerProvider.mainThread())
            ?.subscribe(object : BaseObserver<BaseResponse<*>>() {

                public override fun onError(e: Throwable) {
                    super.onError(e)
                }

                // A response code of 200 counts as success and posts null to giftSentLiveData; any
                // other code is forwarded to errorLiveData with the server's message.
                public override fun onEvent(response: BaseResponse<*>) {
                    if (response.code == 200) {
                        giftSentLiveData.postValue(null)
                    }else{

                        errorLiveData!!.postValue(
                            ErrorModel(
                                response.code,
                                response.msg
                            )
                        )

                    }
                }
            })
    }

    /**
     * Sends the image request to the server first, and builds and sends the local IM image message
     * only after the server replies.
     */
    fun sendImageMessage(imageUrl: String?) {

        val body = EmChatBodyModel("pic")

        // Recipient selection matches sendTextMessage; here the body is serialised to a JSON
        // string before it goes into the map.
        val params = ArrayMap<String, Any?>()
        if (CollectionUtils.isNotNull(conversationUser) && conversationUser!!.userExtInfo?.regSource != null) {

            params["toUserImId"] = (sessionId!!)
            params["toUserSource"] = (conversationUser!!.userExtInfo!!.regSource!!)
        } else if (CollectionUtils.isNotNull(emUser)) {
            params["toUserImId"] = (emUser!!.imId)
            params["toUserSource"] = (emUser!!.source)
        } else {
            showToast(ResourceStrings.getString(R.string.base_no_data))
            return
        }
        params["source"] = ("message")
        params.set("body", JsonUtils.toJson(body))
        params.set("messageType", imageMessageType)


        repository.sendMessage(params)?.observeOn(SchedulerProvider.mainThread())
            ?.subscribe(object : ResultCallback3<Any?>() {

                // The response is turned into a mutable map by a JSON round trip, with an empty
                // map when that gives null.
                override fun onSuccess(o: Any?) {
                    // The server response becomes the remote extension of the image message
                    var transData: MutableMap<String, Any?>? =
                        JsonUtils.toMap(JsonUtils.toJson(o))
                    if (transData == null) {
                        transData = HashMap()
                    }
                    // imageUrl is treated as a local file path; the file and its name become the
                    // image message content.
                    val file = File(imageUrl)
                    val message = MessageBuilder.createImageMessage(
                        this@ChatViewModel.sessionId,
                        SessionTypeEnum.P2P,
                        file, file.name
                    )
                    message.env = InitConfigStore.getInstance().initModel!!.initConfig!!.imEnvDev
                    val userInfo = NIMClient.getService(UserService::class.java)
                        .getUserInfo(conversationUser?.userExtInfo?.userId)
                    // When the recipient's SDK user info has an extension, its regSource overrides
                    // any "source" key in the server data.
                    if (CollectionUtils.isNotNull(userInfo) && StringUtils.isNotEmpty(userInfo.extension)
                    ) {
                        transData["source"] = JsonUtils.fromJson(
                            userInfo.extension,
                            ConversationUserExtModel::class.java
                        ).regSource
                    }
                    message.remoteExtension = transData
                    // The "award" entry is serialised and parsed back as ChatAwardModel; for
                    // example, takeAward = 2 gives subtype 1, while 0 or a missing award leaves
                    // the subtype unchanged.
                    val awardStr = JsonUtils.toJson(transData["award"])
                    if (StringUtils.isNotEmpty(awardStr)) {
                        val award = JsonUtils.fromJson(
                            awardStr,
                            ChatAwardModel::class.java
                        )
                        // A message that carries an award is marked with subtype 1
                        if (CollectionUtils.isNotNull(award) && award.getTakeAward() > 0) {
                            message.subtype = 1
                        }
                    }
                    // Sent through the panel's container proxy and not straight to the SDK.
                    messageListPanel!!.container.proxy.sendMessage(message)
                }

                override fun onError(i: Int, errorMsg: String) {
                    errorLiveData.postValue(
                        ErrorModel(
                            i,
                            errorMsg
                        )
                    )
                }
            })
    }

    /**
     * Builds a placeholder image message for the given session, inserts it locally through the
     * repository and marks that session as the active P2P chat.
     */
    fun sendLoadingImage(imMessage: IMMessage) {
        val message =
            MessageBuilder.createImageMessage(imMessage.sessionId, SessionTypeEnum.P2P, File(""), "hy_market_loading")
        repository.insertLocalMessage(message, imMessage.sessionId)
        NIMClient.getService(MsgService::class.java).setChattingAccount(
            imMessage.sessionId,
            SessionTypeEnum.P2P
        )
    }

    /**
     * Disposes the bus subscription created in registerRxBus, after the base class's own
     * unsubscribe.
     */
    override fun removeRxBus() {
        super.removeRxBus()
        DisposableUtils.dispose(subscription)
    }

    /**
     * Empty content is dropped. The body object goes into the map as it is, unlike
     * sendImageMessage, which stores JSON text. Success only posts true to messageSentLiveData,
     * and the panel is not updated here.
     */
    fun sendTextMessage(content: String) {
        if (StringUtils.isEmpty(content)) {
            return
        }

        val body = EmChatBodyModel(content)

        val params: MutableMap<String, Any?> = HashMap()
        if (CollectionUtils.isNotNull(conversationUser) && conversationUser!!.userExtInfo?.regSource != null) {

            params["toUserImId"] = ("" + sessionId)
            params["toUserSource"] = ("" + conversationUser!!.userExtInfo!!.regSource)
        } else if (CollectionUtils.isNotNull(emUser)) {
            params["toUserImId"] = (emUser!!.imId)
            params["toUserSource"] = (emUser!!.source)
        } else {
            showToast(ResourceStrings.getString(R.string.base_no_data))
            return
        }
        params["body"] = (body)
        params.set("messageType", messageType)
        params["source"] = ("message")

        repository.sendMessage(params)?.observeOn(SchedulerProvider.mainThread())
            ?.subscribe(object : ResultCallback3<Any?>() {

                override fun onSuccess(o: Any?) {
                    messageSentLiveData.postValue(true)
                }

                override fun onError(i: Int, errorMsg: String) {

                    errorLiveData.postValue(
                        ErrorModel(
                            i,
                            errorMsg
                        )
                    )
                }
            })

    }

    fun setEmptyView(emptyView: View?) {
        messageListPanel!!.setListEmptyView(emptyView)
    }

    /**
     * Always stores the result in emUser, but posts it only when isNeedRefresh is true.
     */
    fun fetchEmUser(imId: String?, isNeedRefresh: Boolean) {

        repository.getImUser(imId)?.observeOn(SchedulerProvider.mainThread())?.subscribe(object : ResultCallback3<EmUserModel?>() {

            override fun onSuccess(model: EmUserModel?) {
                emUser = model
                if (isNeedRefresh) {
                    emUserLiveData.postValue(emUser)
                }
            }

            override fun onError(i: Int, errorMsg: String) {
                errorLiveData.postValue(
                    ErrorModel(
                        i,
                        errorMsg
                    )
                )
            }
        })
    }

    /**
     * Posts a cached emUser at once. Otherwise it calls show() and fetches with refresh on, so the
     * result is posted when it arrives.
     */
    fun ensureEmUser(imId: String?) {
        if (CollectionUtils.isNotNull(emUser)) {
            emUserLiveData.postValue(emUser)
        } else {
            showLoading()
            fetchEmUser(imId, true)
        }
    }

    /**
     * On success the stored blackStatus becomes the opposite of the value sent: sending 1 stores
     * 0, and sending 0 or anything else stores 1. The new value is then posted.
     */
    fun updateBlackStatus(blackStatus: Int) {
        repository.changeBlackStatus(blackStatus, conversationUser?.userExtInfo?.userId ?: emUser?.userId)
            ?.observeOn(SchedulerProvider.mainThread())?.subscribe(object : ResultCallback3<NullModel?>() {
                override fun onSuccess(model: NullModel?) {
                    emUser!!.blackStatus = if (blackStatus == 1) 0 else 1
                    blackStatusLiveData.postValue(emUser!!.blackStatus)
                }

                override fun onError(i: Int, errorMsg: String) {
                    errorLiveData.postValue(ErrorModel(i, errorMsg))
                }
            })
    }

    /**
     * Opens the language dialog only when settings are loaded, otherwise it reports error 70015.
     * The dialog's callbacks change emSettings in place, so later translations use the new status
     * and language right away.
     */
    fun showTranslateDialog(context: Context, key: String?) {
        if (CollectionUtils.isNotNull(emSettings)) {
            LanguageSettingDialog.createDialog(
                context,
                emSettings
            )
                .withTranslateKey(key)
                .withApi(repository)
                .setCallback(object :
                    LanguageSettingDialog.TranslateCallback {
                    // Turning translation on redraws the whole list; turning it off only updates
                    // the stored status.
                    override fun onTranslateChanged(isEnable: Boolean) {
                        if (CollectionUtils.isNotNull(this@ChatViewModel.emSettings)) {
                            this@ChatViewModel.emSettings!!.setTranslateStatus(if (isEnable) 1 else 0)
                            if (isEnable) {
                                messageListPanel!!.adapter
                                    .notifyDataSetChanged()
                            }
                        }
                    }

                    override fun onLanguageSelected(languageValue: String?) {
                        if (CollectionUtils.isNotNull(this@ChatViewModel.emSettings)) {
                            emSettings!!.translateLanguage = (languageValue)
                        }
                    }

                    override fun onError(errNo: Int, errMsg: String?) {
                        errorLiveData.postValue(
                            ErrorModel(
                                errNo,
                                errMsg
                            )
                        )
                    }
                })
        } else {
            errorLiveData.postValue(
                ErrorModel(
                    70015,
                    context.getString(R.string.program_handles_wrong_re_open_the_chatting)
                )
            )
        }
    }

    /**
     * Translates one message on demand, pairing show() with dismiss() on every exit path. The
     * result is stored in the same local-extension format as translateAndDisplay, and only that
     * row is refreshed.
     */
    fun translateMessage(holder: ChatViewHolderBase) {
        showLoading()
        if (CollectionUtils.isNull(holder.getMessage())) {
            hideLoading()
            return
        }

        if (CollectionUtils.isNull(emSettings)) {
            hideLoading()
            return
        }

        repository.translateMessage(
            emSettings!!.translateLanguage,
            holder.getMessage().content
        )?.observeOn(SchedulerProvider.mainThread())
            ?.subscribe(object : ResultCallback3<TranslationModel>() {

                override fun onSuccess(translationInfo: TranslationModel) {
                    hideLoading()
                    if (CollectionUtils.isNull(translationInfo) || StringUtils.isEmpty(translationInfo.text)) {
                        return
                    }
                    var localExtension = holder.getMessage().localExtension
                    if (localExtension == null) {
                        localExtension = HashMap()
                    }
                    val localExpInfo = LocalExpInfo()
                    localExpInfo.translationMsg = translationInfo.text
                    localExtension["localExpInfo"] = JsonUtils.toJson(localExpInfo)
                    holder.getMessage().localExtension = localExtension
                    NIMClient.getService(MsgService::class.java).updateIMMessage(holder.getMessage())
                    holder.refreshCurrentItem()
                }

                override fun onError(i: Int, errorMsg: String) {
                    hideLoading()
                }
            })
    }

    /**
     * Posts the anchor chat info for the provider, which may be null; errors go to errorLiveData.
     */
    fun fetchAnchorChat(providerId: String) {
        val params = ArrayMap<String, String>()
        params["providerId"] = providerId
        repository.getAnchorChat(params)?.observeOn(SchedulerProvider.mainThread())
            ?.subscribe(object : ResultCallback3<AnchorChatModel?>() {

                override fun onSuccess(model: AnchorChatModel?) {
                    anchorChatLiveData.postValue(model)
                }

                override fun onError(i: Int, errorMsg: String) {
                    errorLiveData.postValue(ErrorModel(i, errorMsg))
                }
            })
    }

    /**
     * Forwards every AppRechargeVipStatusModel posted on the bus to vipStatusLiveData. Calling it
     * again overwrites the stored subscription, and removeRxBus disposes only the latest
     * one.
     */
    override fun registerRxBus() {
        super.registerRxBus()
        subscription = RxBus.getInstance().toObservable(AppRechargeVipStatusModel::class.java)
            .subscribe { rechargeVipStatusModel ->
                vipStatusLiveData.postValue(rechargeVipStatusModel)
            }
        DisposableUtils.add(subscription)
    }
}
