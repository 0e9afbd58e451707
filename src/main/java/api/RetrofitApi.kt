/*
 * Binds each backend endpoint to a method. The POST annotation holds a path that starts with /api
 * and a version segment from v1 to v4. A single Body-marked map carries every request field, while
 * methods with no parameters send only the path. Replies are typed as a BaseResponse of the named
 * model, or NullModel when no data comes back. Since fields travel under untyped string keys,
 * nothing here checks that a map holds the keys an endpoint needs; that falls to whoever builds
 * it. Some maps and keys are nullable and others are not, so each signature sets its own rule.
 */
package api

import com.zalreria.traditional.data.model.common.BaseResponse
import com.zalreria.traditional.data.model.common.NullModel
import com.zalreria.traditional.data.model.common.PageListModel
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
import retrofit2.http.POST
import io.reactivex.Observable
/**
 * Two paths are each bound twice. /api/v1/app/menu/queryMenu is used by getFinderMenu and
 * getFunctionMenu, and /api/v2/app/menu/treeMenu by getTreeMenuReminders and getTreeMenuSettings.
 * Each method in a pair reads the reply as a different model, so the map a caller passes must
 * request the shape that method expects. Otherwise the reply gets read into the wrong type.
 * getCallHistory alone takes a non-null map with nullable entries. sendMessage alone takes
 * its reply as BaseResponse<Any>, so its caller must check the payload type.
 */
@JvmSuppressWildcards
interface RetrofitApi {
    /**
     * 创建销售来电
     */
    @POST("/api/v3/rtc/salesCall/create")
    fun createSalesCall(@Body params: Map<String, String?>?): Observable<BaseResponse<NullModel>>

    /**
     * 获取用户的关注列表
     */
    @POST("/api/v1/ums/relation/selectFollowList")
    fun getFollowList(@Body params: Map<String, Any>?): Observable<BaseResponse<PageListModel<MyFollowModel>>>

    /**
     * 判断用户与当前用户的关注关系
     */
    @POST("/api/v1/ums/relation/states")
    fun getRelationStates(@Body params: Map<String, Any?>?): Observable<BaseResponse<List<NoticeMsgRelationModel?>?>>

    /**
     * 获取IM设置
     */
    @POST("/api/v3/ums/setting/getImSet")
    fun getImSetting(@Body params: Map<String, String?>?): Observable<BaseResponse<EmSetModel>>

    /**
     *  接受来电
     */
    @POST("/api/v3/rtc/salesCall/accept")
    fun acceptSalesCall(@Body params: Map<String, String?>?): Observable<BaseResponse<ReChargeStatusModel>>

    /**
     * 获取匹配卡片
     * */
    @POST("/api/v1/rtc/card/getMatchCardPage")
    fun getMatchCardPage(): Observable<BaseResponse<SearchModel>>

    /**
     * 上报事件
     * */
    @POST("/api/v1/rtc/channelEvent/push")
    fun pushChannelEvent(@Body params: Map<String, String?>?): Observable<BaseResponse<NullModel>>

    /**
     * 获取匹配数据
     * */
    @POST("/api/v1/rtc/queue/getIndex")
    fun getQueueIndex(): Observable<BaseResponse<SearchQueueModel>>

    /**
     * 获取最新版本
     * */
    @POST("/api/v1/app/upInfo/getAppUpInfo")
    fun getAppUpInfo(): Observable<BaseResponse<AppUpgradeModel>>

    /**
     * 取消关注
     * */
    @POST("/api/v1/ums/relation/userUnFollowUser")
    fun unfollowUser(@Body params: Map<String, String?>?): Observable<BaseResponse<NullModel>>

    /**
     * 翻译
     * */
    @POST("/api/v1/im/message/translate")
    fun translateMessage(@Body params: Map<String, String?>?): Observable<BaseResponse<TranslationModel>>

    /**
     * 关注用户
     * */
    @POST("/api/v1/ums/relation/userFollowUser")
    fun followUser(@Body params: Map<String, String?>?): Observable<BaseResponse<NullModel>>

    /**
     * 获取通话页面用户信息
     * */
    @POST("/api/v1/provider/info/getInfoOnVideo")
    fun getVideoAnchorInfo(@Body params: Map<String, String?>?): Observable<BaseResponse<VideosAnchorInfoModel>>

    /**
     * app初始化
     * */
    @POST("/api/v1/app/frame/appInit")
    fun appInit(@Body params: Map<String, String>?): Observable<BaseResponse<InitModel>>

    /**
     * 获取通话用户信息
     * */
    @POST("/api/v1/provider/info/infoByCalling")
    fun getCallingUserInfo(@Body params: Map<String, String?>?): Observable<BaseResponse<CallUserModel>>

    /**
     *热门页面
     */
    @POST("/api/v3/provider/info/selectUmsIndexPopularPage")
    fun getPopularPage(@Body params: Map<String, Any?>?): Observable<BaseResponse<PageListModel<PromoteModel>>>

    /**
     * 提醒记录tab
     * */
    @POST("/api/v2/app/menu/treeMenu")
    fun getTreeMenuReminders(@Body params: Map<String, String?>?): Observable<BaseResponse<MutableList<RemindRecordsTabModel>>>

    /**
     *账号绑定
     */
    @POST("/api/v2/ums/account/bind/accountBind")
    fun bindAccount(@Body params: Map<String, String?>?): Observable<BaseResponse<LGModel>>

    /**
     * Posts to the keepalive path and gets no payload back, unlike bindAccount above, which posts
     * to the account bind path and returns LGModel. The map and its keys and values may
     * all be null, so a caller with no fields to send can pass null.
     */
    @POST("/api/v3/ums/account/keepalive")
    fun keepAliveAccount(@Body params: Map<String?, String?>?): Observable<BaseResponse<NullModel>>

    /**
     *获取队列信息
     */
    @POST("/api/v1/rtc/queue/getInfo")
    fun getQueueInfo(): Observable<BaseResponse<SearchQueueModel>>

    /**
     * 获取主播信息
     * */
    @POST("/api/v4/provider/info/selectProviderIndex")
    fun getProviderIndex(@Body params: Map<String, String>?): Observable<BaseResponse<AnchorInfoModel>>

    /**
     * app类型下字典集合
     * */
    @POST("/api/v1/sys/dictData/queryDictCollectionByType")
    fun getDictCollection(@Body params: Map<String, String>?): Observable<BaseResponse<InstanceStyleModel>>

    /**
     * 最新列表
     */
    @POST("/api/v3/provider/info/selectUmsIndexNewPage")
    fun getNewPage(@Body params: Map<String, Any?>?): Observable<BaseResponse<PageListModel<PromoteNewEntity>?>>

    /**
     *  拒绝邀请
     * */
    @POST("/api/v1/rtc/channel/rejectInvite")
    fun rejectInvite(@Body params: Map<String, String?>?): Observable<BaseResponse<NullModel>>

    /**
     *完善用户信息
     */
    @POST("/api/v2/ums/info/completeUserInfo")
    fun completeUserInfo(@Body params: Map<String, String?>?): Observable<BaseResponse<NullModel>>

    /**
     *获取发现模块信息
     */
    @POST("/api/v3/provider/info/selectUmsIndexDiscoverPage")
    fun getDiscoverPage(@Body params: Map<String, Any?>?): Observable<BaseResponse<PageListModel<PromoteFinderModel>>>

    /**
     *获取初始化筛选字段
     */
    @POST("/api/v2/sys/dictData/queryDictListByType")
    fun getDictList(@Body params: Map<String, String>?): Observable<BaseResponse<List<PromoteFilterDitModel>>>

    /**
     *获取个人信息
     */
    @POST("/api/v2/ums/info/getUmsCenter")
    fun getUmsCenter(): Observable<BaseResponse<ErtUserArchivesModel>>

    /**
     * Takes no parameters, so the request carries only the path. The reply is an RtmLoginModel,
     * not the LGModel that loginUser, bindAccount and renewToken return, so this token has its own
     * model.
     */
    @POST("/api/v2/rtm/token")
    fun getRtmToken(): Observable<BaseResponse<RtmLoginModel>>

    /**
     * 我的粉丝
     */
    @POST("/api/v1/ums/relation/selectFansList")
    fun getFansList(@Body params: Map<String, Any>?): Observable<BaseResponse<PageListModel<MyFansModel>>>

    /**
     * AT续期
     */
    @POST("/api/v2/ums/account/renewToken")
    fun renewToken(): Observable<BaseResponse<LGModel>>

    /**
     * 获取发现模块菜单
     * */
    @POST("/api/v1/app/menu/queryMenu")
    fun getFinderMenu(@Body params: Map<String, String?>?): Observable<BaseResponse<PromoteFinderMenuModel>>

    /**
     *取消拉黑
     */
    @POST("/api/v1/ums/relation/userUnBlacklistUser")
    fun removeBlacklist(@Body params: Map<String, String?>?): Observable<BaseResponse<NullModel>>

    /**
     * 获取聊天页主播信息
     * */
    @POST("/api/v1/provider/info/getInfoOnIm")
    fun getImAnchorInfo(@Body params: Map<String, String>?): Observable<BaseResponse<AnchorChatModel>>

    /**
     *获取账户余额
     */
    @POST("/api/v1/wallet/info/getUserBalance")
    fun getUserBalance(): Observable<BaseResponse<BalanceModel>>

    /**
     * 获取推荐主播
     */
    @POST("/api/v1/rtc/recommend/info")
    fun getRecommendInfo(@Body params: Map<String, String?>?): Observable<BaseResponse<NoticeRecommendHostModel>>

    /**
     * 拉黑用户
     * */
    @POST("/api/v1/ums/relation/userBlacklistUser")
    fun addBlacklist(@Body params: Map<String, String?>?): Observable<BaseResponse<NullModel>>

    /**
     * 回复策略消息
     * */
    @POST("/api/v3/rtm/strategyMessage/reply")
    fun replyStrategyMessage(@Body params: Map<String, String?>?): Observable<BaseResponse<NullModel>>

    /**
     *获取礼物页面
     */
    @POST("/api/v1/up/item/queryByPage")
    fun getGiftPage(@Body params: Map<String, String>?): Observable<BaseResponse<PageListModel<GiftModel>>>

    /**
     *获取直播列表
     */
    @POST("/api/v1/provider/video/queryByPageParam")
    fun getVideoPage(@Body params: Map<String, Any?>?): Observable<BaseResponse<PageListModel<LiveVideoModel>>>

    /**
     *赠送礼物
     */
    @POST("/api/v1/up/item/giveItem")
    fun giveGift(@Body params: Map<String, String>?): Observable<BaseResponse<NullModel>>

    /**
     * 获取头像标签列表
     * */
    @POST("/api/v1/sys/dictData/queryDictDataListByRandom")
    fun getRandomDictData(@Body params: Map<String, Any?>?): Observable<BaseResponse<List<HeaderModel>>>

    /**
     *发送消息
     */
    @POST("/api/v1/im/message/send")
    fun sendMessage(@Body params: Map<String, Any?>?): Observable<BaseResponse<Any>>

    /**
     * 用户发起邀请
     * */
    @POST("/api/v1/rtc/channel/invite")
    fun inviteChannel(@Body params: Map<String, String?>?): Observable<BaseResponse<ChannelModel>>

    /**
     *创建策略消息
     */
    @POST("/api/v3/rtm/strategyMessage/create")
    fun createStrategyMessage(@Body params: Map<String, String?>?): Observable<BaseResponse<NullModel>>

    /**
     *取消匹配
     */
    @POST("/api/v1/rtc/queue/cancel")
    fun cancelQueue(@Body params: Map<String, String?>?): Observable<BaseResponse<NullModel>>

    /**
     * 关闭频道
     * */
    @POST("/api/v1/rtc/channel/close")
    fun closeChannel(@Body params: Map<String, String?>?): Observable<BaseResponse<NullModel>>

    /**
     *获取用户在线状态
     */
    @POST("/api/v1/provider/state/list")
    fun getOnlineStates(@Body params: Map<String, Any?>?): Observable<BaseResponse<List<NoticeOnlineModel>?>?>

    /**
     *获取用户信息
     */
    @POST("/api/v1/ums/info/getUserInfo")
    fun getUserInfo(): Observable<BaseResponse<ErtUserInfoModel>>

    /**
     *获取邀请用户信息
     */
    @POST("/api/v1/provider/info/infoByInvite")
    fun getInviteUserInfo(@Body params: Map<String, String?>?): Observable<BaseResponse<CallUserModel>>

    /**
     *退出登录
     */
    @POST("/api/v1/ums/account/logout")
    fun logout(): Observable<BaseResponse<NullModel>>

    /**
     * 获取功能菜单
     * */
    @POST("/api/v1/app/menu/queryMenu")
    fun getFunctionMenu(@Body params: Map<String, String?>?): Observable<BaseResponse<ErtFunctionItemModel>>

    /**
     *取消邀请
     */
    @POST("/api/v1/rtc/channel/cancelInvite")
    fun cancelInvite(@Body params: Map<String, String?>?): Observable<BaseResponse<NullModel>>

    /**
     * 登录
     * */
    @POST("/api/v2/ums/account/userLogin")
    fun loginUser(@Body params: Map<String, String>): Observable<BaseResponse<LGModel>>

    /**
     * 获取首页信息
     * */
    @POST("/api/v1/app/menu/queryHomePage")
    fun getHomePage(): Observable<BaseResponse<HomeDataModel>>

    /**
     *谁喜欢我
     */
    @POST("/api/v1/provider/info/selectUmsIndexLikePage")
    fun getLikePage(@Body params: Map<String, Any?>?): Observable<BaseResponse<PageListModel<PromoteLikeMeModel>>>

    /**
     *获取自己个人信息
     */
    @POST("/api/v2/ums/info/getUserSelfIndex")
    fun getSelfIndex(@Body params: Map<String, String?>?): Observable<BaseResponse<SelfUserModel>>

    /**
     * 获取匹配信息
     * */
    @POST("/api/v1/rtc/matchOrder/getAggInfo")
    fun getMatchInfo(@Body params: Map<String, String>?): Observable<BaseResponse<MatchInfoModel>>

    /**
     *拒绝来电
     */
    @POST("/api/v3/rtc/salesCall/refuse")
    fun refuseSalesCall(@Body params: Map<String, String?>?): Observable<BaseResponse<NullModel>>

    /**
     *保存翻译设置
     */
    @POST("/api/v3/ums/setting/translate/saveSet")
    fun saveTranslateSet(@Body params: Map<String, String?>?): Observable<BaseResponse<NullModel?>?>

    /**
     * 获取设置功能菜单
     * */
    @POST("/api/v2/app/menu/treeMenu")
    fun getTreeMenuSettings(@Body params: Map<String, String?>?): Observable<BaseResponse<MutableList<OirINSetFuncInfoModel>>>

    /**
     *获取IM用户信息
     */
    @POST("/api/v1/ums/info/queryUserInfoOnIm")
    fun getImUserInfo(@Body params: Map<String, String?>?): Observable<BaseResponse<EmUserModel>>

    /**
     *匹配用户
     */
    @POST("/api/v1/rtc/queue/match")
    fun matchQueue(@Body params: Map<String, String?>?): Observable<BaseResponse<SearchStateModel>>

    /**
     * 保存设置
     * */
    @POST("/api/v1/ums/setting/saveSet")
    fun saveSettings(@Body params: Map<String, String?>?): Observable<BaseResponse<NullModel>>

    /**
     * 被邀请者接受邀请
     * */
    @POST("/api/v1/rtc/channel/acceptInvite")
    fun acceptInvite(@Body params: Map<String, String?>?): Observable<BaseResponse<AnswerModel>>


    /**
     * 提交第三方信息
     */
    @POST("/api/v1/ums/device/submitThirdInfo")
    fun submitThirdInfo(@Body params: Map<String, String>?): Observable<BaseResponse<NullModel>>

    /**
     * 通话记录
     */
    @POST("/api/v1/rtc/order/historyByPage")
    fun getCallHistory(@Body params: Map<String, Any?>): Observable<BaseResponse<PageListModel<RemindCallRecordsModel>>>

    /**
     * 获取推荐主播详情
     * */
    @POST("/api/v1/provider/info/infoByRecommend")
    fun getRecommendHostInfo(@Body params: Map<String, String?>?): Observable<BaseResponse<NoticeRecommendHostInfoModel>>
}
