/*
 * Implements ApiService by packing each call's arguments into a parameter map and handing it to
 * one RetrofitApi method, whose Observable is returned as is. One shared instance is built lazily
 * by obtain and wraps the first RetrofitApi passed in. Methods that receive a ready map forward it
 * unchanged. The others build a new HashMap or ArrayMap on every call, so requests never share
 * parameter state. No method subscribes to, caches or inspects a response.
 */
package service

import androidx.collection.ArrayMap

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

import api.ApiService
import api.RetrofitApi

import io.reactivex.Observable

import util.StringUtils

/**
 * 服务接口
 */
class ApiServiceImpl private constructor(private val api: RetrofitApi) : ApiService {
    companion object {
        /**
         * Marked volatile so the unlocked null check in obtain sees a fully constructed instance
         * published by another thread.
         */
        @Volatile
        private var instance: ApiServiceImpl? = null

        /**
         * Double-checked locking: the outer check skips the lock once an instance exists. The
         * inner check, made under the class lock, stops two threads racing on the first call from
         * each constructing one. Only the first call's RetrofitApi is kept, and the argument of
         * every later call is ignored. Although the return type is nullable, the value is always
         * set by the time this returns.
         */
        fun obtain(apiService: RetrofitApi): ApiServiceImpl? {
            if (instance == null) {
                synchronized(ApiServiceImpl::class.java) {
                    if (instance == null) {
                        instance = ApiServiceImpl(apiService)
                    }
                }
            }
            return instance
        }
    }

    /**
     * Like the other map-taking methods, passes the caller's map straight through, null included,
     * with no keys added or checked.
     */
    override fun getFinderMenu(map: Map<String, String?>?): Observable<BaseResponse<PromoteFinderMenuModel>> {
        return api.getFinderMenu(map)
    }

    /**
     * Puts userId under targetUserId and status under status. A null argument is stored as a null
     * value, so its key is still present in the map.
     */
    override fun saveTranslateSet(userId: String?, status: String?): Observable<BaseResponse<NullModel?>?> {
        val map = HashMap<String, String?>()
        map["targetUserId"] = userId
        map["status"] = status
        return api.saveTranslateSet(map)
    }

    override fun getLiveVideos(map: Map<String, Any?>?): Observable<BaseResponse<PageListModel<LiveVideoModel>>> {
        return api.getVideoPage(map)
    }

    /**
     * Sends id and reason together in one ArrayMap; both are put even when null.
     */
    override fun cancelInvite(id: String?, reason: String?): Observable<BaseResponse<NullModel>> {
        val map = ArrayMap<String, String?>()
        map["id"] = id
        map["reason"] = reason
        return api.cancelInvite(map)
    }

    override fun getAppUpgrade(): Observable<BaseResponse<AppUpgradeModel>> {
        return api.getAppUpInfo()
    }

    /**
     * Stores the whole list as one value under toUserIdList, which is why the map is typed Any;
     * the list itself is not copied.
     */
    override fun getMsgRelations(list: List<String?>?): Observable<BaseResponse<List<NoticeMsgRelationModel?>?>> {
        val map = HashMap<String, Any?>()
        map["toUserIdList"] = list
        return api.getRelationStates(map)
    }

    override fun getNewPromotes(map: Map<String, Any?>?): Observable<BaseResponse<PageListModel<PromoteNewEntity>?>> {
        return api.getNewPage(map)
    }

    /**
     * Builds dictType from a fixed prefix and the style through a string template. Style 2 gives
     * call_text_2, and a null style gives call_text_null, since the template prints null.
     */
    override fun getDictStyle(style: String?): Observable<BaseResponse<InstanceStyleModel>> {
        val map = HashMap<String, String>()
        map["dictType"] = "call_text_${style}"
        return api.getDictCollection(map)
    }

    /**
     * All three identifiers are always put in one map, null ones included.
     */
    override fun replyStrategyMessage(recordDetailId: String?, replyId: String?, content: String?): Observable<BaseResponse<NullModel>> {
        val map = HashMap<String, String?>()
        map["recordDetailId"] = recordDetailId
        map["replyId"] = replyId
        map["content"] = content
        return api.replyStrategyMessage(map)
    }

    /**
     * Sends only the id, in a one-entry ArrayMap.
     */
    override fun cancelQueue(id: String?): Observable<BaseResponse<NullModel>> {
        val map = ArrayMap<String, String?>()
        map["id"] = id
        return api.cancelQueue(map)
    }

    override fun acceptSalesCall(id: String?): Observable<BaseResponse<ReChargeStatusModel>> {
        val map = HashMap<String, String?>()
        map["id"] = id
        return api.acceptSalesCall(map)
    }

    /**
     * Sends language and secondLanguage side by side; either may be null and still occupies its
     * key.
     */
    override fun completeUserInfo(language: String?, secondLanguage: String?): Observable<BaseResponse<NullModel>> {
        val map = HashMap<String, String?>()
        map["language"] = language
        map["secondLanguage"] = secondLanguage
        return api.completeUserInfo(map)
    }

    override fun getUserArchives(): Observable<BaseResponse<ErtUserArchivesModel>> {
        return api.getUmsCenter()
    }

    override fun getFinderPage(map: Map<String, Any?>?): Observable<BaseResponse<PageListModel<PromoteFinderModel>>> {
        return api.getDiscoverPage(map)
    }

    override fun getQueueInfo(): Observable<BaseResponse<SearchQueueModel>> {
        return api.getQueueInfo()
    }

    override fun getQueueIndex(): Observable<BaseResponse<SearchQueueModel>> {
        return api.getQueueIndex()
    }

    override fun getFunctionItem(code: String?): Observable<BaseResponse<ErtFunctionItemModel>> {
        val map = HashMap<String, String?>()
        map["code"] = code
        return api.getFunctionMenu(map)
    }

    /**
     * pageNum and pageSize are stored as boxed Int values, hence the Any-typed map. Nothing checks
     * their range, so zero or negative numbers go out as given.
     */
    override fun getFollowList(pageNum: Int, pageSize: Int): Observable<BaseResponse<PageListModel<MyFollowModel>>> {
        val map = ArrayMap<String, Any>()
        map["pageNum"] = pageNum
        map["pageSize"] = pageSize
        return api.getFollowList(map)
    }

    override fun closeChannel(id: String?): Observable<BaseResponse<NullModel>> {
        val map = ArrayMap<String, String?>()
        map["id"] = id
        return api.closeChannel(map)
    }

    /**
     * Throws NullPointerException at model!! when model is null, before anything is sent. loginWay
     * and resetStatus become text through templates, e.g. loginWay 2 becomes "2". account is sent
     * as userName and pwd as passWord, while the other fields keep their own names.
     */
    override fun register(model: RegisterModel?): Observable<BaseResponse<LGModel>> {
        val map = HashMap<String, String>()
        map["loginWay"] = "${model!!.loginWay}"
        map["thirdToken"] = model.thirdToken
        map["face"] = model.face
        map["nickName"] = model.nickName
        map["resetStatus"] = "${model.resetStatus}"
        map["name"] = model.name
        map["userName"] = model.account
        map["passWord"] = model.pwd
        return api.loginUser(map)
    }

    override fun getHomeData(): Observable<BaseResponse<HomeDataModel>> {
        return api.getHomePage()
    }

    /**
     * Puts appProcess and rtmState into one map, nulls included.
     */
    override fun keepAlive(appProcess: String?, rtmState: String?): Observable<BaseResponse<NullModel>> {
        val map = HashMap<String?, String?>()
        map["appProcess"] = appProcess
        map["rtmState"] = rtmState
        return api.keepAliveAccount(map)
    }

    /**
     * Uses the same paging map as getFollowList: Int pageNum and pageSize, unchecked.
     */
    override fun getFansList(pageNum: Int, pageSize: Int): Observable<BaseResponse<PageListModel<MyFansModel>>> {
        val map = ArrayMap<String, Any>()
        map["pageNum"] = pageNum
        map["pageSize"] = pageSize
        return api.getFansList(map)
    }

    /**
     * Puts toUserId under the same key name, keeping null as a value.
     */
    override fun getSelfUser(toUserId: String?): Observable<BaseResponse<SelfUserModel>> {
        val map = ArrayMap<String, String?>()
        map["toUserId"] = toUserId
        return api.getSelfIndex(map)
    }

    /**
     * dictType is a string and count an Int, so the map holds Any values. count is sent unchecked,
     * including zero or negative.
     */
    override fun getHeaders(dictType: String, count: Int): Observable<BaseResponse<List<HeaderModel>>> {
        val map = ArrayMap<String, Any?>()
        map["dictType"] = dictType
        map["count"] = count
        return api.getRandomDictData(map)
    }

    /**
     * Sends id and reason in the same shape as cancelInvite, but to a different RetrofitApi
     * method.
     */
    override fun rejectInvite(id: String?, reason: String?): Observable<BaseResponse<NullModel>> {
        val map = ArrayMap<String, String?>()
        map["id"] = id
        map["reason"] = reason
        return api.rejectInvite(map)
    }

    override fun getFilterDicts(map: Map<String, String>?): Observable<BaseResponse<List<PromoteFilterDitModel>>> {
        return api.getDictList(map)
    }

    /**
     * toUserId keeps its name as the only key.
     */
    override fun getImUser(toUserId: String?): Observable<BaseResponse<EmUserModel>> {
        val map = HashMap<String, String?>()
        map["toUserId"] = toUserId
        return api.getImUserInfo(map)
    }

    override fun getRtmToken(): Observable<BaseResponse<RtmLoginModel>> {
        return api.getRtmToken()
    }

    override fun getMatchCards(): Observable<BaseResponse<SearchModel>> {
        return api.getMatchCardPage()
    }

    override fun renewToken(): Observable<BaseResponse<LGModel>> {
        return api.renewToken()
    }

    /**
     * code is the single key, and the response body is typed as a list.
     */
    override fun getSetFuncList(code: String?): Observable<BaseResponse<MutableList<OirINSetFuncInfoModel>>> {
        val map = ArrayMap<String, String?>()
        map["code"] = code
        return api.getTreeMenuSettings(map)

    }

    /**
     * Builds the same providerUserId and eventCode map as triggerVideoEvent just below. The
     * two methods differ only in the RetrofitApi call that receives it.
     */
    override fun triggerMsgEvent(providerUserId: String?, eventCode: String?): Observable<BaseResponse<NullModel>> {
        val map = HashMap<String, String?>()
        map["providerUserId"] = providerUserId
        map["eventCode"] = eventCode
        return api.createStrategyMessage(map)
    }

    override fun triggerVideoEvent(providerUserId: String?, eventCode: String?): Observable<BaseResponse<NullModel>> {
        val map = HashMap<String, String?>()
        map["providerUserId"] = providerUserId
        map["eventCode"] = eventCode
        return api.createSalesCall(map)
    }

    /**
     * providerId is the only key. getRecommendHostInfo further down sends the same map to a
     * different call with a different response type.
     */
    override fun getRecommendHost(providerId: String?): Observable<BaseResponse<NoticeRecommendHostModel>> {
        val map = HashMap<String, String?>()
        map["providerId"] = providerId
        return api.getRecommendInfo(map)
    }

    override fun getGiftPage(map: Map<String, String>?): Observable<BaseResponse<PageListModel<GiftModel>>> {
        return api.getGiftPage(map)
    }

    /**
     * Throws NullPointerException at model!! when model is null. Each of the four identifiers is
     * added only when StringUtils.isNotEmpty returns true for it, so a rejected value leaves its
     * key out. If all four are rejected, an empty map is still submitted.
     */
    override fun saveKeyConfig(model: KeyModel?): Observable<BaseResponse<NullModel>> {
        val map = HashMap<String, String>()
        if (StringUtils.isNotEmpty(model!!.firebaseToken)) {
            map["firebaseToken"] = model.firebaseToken
        }
        if (StringUtils.isNotEmpty(model.appsFlyerId)) {
            map["appsFlyerId"] = model.appsFlyerId
        }
        if (StringUtils.isNotEmpty(model.adid)) {
            map["adid"] = model.adid
        }
        if (StringUtils.isNotEmpty(model.kochavaId)) {
            map["kochavaId"] = model.kochavaId
        }
        return api.submitThirdInfo(map)
    }

    override fun giveGift(map: Map<String, String>?): Observable<BaseResponse<NullModel>> {
        return api.giveGift(map)
    }

    override fun acceptInvite(id: String?): Observable<BaseResponse<AnswerModel>> {
        val map = ArrayMap<String, String?>()
        map["id"] = id
        return api.acceptInvite(map)
    }

    /**
     * Passes the Any-valued map through, so nested or numeric values reach the API as the caller
     * built them.
     */
    override fun sendMessage(map: MutableMap<String, out Any?>?): Observable<BaseResponse<Any>> {
        return api.sendMessage(map)
    }

    /**
     * type is sent as a string under type, null included.
     */
    override fun matchQueue(type: String?): Observable<BaseResponse<SearchStateModel>> {
        val map = ArrayMap<String, String?>()
        map["type"] = type
        return api.matchQueue(map)
    }

    /**
     * type, bizSource, toUserId and toUserSource are always put, nulls included. source is added
     * only when StringUtils.isNotEmpty returns true, so a rejected source leaves no source key at
     * all.
     */
    override fun inviteToChannel(type: String?, bizSource: String?, toUserId: String?, toUserSource: String?, source: String?): Observable<BaseResponse<ChannelModel>> {
        val map = ArrayMap<String, String?>()
        map["type"] = type
        map["bizSource"] = bizSource
        map["toUserId"] = toUserId
        map["toUserSource"] = toUserSource
        if (StringUtils.isNotEmpty(source)) {
            map["source"] = source
        }
        return api.inviteChannel(map)
    }

    /**
     * Sends targetLanguage and text; the text is not trimmed, split or length-checked here.
     */
    override fun translateMessage(targetLanguage: String?, text: String?): Observable<BaseResponse<TranslationModel>> {
        val map = HashMap<String, String?>()
        map["targetLanguage"] = targetLanguage
        map["text"] = text
        return api.translateMessage(map)
    }

    /**
     * Uses the same providerId-only map as getCallUser further down, sent to a different
     * RetrofitApi call.
     */
    override fun getInviteUser(providerId: String?): Observable<BaseResponse<CallUserModel>> {
        val map = HashMap<String, String?>()
        map["providerId"] = providerId
        return api.getInviteUserInfo(map)
    }

    override fun getUserInfo(): Observable<BaseResponse<ErtUserInfoModel>> {
        return api.getUserInfo()
    }

    /**
     * bindWay goes in as text through a template, e.g. 3 becomes "3". The four string arguments
     * are put as given, nulls included, unlike register, which needs a non-null model.
     */
    override fun loginByCode(bindWay: Int, thirdToken: String?, face: String?, nickName: String?, name: String?)
            : Observable<BaseResponse<LGModel>> {
        val map = HashMap<String, String?>()
        map["bindWay"] = "${bindWay}"
        map["thirdToken"] = thirdToken
        map["face"] = face
        map["nickName"] = nickName
        map["name"] = name
        return api.bindAccount(map)
    }

    /**
     * All five values are always put, nulls included; unlike inviteToChannel, an empty source is
     * not dropped.
     */
    override fun pushChannelEvent(channelId: String?, channelName: String?, eventType: String?, reason: String?, source: String?)
            : Observable<BaseResponse<NullModel>> {
        val map = ArrayMap<String, String?>()
        map["channelId"] = channelId
        map["channelName"] = channelName
        map["eventType"] = eventType
        map["reason"] = reason
        map["source"] = source
        return api.pushChannelEvent(map)
    }

    /**
     * Uses a providerId-only map like getRecommendHost, but the response is typed as the host-info
     * model.
     */
    override fun getRecommendHostInfo(providerId: String?): Observable<BaseResponse<NoticeRecommendHostInfoModel>> {
        val map = HashMap<String, String?>()
        map["providerId"] = providerId
        return api.getRecommendHostInfo(map)
    }

    override fun getAnchorInfo(map: Map<String, String>?): Observable<BaseResponse<AnchorInfoModel>> {
        return api.getProviderIndex(map)
    }

    override fun getBalance(): Observable<BaseResponse<BalanceModel>> {
        return api.getUserBalance()
    }

    /**
     * Only toUserId is sent, and type chooses the call: 1 goes to unfollowUser, and any other
     * value, say 0 or 2, goes to followUser.
     */
    override fun changeFollowStatus(toUserId: String?, type: Int): Observable<BaseResponse<NullModel>> {
        val map = HashMap<String, String?>()
        map["toUserId"] = toUserId
        return when (type) {
            1 -> api.unfollowUser(map)
            else -> api.followUser(map)
        }
    }

    /**
     * Uses the same providerId-only map as getInviteUser, sent to a different call.
     */
    override fun getCallUser(providerId: String?): Observable<BaseResponse<CallUserModel>> {
        val map = HashMap<String, String?>()
        map["providerId"] = providerId
        return api.getCallingUserInfo(map)
    }

    override fun getAnchorChat(map: Map<String, String>?): Observable<BaseResponse<AnchorChatModel>> {
        return api.getImAnchorInfo(map)
    }

    override fun logout(): Observable<BaseResponse<NullModel>> {
        return api.logout()
    }

    /**
     * The list is stored whole under providerIdList in an Any-typed map, as in getMsgRelations.
     */
    override fun getOnlineStates(providerIdList: List<String>?): Observable<BaseResponse<List<NoticeOnlineModel>?>?> {
        val map = HashMap<String, Any?>()
        map["providerIdList"] = providerIdList
        return api.getOnlineStates(map)
    }

    override fun getPromotes(map: Map<String, Any?>?): Observable<BaseResponse<PageListModel<PromoteModel>>> {
        return api.getPopularPage(map)
    }

    override fun getLikeMeList(map: Map<String, Any?>?): Observable<BaseResponse<PageListModel<PromoteLikeMeModel>>> {
        return api.getLikePage(map)
    }

    override fun appInit(map: Map<String, String>?): Observable<BaseResponse<InitModel>> {
        return api.appInit(map)
    }

    /**
     * Sends a new empty map, so the request carries no parameters from this side.
     */
    override fun getMatchInfo(): Observable<BaseResponse<MatchInfoModel>> {
        val map = ArrayMap<String, String>()
        return api.getMatchInfo(map)
    }

    /**
     * Only toUserId is sent. type 1 routes to removeBlacklist, and any other value, such as 0,
     * routes to addBlacklist.
     */
    override fun changeBlackStatus(type: Int, toUserId: String?): Observable<BaseResponse<NullModel>> {
        val map = ArrayMap<String, String?>()
        map["toUserId"] = toUserId
        return when (type) {
            1 -> api.removeBlacklist(map)
            else -> api.addBlacklist(map)
        }
    }

    /**
     * toUserId is sent under the key targetUserId, matching the key name used by saveTranslateSet.
     */
    override fun getImSetting(toUserId: String?): Observable<BaseResponse<EmSetModel>> {
        val map = HashMap<String, String?>()
        map["targetUserId"] = toUserId
        return api.getImSetting(map)
    }

    /**
     * dataType is always the fixed string "1"; key and value follow as given, nulls included.
     */
    override fun saveUserSettings(key: String?, value: String?): Observable<BaseResponse<NullModel>> {
        val map = ArrayMap<String, String?>()
        map["dataType"] = "1"
        map["key"] = key
        map["value"] = value
        return api.saveSettings(map)
    }

    /**
     * code is the single key, as in getSetFuncList, but it goes to the reminders call and the
     * response is a list of tab models.
     */
    override fun getRecordTabs(code: String?): Observable<BaseResponse<MutableList<RemindRecordsTabModel>>> {
        val map = ArrayMap<String, String?>()
        map["code"] = code
        return api.getTreeMenuReminders(map)
    }

    /**
     * Uses a providerId-only map again, keeping null as a value.
     */
    override fun getVideoAnchorInfo(providerId: String?): Observable<BaseResponse<VideosAnchorInfoModel>> {
        val map = HashMap<String, String?>()
        map["providerId"] = providerId
        return api.getVideoAnchorInfo(map)
    }

    /**
     * Builds a nested map. type goes into an inner ArrayMap only when StringUtils.isNotEmpty
     * accepts it, and that inner map is always stored under the key parmas, even when empty.
     * pageNum and pageSize sit beside it as Int values. For example, type null, page 1 and size 20
     * give an empty parmas, pageNum 1 and pageSize 20.
     */
    override fun getCallRecords(type: String?, pageNum: Int, pageSize: Int): Observable<BaseResponse<PageListModel<RemindCallRecordsModel>>> {
        val map = HashMap<String, Any>()
        val map1 = ArrayMap<String, String?>()
        if (StringUtils.isNotEmpty(type)) {
            map1["type"] = type
        }
        map["parmas"] = map1
        map["pageNum"] = pageNum
        map["pageSize"] = pageSize
        return api.getCallHistory(map)
    }

    /**
     * id, refuseType and type are all put as given, nulls included.
     */
    override fun refuseSalesCall(id: String?, refuseType: String?, type: String?): Observable<BaseResponse<NullModel>> {
        val map = HashMap<String, String?>()
        map["id"] = id
        map["refuseType"] = refuseType
        map["type"] = type
        return api.refuseSalesCall(map)
    }


}
