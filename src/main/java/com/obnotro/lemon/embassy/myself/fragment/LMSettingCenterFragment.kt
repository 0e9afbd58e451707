/*
 * Shows a settings list fetched from the server for a page code passed in the arguments, and
 * handles taps on its items. Depending on the item, a tap opens a link, clears the cache, logs
 * out, opens the language screen or opens a chat. The fragment sends its requests to
 * LMSettingCenterViewModel and observes that view model's LiveData. That LiveData carries the
 * list, the user info for the adapter, unread-count updates, errors and the end of logout. A saved
 * language change comes back through onActivityResult, after which the language is reapplied and
 * the app restarts from MainIndexActivity.
 */
package com.obnotro.lemon.embassy.myself.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zalreria.traditional.basic.BaseFragment
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.common.CommonParams
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.ui.BaseContainerActivity
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.FragmentSetingCenterBinding
import com.obnotro.lemon.embassy.homeindex.MainIndexActivity
import com.obnotro.lemon.embassy.myself.adapter.LMSettingAdapter
import com.obnotro.lemon.embassy.signin.LoginAppActivity
import com.obnotro.lemon.embassy.yell.ChatActivity
import com.obnotro.lemon.model.OirINSetFuncInfoModel
import com.obnotro.lemon.net.AppViewModelFactory
import helper.ActivityHelper
import c7.LinkOpener
import base.ActivityStack
import app.session.InitConfigStore
import util.CollectionUtils
import util.LanguageManager
import util.Logger

class LMSettingCenterFragment :
    BaseFragment<FragmentSetingCenterBinding, LMSettingCenterViewModel>(), OnItemClickListener,
    View.OnClickListener {

    /**
     * Read from the "code" argument and passed to loadFuncInfo to pick which list the server
     * returns; it is null when the argument is absent.
     */
    private var pageCode: String? = null
    private var adapter: LMSettingAdapter? = null
    /**
     * The starting count from the arguments; it is applied whenever a list arrives, and RxBus
     * events delivered through unreadCountLiveData replace it on the adapter.
     */
    private var unreadCount = 0
    private val tag = LMSettingCenterFragment::class.java.simpleName

    override fun getLayoutId(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_seting_center
    }

    override fun initStatusBar() {
        ActivityHelper.applyStatusBar(activity)
    }

    override fun createViewModel(): LMSettingCenterViewModel {
        return ViewModelProviders.of(
            this,
            AppViewModelFactory.getInstance(BasicApplication.getInstance())
        )[LMSettingCenterViewModel::class.java]
    }

    /**
     * The observers dereference adapter with !!, so it is created before the request starts; the
     * loading indicator stays up until funcInfoLiveData or errorLiveData delivers.
     */
    override fun initView() {
        binding!!.header.commonHeaderBack.setOnClickListener(this)
        binding!!.header.commonHeaderTitle.setText(R.string.set_setting)
        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = LMSettingAdapter()
        binding!!.recyclerView.adapter = adapter
        adapter!!.setOnItemClickListener(this)
        //加载数据
        showLoading()
        viewModel!!.loadFuncInfo(pageCode)
    }

    override fun initParam() {
        pageCode = requireArguments().getString("code")
        unreadCount = requireArguments().getInt("systemUnreadCount")
    }

    override fun observeViewModel() {
        viewModel!!.funcInfoLiveData.observe(
            this
        ) { settingNewInfoList ->
            hideLoading()
            // A null or empty list leaves the adapter's current content in place; the loading
            // indicator has already been hidden above.
            if (CollectionUtils.isEmpty(settingNewInfoList)) {
                return@observe
            }
            adapter!!.setList(settingNewInfoList)
            // Each list delivery reapplies the count that was read from the arguments.
            adapter!!.setUnreadCount(unreadCount)
        }
        viewModel!!.logoutLiveData.observe(this) {
            hideLoading()
            // The session is cleared first, then every stacked activity is finished, then login is
            // opened. This runs whether or not the server call succeeded, because the view model
            // posts true on both paths.
            viewModel!!.clearUserData()
            ActivityStack.getInstance()?.finishAll()
            launchActivity(LoginAppActivity::class.java)
        }
        viewModel!!.errorLiveData.observe(this) { errorItem: ErrorModel ->
            Logger.error(
                tag,
                "-->errorCode：" + errorItem.errorCode +
                        "，msg：" + errorItem.errorMessage
            )
            hideLoading()
            showToast(errorItem.errorMessage)
        }
        viewModel!!.userInfoLiveData.observe(this) { userCenterInfo ->
            if (CollectionUtils.isNotNull(userCenterInfo)) {
                adapter!!.setMatchCard(userCenterInfo)
            }
        }
        viewModel!!.unreadCountLiveData.observe(this) { systemUnreadCountEventInfo ->
            if (adapter != null) {
                adapter!!.setUnreadCount(systemUnreadCountEventInfo.count)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads the item from the typed LMSettingAdapter field; the untyped parameter is used only
        // to refresh a row.
        val model: OirINSetFuncInfoModel = this.adapter!!.getItem(position)
        // Each listed code records its own event id before acting; any other code falls to else
        // and only opens the item's link, without an event.
        when (model.code) {
            "2141810" -> {
                onEvent("E00084")
                LinkOpener.open(context, model.link, null)
            }
            "2141812" -> {
                onEvent("E00085")
                LinkOpener.open(context, model.link, null)
            }
            "2141813" -> {
                onEvent("E00086")
                LinkOpener.open(context, model.link, null)
            }
            //清除缓存
            "2141814" -> {
                onEvent("E00087")
                viewModel!!.clearCache()
                showToast(getString(R.string.setting_clear_cache))
                // Rebinds the tapped row now that the cache has been cleared.
                adapter.notifyItemChanged(position)
            }
            //退出登录
            "2141815" -> {
                onEvent("E00088")
                showLoading()
                // The loading indicator stays up until logoutLiveData fires.
                viewModel!!.logout()
            }
            //app语言
            "214181" -> {
                onEvent("E00081")
                // The request code is the item code parsed as an Int, 214181, and onActivityResult
                // checks for the same value.
                openFragment(
                    LMSettingLanguageFragment::class.java.canonicalName,
                    null,
                    "214181".toInt()
                )
            }
            "214183" -> {
                onEvent("E00093")
                LinkOpener.open(context, model.link, null)
            }
            "214184" -> {
                onEvent("E00094")
                LinkOpener.open(context, model.link, null)
            }
            //系统消息
            "214185" -> {
                // Requires the init model to be present; the chat opened is the one for its
                // systemNotifyId. This branch records no event.
                val initModel = InitConfigStore.getInstance().initModel!!
                ChatActivity.start(context, initModel.systemNotifyId)
            }
            "214187" -> {
                onEvent("E00082")
                LinkOpener.open(context, model.link, null)
            }
            "214189" -> {
                onEvent("E00083")
                LinkOpener.open(context, model.link, null)
            }

            else -> {
                LinkOpener.open(context, model.link, null)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //语言选择完后确定按钮，通知刷新
        if (resultCode == Activity.RESULT_OK && requestCode == "214181".toInt()) {
            adapter!!.notifyItemChanged(0)
            LanguageManager.apply(BasicApplication.getInstance())
            Logger.info(tag, "appLanguage：" + CommonParams.appLanguage)
            // Removes every activity from ActivityStack except a BaseContainerActivity whose
            // current fragment is this settings fragment; return@forEach skips only that one
            // entry.
            val stack = ActivityStack.getActivityStack()
            stack?.forEach {
                if (it is BaseContainerActivity) {
                    if (CollectionUtils.isNotNull(it.fragmentRef.get())) {
                        if (it.fragmentRef.get() is LMSettingCenterFragment) {
                            return@forEach
                        }
                    }
                }
                it?.let { act ->
                    ActivityStack.getInstance()?.finishActivity(act)
                }
            }
            // The main screen is opened before the host activity finishes, so the app restarts
            // from it with the newly applied language.
            launchActivity(MainIndexActivity::class.java)
            requireActivity().finish()
        }
    }

    override fun onClick(v: View) {
        // Only the header back view is registered with this listener.
        if (v == binding!!.header.commonHeaderBack) {
            onEvent("E00080")
            requireActivity().finish()
        }
    }

    override fun onPause() {
        super.onPause()
        onPageEnd("P00028")
    }

    override fun onResume() {
        super.onResume()
        onPageStart("P00028")
        // User info is reloaded on every resume, so the adapter's match card gets fresh data each
        // time the page is shown.
        viewModel!!.loadUserInfo()
    }

    override fun getPageId(): Int {
        return 18
    }
}
