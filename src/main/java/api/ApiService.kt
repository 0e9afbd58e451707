/*
 * Declares the typed calls the app makes to its backend. They cover settings, user profiles, call
 * invitations and matching queues, feeds, follow relations, gifts, messaging, login and tokens.
 * Every method returns an i_2 that wraps a BaseResponse, with the payload model naming the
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
import retrofit2.http.Body as a_2
import io.reactivex.Observable as i_2

/**
 * Has no default bodies, so every implementer must supply all of the methods below.
 */
interface ApiService {
    /**
     * Both the BaseResponse and its NullModel payload are nullable, so a caller must allow for no
     * body at all.
     */
    fun saveTranslateSet(appSet: String?, userSet: String?): i_2<BaseResponse<NullModel?>?>

    /**
     * Returns the same InstanceStyleModel that RetrofitApi.getDictCollection returns.
     */
    fun getDictStyle(classify: String?): i_2<BaseResponse<InstanceStyleModel>>

    /**
     * The payload list type matches the one RetrofitApi.getTreeMenuSettings returns.
     */
    fun getSetFuncList(type: String?): i_2<BaseResponse<MutableList<OirINSetFuncInfoModel>>>

    /**
     * Like getCallUser and getInviteUser below, this accepts a
     * null id.
     */
    fun getSelfUser(accid: String?): i_2<BaseResponse<SelfUserModel>>

    fun getCallUser(accid: String?): i_2<BaseResponse<CallUserModel>>

    fun getInviteUser(accid: String?): i_2<BaseResponse<CallUserModel>>

    fun getMatchCards(): i_2<BaseResponse<SearchModel>>

    /**
     * Any of the five strings may be null. The reply is
     * the same ChannelModel that RetrofitApi.inviteChannel returns.
     */
    fun inviteToChannel(
        uid: String?,
        callChannelId: String?,
        uidAgora: String?,
        imTarget: String?,
        callUserRole: String?
    ): i_2<BaseResponse<ChannelModel>>

    /**
     * Takes no arguments, whereas RetrofitApi.getMatchInfo takes a nullable map.
     */
    fun getMatchInfo(): i_2<BaseResponse<MatchInfoModel>>

    /**
     * Returns the same SearchQueueModel as getQueueInfo, and neither call takes any input.
     */
    fun getQueueIndex(): i_2<BaseResponse<SearchQueueModel>>

    fun matchQueue(channelType: String?): i_2<BaseResponse<SearchStateModel>>

    fun getQueueInfo(): i_2<BaseResponse<SearchQueueModel>>

    fun cancelQueue(qid: String?): i_2<BaseResponse<NullModel>>

    fun acceptInvite(uid2: String?): i_2<BaseResponse<AnswerModel>>

    /**
     * Refusal returns no payload, while acceptSalesCall below returns a ReChargeStatusModel.
     */
    fun refuseSalesCall(orderdid: String?, refuseType: String?, type: String?): i_2<BaseResponse<NullModel>>

    fun acceptSalesCall(orderdid: String?): i_2<BaseResponse<ReChargeStatusModel>>

    /**
     * All three values may be null.
     */
    fun replyStrategyMessage(uidChat: String?,
                         seqId: String?,
                         eventType: String?): i_2<BaseResponse<NullModel>>

    /**
     * The id list, its entries, the returned list and each returned element may all be null, so
     * every entry must be checked before use.
     */
    fun getMsgRelations(relationIds: List<String?>?): i_2<BaseResponse<List<NoticeMsgRelationModel?>?>>

    /**
     * Unlike most methods, even the BaseResponse itself may be null, on top of a nullable list of
     * non-null entries.
     */
    fun getOnlineStates(term: List<String>?): i_2<BaseResponse<List<NoticeOnlineModel>?>?>

    fun translateMessage(uid: String?, accountId: String?): i_2<BaseResponse<TranslationModel>>

    /**
     * The i_2 result itself is nullable here, so callers must check it before use. getFinderPage
     * below takes the same map shape but returns a non-null value.
     */
    fun getPromotes(params: Map<String, Any?>?): i_2<BaseResponse<PageListModel<PromoteModel>>>?

    fun getFinderPage(params: Map<String, Any?>?): i_2<BaseResponse<PageListModel<PromoteFinderModel>>>

    fun getUserInfo(): i_2<BaseResponse<ErtUserInfoModel>>

    /**
     * Map values may be null, as in getPromotes and getNewPromotes.
     */
    fun getLikeMeList(params: Map<String, Any?>?): i_2<BaseResponse<PageListModel<PromoteLikeMeModel>>>

    fun getUserArchives(): i_2<BaseResponse<ErtUserArchivesModel>>

    /**
     * The page model may be null.
     */
    fun getNewPromotes(params: Map<String, Any?>?): i_2<BaseResponse<PageListModel<PromoteNewEntity>?>>

    fun getLiveVideos(params: Map<String, Any?>?): i_2<BaseResponse<PageListModel<LiveVideoModel>>>

    fun getVideoAnchorInfo(uid: String?): i_2<BaseResponse<VideosAnchorInfoModel>>

    fun getAnchorInfo(params: Map<String, String>?): i_2<BaseResponse<AnchorInfoModel>>

    fun getAnchorChat(params: Map<String, String>?): i_2<BaseResponse<AnchorChatModel>>

    /**
     * Takes a whole RegisterModel rather than separate fields. It returns LGModel, the same type
     * that loginByCode and renewToken return.
     */
    fun register(model: RegisterModel?): i_2<BaseResponse<LGModel>>

    /**
     * page and size are plain Ints, so any bounds checking is left to the caller; getFansList
     * follows the same form.
     */
    fun getFollowList(page: Int, size: Int): i_2<BaseResponse<PageListModel<MyFollowModel>>>

    fun getFansList(page: Int, size: Int): i_2<BaseResponse<PageListModel<MyFansModel>>>

    fun appInit(params: Map<String, String>?): i_2<BaseResponse<InitModel>>

    fun getBalance(): i_2<BaseResponse<BalanceModel>>

    fun completeUserInfo(uid: String?, accountId: String?): i_2<BaseResponse<NullModel>>

    fun getFilterDicts(params: Map<String, String>?): i_2<BaseResponse<List<PromoteFilterDitModel>>>

    fun getFinderMenu(params: Map<String, String?>?): i_2<BaseResponse<PromoteFinderMenuModel>>

    /**
     * sex is passed as an Int, next to a required code string.
     */
    fun getHeaders(code: String, sex: Int): i_2<BaseResponse<List<HeaderModel>>>

    fun getAppUpgrade(): i_2<BaseResponse<AppUpgradeModel>>

    fun triggerMsgEvent(
        result: String?,
        phone: String?): i_2<BaseResponse<NullModel>>

    fun keepAlive(uid: String?, accountId: String?):
            i_2<BaseResponse<NullModel>>

    fun getRecordTabs(typeId: String?): i_2<BaseResponse<MutableList<RemindRecordsTabModel>>>

    /**
     * Paging here uses page and number rather than the page and size used by the follow and fan
     * lists.
     */
    fun getCallRecords(orderNo: String?, page: Int, number: Int): i_2<BaseResponse<PageListModel<RemindCallRecordsModel>>>

    fun getRecommendHostInfo(uid: String?): i_2<BaseResponse<NoticeRecommendHostInfoModel>>

    fun getRecommendHost(orderNo: String?): i_2<BaseResponse<NoticeRecommendHostModel>>

    fun changeFollowStatus(uid: String?, type: Int): i_2<BaseResponse<NullModel>>

    fun triggerVideoEvent(uid: String?, accountId: String?): i_2<BaseResponse<NullModel>>

    /**
     * The result is nullable, so a caller must handle a null i_2 before subscribing. companyId is
     * the only non-nullable argument.
     */
    fun loginByCode(
        companyId: Int,
        politicsIdNumb: String?,
        signId: String?,
        signSecret: String?,
        fname: String?
    ): i_2<BaseResponse<LGModel>>?

    fun saveUserSettings(
        challenge: String?,
        type: String?
    ): i_2<BaseResponse<NullModel>>

    /**
     * All five strings may be null.
     */
    fun pushChannelEvent(
        challenge: String?,
        result: String?,
        sh: String?,
        newId: String?,
        rw: String?
    ): i_2<BaseResponse<NullModel>>

    fun getFunctionItem(src: String?): i_2<BaseResponse<ErtFunctionItemModel>>

    /**
     * Only the gift and message methods here mark their map with a_2, the same annotation
     * RetrofitApi puts on every map parameter.
     */
    fun getGiftPage(@a_2 params: Map<String, String>?): i_2<BaseResponse<PageListModel<GiftModel>>>

    fun giveGift(@a_2 params: Map<String, String>?): i_2<BaseResponse<NullModel>>

    /**
     * Takes a mutable map of Any values and returns a BaseResponse of Any, so the caller must
     * check the payload's type before using it.
     */
    fun sendMessage(@a_2 params: MutableMap<String, out Any?>?): i_2<BaseResponse<Any>>

    fun closeChannel(accid: String?): i_2<BaseResponse<NullModel>>

    fun getRtmToken(): i_2<BaseResponse<RtmLoginModel>>

    /**
     * Takes no arguments and returns LGModel, the same model that the login calls return.
     */
    fun renewToken(): i_2<BaseResponse<LGModel>>

    fun rejectInvite(uid: String?, accountId: String?): i_2<BaseResponse<NullModel>>

    fun cancelInvite(uid: String?, accountId: String?):
            i_2<BaseResponse<NullModel>>

    fun getImUser(value: String?): i_2<BaseResponse<EmUserModel>>

    fun getImSetting(src: String?): i_2<BaseResponse<EmSetModel>>

    fun getHomeData(): i_2<BaseResponse<HomeDataModel>>

    /**
     * Takes a whole KeyModel, the only model from the sys package used here.
     */
    fun saveKeyConfig(model: KeyModel?): i_2<BaseResponse<NullModel>>

    fun logout(): i_2<BaseResponse<NullModel>>

    /**
     * type is an Int, unlike the two strings passed to saveUserSettings.
     */
    fun changeBlackStatus(type: Int, value: String?): i_2<BaseResponse<NullModel>>
}
