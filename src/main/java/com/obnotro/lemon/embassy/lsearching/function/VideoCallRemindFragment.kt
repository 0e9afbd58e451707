/*
 * Shows a paged list of call-reminder records with filter tabs, pull-to-refresh and load-more, and
 * shows a recommended host in place of the list when no records come back. initData wires the
 * views and asks the view model for the tabs and page 1. Results arrive through the LiveData
 * observed in observeViewModel and are routed to the adapter, to the empty-state layout or to a
 * message. Visible rows have their online status queried after each refresh and each time
 * scrolling stops, and the view model then signals that the list should be redrawn. Clicking a row
 * opens the host's profile, and the video icon starts a call; both check for a network connection
 * first.
 */
package com.obnotro.lemon.embassy.lsearching.function

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.session.UserSession
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.netease.nim.helper.WrapContentLinearLayoutManager
import com.zalreria.traditional.basic.BaseFragment
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.home.ChangeStateModel
import com.zalreria.traditional.view.BaseRoundImageView
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.FragmentVideoCallRemindBinding
import com.obnotro.lemon.embassy.myself.host.AnchorPersonalCenterActivity
import com.obnotro.lemon.embassy.notice.xadapter.RemindRecordsAdapter
import com.obnotro.lemon.embassy.yell.InvitationCallActivity
import com.obnotro.lemon.model.notice.NoticeRecommendHostInfoModel
import com.obnotro.lemon.model.notice.NoticeRtcCallRecordsModel
import com.obnotro.lemon.model.notice.RemindCallRecordsModel
import com.obnotro.lemon.model.notice.RemindRecordsTabModel
import com.obnotro.lemon.net.AppViewModelFactory
import com.bumptech.glide.load.engine.GlideException
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import helper.ActivityHelper
import image.ImageLoader
import a7.ResourceStrings
import analytics.Analytics
import bus.RxBus
import util.CollectionUtils
import util.NetworkMonitor
import util.StringUtils
class VideoCallRemindFragment : BaseFragment<FragmentVideoCallRemindBinding, VideoCallRemindViewModel>(), OnLoadMoreListener, OnRefreshLoadMoreListener, OnItemClickListener, OnItemChildClickListener, View.OnClickListener {

    companion object {
     /**
      * Stores the code under "code", where initParam reads it back; a null code is stored as null.
      */
     fun newInstance(code:String?):VideoCallRemindFragment{
        val fragment = VideoCallRemindFragment()
        val bundle = Bundle()
        bundle.putString("code",code)
        fragment.arguments = bundle
        return fragment
     }
    }

    private var recordCode: String? = null
    /**
     * Set when a recommended host arrives and cleared on error 4014; onClick uses it to choose
     * between opening that host and checkAndClose.
     */
    private var recommendHostInfo: NoticeRecommendHostInfoModel? = null
    override fun getBindingVariable(): Int {
         return 26
    }

    override fun initParam() {
        // requireArguments throws if the fragment has no arguments bundle, so create it through
        // newInstance.
        recordCode = requireArguments().getString("code")
    }

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
         return R.layout.fragment_video_call_remind
    }
    override fun initData() {
         binding!!.close.setOnClickListener { closeOnClick(it) }
         binding!!.refreshLayout.setOnRefreshListener(this)
         binding!!.refreshLayout.setOnLoadMoreListener(this)
         binding!!.recordLayout.btnRecommend.setOnClickListener(this)


         // The video icon id must be registered with addChildClickViewIds, or taps on it never
         // reach onItemChildClick.
         this.recordsAdapter = RemindRecordsAdapter(viewModel.getRecordList()).apply {
             addChildClickViewIds(R.id.iv_msg_call_record_video)
             setOnItemChildClickListener(this@VideoCallRemindFragment)
             setOnItemClickListener(this@VideoCallRemindFragment)
         }
         val linearLayoutManager = WrapContentLinearLayoutManager(context, WrapContentLinearLayoutManager.VERTICAL, false)
         binding!!.listRecords.layoutManager = linearLayoutManager
         binding!!.listRecords.adapter = this@VideoCallRemindFragment.recordsAdapter

         // Tabs and page 1 are requested together, so the first page is loaded before any tab has
         // been selected.
         viewModel.loadTabs(recordCode)

        viewModel.loadRecords(1)

        binding!!.listRecords.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView,newState:Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Online status is queried only once scrolling settles, not on every scroll frame.
                // The end bound is one past the last visible position, matching the 0-to-count
                // range used after a refresh; for example, visible positions 3..9 give (3, 10).
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                    val first = linearLayoutManager.findFirstVisibleItemPosition()
                    val last = linearLayoutManager.findLastVisibleItemPosition()


                    viewModel.apply {
                        queryOnlineStatus(this.getRecordList(),first,last+1)
                    }
                }
            }
        })

    }

    private var recordsAdapter: RemindRecordsAdapter? = null
    @SuppressLint("NotifyDataSetChanged")
    override fun observeViewModel() {
        // Every observer uses the fragment as its lifecycle owner, so callbacks stop once the
        // fragment is destroyed.
        viewModel.refreshedRecords.observe(this) { onRecordsLoaded(it.toMutableList()) }
        viewModel.appendedRecords.observe(this){onMoreRecordsLoaded(it.toMutableList())}
        viewModel.errors.observe(this){onErrorReceived(it)}
        viewModel.rtcCallRecord.observe(this){ onCallRecordsUpdated(it) }
        viewModel.tabs.observe(this) { onMenuEventReceived(it.toMutableList()) }
        viewModel.recommendHostInfo.observe(this) { onRecommendHostReceived(it) }
        viewModel.onlineStatusUpdated.observe(this) { onRefreshRequested(it) }
    }

    /**
     * Handles a first-page result. A non-empty page replaces the adapter contents and queries
     * online status for at most the first 8 records: 5 records give the range 0..5 and 20 records
     * give 0..8. An empty page shows the recommend layout and requests a recommended host.
     */
    private fun onRecordsLoaded(recordInfoList: MutableList<RemindCallRecordsModel>) {
        finishLoading()
        if (CollectionUtils.isNotEmpty(recordInfoList)) {
            setEmptyState(false)
            recordsAdapter!!.setList(recordInfoList)

            viewModel.apply {
                if (getRecordList().size>0){
                    val last = getRecordList().size.coerceAtMost(8)
                    queryOnlineStatus(getRecordList(),0,last)
                }
            }
        } else {
            setEmptyState(true)
            viewModel.loadRecommendHost("")
        }
    }

    /**
     * Appends a later page with no empty check, so an empty page only stops the loading
     * indicators.
     */
    private fun onMoreRecordsLoaded(recordInfoList: MutableList<RemindCallRecordsModel>) {
        finishLoading()
        recordsAdapter!!.notifyItemRangeInserted(recordsAdapter!!.data.size - recordInfoList.size, recordInfoList.size)
    }

    private fun onErrorReceived(errorItem: ErrorModel) {
        finishLoading()
        // Error code 4014 is handled like an empty result: the recommend layout shows the
        // placeholder image and the stored host is dropped, so the button then falls through to
        // checkAndClose. Any other error only shows its message.
        if (errorItem.errorCode == 4014) {
            setEmptyState(true)
            ImageLoader.load(binding!!.recordLayout.ivRecommendHeader, "", RequestOptions().error(R.mipmap.ic_recommend_holder_image))
            recommendHostInfo = null
        } else {
            showToast(errorItem.errorMessage)
        }
    }

    /**
     * Any call-record update reloads page 1, and the content of the model is not read.
     */
    private fun onCallRecordsUpdated(model: NoticeRtcCallRecordsModel?) {
        viewModel.loadRecords(1)
    }

    private fun onMenuEventReceived(menuEvent: MutableList<RemindRecordsTabModel>) {
        if (CollectionUtils.isNotEmpty(menuEvent)) {
            setupTabs(menuEvent)
        }
    }

    private fun onRecommendHostReceived(recommendProviderInfoEvent: NoticeRecommendHostInfoModel) {
        recommendHostInfo = recommendProviderInfoEvent
        loadAvatar(binding!!.recordLayout.ivRecommendHeader, recommendProviderInfoEvent.face)
    }

    private fun onRefreshRequested(refresh: Boolean?) {
        notifyAdapterChanged()
    }

    override fun createViewModel(): VideoCallRemindViewModel {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(BasicApplication.getInstance())).get(VideoCallRemindViewModel::class.java)
    }

    /**
     * Load-more always passes 2 and pull-to-refresh always passes 1, whatever page was loaded
     * last.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.loadNextPage(2)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.reloadFirstPage(1)
    }

    /**
     * Reads the record from the adapter's data, while onItemChildClick reads the view model's list
     * at the same position.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        onEvent("E00313")
        if (NetworkMonitor.isConnected()) {
            AnchorPersonalCenterActivity.start(requireContext(), recordsAdapter!!.data[position].providerId)
        } else {
            ResourceStrings.showToast(ResourceStrings.getString(R.string.base_net_error))
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.iv_msg_call_record_video) {
            onEvent("E00312")
            if (NetworkMonitor.isConnected()) {
                InvitationCallActivity.start(
                    requireContext(), viewModel.getRecordList()[position].providerId,
                    "called"
                )
            } else {
                ResourceStrings.showToast(ResourceStrings.getString(R.string.base_net_error))
            }
        }
    }

    /**
     * Tabs with a null title are skipped, so the titles can shift against the list positions.
     * Selection is keyed on tab position alone: tab 0 sets an empty keyword, tabs 1 and 2 set "1"
     * and "2", and any later tab does nothing. A new listener is added each time the tabs arrive.
     */
    private fun setupTabs(list: MutableList<RemindRecordsTabModel>) {
        if (CollectionUtils.isEmpty(list)) return
        val tabTitles = mutableListOf<String>()
        val size = list.size
        for (position in 0 until size) {
            val tab = list[position]
            tab.title?.let {
                tabTitles.add(it)
            }
        }
        binding!!.tabLayout.setTabTitle(tabTitles)
        binding!!.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                when(tab.position){
                    0 ->{
                        viewModel.setKeyword("")
                        reloadWhenIdle()
                    }

                    1 ->{
                        viewModel.setKeyword("1")
                        reloadWhenIdle()
                    }

                    2 ->{
                        viewModel.setKeyword("2")
                        reloadWhenIdle()
                    }
                }
            }

        })
    }

    /**
     * The loading indicator is shown before the check, so on the early-return path it stays up
     * until the next result calls finishLoading.
     */
    private fun reloadWhenIdle(){
        showLoading()
        // Skip only while the list is scrolling and computing its layout
        if ((binding!!.listRecords.scrollState!=RecyclerView.SCROLL_STATE_IDLE) && binding!!.listRecords.isComputingLayout){
            return
        }
        viewModel.reloadFirstPage(1)
    }

    /**
     * The first request only fetches the drawable. Inside the ready callback, a second Glide
     * request draws that drawable into the avatar, and on failure this method draws nothing into
     * it.
     */
    private fun loadAvatar(avatar: BaseRoundImageView?, url: String?) {
        avatar.let {
            Glide.with(this@VideoCallRemindFragment)
                .load(url)
                .apply(RequestOptions().placeholder(R.mipmap.ic_face_default_holder))
                .listener(object : RequestListener<Drawable> {


                    override fun onResourceReady(drawable: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        Glide.with(this@VideoCallRemindFragment).load(drawable).into(avatar!!)
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        return false
                    }
                }).submit()
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    private fun notifyAdapterChanged() {
        if (recordsAdapter != null) {
            if ((binding!!.listRecords.scrollState != RecyclerView.SCROLL_STATE_IDLE) && binding!!.listRecords.isComputingLayout) {
                return
            }
            recordsAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Exactly one of the list and the recommend layout is visible at any time.
     */
    private fun setEmptyState(isEmpty: Boolean) {
        binding!!.listRecords.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding!!.recordLayout.root.visibility = if (isEmpty) View.VISIBLE else View.GONE

    }
    /**
     * Every result path calls this, so the loading indicator and both refresh-layout indicators
     * are stopped whether the load succeeded, failed or was empty.
     */
    private fun finishLoading() {
        hideLoading()
        binding!!.refreshLayout.finishRefresh()
        binding!!.refreshLayout.finishLoadMore()
    }

    /**
     * Only the recommend button uses this listener. If a host with a non-empty provider id is
     * stored, it opens that host's profile, but only when online and logged in. A logged-out user
     * instead gets an event plus the VIP offer for the page id. With no stored host, control
     * passes to checkAndClose.
     */
    override fun onClick(v: View) {
        if (CollectionUtils.isNotEmpty(recommendHostInfo) && StringUtils.isNotEmpty(recommendHostInfo!!.providerId)) {
            if (NetworkMonitor.isConnected()) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    onEvent("E00340")
                    Analytics.trackEvent(context, "P00035", false)
                    return
                }

                onEvent("E00338")

                AnchorPersonalCenterActivity.start(requireContext(), recommendHostInfo!!.providerId)
            } else {
                ResourceStrings.showToast(ResourceStrings.getString(R.string.base_net_error))
            }
        } else {
            checkAndClose()
        }
    }

    /**
     * Needs a connection and a logged-in user. The ChangeStateModel(0) event is posted on RxBus
     * before the activity finishes. When offline, nothing is posted and the screen stays open.
     */
    private fun checkAndClose() {
        if (NetworkMonitor.isConnected()) {
            if (!UserSession.getInstance().isLoggedIn()) {
                onEvent("E00341")
                Analytics.trackEvent(context, "P00035", false)
                return
            }

            onEvent("E00339")

            // 导航
            RxBus.getInstance().post(ChangeStateModel(0))

            activity?.finish()


        } else {
            ResourceStrings.showToast(ResourceStrings.getString(R.string.base_net_error))
        }
    }

    /**
     * Finishes the activity at once, with none of the connection or login checks that
     * checkAndClose makes.
     */
    private fun closeOnClick(v: View){
        activity?.apply {
            this.finish()
        }
    }

    override fun initStatusBar() {
        super.initStatusBar()
        ActivityHelper.applyStatusBar(activity, null)
    }
    override fun onPause() {
        super.onPause()
        // Uses the same page id as onResume, so each visible period is reported as one start/end
        // pair.
        onPageEnd("P00035")
    }

    override fun onResume() {
        super.onResume()
        onPageStart("P00035")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
