/*
 * Declares the typed calls the app makes to its backend. They cover settings, user profiles, call
 * invitations and matching queues, feeds, follow relations, gifts, messaging, login and tokens.
 * Every method returns an Observable that wraps a BaseResponse, with the payload model naming the
 * expected data and NullModel used where the reply carries none. Most methods take individual
 * named arguments. The feed, anchor, filter, init, gift and message calls pass a parameter map
 * through instead. Nullability of arguments and payloads varies from method to method, so callers
 * must follow each signature.
 */
package api

import com.zalreria.traditional.data.model.common.BaseResponse
import com.zalreria.traditional.data.model.common.NullModel
import com.zalreria.traditional.data.model.common.PageListModel
import com.zalreria.traditional.data.model.sys.KeyModel
import com.obnotro.lemon.model.InstanceStyleModel
import com.obnotro.lemon.model.NoticeMsgRelationModel
import com.obnotro.lemon.model.OirINSetFuncInfoModel
import com.obnotro.lemon.model.notice.NoticeOnlineModel
import com.obnotro.lemon.model.notice.NoticeRecommendHostInfoModel
import com.obnotro.lemon.model.notice.NoticeRecommendHostModel
import com.obnotro.lemon.model.notice.RemindCallRecordsModel
import com.obnotro.lemon.model.notice.RemindRecordsTabModel
import com.obnotro.lemon.model.personal.AnchorChatModel
import com.obnotro.lemon.model.personal.AnchorInfoModel
import com.obnotro.lemon.model.personal.ErtFunctionItemModel
import com.obnotro.lemon.model.personal.ErtUserArchivesModel
import com.obnotro.lemon.model.personal.ErtUserInfoModel
import com.obnotro.lemon.model.personal.LGModel
import com.obnotro.lemon.model.personal.MyFansModel
import com.obnotro.lemon.model.personal.MyFollowModel
import com.obnotro.lemon.model.promote.PromoteFilterDitModel
import com.obnotro.lemon.model.promote.PromoteFinderMenuModel
import com.obnotro.lemon.model.promote.PromoteFinderModel
import com.obnotro.lemon.model.promote.PromoteLikeMeModel
import com.obnotro.lemon.model.promote.PromoteModel
import com.obnotro.lemon.model.promote.PromoteNewEntity
import com.obnotro.lemon.model.videos.LiveVideoModel
import com.obnotro.lemon.model.videos.VideosAnchorInfoModel
import com.obnotro.lemon.model.viterchat.EmSetModel
import com.obnotro.lemon.model.viterchat.EmUserModel
import com.obnotro.lemon.net.model.call.AnswerModel
import com.obnotro.lemon.net.model.call.ChannelModel
import com.obnotro.lemon.net.model.home.HomeDataModel
import com.obnotro.lemon.net.model.login.AppUpgradeModel
import com.obnotro.lemon.net.model.login.InitModel
import com.obnotro.lemon.net.model.login.RegisterModel
import com.obnotro.lemon.net.model.login.RtmLoginModel
import com.obnotro.lemon.net.model.message.GiftModel
import com.obnotro.lemon.net.model.message.TranslationModel
import com.obnotro.lemon.net.model.recharge.ReChargeStatusModel
import com.obnotro.lemon.net.model.search.HeaderModel
import com.obnotro.lemon.net.model.search.MatchInfoModel
import com.obnotro.lemon.net.model.search.SearchModel
import com.obnotro.lemon.net.model.search.SearchQueueModel
import com.obnotro.lemon.net.model.search.SearchStateModel
import com.obnotro.lemon.net.model.user.BalanceModel
import com.obnotro.lemon.net.model.user.CallUserModel
import com.obnotro.lemon.net.model.user.SelfUserModel
import retrofit2.http.Body
import io.reactivex.Observable
/**
 * Has no default bodies, so every implementer must supply all of the methods below.
 */
interface ApiService {
    /**
     * Both the BaseResponse and its NullModel payload are nullable, so a caller must allow for no
     * body at all.
     */
    fun saveTranslateSet(userId: String?, status: String?): Observable<BaseResponse<NullModel?>?>

    /**
     * Returns the same InstanceStyleModel that RetrofitApi.getDictCollection returns.
     */
    fun getDictStyle(style: String?): Observable<BaseResponse<InstanceStyleModel>>

    /**
     * The payload list type matches the one RetrofitApi.getTreeMenuSettings returns.
     */
    fun getSetFuncList(code: String?): Observable<BaseResponse<MutableList<OirINSetFuncInfoModel>>>

    /**
     * Like getCallUser and getInviteUser below, this accepts a
     * null id.
     */
    fun getSelfUser(toUserId: String?): Observable<BaseResponse<SelfUserModel>>

    fun getCallUser(providerId: String?): Observable<BaseResponse<CallUserModel>>

    fun getInviteUser(providerId: String?): Observable<BaseResponse<CallUserModel>>

    fun getMatchCards(): Observable<BaseResponse<SearchModel>>

    /**
     * Any of the five strings may be null. The reply is
     * the same ChannelModel that RetrofitApi.inviteChannel returns.
     */
    fun inviteToChannel(
        type: String?,
        bizSource: String?,
        toUserId: String?,
        toUserSource: String?,
        source: String?
    ): Observable<BaseResponse<ChannelModel>>

    /**
     * Takes no arguments, whereas RetrofitApi.getMatchInfo takes a nullable map.
     */
    fun getMatchInfo(): Observable<BaseResponse<MatchInfoModel>>

    /**
     * Returns the same SearchQueueModel as getQueueInfo, and neither call takes any input.
     */
    fun getQueueIndex(): Observable<BaseResponse<SearchQueueModel>>

    fun matchQueue(type: String?): Observable<BaseResponse<SearchStateModel>>

    fun getQueueInfo(): Observable<BaseResponse<SearchQueueModel>>

    fun cancelQueue(id: String?): Observable<BaseResponse<NullModel>>

    fun acceptInvite(id: String?): Observable<BaseResponse<AnswerModel>>

    /**
     * Refusal returns no payload, while acceptSalesCall below returns a ReChargeStatusModel.
     */
    fun refuseSalesCall(id: String?, refuseType: String?, type: String?): Observable<BaseResponse<NullModel>>

    fun acceptSalesCall(id: String?): Observable<BaseResponse<ReChargeStatusModel>>

    /**
     * All three values may be null.
     */
    fun replyStrategyMessage(recordDetailId: String?,
                         replyId: String?,
                         content: String?): Observable<BaseResponse<NullModel>>

    /**
     * The id list, its entries, the returned list and each returned element may all be null, so
     * every entry must be checked before use.
     */
    fun getMsgRelations(relationIds: List<String?>?): Observable<BaseResponse<List<NoticeMsgRelationModel?>?>>

    /**
     * Unlike most methods, even the BaseResponse itself may be null, on top of a nullable list of
     * non-null entries.
     */
    fun getOnlineStates(providerIdList: List<String>?): Observable<BaseResponse<List<NoticeOnlineModel>?>?>

    fun translateMessage(targetLanguage: String?, text: String?): Observable<BaseResponse<TranslationModel>>

    /**
     * The Observable result itself is nullable here, so callers must check it before use. getFinderPage
     * below takes the same map shape but returns a non-null value.
     */
    fun getPromotes(params: Map<String, Any?>?): Observable<BaseResponse<PageListModel<PromoteModel>>>?

    fun getFinderPage(params: Map<String, Any?>?): Observable<BaseResponse<PageListModel<PromoteFinderModel>>>

    fun getUserInfo(): Observable<BaseResponse<ErtUserInfoModel>>

    /**
     * Map values may be null, as in getPromotes and getNewPromotes.
     */
    fun getLikeMeList(params: Map<String, Any?>?): Observable<BaseResponse<PageListModel<PromoteLikeMeModel>>>

    fun getUserArchives(): Observable<BaseResponse<ErtUserArchivesModel>>

    /**
     * The page model may be null.
     */
    fun getNewPromotes(params: Map<String, Any?>?): Observable<BaseResponse<PageListModel<PromoteNewEntity>?>>

    fun getLiveVideos(params: Map<String, Any?>?): Observable<BaseResponse<PageListModel<LiveVideoModel>>>

    fun getVideoAnchorInfo(providerId: String?): Observable<BaseResponse<VideosAnchorInfoModel>>

    fun getAnchorInfo(params: Map<String, String>?): Observable<BaseResponse<AnchorInfoModel>>

    fun getAnchorChat(params: Map<String, String>?): Observable<BaseResponse<AnchorChatModel>>

    /**
     * Takes a whole RegisterModel rather than separate fields. It returns LGModel, the same type
     * that loginByCode and renewToken return.
     */
    fun register(model: RegisterModel?): Observable<BaseResponse<LGModel>>

    /**
     * pageNum and pageSize are plain Ints, so any bounds checking is left to the caller; getFansList
     * follows the same form.
     */
    fun getFollowList(pageNum: Int, pageSize: Int): Observable<BaseResponse<PageListModel<MyFollowModel>>>

    fun getFansList(pageNum: Int, pageSize: Int): Observable<BaseResponse<PageListModel<MyFansModel>>>

    fun appInit(params: Map<String, String>?): Observable<BaseResponse<InitModel>>

    fun getBalance(): Observable<BaseResponse<BalanceModel>>

    fun completeUserInfo(language: String?, secondLanguage: String?): Observable<BaseResponse<NullModel>>

    fun getFilterDicts(params: Map<String, String>?): Observable<BaseResponse<List<PromoteFilterDitModel>>>

    fun getFinderMenu(params: Map<String, String?>?): Observable<BaseResponse<PromoteFinderMenuModel>>

    /**
     * count is passed as an Int, next to a required dictType string.
     */
    fun getHeaders(dictType: String, count: Int): Observable<BaseResponse<List<HeaderModel>>>

    fun getAppUpgrade(): Observable<BaseResponse<AppUpgradeModel>>

    fun triggerMsgEvent(
        providerUserId: String?,
        eventCode: String?): Observable<BaseResponse<NullModel>>

    fun keepAlive(appProcess: String?, rtmState: String?):
            Observable<BaseResponse<NullModel>>

    fun getRecordTabs(code: String?): Observable<BaseResponse<MutableList<RemindRecordsTabModel>>>

    /**
     * Paging here uses pageNum and pageSize, the same names used by the follow and fan
     * lists.
     */
    fun getCallRecords(type: String?, pageNum: Int, pageSize: Int): Observable<BaseResponse<PageListModel<RemindCallRecordsModel>>>

    fun getRecommendHostInfo(providerId: String?): Observable<BaseResponse<NoticeRecommendHostInfoModel>>

    fun getRecommendHost(providerId: String?): Observable<BaseResponse<NoticeRecommendHostModel>>

    fun changeFollowStatus(toUserId: String?, type: Int): Observable<BaseResponse<NullModel>>

    fun triggerVideoEvent(providerUserId: String?, eventCode: String?): Observable<BaseResponse<NullModel>>

    /**
     * The result is nullable, so a caller must handle a null Observable before subscribing. bindWay is
     * the only non-nullable argument.
     */
    fun loginByCode(
        bindWay: Int,
        thirdToken: String?,
        face: String?,
        nickName: String?,
        name: String?
    ): Observable<BaseResponse<LGModel>>?

    fun saveUserSettings(
        key: String?,
        value: String?
    ): Observable<BaseResponse<NullModel>>

    /**
     * All five strings may be null.
     */
    fun pushChannelEvent(
        channelId: String?,
        channelName: String?,
        eventType: String?,
        reason: String?,
        source: String?
    ): Observable<BaseResponse<NullModel>>

    fun getFunctionItem(code: String?): Observable<BaseResponse<ErtFunctionItemModel>>

    /**
     * Only the gift and message methods here mark their map with Body, the same annotation
     * RetrofitApi puts on every map parameter.
     */
    fun getGiftPage(@Body params: Map<String, String>?): Observable<BaseResponse<PageListModel<GiftModel>>>

    fun giveGift(@Body params: Map<String, String>?): Observable<BaseResponse<NullModel>>

    /**
     * Takes a mutable map of Any values and returns a BaseResponse of Any, so the caller must
     * check the payload's type before using it.
     */
    fun sendMessage(@Body params: MutableMap<String, out Any?>?): Observable<BaseResponse<Any>>

    fun closeChannel(id: String?): Observable<BaseResponse<NullModel>>

    fun getRtmToken(): Observable<BaseResponse<RtmLoginModel>>

    /**
     * Takes no arguments and returns LGModel, the same model that the login calls return.
     */
    fun renewToken(): Observable<BaseResponse<LGModel>>

    fun rejectInvite(id: String?, reason: String?): Observable<BaseResponse<NullModel>>

    fun cancelInvite(id: String?, reason: String?):
            Observable<BaseResponse<NullModel>>

    fun getImUser(toUserId: String?): Observable<BaseResponse<EmUserModel>>

    fun getImSetting(toUserId: String?): Observable<BaseResponse<EmSetModel>>

    fun getHomeData(): Observable<BaseResponse<HomeDataModel>>

    /**
     * Takes a whole KeyModel, the only model from the sys package used here.
     */
    fun saveKeyConfig(model: KeyModel?): Observable<BaseResponse<NullModel>>

    fun logout(): Observable<BaseResponse<NullModel>>

    /**
     * type is an Int, unlike the two strings passed to saveUserSettings.
     */
    fun changeBlackStatus(type: Int, toUserId: String?): Observable<BaseResponse<NullModel>>
}
