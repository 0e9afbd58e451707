/*
 * Binds each backend endpoint to a method. The o_2 annotation holds a path that starts with /api
 * and a version segment from v1 to v4. A single a_2-marked map carries every request field, while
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
import retrofit2.http.Body as a_2
import retrofit2.http.POST as o_2
import io.reactivex.Observable as i_2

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
    @o_2("/api/v3/rtc/salesCall/create")
    fun createSalesCall(@a_2 params: Map<String, String?>?): i_2<BaseResponse<NullModel>>

    /**
     * 获取用户的关注列表
     */
    @o_2("/api/v1/ums/relation/selectFollowList")
    fun getFollowList(@a_2 params: Map<String, Any>?): i_2<BaseResponse<PageListModel<MyFollowModel>>>

    /**
     * 判断用户与当前用户的关注关系
     */
    @o_2("/api/v1/ums/relation/states")
    fun getRelationStates(@a_2 params: Map<String, Any?>?): i_2<BaseResponse<List<NoticeMsgRelationModel?>?>>

    /**
     * 获取IM设置
     */
    @o_2("/api/v3/ums/setting/getImSet")
    fun getImSetting(@a_2 params: Map<String, String?>?): i_2<BaseResponse<EmSetModel>>

    /**
     *  接受来电
     */
    @o_2("/api/v3/rtc/salesCall/accept")
    fun acceptSalesCall(@a_2 params: Map<String, String?>?): i_2<BaseResponse<ReChargeStatusModel>>

    /**
     * 获取匹配卡片
     * */
    @o_2("/api/v1/rtc/card/getMatchCardPage")
    fun getMatchCardPage(): i_2<BaseResponse<SearchModel>>

    /**
     * 上报事件
     * */
    @o_2("/api/v1/rtc/channelEvent/push")
    fun pushChannelEvent(@a_2 params: Map<String, String?>?): i_2<BaseResponse<NullModel>>

    /**
     * 获取匹配数据
     * */
    @o_2("/api/v1/rtc/queue/getIndex")
    fun getQueueIndex(): i_2<BaseResponse<SearchQueueModel>>

    /**
     * 获取最新版本
     * */
    @o_2("/api/v1/app/upInfo/getAppUpInfo")
    fun getAppUpInfo(): i_2<BaseResponse<AppUpgradeModel>>

    /**
     * 取消关注
     * */
    @o_2("/api/v1/ums/relation/userUnFollowUser")
    fun unfollowUser(@a_2 params: Map<String, String?>?): i_2<BaseResponse<NullModel>>

    /**
     * 翻译
     * */
    @o_2("/api/v1/im/message/translate")
    fun translateMessage(@a_2 params: Map<String, String?>?): i_2<BaseResponse<TranslationModel>>

    /**
     * 关注用户
     * */
    @o_2("/api/v1/ums/relation/userFollowUser")
    fun followUser(@a_2 params: Map<String, String?>?): i_2<BaseResponse<NullModel>>

    /**
     * 获取通话页面用户信息
     * */
    @o_2("/api/v1/provider/info/getInfoOnVideo")
    fun getVideoAnchorInfo(@a_2 params: Map<String, String?>?): i_2<BaseResponse<VideosAnchorInfoModel>>

    /**
     * app初始化
     * */
    @o_2("/api/v1/app/frame/appInit")
    fun appInit(@a_2 params: Map<String, String>?): i_2<BaseResponse<InitModel>>

    /**
     * 获取通话用户信息
     * */
    @o_2("/api/v1/provider/info/infoByCalling")
    fun getCallingUserInfo(@a_2 params: Map<String, String?>?): i_2<BaseResponse<CallUserModel>>

    /**
     *热门页面
     */
    @o_2("/api/v3/provider/info/selectUmsIndexPopularPage")
    fun getPopularPage(@a_2 params: Map<String, Any?>?): i_2<BaseResponse<PageListModel<PromoteModel>>>

    /**
     * 提醒记录tab
     * */
    @o_2("/api/v2/app/menu/treeMenu")
    fun getTreeMenuReminders(@a_2 params: Map<String, String?>?): i_2<BaseResponse<MutableList<RemindRecordsTabModel>>>

    /**
     *账号绑定
     */
    @o_2("/api/v2/ums/account/bind/accountBind")
    fun keepAlive(@a_2 params: Map<String, String?>?): i_2<BaseResponse<LGModel>>

    /**
     * The keepAlive method above posts to the account bind path and returns LGModel. This one
     * posts to the keepalive path and gets no payload back. The map and its keys and values may
     * all be null, so a caller with no fields to send can pass null.
     */
    @o_2("/api/v3/ums/account/keepalive")
    fun keepAliveAccount(@a_2 params: Map<String?, String?>?): i_2<BaseResponse<NullModel>>

    /**
     *获取队列信息
     */
    @o_2("/api/v1/rtc/queue/getInfo")
    fun getQueueInfo(): i_2<BaseResponse<SearchQueueModel>>

    /**
     * 获取主播信息
     * */
    @o_2("/api/v4/provider/info/selectProviderIndex")
    fun getProviderIndex(@a_2 params: Map<String, String>?): i_2<BaseResponse<AnchorInfoModel>>

    /**
     * app类型下字典集合
     * */
    @o_2("/api/v1/sys/dictData/queryDictCollectionByType")
    fun getDictCollection(@a_2 params: Map<String, String>?): i_2<BaseResponse<InstanceStyleModel>>

    /**
     * 最新列表
     */
    @o_2("/api/v3/provider/info/selectUmsIndexNewPage")
    fun getNewPage(@a_2 params: Map<String, Any?>?): i_2<BaseResponse<PageListModel<PromoteNewEntity>?>>

    /**
     *  拒绝邀请
     * */
    @o_2("/api/v1/rtc/channel/rejectInvite")
    fun rejectInvite(@a_2 params: Map<String, String?>?): i_2<BaseResponse<NullModel>>

    /**
     *完善用户信息
     */
    @o_2("/api/v2/ums/info/completeUserInfo")
    fun completeUserInfo(@a_2 params: Map<String, String?>?): i_2<BaseResponse<NullModel>>

    /**
     *获取发现模块信息
     */
    @o_2("/api/v3/provider/info/selectUmsIndexDiscoverPage")
    fun getDiscoverPage(@a_2 params: Map<String, Any?>?): i_2<BaseResponse<PageListModel<PromoteFinderModel>>>

    /**
     *获取初始化筛选字段
     */
    @o_2("/api/v2/sys/dictData/queryDictListByType")
    fun getDictList(@a_2 params: Map<String, String>?): i_2<BaseResponse<List<PromoteFilterDitModel>>>

    /**
     *获取个人信息
     */
    @o_2("/api/v2/ums/info/getUmsCenter")
    fun getUmsCenter(): i_2<BaseResponse<ErtUserArchivesModel>>

    /**
     * Takes no parameters, so the request carries only the path. The reply is an RtmLoginModel,
     * not the LGModel that loginUser, keepAlive and renewToken return, so this token has its own
     * model.
     */
    @o_2("/api/v2/rtm/token")
    fun getRtmToken(): i_2<BaseResponse<RtmLoginModel>>

    /**
     * 我的粉丝
     */
    @o_2("/api/v1/ums/relation/selectFansList")
    fun getFansList(@a_2 params: Map<String, Any>?): i_2<BaseResponse<PageListModel<MyFansModel>>>

    /**
     * AT续期
     */
    @o_2("/api/v2/ums/account/renewToken")
    fun renewToken(): i_2<BaseResponse<LGModel>>

    /**
     * 获取发现模块菜单
     * */
    @o_2("/api/v1/app/menu/queryMenu")
    fun getFinderMenu(@a_2 params: Map<String, String?>?): i_2<BaseResponse<PromoteFinderMenuModel>>

    /**
     *取消拉黑
     */
    @o_2("/api/v1/ums/relation/userUnBlacklistUser")
    fun removeBlacklist(@a_2 params: Map<String, String?>?): i_2<BaseResponse<NullModel>>

    /**
     * 获取聊天页主播信息
     * */
    @o_2("/api/v1/provider/info/getInfoOnIm")
    fun getImAnchorInfo(@a_2 params: Map<String, String>?): i_2<BaseResponse<AnchorChatModel>>

    /**
     *获取账户余额
     */
    @o_2("/api/v1/wallet/info/getUserBalance")
    fun getUserBalance(): i_2<BaseResponse<BalanceModel>>

    /**
     * 获取推荐主播
     */
    @o_2("/api/v1/rtc/recommend/info")
    fun getRecommendInfo(@a_2 params: Map<String, String?>?): i_2<BaseResponse<NoticeRecommendHostModel>>

    /**
     * 拉黑用户
     * */
    @o_2("/api/v1/ums/relation/userBlacklistUser")
    fun addBlacklist(@a_2 params: Map<String, String?>?): i_2<BaseResponse<NullModel>>

    /**
     * 回复策略消息
     * */
    @o_2("/api/v3/rtm/strategyMessage/reply")
    fun replyStrategyMessage(@a_2 params: Map<String, String?>?): i_2<BaseResponse<NullModel>>

    /**
     *获取礼物页面
     */
    @o_2("/api/v1/up/item/queryByPage")
    fun getGiftPage(@a_2 params: Map<String, String>?): i_2<BaseResponse<PageListModel<GiftModel>>>

    /**
     *获取直播列表
     */
    @o_2("/api/v1/provider/video/queryByPageParam")
    fun getVideoPage(@a_2 params: Map<String, Any?>?): i_2<BaseResponse<PageListModel<LiveVideoModel>>>

    /**
     *赠送礼物
     */
    @o_2("/api/v1/up/item/giveItem")
    fun giveGift(@a_2 params: Map<String, String>?): i_2<BaseResponse<NullModel>>

    /**
     * 获取头像标签列表
     * */
    @o_2("/api/v1/sys/dictData/queryDictDataListByRandom")
    fun getRandomDictData(@a_2 params: Map<String, Any?>?): i_2<BaseResponse<List<HeaderModel>>>

    /**
     *发送消息
     */
    @o_2("/api/v1/im/message/send")
    fun sendMessage(@a_2 params: Map<String, Any?>?): i_2<BaseResponse<Any>>

    /**
     * 用户发起邀请
     * */
    @o_2("/api/v1/rtc/channel/invite")
    fun inviteChannel(@a_2 params: Map<String, String?>?): i_2<BaseResponse<ChannelModel>>

    /**
     *创建策略消息
     */
    @o_2("/api/v3/rtm/strategyMessage/create")
    fun createStrategyMessage(@a_2 params: Map<String, String?>?): i_2<BaseResponse<NullModel>>

    /**
     *取消匹配
     */
    @o_2("/api/v1/rtc/queue/cancel")
    fun cancelQueue(@a_2 params: Map<String, String?>?): i_2<BaseResponse<NullModel>>

    /**
     * 关闭频道
     * */
    @o_2("/api/v1/rtc/channel/close")
    fun closeChannel(@a_2 params: Map<String, String?>?): i_2<BaseResponse<NullModel>>

    /**
     *获取用户在线状态
     */
    @o_2("/api/v1/provider/state/list")
    fun getOnlineStates(@a_2 params: Map<String, Any?>?): i_2<BaseResponse<List<NoticeOnlineModel>?>?>

    /**
     *获取用户信息
     */
    @o_2("/api/v1/ums/info/getUserInfo")
    fun getUserInfo(): i_2<BaseResponse<ErtUserInfoModel>>

    /**
     *获取邀请用户信息
     */
    @o_2("/api/v1/provider/info/infoByInvite")
    fun getInviteUserInfo(@a_2 params: Map<String, String?>?): i_2<BaseResponse<CallUserModel>>

    /**
     *退出登录
     */
    @o_2("/api/v1/ums/account/logout")
    fun logout(): i_2<BaseResponse<NullModel>>

    /**
     * 获取功能菜单
     * */
    @o_2("/api/v1/app/menu/queryMenu")
    fun getFunctionMenu(@a_2 params: Map<String, String?>?): i_2<BaseResponse<ErtFunctionItemModel>>

    /**
     *取消邀请
     */
    @o_2("/api/v1/rtc/channel/cancelInvite")
    fun cancelInvite(@a_2 params: Map<String, String?>?): i_2<BaseResponse<NullModel>>

    /**
     * 登录
     * */
    @o_2("/api/v2/ums/account/userLogin")
    fun loginUser(@a_2 params: Map<String, String>): i_2<BaseResponse<LGModel>>

    /**
     * 获取首页信息
     * */
    @o_2("/api/v1/app/menu/queryHomePage")
    fun getHomePage(): i_2<BaseResponse<HomeDataModel>>

    /**
     *谁喜欢我
     */
    @o_2("/api/v1/provider/info/selectUmsIndexLikePage")
    fun getLikePage(@a_2 params: Map<String, Any?>?): i_2<BaseResponse<PageListModel<PromoteLikeMeModel>>>

    /**
     *获取自己个人信息
     */
    @o_2("/api/v2/ums/info/getUserSelfIndex")
    fun getSelfIndex(@a_2 params: Map<String, String?>?): i_2<BaseResponse<SelfUserModel>>

    /**
     * 获取匹配信息
     * */
    @o_2("/api/v1/rtc/matchOrder/getAggInfo")
    fun getMatchInfo(@a_2 params: Map<String, String>?): i_2<BaseResponse<MatchInfoModel>>

    /**
     *拒绝来电
     */
    @o_2("/api/v3/rtc/salesCall/refuse")
    fun refuseSalesCall(@a_2 params: Map<String, String?>?): i_2<BaseResponse<NullModel>>

    /**
     *保存翻译设置
     */
    @o_2("/api/v3/ums/setting/translate/saveSet")
    fun saveTranslateSet(@a_2 params: Map<String, String?>?): i_2<BaseResponse<NullModel?>?>

    /**
     * 获取设置功能菜单
     * */
    @o_2("/api/v2/app/menu/treeMenu")
    fun getTreeMenuSettings(@a_2 params: Map<String, String?>?): i_2<BaseResponse<MutableList<OirINSetFuncInfoModel>>>

    /**
     *获取IM用户信息
     */
    @o_2("/api/v1/ums/info/queryUserInfoOnIm")
    fun getImUserInfo(@a_2 params: Map<String, String?>?): i_2<BaseResponse<EmUserModel>>

    /**
     *匹配用户
     */
    @o_2("/api/v1/rtc/queue/match")
    fun matchQueue(@a_2 params: Map<String, String?>?): i_2<BaseResponse<SearchStateModel>>

    /**
     * 保存设置
     * */
    @o_2("/api/v1/ums/setting/saveSet")
    fun saveSettings(@a_2 params: Map<String, String?>?): i_2<BaseResponse<NullModel>>

    /**
     * 被邀请者接受邀请
     * */
    @o_2("/api/v1/rtc/channel/acceptInvite")
    fun acceptInvite(@a_2 params: Map<String, String?>?): i_2<BaseResponse<AnswerModel>>


    /**
     * 提交第三方信息
     */
    @o_2("/api/v1/ums/device/submitThirdInfo")
    fun submitThirdInfo(@a_2 params: Map<String, String>?): i_2<BaseResponse<NullModel>>

    /**
     * 通话记录
     */
    @o_2("/api/v1/rtc/order/historyByPage")
    fun getCallHistory(@a_2 params: Map<String, Any?>): i_2<BaseResponse<PageListModel<RemindCallRecordsModel>>>

    /**
     * 获取推荐主播详情
     * */
    @o_2("/api/v1/provider/info/infoByRecommend")
    fun getRecommendHostInfo(@a_2 params: Map<String, String?>?): i_2<BaseResponse<NoticeRecommendHostInfoModel>>
}
