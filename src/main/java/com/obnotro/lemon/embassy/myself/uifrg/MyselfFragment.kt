/*
 * Shows the signed-in user's personal page: a header with profile and VIP data, a list of menu
 * entries fetched from the server, and pull-to-refresh. Loading runs as a chain. onResume or a
 * refresh asks the view model for user info. Its arrival updates the session, the header and the
 * adapter, then requests the menu list for menuCode. The menu's arrival, or any error, ends the
 * refresh. Unread-message counts and recharge events also come through the view model: the first
 * is stored for later navigation, the second triggers a new user-info load.
 */
package com.obnotro.lemon.embassy.myself.uifrg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import c7.LinkOpener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zalreria.traditional.basic.BaseFragment
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.web.WebActivity
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.FragmentMySelfBinding
import com.obnotro.lemon.embassy.myself.UserInformationActivity
import com.obnotro.lemon.embassy.myself.fragment.LMFollowersFragment
import com.obnotro.lemon.embassy.myself.fragment.LMFollowingFragment
import com.obnotro.lemon.embassy.myself.fragment.LMSettingCenterFragment
import com.obnotro.lemon.embassy.myself.fragment.LMSettingLoginFragment
import com.obnotro.lemon.embassy.myself.item.MySelfFunItemAdapter
import com.obnotro.lemon.embassy.myself.view.MyselfTopHeaderView
import com.obnotro.lemon.model.AppRechargeVipStatusModel
import com.obnotro.lemon.model.AppSysUnreadMsgNumberEventModel
import com.obnotro.lemon.model.personal.ErtFunctionItemModel
import com.obnotro.lemon.model.personal.ErtUserArchivesModel
import com.obnotro.lemon.net.AppViewModelFactory
import com.obnotro.lemon.net.model.home.MenuModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import analytics.Analytics
import app.session.UserSession
import util.CollectionUtils
import util.JumpLinkParser
class MyselfFragment : BaseFragment<FragmentMySelfBinding, MyselfViewModel>(),
    OnRefreshListener, OnItemClickListener {


    /**
     * Menu group code from the "code" argument; initParam fills it and every menu request
     * sends it.
     */
    private var menuCode: String? = null
    /**
     * Last non-empty user info. It is set before the menu request is made, which is why
     * onFunctionInfoChanged can read it with !!.
     */
    private var userInfo: ErtUserArchivesModel? = null


    private var topHeaderView: MyselfTopHeaderView? = null

    /**
     * Created in initView, so every later !! use depends on initView having run first.
     */
    private var funItemAdapter: MySelfFunItemAdapter? = null

    /**
     * 系统消息未读数量
     */
    private var systemUnreadCount: Int = 0

    /**
     * 个人中心->设置中心Code码
     */
    private var settingCode = ""

    companion object {
        /**
         * Stores code under the "code" key, which initParam reads back into menuCode.
         */
        fun newInstance(code: String?): MyselfFragment {
            val args = Bundle()
            args.putString("code", code)
            val fragment = MyselfFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getBindingVariable(): Int {
        // data binding variable id
        return 9
    }

    override fun getLayoutId(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_my_self
    }


    /**
     * create view model
     */
    override fun createViewModel(): MyselfViewModel {
        val factory = AppViewModelFactory.getInstance(BasicApplication.getInstance())
        return ViewModelProviders.of(this, factory).get(MyselfViewModel::class.java)
    }

    /**
     * Dispatches on the tapped entry's code. Entries without a special case open their link
     * through LinkOpener.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val menuItem = funItemAdapter!!.data[position]
        when (menuItem.code) {
            "21411" -> {
                onEvent("E00092")
                WebActivity.startWithParams(
                    requireContext(),
                    JumpLinkParser.parse(menuItem.link!!)
                )
            }
            "21417" -> {
                onEvent("E00302")
                Analytics.trackEvent(context, "P00015", false)
                return
            }
            "21418" -> {
                onEvent("E00095")
                // Same bundle keys as the header's settings click: the entry code plus the latest
                // unread count held in systemUnreadCount.
                val bundle = Bundle()
                bundle.putString("code", menuItem.code)
                bundle.putInt(
                    "systemUnreadCount",
                    systemUnreadCount
                )
                openFragment(
                    LMSettingCenterFragment::class.java.canonicalName,
                    bundle
                )
            }
            else -> LinkOpener.open(context, menuItem.link, null)
        }
    }

    override fun onRefresh(refreshLayoutMySelf: RefreshLayout) {
        // Reloading user info restarts the whole chain. The refresh only finishes once the menu
        // list or an error arrives.
        viewModel!!.loadUserInfo()
    }

    override fun initView() {
        // The fragment itself is the refresh listener.
        binding!!.refreshLayout.setOnRefreshListener(this)
        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
        funItemAdapter = MySelfFunItemAdapter()
        funItemAdapter!!.setOnItemClickListener(this)
        binding!!.recyclerView.adapter = funItemAdapter

        topHeaderView = binding!!.topHeaderView
        topHeaderView!!.setClickListener(object : MyselfTopHeaderView.HeaderClickListener {
            override fun onProfileClick() {
                onEvent("E00089")
                // Accounts with loginWay 5 get no profile page from this header, which matches the
                // hidden badge below.
                if (UserSession.getInstance().loginModel!!.loginWay == 5) {
                    return
                }
                // User info may not have arrived yet; without this check the !! on the next value
                // read would throw.
                if (CollectionUtils.isEmpty(viewModel!!.userInfoLiveData.value)) {

                    showToast(R.string.base_no_data)
                    return
                }


                val bundle = Bundle()
                val userInfoModel = viewModel!!.userInfoLiveData.value!!
                bundle.putString("userId", userInfoModel.userId)
                launchActivity(UserInformationActivity::class.java, bundle)
            }

            override fun onSettingsClick() {
                onEvent("E00095")
                val bundle = Bundle()
                // settingCode stays empty until a menu list containing code "21418" has been
                // processed.
                bundle.putString("code", settingCode)
                bundle.putInt(
                    "systemUnreadCount",
                    systemUnreadCount
                )
                openFragment(
                    LMSettingCenterFragment::class.java.canonicalName,
                    bundle
                )
            }

            override fun onFollowClick() {
                onEvent("E00090")
                openFragment(
                    LMFollowingFragment::class.java.canonicalName
                )
            }

            override fun onFollowersClick() {
                onEvent("E00091")
                openFragment(
                    LMFollowersFragment::class.java.canonicalName
                )
            }

        })

        // The badge is hidden exactly when the profile click returns early.
        topHeaderView!!.setBadgeVisible(UserSession.getInstance().loginModel!!.loginWay != 5)

        // This button's visibility is controlled by checkLoginWay.
        binding!!.loginButtonBinding.loginButton.setOnClickListener {
            openFragment(LMSettingLoginFragment::class.java.canonicalName)
        }
    }

    override fun initParam() {
        menuCode = requireArguments().getString("code")
    }

    override fun observeViewModel() {

        // Order of effects: a user-info update triggers the menu load, and the menu observer then
        // finishes the refresh.
        viewModel!!.userInfoLiveData.observe(this, Observer { ert ->
            onUserInfoChanged(ert)
        })

        viewModel!!.functionLiveData.observe(this, Observer { ert ->
            onFunctionInfoChanged(ert)
        })

        viewModel!!.errorLiveData.observe(this, Observer { model ->
            onErrorReceived(model)
        })

        // Both are observed without a lifecycle owner, so updates arrive even while the fragment
        // is paused.
        viewModel!!.unreadLiveData.observeForever { it -> onUnreadCountChanged(it) }

        viewModel!!.rechargeLiveData.observeForever { model: AppRechargeVipStatusModel? -> onVipStatusChanged(model) }
    }

    //********************************************响应式**************************************************
    private fun onUserInfoChanged(userInfoModel: ErtUserArchivesModel) {
        // An empty model changes nothing and does not trigger the menu request.
        if (CollectionUtils.isEmpty(userInfoModel)) {
            return
        }
        userInfo = userInfoModel

        // Pushes face, nickname and language into the shared session so other screens see the new
        // profile.
        UserSession.getInstance().updateProfile(
            userInfoModel.face,
            userInfoModel.nickName,
            userInfoModel.language
        )

        topHeaderView!!.setUserCenterInfo(userInfoModel)

        //Update User Tags
        topHeaderView!!.bindTags(context, userInfoModel)

        funItemAdapter!!.updateUserInfo(userInfoModel)

        // VIP status is copied only when vipInfo is non-empty; otherwise the session keeps its
        // previous value.
        if (CollectionUtils.isNotEmpty(userInfoModel.vipInfo)) {
            UserSession.getInstance().setVipStatus(userInfoModel.vipInfo?.vipStatus!!)
        }


        // The menu request is chained here so that menu items can read userInfo's VIP data when
        // they are built.
        viewModel!!.loadFunctionInfo(menuCode)
    }

    private fun onFunctionInfoChanged(functionItemModel: ErtFunctionItemModel) {
        // The refresh ends first, so it also ends when funcList is empty.
        finishRefresh()

        // An empty or missing funcList leaves the adapter's previous entries in place.
        if (CollectionUtils.isNotEmpty(functionItemModel.funcList)) {

            val list = mutableListOf<MenuModel>()
            for (model in functionItemModel.funcList!!) {
                // Only entries with hideStatus 0 are shown.
                if (model.hideStatus != 0) {
                    continue

                }
                if (UserSession.getInstance().loginModel!!.loginWay == 5 && "214184" == model.code) {
                    continue
                }
                // The setting entry is kept out of the list. Its code is stored so the header's
                // settings click can open the setting center with it.
                if ("21418" == model.code) {
                    this.settingCode = model.code!!
                    continue
                }

                // Example: funcList [21418, 21417, A with hideStatus 1, B] gives settingCode
                // "21418" and list [21417 as type 1 carrying VIP status and expiry, B as type 2].
                if ("21417" == model.code) {
                    model.itemType = 1
                    if (CollectionUtils.isNotEmpty(userInfo!!.vipInfo)) {
                        model.vipStatus = userInfo!!.vipInfo?.vipStatus!!
                        model.expireTime = userInfo!!.vipInfo?.vipExpireTime
                    }
                } else {
                    model.itemType = 2
                }
                list.add(model)
            }
            funItemAdapter!!.setList(list)
        }
        // setList replaced the data, so the current user info is applied to the new entries again.
        val userInfoModel = viewModel!!.userInfoLiveData.value
        if (userInfoModel != null) {
            funItemAdapter!!.updateUserInfo(userInfoModel)
        }
    }

    private fun finishRefresh() {
        binding!!.refreshLayout.finishRefresh()
    }

    /**
     * Failures from both requests land here, so either one ends the refresh and shows its message.
     */
    private fun onErrorReceived(errorItem: ErrorModel) {
        finishRefresh()
        showToast(errorItem.errorMessage)
    }

    private fun onUnreadCountChanged(model: AppSysUnreadMsgNumberEventModel) {
        if (CollectionUtils.isNotEmpty(model)) {
            // Only a non-empty model updates the count; the value is read when the setting center
            // is opened.
            systemUnreadCount = model.count
        }
    }

    private fun onVipStatusChanged(model: AppRechargeVipStatusModel?) {
        // The event's content is ignored. Any recharge event reloads user info, and that also
        // re-requests the menu.
        viewModel!!.loadUserInfo()
    }

    override fun onPause() {
        super.onPause()
        // Ends the page view that onResume started under the same id.
        onPageEnd("P00015")
    }

    override fun onResume() {
        super.onResume()
        onPageStart("P00015")
        // When not logged in, nothing loads and the login button keeps its current visibility.
        if (UserSession.getInstance().isLoggedIn()) {
            viewModel!!.loadUserInfo()
            checkLoginWay()

        }

    }

    private fun checkLoginWay() {
        if (!UserSession.getInstance().isLoggedIn()) {
            return
        }
        // The login button is shown only for loginWay 5.
        setLoginVisibility(UserSession.getInstance().loginModel!!.loginWay == 5)
    }

    /**
     * set login button visibility
     *
     * @param visibility
     */
    private fun setLoginVisibility(visibility: Boolean) {
        binding!!.loginButtonBinding.loginButton.visibility = if (visibility) View.VISIBLE else View.GONE
    }
}
