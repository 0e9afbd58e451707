/*
 * Shows the paged list of users the current user follows, backed by LMFollowingViewModel. The
 * adapter is built on the view model's following list, which the view model fills, and the
 * fragment redraws when loadingLiveData or errorLiveData fires. Tapping a row opens the profile
 * screen through an activity-result launcher. When that screen returns with result code 0, the
 * list is refreshed the same way as a pull-to-refresh.
 */
package com.obnotro.lemon.embassy.myself.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalreria.traditional.basic.BaseFragment
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.common.ErrorModel
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.FragmentFollowingBinding
import com.obnotro.lemon.embassy.myself.adapter.LMFollowAdapter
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
 * My Following 我关注的用户列表
 */
class LMFollowingFragment :
    BaseFragment<FragmentFollowingBinding, LMFollowingViewModel>(), View.OnClickListener,
    OnLoadMoreListener, OnRefreshListener, OnItemClickListener {

    var followAdapter: LMFollowAdapter? = null

    override fun getPageId(): Int = 3

    /**
     * Set by registerResultLauncher in initView; openUserProfile asserts it non-null, so no row
     * can be opened before then.
     */
    var resultLauncher : ActivityResultLauncher<Intent>? = null

    override fun initStatusBar() {
        ActivityHelper.applyStatusBar(activity)
    }

    override fun createViewModel(): LMFollowingViewModel {
        return ViewModelProviders
            .of(this, AppViewModelFactory.getInstance(BasicApplication.getInstance())).get(LMFollowingViewModel::class.java)
    }



    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = R.layout.fragment_following

    override fun onClick(v: View) {
        when (v) {
            binding!!.titleBar.commonHeaderBack -> {
                requireActivity().finish()
            }
        }
    }

    override fun initView() {
        binding!!.titleBar.run {
            commonHeaderBack.setOnClickListener(this@LMFollowingFragment)
            commonHeaderTitle.setText(R.string.user_following)
        }
        binding!!.refreshLayout.setOnRefreshListener(this)
        binding!!.refreshLayout.setOnLoadMoreListener(this)
        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
        // Built on viewModel.following, the same list openUserProfile indexes, so a row position
        // maps directly to its entry.
        followAdapter = LMFollowAdapter(viewModel!!.following)
        followAdapter!!.setOnItemClickListener(this)
        val emptyView = AppBlankView(requireContext())
        followAdapter!!.setEmptyView(emptyView)
        binding!!.recyclerView.adapter = followAdapter
        // registerForActivityResult has to be called before the fragment is started, so
        // registration happens here with the rest of the setup rather than at click time.
        registerResultLauncher()
        showLoading()
        // 1 is the loadType, which clears the list first; the page requested is viewModel.page.
        viewModel!!.requestPage(1)
    }

    fun registerResultLauncher() {
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onActivityResult(it)
        }
    }

    override fun initData() {
        viewModel!!.loadingLiveData.observe(this) { onLoadingChanged(it) }
        viewModel!!.errorLiveData.observe(this) { onLoadError(it) }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel!!.refreshPage(1)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Skips clicks while the list is empty, since openUserProfile indexes following by
        // position.
        if (CollectionUtils.isNotEmpty(followAdapter!!.data)) {
            openUserProfile(position)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel!!.loadNextPage(2)
    }

    // the profile screen returning with result code 0 triggers a reload of the list
    private fun onActivityResult(result: ActivityResult) {
        // Any other result code leaves the list untouched.
        if (result.resultCode == Activity.RESULT_CANCELED) {
            showLoading()
            // Refreshes the list the same way as a pull-to-refresh.
            viewModel!!.refreshPage(1)
        }
    }

    fun openUserProfile(position: Int) {
        // Passes the followed user's toUserId, and the profile screen's result comes back to
        // onActivityResult through resultLauncher.
        AnchorPersonalCenterActivity.startForResult(requireContext(), viewModel!!.following[position].toUserId, resultLauncher!!)
    }

    /**
     * Both true and false end the spinners and redraw; the flag only says whether rows were added.
     */
    private fun onLoadingChanged(loading: Boolean?) {
        hideLoading()
        finishRefreshAndLoad()
        followAdapter!!.notifyDataSetChanged()
    }

    private fun onLoadError(errorItem: ErrorModel) {
        hideLoading()
        finishRefreshAndLoad()
        showToast(errorItem.errorMessage)
    }

    fun finishRefreshAndLoad() {
        binding!!.refreshLayout.finishRefresh()
        binding!!.refreshLayout.finishLoadMore()
    }
}
