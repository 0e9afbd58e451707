/*
 * Shows one page of PromoteLikeMeModel users in a three-column grid backed by
 * PromoteLikePageViewModel. initParam reads pageIndex from the arguments that newInstance sets.
 * initData wires the refresh layout, the adapter and row clicks, then asks for the first page.
 * observeViewModel reacts to the view model's posts by redrawing or showing a toast. The adapter
 * is given the view model's likeList, and the observers call notifyDataSetChanged after every
 * load.
 */
package com.obnotro.lemon.embassy.promote.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.zalreria.traditional.basic.BaseFragment
import com.zalreria.traditional.basic.BasicApplication
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.FragmentPromoteLikePageBinding
import com.obnotro.lemon.embassy.myself.host.AnchorPersonalCenterActivity
import com.obnotro.lemon.embassy.promote.adapter.PrevalentLikeMeAdapter
import com.obnotro.lemon.model.promote.PromoteLikeMeModel
import com.obnotro.lemon.net.AppViewModelFactory
import com.obnotro.lemon.xoview.AppBlankView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import util.BundleExt
class PromoteLikePageFragment() :
    BaseFragment<FragmentPromoteLikePageBinding, PromoteLikePageViewModel>(), OnRefreshListener,
    OnRefreshLoadMoreListener {

    var pageIndex: Int = 0

    private lateinit var adapter: PrevalentLikeMeAdapter

    /**
     * Scene 2 appends the next page.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel!!.loadNextPage(2)
    }

    /**
     * Scene 1 resets to page 1 and replaces the list.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel!!.refresh(1)
    }

    override fun getBindingVariable(): Int {
        return 5
    }

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_promote_like_page
    }

    override fun createViewModel(): PromoteLikePageViewModel {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(BasicApplication.getInstance())).get(
            PromoteLikePageViewModel::class.java
        )
    }

    override fun initData() {
        viewModel!!.onPageChanged(pageIndex)
        binding!!.refreshLayout.setOnRefreshListener(this)
        binding!!.refreshLayout.setOnLoadMoreListener(this)
        binding!!.recyclerView.layoutManager = GridLayoutManager(context, 3)
        adapter = PrevalentLikeMeAdapter(viewModel!!.likeList)
        // Tapping a row opens the personal center for that row's userId.
        adapter.setOnItemClickListener { adapter, view, position ->
            context?.let {
                AnchorPersonalCenterActivity.start(
                    it,
                    (adapter.data[position] as PromoteLikeMeModel).userId
                )
            }
        }
        adapter.setEmptyView(AppBlankView(activity!!))
        binding!!.recyclerView.adapter = adapter

        // The first load uses scene 1, so any earlier list content is cleared before rows arrive.
        viewModel!!.requestList(1)
    }

    override fun initParam() {
        // The !! throws when the fragment has no arguments, so the fragment must be created
        // through newInstance.
        pageIndex = arguments?.let { BundleExt.getInt(it, "pageIndex") }!!
    }

    override fun observeViewModel() {
        // A value is posted for both empty and non-empty loads, so it is ignored here and the
        // refresh state is ended either way.
        viewModel!!.loadingLiveData.observe(
            this
        ) {
            hideLoading()
            finishRefresh()
            adapter.notifyDataSetChanged()
        }

        viewModel!!.errorLiveData.observe(this) {
            hideLoading()
            finishRefresh()
            showToast(it.errorMessage)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(pageIndex: Int): PromoteLikePageFragment {
            val fragment =
                PromoteLikePageFragment()
            val args = Bundle()
            args.putInt("pageIndex", pageIndex)
            fragment.arguments = args
            return fragment
        }

    }



    /**
     * Both observers call this, so success, an empty page and an error all run the same two
     * refreshLayout calls.
     */
    fun finishRefresh() {
        binding!!.refreshLayout.finishRefresh()
        binding!!.refreshLayout.finishLoadMore()
    }

}
