/*
 * Shows the paged list of users who follow the current user, backed by LMFollowersViewModel. The
 * adapter is built on the view model's fans list, which the view model fills; the fragment only
 * calls notifyDataSetChanged when loadingLiveData or errorLiveData fires. initView wires the title
 * bar, refresh layout and adapter and starts the first request, and initData subscribes to the two
 * LiveData streams. Tapping a row opens that follower's AnchorPersonalCenterActivity.
 */
package com.obnotro.lemon.embassy.myself.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalreria.traditional.basic.BaseFragment
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.common.ErrorModel
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.FragmentFollowersBinding
import com.obnotro.lemon.embassy.myself.adapter.LMMyFansAdapter
import com.obnotro.lemon.embassy.myself.host.AnchorPersonalCenterActivity
import com.obnotro.lemon.net.AppViewModelFactory
import com.obnotro.lemon.xoview.AppBlankView
import helper.ActivityHelper
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import util.CollectionUtils

/**
 * 关注我的用户列表
 */
class LMFollowersFragment :
    BaseFragment<FragmentFollowersBinding, LMFollowersViewModel>(), View.OnClickListener,
    OnLoadMoreListener, OnRefreshListener, OnItemClickListener {

    /**
     * Null until initView runs; every later use asserts non-null with !!, so the callbacks that
     * read it must not fire before initView.
     */
    var fansAdapter: LMMyFansAdapter? = null

    override fun getPageId(): Int = 2

    override fun initStatusBar() {
        ActivityHelper.applyStatusBar(activity)
    }

    override fun createViewModel(): LMFollowersViewModel {
        return ViewModelProviders
            .of(this, AppViewModelFactory.getInstance(BasicApplication.getInstance())).get(LMFollowersViewModel::class.java)
    }

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = R.layout.fragment_followers

    override fun onClick(v: View) {
        when (v) {
            // Only the back button is registered with this listener, and it closes the host
            // activity.
            binding!!.titleBar.commonHeaderBack -> {
                requireActivity().finish()
            }
        }
    }

    override fun initView() {
        binding!!.titleBar.run {
            commonHeaderBack.setOnClickListener(this@LMFollowersFragment)
            commonHeaderTitle.setText(R.string.user_followers)
        }
        binding!!.refreshLayout.setOnRefreshListener(this)
        binding!!.refreshLayout.setOnLoadMoreListener(this)
        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
        // Built on viewModel.fans, the list that the page callback clears and fills.
        fansAdapter = LMMyFansAdapter(viewModel!!.fans)
        fansAdapter!!.setOnItemClickListener(this)
        val emptyView = AppBlankView(requireContext())
        fansAdapter!!.setEmptyView(emptyView)
        binding!!.recyclerView.adapter = fansAdapter
        // The argument is the loadType (1 replaces the list), not a page number; the page fetched
        // is whatever viewModel.page holds.
        showLoading()
        viewModel!!.requestPage(1)
    }

    override fun initData() {
        viewModel!!.loadingLiveData.observe(this) { onLoadingChanged(it) }
        viewModel!!.errorLiveData.observe(this) { onLoadError(it) }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel!!.refreshPage(1)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Skips a click that arrives while the data list is empty.
        if (CollectionUtils.isNotEmpty(fansAdapter!!.data)) {
            val bundle = Bundle().apply {
                putString("userId", fansAdapter!!.data[position].fromUserId)
            }
            launchActivity(AnchorPersonalCenterActivity::class.java,bundle)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel!!.loadNextPage(2)
    }

    /**
     * The flag is ignored: an empty page (false) and a filled page (true) both end the spinners
     * and redraw the list.
     */
    private fun onLoadingChanged(loading: Boolean?) {
        hideLoading()
        finishRefreshAndLoad()
        fansAdapter!!.notifyDataSetChanged()
    }

    private fun onLoadError(errorItem: ErrorModel) {
        hideLoading()
        finishRefreshAndLoad()
        showToast(errorItem.errorMessage)
    }

    /**
     * Both indicators are closed because the callbacks do not track which gesture started the
     * request.
     */
    fun finishRefreshAndLoad() {
        binding!!.refreshLayout.finishRefresh()
        binding!!.refreshLayout.finishLoadMore()
    }
}
