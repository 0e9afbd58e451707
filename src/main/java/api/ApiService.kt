/*
 * The backend calls the app makes, as ApiServiceImpl implements them: each name says what the
 * endpoint does, each call returns an Observable of BaseResponse with the payload model (NullModel
 * where the reply carries none). Map-taking calls pass the caller's body through.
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
import io.reactivex.Observable

interface ApiService {
    fun getFinderMenu(map: Map<String, Any?>?): Observable<BaseResponse<PromoteFinderMenuModel>>
    fun saveTranslateSet(userId: String?, status: String?): Observable<BaseResponse<NullModel>>
    fun getLiveVideos(map: Map<String, Any?>?): Observable<BaseResponse<PageListModel<LiveVideoModel>>>
    fun cancelInvite(id: String?, reason: String?): Observable<BaseResponse<NullModel>>
    fun getAppUpgrade(): Observable<BaseResponse<AppUpgradeModel>>
    fun getMsgRelations(list: List<String>?): Observable<BaseResponse<MutableList<NoticeMsgRelationModel>>>
    fun getNewPromotes(map: Map<String, Any?>?): Observable<BaseResponse<PageListModel<PromoteNewEntity>>>
    fun getDictStyle(style: String?): Observable<BaseResponse<InstanceStyleModel>>
    fun replyStrategyMessage(recordDetailId: String?, replyId: String?, content: String?): Observable<BaseResponse<NullModel>>
    fun cancelQueue(id: String?): Observable<BaseResponse<NullModel>>
    fun acceptSalesCall(id: String?): Observable<BaseResponse<ReChargeStatusModel>>
    fun completeUserInfo(language: String?, secondLanguage: String?): Observable<BaseResponse<NullModel>>
    fun getUserArchives(): Observable<BaseResponse<ErtUserArchivesModel>>
    fun getFinderPage(map: Map<String, Any?>?): Observable<BaseResponse<PageListModel<PromoteFinderModel>>>
    fun getQueueInfo(): Observable<BaseResponse<SearchQueueModel>>
    fun getQueueIndex(): Observable<BaseResponse<SearchQueueModel>>
    fun getFunctionItem(code: String?): Observable<BaseResponse<ErtFunctionItemModel>>
    fun getFollowList(pageNum: Int, pageSize: Int): Observable<BaseResponse<PageListModel<MyFollowModel>>>
    fun closeChannel(id: String?): Observable<BaseResponse<NullModel>>
    fun register(model: RegisterModel?): Observable<BaseResponse<LGModel>>
    fun getHomeData(): Observable<BaseResponse<HomeDataModel>>
    fun keepAlive(appProcess: String?, rtmState: String?): Observable<BaseResponse<NullModel>>
    fun getFansList(pageNum: Int, pageSize: Int): Observable<BaseResponse<PageListModel<MyFansModel>>>
    fun getSelfUser(toUserId: String?): Observable<BaseResponse<SelfUserModel>>
    fun getHeaders(dictType: String?, count: Int): Observable<BaseResponse<List<HeaderModel>>>
    fun rejectInvite(id: String?, reason: String?): Observable<BaseResponse<NullModel>>
    fun getFilterDicts(map: Map<String, Any?>?): Observable<BaseResponse<List<PromoteFilterDitModel>>>
    fun getImUser(toUserId: String?): Observable<BaseResponse<EmUserModel>>
    fun getRtmToken(): Observable<BaseResponse<RtmLoginModel>>
    fun getMatchCards(): Observable<BaseResponse<SearchModel>>
    fun renewToken(): Observable<BaseResponse<LGModel>>
    fun getSetFuncList(code: String?): Observable<BaseResponse<MutableList<OirINSetFuncInfoModel>>>
    fun triggerMsgEvent(providerUserId: String?, eventCode: String?): Observable<BaseResponse<NullModel>>
    fun triggerVideoEvent(providerUserId: String?, eventCode: String?): Observable<BaseResponse<NullModel>>
    fun getRecommendHost(providerId: String?): Observable<BaseResponse<NoticeRecommendHostModel>>
    fun getGiftPage(map: Map<String, Any?>?): Observable<BaseResponse<PageListModel<GiftModel>>>
    fun saveKeyConfig(model: KeyModel?): Observable<BaseResponse<NullModel>>
    fun giveGift(map: Map<String, Any?>?): Observable<BaseResponse<NullModel>>
    fun acceptInvite(id: String?): Observable<BaseResponse<AnswerModel>>
    fun sendMessage(map: Map<String, Any?>?): Observable<BaseResponse<Any>>
    fun matchQueue(type: String?): Observable<BaseResponse<SearchStateModel>>
    fun inviteToChannel(type: String?, bizSource: String?, toUserId: String?, toUserSource: String?, source: String?): Observable<BaseResponse<ChannelModel>>
    fun translateMessage(targetLanguage: String?, text: String?): Observable<BaseResponse<TranslationModel>>
    fun getInviteUser(providerId: String?): Observable<BaseResponse<CallUserModel>>
    fun getUserInfo(): Observable<BaseResponse<ErtUserInfoModel>>
    fun loginByCode(bindWay: Int, thirdToken: String?, face: String?, nickName: String?, name: String?): Observable<BaseResponse<LGModel>>
    fun pushChannelEvent(channelId: String?, channelName: String?, eventType: String?, reason: String?, source: String?): Observable<BaseResponse<NullModel>>
    fun getRecommendHostInfo(providerId: String?): Observable<BaseResponse<NoticeRecommendHostInfoModel>>
    fun getAnchorInfo(map: Map<String, Any?>?): Observable<BaseResponse<AnchorInfoModel>>
    fun getBalance(): Observable<BaseResponse<BalanceModel>>
    fun changeFollowStatus(toUserId: String?, type: Int): Observable<BaseResponse<NullModel>>
    fun getCallUser(providerId: String?): Observable<BaseResponse<CallUserModel>>
    fun getAnchorChat(map: Map<String, Any?>?): Observable<BaseResponse<AnchorChatModel>>
    fun logout(): Observable<BaseResponse<NullModel>>
    fun getOnlineStates(providerIdList: List<String>?): Observable<BaseResponse<MutableList<NoticeOnlineModel>>>
    fun getPromotes(map: Map<String, Any?>?): Observable<BaseResponse<PageListModel<PromoteModel>>>
    fun getLikeMeList(map: Map<String, Any?>?): Observable<BaseResponse<PageListModel<PromoteLikeMeModel>>>
    fun appInit(map: Map<String, Any?>?): Observable<BaseResponse<InitModel>>
    fun getMatchInfo(): Observable<BaseResponse<MatchInfoModel>>
    fun changeBlackStatus(type: Int, toUserId: String?): Observable<BaseResponse<NullModel>>
    fun getImSetting(toUserId: String?): Observable<BaseResponse<EmSetModel>>
    fun saveUserSettings(key: String?, value: String?): Observable<BaseResponse<NullModel>>
    fun getRecordTabs(code: String?): Observable<BaseResponse<MutableList<RemindRecordsTabModel>>>
    fun getVideoAnchorInfo(providerId: String?): Observable<BaseResponse<VideosAnchorInfoModel>>
    fun getCallRecords(type: String?, pageNum: Int, pageSize: Int): Observable<BaseResponse<PageListModel<RemindCallRecordsModel>>>
    fun refuseSalesCall(id: String?, refuseType: String?, type: String?): Observable<BaseResponse<NullModel>>
}
