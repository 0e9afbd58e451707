/*
 * Shows a paged four-column grid of promoted users with pull-to-refresh and load-more, backed by
 * PromoteHotViewModel. initData sets up the refresh layout and the adapter, then asks the view
 * model for page 1. Results come back through listLiveData, and errors through errorLiveData. The
 * view model's loadType decides whether a result replaces the list or is appended to it. Tapping
 * an item opens that user's personal center, and tapping the call button starts an invitation call
 * after a network check. Page time is tracked between onResume and onPause.
 */
package com.obnotro.lemon.embassy.promote.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nim.helper.WrapContentGridLayoutManager
import com.zalreria.traditional.basic.BaseFragment
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.common.PageListModel
import com.zalreria.traditional.view.BaseGridSpanDecoration
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.FragmentPromoteHotContainerBinding
import com.obnotro.lemon.embassy.myself.host.AnchorPersonalCenterActivity
import com.obnotro.lemon.embassy.promote.adapters.PromoteHotAdapter
import com.obnotro.lemon.embassy.yell.InvitationCallActivity
import com.obnotro.lemon.model.promote.PromoteModel
import com.obnotro.lemon.net.AppViewModelFactory
import com.obnotro.lemon.xoview.AppBlankView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import util.BundleExt
import util.CollectionUtils
import util.DensityUtil
import util.NetworkMonitor

class PromoteHotFragment : BaseFragment<FragmentPromoteHotContainerBinding, PromoteHotViewModel>(),
    OnLoadMoreListener, OnRefreshListener, OnItemChildClickListener,
    OnItemClickListener {

    companion object {
        /**
         * Stores the index under "pageIndex", which initParam reads back, so the fragment must be
         * created through this method for initParam to find its argument.
         */
        fun newInstance(pageIndex: Int): PromoteHotFragment {
            val fragment = PromoteHotFragment()
            fragment.arguments = Bundle().apply {
                putInt("pageIndex", pageIndex)
            }
            return fragment
        }
    }

    private var pageIndex = 0
    private var adapter: PromoteHotAdapter? = null

    private var promoteList: MutableList<PromoteModel>? = null

    private var viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun getPageId(): Int {
        return 14
    }

    override fun getLayoutId(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_promote_hot_container
    }

    override fun initParam() {
        val currentPageIndex = arguments?.let { BundleExt.getInt(it, "pageIndex") }
        pageIndex = currentPageIndex!!
    }

    override fun initData() {
        viewModel!!.onLoadStarted(pageIndex)
        binding!!.refreshLayout.setOnRefreshListener(this)
        binding!!.refreshLayout.setOnLoadMoreListener(this)
        binding!!.recyclerView.layoutManager = WrapContentGridLayoutManager(activity, 4)
        // This list is handed to the adapter on the next line, and appendList and replaceList
        // change it and then notify the adapter of the affected ranges.
        promoteList = ArrayList()
        adapter = context?.run { PromoteHotAdapter(this, promoteList) }
        // Span sizes for a grid of 4 columns, by item type
        adapter!!.setGridSpanSizeLookup { _, _, position ->
            when (adapter!!.data[position].itemType) {
                // With 4 columns, a type 1 item spans 2, so two of them sit side by side, and a
                // type 2 item spans all 4 and fills its row alone.
                1 -> 2
                2 -> 4
                else -> 0
            }
        }
        // Only the call button is registered, so onItemChildClick fires just for it, and the id
        // check there matches this.
        adapter!!.addChildClickViewIds(
            R.id.iv_promote_hot_video_call
        )
        adapter!!.setOnItemChildClickListener(this)
        adapter!!.setOnItemClickListener(this)
        val emptyView = AppBlankView(activity!!)
        emptyView.setBackgroundResource(R.drawable.bg_80000000_radius_20)
        adapter!!.setEmptyView(emptyView)
        binding!!.recyclerView.adapter = adapter
        val gridSpace = context?.let { DensityUtil.dp2px(it, 12f) }
        binding!!.recyclerView.addItemDecoration(
            BaseGridSpanDecoration(gridSpace!!)
        )
        // Requests page 1 with loadType 1, so the first response goes through replaceList.
        viewModel!!.requestPage(1)
    }

    /**
     * Handles every successful page. The loadType stored by the latest requestPage picks the path:
     * 1 (first load or refresh) replaces the list, and any other value (load more) appends to it.
     */
    private fun onListLoaded(pageList: PageListModel<*>) {
        hideLoading()
        finishRefreshing()
        if (CollectionUtils.isEmpty(pageList.list)) {
            // Nothing more to load: step back to the last page that had data
            if (viewModel!!.loadType == 2) {
                // Example: a load more for page 3 returns nothing, so pageNum goes back to 2, and
                // the next load more asks for page 3 again rather than page 4.
                viewModel!!.pageNum -= 1
            }
        }
        if (viewModel!!.loadType == 1) {
            replaceList(pageList.list as List<PromoteModel>?)
        } else {
            appendList(pageList.list as List<PromoteModel>)
        }
    }

    private fun onLoadError(error: ErrorModel) {
        hideLoading()
        finishRefreshing()
        showToast(error.errorMessage)
    }

    private fun finishRefreshing() {
        binding!!.refreshLayout.finishRefresh()
        binding!!.refreshLayout.finishLoadMore()
    }

    private fun appendList(latestList: List<PromoteModel>) {
        // The old size is read before addAll so the inserted range starts right after the existing
        // items: 20 items plus 20 new ones notifies positions 20 to 39.
        val startIndex = promoteList!!.size
        promoteList!!.addAll(latestList)
        adapter!!.notifyItemRangeInserted(startIndex, latestList.size)
    }

    private fun replaceList(resultList: List<PromoteModel>?) {
        val curSize = promoteList!!.size
        // Removal is only notified when there was something to remove; notifyDataSetChanged after
        // addAll then rebinds the new contents.
        if (promoteList!!.size > 0) {
            promoteList!!.clear()
            adapter!!.notifyItemRangeRemoved(0, curSize)
        }
        promoteList!!.addAll(resultList!!)
        adapter!!.notifyDataSetChanged()
    }

    override fun createViewModel(): PromoteHotViewModel {
        // The factory must be able to build PromoteHotViewModel, whose constructor takes an
        // Application and a DataRepository.
        return ViewModelProviders
            .of(this, AppViewModelFactory.getInstance(BasicApplication.getInstance()))
            .get(PromoteHotViewModel::class.java)
    }

    override fun observeViewModel() {
        // Observed with the fragment as lifecycle owner, so a value posted while the fragment is
        // stopped is delivered once it becomes active again.
        viewModel!!.listLiveData.observe(
            this,
            Observer {
                onListLoaded(it)
            }
        )
        viewModel!!.errorLiveData.observe(
            this,
            Observer {
                onLoadError(it)
            }
        )
    }

    override fun onLoadMore(hotRefreshLayout: RefreshLayout) {
        // Load more passes type 2, so onListLoaded appends; the view model advances pageNum before
        // requesting.
        viewModel!!.loadNextPage(2)
    }

    override fun onRefresh(hotRefreshLayout: RefreshLayout) {
        // Refresh resets to page 1 with type 1, so the result replaces the whole list.
        viewModel!!.reloadPage(1)
    }

    override fun onItemClick(
        popularAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        context?.also {
            // The user id comes from the adapter's data at the clicked position.
            AnchorPersonalCenterActivity.start(it, adapter!!.data[position].userId)
        }
    }

    override fun onItemChildClick(
        popularAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (view.id != R.id.iv_promote_hot_video_call) {
            return
        }
        // Checked before tracking, so while offline no event is recorded and no call screen opens.
        if (!NetworkMonitor.isConnected()) {
            showToast(R.string.base_net_error)
            return
        }
        val promoteItem = promoteList!![position]
        onEvent(
            "E00130",
            promoteItem.userId
        )
        // The user id is passed along with the source tag "popular".
        InvitationCallActivity.start(context!!, promoteItem.userId, "popular")
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onPageStart in onResume, so each visible period is timed under the same
        // page key.
        onPageEnd("P00009")
    }

    override fun onResume() {
        super.onResume()
        onPageStart("P00009")
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
