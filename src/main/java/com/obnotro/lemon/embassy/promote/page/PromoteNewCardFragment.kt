/*
 * Shows a two-column grid of promoted users that PromoteNewCardViewModel loads page by page.
 * initView builds the list and adapter, wires the refresh, load-more and click listeners, then
 * requests the first page. Results come back through the view model's LiveData, and the view
 * model's loadType decides whether they replace the grid (1) or are appended to it (2). The
 * entities list is handed to the adapter and afterwards changed in place, each time followed by a
 * notify call. Taps on a card or on its call button open a VIP dialog instead when the session
 * user is not VIP.
 */
package com.obnotro.lemon.embassy.promote.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import app.session.UserSession
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nim.helper.WrapContentGridLayoutManager
import com.zalreria.traditional.basic.BaseFragment
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.common.PageListModel
import com.zalreria.traditional.view.BaseGridSpanDecoration
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.FragmentPromoteNewCardBinding
import com.obnotro.lemon.embassy.myself.host.AnchorPersonalCenterActivity
import com.obnotro.lemon.embassy.promote.adapters.PromoteNewAdapter
import com.obnotro.lemon.embassy.yell.InvitationCallActivity
import com.obnotro.lemon.model.promote.PromoteNewEntity
import com.obnotro.lemon.net.AppViewModelFactory
import com.obnotro.lemon.xoview.AppBlankView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import analytics.Analytics
import util.CollectionUtils
import util.DensityUtil
import util.NetworkMonitor
class PromoteNewCardFragment : BaseFragment<FragmentPromoteNewCardBinding, PromoteNewCardViewModel>(),
    OnLoadMoreListener,
    OnRefreshListener, OnItemClickListener, OnItemChildClickListener {

    /**
     * Created in initView, which must run before bindListeners or any click, because an unset
     * lateinit throws on access.
     */
    private lateinit var adapter: PromoteNewAdapter

    /**
     * Assigned once in initView; replace and append only clear or add to this same list.
     */
    private lateinit var entities: MutableList<PromoteNewEntity>

    override fun getPageId(): Int = 15

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_promote_new_card
    }

    override fun createViewModel(): PromoteNewCardViewModel {
        val factory = AppViewModelFactory.getInstance(BasicApplication.getInstance())
        return ViewModelProviders.of(this, factory).get(
            PromoteNewCardViewModel::class.java
        )
    }

    override fun initData() {
    }

    override fun initView() {
        binding!!.rvStorePromote.layoutManager = WrapContentGridLayoutManager(activity, 2)
        entities = mutableListOf()
        adapter = PromoteNewAdapter(activity!!, entities)
        // Registers the call button so its taps go to onItemChildClick instead of onItemClick.
        adapter.addChildClickViewIds(R.id.iv_promote_new_video_call)
        adapter.setEmptyView(AppBlankView(activity!!))
        binding!!.rvStorePromote.adapter = this.adapter
        val spacing = DensityUtil.dp2px(requireContext(), 12F)
        binding!!.rvStorePromote.addItemDecoration(BaseGridSpanDecoration(spacing))
        // Runs after the adapter is assigned, since bindListeners uses it.
        bindListeners()

        // 1 刷新，2 加载更多
        viewModel!!.requestPage(1)
    }

    private fun bindListeners() {
        binding!!.smartRefreshLayout.setOnRefreshListener(this)
        binding!!.smartRefreshLayout.setOnLoadMoreListener(this)
        adapter.setOnItemClickListener(this)
        adapter.setOnItemChildClickListener(this)
    }

    /**
     * 点击item
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Logged before the VIP check, so blocked taps are counted too.
        onEvent("E00352")

        // VIP判断
        if (!UserSession.getInstance().isVip) {
            Analytics.trackEvent(requireContext(), "P00037", false)
            return
        }

        // While the fragment is detached, context is null and nothing opens.
        context?.let {
            val userId = this.adapter.data[position].userId
            AnchorPersonalCenterActivity.start(it, userId)
        }
    }

    /**
     * Item子类点击事件
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.iv_promote_new_video_call) {
            // The network check comes first, so taps made offline are neither logged nor
            // VIP-gated.
            if (!NetworkMonitor.isConnected()) {
                showToast(R.string.base_net_error)
                return
            }

            val userId = entities[position].userId
            // Logged with the tapped user's id before the VIP gate.
            onEvent("E00351", userId)

            // VIP判断
            if (!UserSession.getInstance().isVip) {
                Analytics.trackEvent(requireContext(), "P00037", false)
                return
            }
            InvitationCallActivity.start(context!!, userId, "popular")
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resets pageNum to 1 and sets loadType 1, so the response replaces the whole list.
        viewModel!!.refreshPage(1)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // pageNum is incremented before the request and loadType becomes 2, so the response is
        // appended.
        viewModel!!.loadNextPage(2)
    }

    override fun onPause() {
        super.onPause()
        onPageEnd("P00037")
    }

    override fun onResume() {
        super.onResume()
        onPageStart("P00037")
    }

    override fun observeViewModel() {
        // Observers are bound to the fragment's lifecycle and deliver on the main thread.
        viewModel!!.getPageListLiveData().observe(this) {
            handlePageList(this, it)
        }
        viewModel!!.getErrorLiveData().observe(this) {
            handleError(this, it)
        }
    }

    /**
     * 处理整页数据
     */
    private fun handlePageList(ui: PromoteNewCardFragment, pageListInfo: PageListModel<*>) {
        ui.hideLoading()
        // Both indicators are stopped because the handler doesn't track which gesture started the
        // request.
        ui.finishRefreshAndLoad()

        // An empty load-more page rolls pageNum back, so the next load-more asks for the same page
        // again; for example, if page 3 comes back empty, pageNum returns to 2 and the next
        // load-more requests 3 again.
        if (CollectionUtils.isEmpty(pageListInfo.list)) {
            // 当数据为空时，分页消减
            if (viewModel!!.loadType == 2) {
                viewModel!!.pageNum--
            }
        }

        // loadType is whatever the most recent requestPage set: 1 from initView, refresh or a VIP
        // change, and 2 from load-more.
        if (viewModel!!.loadType == 1) {
            replaceEntities(pageListInfo.list as List<PromoteNewEntity>?)
        } else {
            appendEntities(pageListInfo.list as List<PromoteNewEntity>)
        }
    }

    private fun finishRefreshAndLoad() {
        binding!!.smartRefreshLayout.finishRefresh()
        binding!!.smartRefreshLayout.finishLoadMore()
    }

    /**
     * 追加数据
     */
    private fun appendEntities(entities: List<PromoteNewEntity>) {
        // The size is taken before addAll so it marks where the inserted range starts; 20 existing
        // plus 20 new items notifies the range 20 to 39.
        val oldSize = this.entities.size
        this.entities.addAll(entities)
        // This entities is the parameter (the new batch), not the field.
        adapter.notifyItemRangeInserted(oldSize, entities.size)
    }

    /**
     * 重置数据
     */
    private fun replaceEntities(entities: List<PromoteNewEntity>?) {
        val oldSize = this.entities.size
        // Removal is notified only when there were rows to remove.
        if (this.entities.size > 0) {
            this.entities.clear()
            adapter.notifyItemRangeRemoved(0, oldSize)
        }
        this.entities.addAll(entities!!)
        // A full rebind follows the insert, so the new rows need no range notification.
        adapter.notifyDataSetChanged()
    }

    /**
     * 处理请求错误
     */
    private fun handleError(ui: PromoteNewCardFragment, errorItem: ErrorModel) {
        // Ends the loading state just as a success does, but leaves the list untouched.
        ui.hideLoading()
        ui.finishRefreshAndLoad()
        ui.showToast(errorItem.errorMessage)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Stores both values in the fragment arguments under the keys pageIndex and pageCode.
         */
        fun newInstance(pageIndex: Int, pageCode: String?): PromoteNewCardFragment {
            val fragment = PromoteNewCardFragment()
            val bundle = Bundle()
            bundle.putInt("pageIndex", pageIndex)
            bundle.putString("pageCode", pageCode)
            fragment.arguments = bundle
            return fragment
        }

    }

}
