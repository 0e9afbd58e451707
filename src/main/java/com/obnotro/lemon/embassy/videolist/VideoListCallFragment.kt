/*
 * Runs a vertically paged feed of short videos, one item per page, and plays the video of
 * whichever page the ViewPagerLayoutManager reports as selected. Page events, onResume and item taps
 * all lead into preparePlayerAt or playVideoAt. These find the item's bound view, show its cover
 * and spinner, and start its VideoView only while the fragment is resumed and active. Pausing and
 * leaving pages go through pauseVideoAt and stopVideoAt. Shared fields carry state between these
 * callbacks: currentPosition, playbackPosition, loadMode and isBlocked. Child taps open profile,
 * chat, follow or call flows, and the discover-more button loads block/follow status before
 * showing a report/block action sheet.
 */
package com.obnotro.lemon.embassy.videolist

import a7.ActionSheet
import a7.MessageDialog
import a7.ResourceStrings
import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.VideoView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalreria.traditional.basic.BaseFragment
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.user.BlockFollowModel
import com.zalreria.traditional.view.SpacesItemDecoration
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.FragmentVideoListCallBinding
import com.obnotro.lemon.embassy.myself.host.AnchorPersonalCenterActivity
import com.obnotro.lemon.embassy.videolist.ui.VideoListCallAdapter
import com.obnotro.lemon.common.listener.ViewPagerLayoutManager
import com.obnotro.lemon.embassy.yell.ChatActivity
import com.obnotro.lemon.embassy.yell.InvitationCallActivity
import com.obnotro.lemon.model.videos.LiveVideoModel
import com.obnotro.lemon.net.AppViewModelFactory
import com.obnotro.lemon.xoview.AppBlankView
import app.network.ApiServiceFactory
import app.network.ResultCallback3
import app.network.SchedulerProvider
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import pager.PageListener
import analytics.Analytics
import app.session.InitConfigStore
import app.session.UserSession
import util.CollectionUtils
import util.JumpLinkParser
import util.LoadingAnimator
import util.Logger
import util.NetworkMonitor
import util.StringUtils
import util.VideoHelper
import l6.ApiClient
import l6.BlockApi
import c7.LinkOpener

/**
 * 视频列表页
 */
class VideoListCallFragment : BaseFragment<FragmentVideoListCallBinding, VideoListCallViewModel>(),
    OnLoadMoreListener, OnRefreshListener, View.OnClickListener, OnItemChildClickListener, OnItemClickListener {

    /**
     * Becomes true on the first onResume and is never cleared; every automatic start() also
     * requires isPageActive.
     */
    private var hasResumed = false
    /**
     * Set once preparePlayerAt reaches its start step, even if start() itself was skipped;
     * onItemClick ignores taps until then.
     */
    private var hasVideoStarted = false
    /**
     * True only between onResume and onPause; preparePlayerAt and onVideoCompletion never start
     * playback while it is false.
     */
    private var isPageActive = false

    /**
     * Built over viewModel.liveVideos, and the code indexes both with the same position.
     */
    private var videoAdapter: VideoListCallAdapter? = null
    private var layoutManager: ViewPagerLayoutManager? = null

    /**
     * Offset in milliseconds saved by pauseVideoAt. preparePlayerAt and playVideoAt seek to it
     * when it is above zero. onPageSelected and refresh-mode onInitComplete reset it to 0, so a
     * newly selected video starts from the beginning.
     */
    private var playbackPosition = 0

    /**
     * Last bottom flag passed to onPageSelected; while it is true, onPageRelease leaves the
     * released page's player running.
     */
    private var isBottom = false

    /**
     * 当前播放中的 Video URL
     */
    private var currentVideoUrl: String? = null

    /**
     * 当前界面的 userId
     */
    private var currentUserId: String? = null

    /**
     * 是否刚屏蔽了当前主播
     */
    private var isBlocked = false

    /**
     * 列表刷新加载模式：刷新，加载下一页
     */
    private var loadMode = 1

    /**
     * 当前播放中的列表item
     */
    private var currentPosition = -1

    /**
     * Receives paging events from the layout manager and is the main driver of playback and
     * anchor-info requests.
     */
    private val pageChangeListener = object : PageListener {
        override fun onPageSelected(position: Int, botton: Boolean) {
            // Clears the saved offset first, so the newly selected page never seeks into a
            // position taken from another video.
            playbackPosition = 0

            Logger.debug(TAG, "onPageSelected->isBottom->$botton,$position")
            // Re-selecting the current page skips preparing. Example: moving from page 3 to 4
            // prepares 4 and records it, while selecting 4 again only updates the bottom flag.
            if (currentPosition != position) {
                preparePlayerAt(position)
            }
            currentPosition = position
            isBottom = botton
        }

        // Runs after data reloads and relies on loadMode having been set by onRefresh or
        // onLoadMore.
        override fun onInitComplete() {
            if (loadMode == 1) {
                // In refresh mode the feed jumps back to page 0. The exception is right after a
                // block: then isBlocked is consumed once and currentPosition is kept, so the item
                // that moved into the removed slot plays next.
                if (isBlocked) {
                    isBlocked = false
                } else {
                    currentPosition = 0
                }
                playbackPosition = 0
                preparePlayerAt(currentPosition)
                requestVideoDetail(currentPosition)
            } else if (loadMode == 2) {
                // 保持在原位跳转新的数据
                preparePlayerAt(currentPosition)
                // Load-more mode keeps both currentPosition and playbackPosition untouched.
                requestVideoDetail(currentPosition)
            }
        }

        // Stops only when the flag is true, the position is above zero, and the last selection did
        // not report the bottom.
        override fun onPageRelease(boolean: Boolean, position: Int) {
            if (boolean && position > 0) {
                if (!isBottom) {
                    stopVideoAt(position)
                }
            }
        }
    }

    /**
     * The ViewModel is scoped to this fragment and built by the application-wide factory.
     */
    override fun createViewModel(): VideoListCallViewModel {
        return ViewModelProviders.of(
            this, AppViewModelFactory.getInstance(BasicApplication.getInstance())
        ).get(VideoListCallViewModel::class.java)
    }

    override fun getBindingVariable(): Int {
        return 27
    }

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_video_list_call
    }

    /**
     * Attaches the page listener before the adapter, wires the item click handlers, and ends by
     * requesting the first page.
     */
    override fun initView() {
        binding!!.refreshLayoutVideoList.setOnRefreshListener(this)
        binding!!.refreshLayoutVideoList.setOnLoadMoreListener(this)
        binding!!.tvDiscoverMore.setOnClickListener(this)
        layoutManager = ViewPagerLayoutManager(context, RecyclerView.VERTICAL, false)
        layoutManager!!.setPageListener(pageChangeListener)
        binding!!.recyclerView.layoutManager = layoutManager
        // The adapter is given viewModel.liveVideos, so the positions from its click callbacks are
        // used directly as indices into liveVideos.
        videoAdapter = activity?.let { VideoListCallAdapter(it, viewModel!!.liveVideos) }
        val emptyView = AppBlankView(requireContext())
        videoAdapter!!.setEmptyView(emptyView)
        // Only the views listed here dispatch to onItemChildClick; a new clickable view in the
        // item layout must also be added here.
        videoAdapter!!.addChildClickViewIds(
            R.id.iv_list_video_avatar, R.id.iv_list_video_call,
            R.id.iv_list_video_chat, R.id.iv_focus_on, R.id.svg_list_video_call_icon
        )
        videoAdapter!!.setOnItemChildClickListener(this)
        videoAdapter!!.setOnItemClickListener(this)
        binding!!.recyclerView.adapter = videoAdapter
        binding!!.recyclerView.addItemDecoration(
            SpacesItemDecoration(0, 0)
        )
        // loadMode starts at 1, so if the layout manager reports onInitComplete for this first
        // load, the refresh branch handles it.
        viewModel!!.loadPage(1)
    }

    override fun onPause() {
        super.onPause()
        onPageEnd("P00027")
        // Cleared before pausing, so a completion callback that arrives afterwards will not
        // restart the video.
        isPageActive = false

        if (videoAdapter != null) {
            Logger.debug(TAG, "-->onVideoPause")
            // Saves the current offset into playbackPosition, which onResume then uses through
            // preparePlayerAt.
            pauseVideoAt(currentPosition)
        }
    }

    override fun onClick(v: View) {
        // Only the discover-more view id is handled; any other view routed here is ignored.
        when (v.id) {
            R.id.tv_discover_more -> {
                onDiscoverMoreClick()
            }
        }
    }

    /**
     * Observers are bound to this fragment. List reloads and errors end the loading UI, item and
     * follow changes trigger partial rebinds, and the play-state event carries block/unblock
     * results.
     */
    override fun observeViewModel() {
        viewModel!!.apply {
            loadingEvent.observe(this@VideoListCallFragment) {
                onListRefreshed(it)
            }

            errorEvent.observe(this@VideoListCallFragment) {
                onErrorReceived(it)
            }

            itemChangedEvent.observe(this@VideoListCallFragment) {
                onItemRefreshed(it)
            }

            blackStatusEvent.observe(this@VideoListCallFragment) {
                onBlockResult(it)
            }

            followUpdateLiveData.observe(this@VideoListCallFragment) {
                onVideoStateChanged(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        onPageStart("P00027")
        hasResumed = true
        isPageActive = true

        if (videoAdapter != null) {
            // currentPosition of -1 means nothing has been selected yet, so there is nothing to
            // resume.
            if (currentPosition != -1) {
                preparePlayerAt(currentPosition)
            }
        }
    }

    /**
     * 准备并播放指定位置的视频
     */
    private fun preparePlayerAt(position: Int) {
        // Every guard returns silently, checked in this order: data, index range, URL, laid-out
        // views, user id, then the spinner and player views.
        if (CollectionUtils.isEmpty(videoAdapter!!.data)) {
            return
        }

        if (position >= videoAdapter!!.data.size) {
            return
        }

        val url = videoAdapter!!.data[position].videoUrl
        val coverUrl = videoAdapter!!.data[position].videoCoverUrl
        if (StringUtils.isEmpty(url)) {
            return
        }

        // Recorded before the view checks, so currentVideoUrl can hold a newly selected item even
        // when its view was not yet laid out and currentUserId was not updated.
        currentVideoUrl = url

        // With no children the RecyclerView has not laid out yet, so preparing is skipped.
        if (binding!!.recyclerView.getChildAt(0) == null) {
            return
        }
        val layoutManager = layoutManager ?: return
        if (layoutManager.findViewByPosition(position) == null) {
            return
        }

        val userId = videoAdapter!!.data[position].userId
        if (StringUtils.isEmpty(userId)) {
            return
        }
        currentUserId = userId

        // Anchor info is requested every time a page is prepared, including when onResume
        // re-prepares it.
        viewModel!!.loadAnchorInfo(userId, position)

        // playState 1 marks the item as playing; onItemClick reads it to choose between pause and
        // resume.
        videoAdapter!!.data[position].playState = 1

        var conView = layoutManager.findViewByPosition(position)

        var pauseButton = conView!!.findViewById<ImageView>(R.id.iv_video_pause_button)

        if (null != pauseButton) {
            pauseButton.visibility = View.GONE
        }

        conView = layoutManager.findViewByPosition(position)

        val videoCover = conView!!.findViewById<ImageView>(R.id.iv_list_video_cover)

        // The cover stays visible over the player until onVideoPrepared hides it.
        if (null != videoCover && null != activity) {
            // 封面视图Url
            Glide.with(requireActivity()).load(coverUrl).into(videoCover)

            videoCover.visibility = View.VISIBLE
        }

        conView = layoutManager.findViewByPosition(position)

        val progress = conView!!.findViewById<ImageView>(R.id.iv_list_video_loading_progress)

        // An item whose view has no progress image never gets a player set up.
        if (null == progress) {
            return
        }

        showLoadingIndicator(progress)

        conView = layoutManager.findViewByPosition(position)

        var videoView = conView!!.findViewById<VideoView>(R.id.list_video_player)

        if (null == videoView) {
            return
        }

        // A view that is already playing keeps playing with its cover and spinner hidden, and
        // hasVideoStarted is not touched.
        if (videoView!!.isPlaying) {
            hideLoadingIndicator(progress)
            videoCover?.visibility = View.GONE
            return
        }

        // The preview takes no audio focus; onVideoPrepared sets the volume to 1.
        VideoHelper.setup(requireContext(), videoView!!, url!!)
        VideoHelper.prepare(videoView!!)

        // On completion the same URL is set up again and restarted while the page is active, so
        // the video loops.
        videoView!!.setOnCompletionListener {
            onVideoCompletion(videoView!!, url, it)
        }
        // The prepared listener is attached only when starting from zero. When a saved offset
        // exists, the view seeks to it instead.
        if (playbackPosition > 0) {
            videoView!!.seekTo(playbackPosition)
        } else {
            videoView!!.setOnPreparedListener { onVideoPrepared(progress, videoCover, it) }
        }

        // Setup always happens, but playback begins only when resumed and active. Example: a list
        // that loads while the fragment is paused stays idle until onResume prepares it again.
        if (hasResumed && isPageActive) {
            videoView!!.start()
        }
        hasVideoStarted = true
    }

    private fun onVideoCompletion(videoView: VideoView, url: String?, mp: MediaPlayer) {
        VideoHelper.setup(requireContext(), videoView, url!!)
        if (hasResumed && isPageActive) {
            videoView.start()
        }
    }

    /**
     * Hides the spinner, sets the volume to 1 on both channels, and hides the cover.
     */
    private fun onVideoPrepared(progress: ImageView, videoCover: ImageView?, mp: MediaPlayer) {
        hideLoadingIndicator(progress)
        mp.setVolume(1f, 1f)
        videoCover!!.visibility = View.GONE
    }

    /**
     * 停止当前播放的视频
     */
    private fun stopVideoAt(position: Int) {
        // Runs the same data and URL guards as preparePlayerAt but needs no cover or spinner view.
        if (CollectionUtils.isEmpty(videoAdapter!!.data)) {
            return
        }

        if (position >= videoAdapter!!.data.size) {
            return
        }

        val url = videoAdapter!!.data[position].videoUrl
        if (StringUtils.isEmpty(url)) {
            return
        }

        if (layoutManager == null) {
            return
        }

        if (layoutManager!!.findViewByPosition(position) == null) {
            return
        }

        val conView = layoutManager!!.findViewByPosition(position)
        val videoView = conView!!.findViewById<VideoView>(R.id.list_video_player)

        if (videoView != null) {
            // stopPlayback drops the player, so returning to this page needs a full
            // preparePlayerAt, which onPageSelected provides because currentPosition changes.
            videoView!!.stopPlayback()
        }
    }

    /**
     * 暂停当前播放的视频
     */
    private fun pauseVideoAt(position: Int) {
        // Unlike stopVideoAt, this keeps the player and records its offset, so a later playVideoAt
        // or preparePlayerAt can continue from it.
        if (CollectionUtils.isEmpty(videoAdapter!!.data)) {
            return
        }

        if (position >= videoAdapter!!.data.size) {
            return
        }

        if (binding!!.recyclerView.getChildAt(0) == null) {
            return
        }

        val layoutManager = layoutManager ?: return
        if (layoutManager.findViewByPosition(position) == null) {
            return
        }

        val url = videoAdapter!!.data[position].videoUrl
        if (StringUtils.isEmpty(url)) {
            return
        }

        val conView = layoutManager.findViewByPosition(position)
        val videoView = conView!!.findViewById<VideoView>(R.id.list_video_player)

        if (videoView != null) {
            // A single shared offset: only the most recently paused video's position is kept.
            playbackPosition = videoView!!.currentPosition
            videoView!!.pause()
        }
    }

    /**
     * Paired with hideLoadingIndicator, which onVideoPrepared calls.
     */
    private fun showLoadingIndicator(mProgress: ImageView) {
        mProgress!!.visibility = View.VISIBLE
        LoadingAnimator.start(mProgress!!, 2000L)
    }

    private fun hideLoadingIndicator(mProgress: ImageView?) {
        mProgress!!.visibility = View.GONE
        LoadingAnimator.stop(mProgress)
    }

    /**
     * Mode 2 makes onInitComplete keep the current page; onBlockResult also calls this when the
     * removed item was near the end.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel!!.loadNextPage(2)
        loadMode = 2
    }

    /**
     * Mode 1 makes onInitComplete return to page 0 unless a block just happened.
     */
    override fun onRefresh(parent: RefreshLayout) {
        viewModel!!.refresh(1)
        loadMode = 1
    }

    /**
     * 请求视频添加的用户信息
     */
    private fun requestVideoDetail(position: Int) {
        // Has the same guards as preparePlayerAt but needs no laid-out view, so anchor info still
        // loads when the page is not on screen.
        if (CollectionUtils.isEmpty(videoAdapter!!.data)) {
            return
        }

        if (position >= videoAdapter!!.data.size) {
            return
        }

        val userId = videoAdapter!!.data[position].userId
        if (StringUtils.isEmpty(userId)) {
            return
        }

        viewModel!!.loadAnchorInfo(userId, position)
    }

    /**
     * Check network and membership, then navigate to InvitationCallActivity.
     *
     * @param position position in videoList
     */
    private fun startCallAt(position: Int) {

        if (!NetworkMonitor.isConnected()) {
            ResourceStrings.showToast(ResourceStrings.getString(R.string.base_net_error))
            return
        }

        // The model comes from liveVideos at the adapter position.
        val videoModel = viewModel!!.liveVideos[position]

        if (CollectionUtils.isNotEmpty(videoModel)) {
            // The message event is sent before the VIP gate, so it fires for every user who taps
            // call.
            viewModel!!.triggerMessageEvent(videoModel.userId, 7)
        }

        // Non-VIP users only get the VIP offer and never reach the call screen.
        if (!UserSession.getInstance().isVip) {
            Analytics.trackEvent(context, "P00027", false)
            return
        }

        if (CollectionUtils.isEmpty(videoModel)) {
            return
        }

        val providerModel = videoModel.providerInfo

        if (CollectionUtils.isEmpty(providerModel)) {
            return
        }

        // The call targets providerInfo's userId, not the item's own userId.
        InvitationCallActivity.start(
            requireContext(),
            providerModel!!.userId,
            "video"
        )
    }

    @SuppressLint("NonConstantResourceId")
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Items that CollectionUtils reports as empty ignore all child taps.
        val videoModel = viewModel!!.liveVideos[position]

        if (CollectionUtils.isEmpty(videoModel)) {
            return
        }

        when (view.id) {
            R.id.iv_list_video_avatar -> {
                // For avatar, chat and call, the analytics event fires before the network check,
                // so offline taps are still counted; follow sends no event.
                onEvent("E00303")

                if (!NetworkMonitor.isConnected()) {
                    ResourceStrings.showToast(ResourceStrings.getString(R.string.base_net_error))
                    return
                }

                AnchorPersonalCenterActivity.start(requireContext(), videoModel.userId)
            }
            R.id.iv_focus_on -> {
                if (!NetworkMonitor.isConnected()) {
                    ResourceStrings.showToast(ResourceStrings.getString(R.string.base_net_error))
                    return
                }
                viewModel!!.toggleFollow(videoModel, position)
            }
            R.id.iv_list_video_chat -> {
                onEvent("E00304")
                if (!NetworkMonitor.isConnected()) {
                    ResourceStrings.showToast(ResourceStrings.getString(R.string.base_net_error))
                    return
                }

                // Chat requires providerInfo with a non-empty imId.
                if (CollectionUtils.isEmpty(videoModel.providerInfo) || StringUtils.isEmpty(videoModel.providerInfo!!.imId)) {
                    return
                }

                ChatActivity.start(context, videoModel.providerInfo!!.imId)
            }
            // Both call views share one path; startCallAt repeats the network check.
            R.id.iv_list_video_call,
            R.id.svg_list_video_call_icon -> {
                onEvent("E00305")
                if (!NetworkMonitor.isConnected()) {
                    showToast(R.string.base_net_error)
                    return
                }
                startCallAt(position)
            }
        }
    }

    private fun onItemRefreshed(it: Int?) {
        // Passing a payload lets the adapter update only part of the item rather than fully
        // rebinding it.
        videoAdapter!!.notifyItemChanged(it!!, 1002)
    }

    private fun onBlockResult(it: Int) {
        // 1 means a block succeeded. The current item is removed and isBlocked is set so the next
        // onInitComplete keeps currentPosition.
        if (it == 1) {
            showToast(R.string.block_success)
            isBlocked = true
            viewModel!!.liveVideos.removeAt(currentPosition)
            // Example: with 10 items and currentPosition 8, the size becomes 9 and 8 >= 8 loads
            // the next page. With currentPosition 3, 3 >= 8 fails and the list is simply redrawn.
            if (currentPosition >= viewModel!!.liveVideos.size - 1) {
                onLoadMore(binding!!.refreshLayoutVideoList)
            } else {
                videoAdapter!!.notifyDataSetChanged()
            }
        } else {
            showToast(R.string.unblock_success)
        }
    }

    private fun onVideoStateChanged(it: LiveVideoModel) {
        // The item to rebind comes from the model's curPosition field.
        videoAdapter!!.notifyItemChanged(it.curPosition, 1004)
        showToast(if (it.followState == 1) R.string.user_follow_success else R.string.user_unfollow_success)
    }

    private fun onErrorReceived(it: ErrorModel) {
        // Error and success paths both hide loading and call finishRefreshLoad, so the refresh
        // layout is finished whatever the outcome.
        hideLoading()
        finishRefreshLoad()
        showToast(it.errorMessage)
    }

    /**
     * The Boolean value is ignored; any emission redraws the whole list.
     */
    private fun onListRefreshed(it: Boolean?) {
        hideLoading()
        finishRefreshLoad()
        videoAdapter!!.notifyDataSetChanged()
    }

    /**
     * get block&follow status from api
     *
     * @param currentVideoUrl url of the current video
     * @param currentUserId user id of the current video
     */
    private fun requestBlockFollowStatus(currentVideoUrl: String, currentUserId: String) {
        showLoading()
        // The request is subscribed on the io scheduler, and a loading indicator covers it until
        // either callback runs.
        ApiClient.from(ApiServiceFactory.getInstance().create(BlockApi::class.java))
            .getBlockStatus(currentUserId)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(object : ResultCallback3<BlockFollowModel>() {
                override fun onSuccess(blockAndFollowModel: BlockFollowModel?) {
                    hideLoading()
                    // A null body only hides loading; the sheet needs blackFlag to build its
                    // options.
                    if (blockAndFollowModel != null) {
                        // show report dialog
                        showReportDialog(currentVideoUrl, currentUserId, blockAndFollowModel.blackFlag)
                    }
                }

                // On failure the error is only logged and loading hidden; no dialog or toast is
                // shown.
                override fun onError(code: Int, errorMsg: String) {
                    Logger.error(
                        TAG,
                        "-->getBlockAndFollowStatus onFailure: code=$code,msg=$errorMsg"
                    )
                    hideLoading()
                }
            })
    }

    private fun finishRefreshLoad() {
        binding!!.refreshLayoutVideoList.finishRefresh()
        binding!!.refreshLayoutVideoList.finishLoadMore()
    }

    /**
     * Show action sheet dialog and launch based on user selection.
     *
     * @param videoUrl url of the video to report
     * @param userId user id
     * @param blockFlag block flag of the user
     */
    private fun showReportDialog(videoUrl: String, userId: String, blockFlag: Int) {
        // ActionSheet receives the user's block flag. Report opens a link, index 0 asks for
        // confirmation first, and any other index goes straight to updateBlackStatus.
        var actionSheet = ActionSheet(requireContext(), blockFlag)
        actionSheet.setListener(object : ActionSheet.ActionSheetListener {
            override fun onReport() {
                onEvent("E00308")
                // Both initConfig and report are asserted non-null, so the init config must
                // already be loaded before report is tapped.
                val jumpUrls = InitConfigStore.getInstance().initModel!!.initConfig!!
                val report = jumpUrls.report
                val params = hashMapOf<String, String?>(
                    Pair("reportUrl", videoUrl),
                    Pair("reportType", "3"),
                    Pair("userId", userId)
                )
                // The link is built from the report template using the video URL, report type "3"
                // and the host's id.
                val jumpLink = JumpLinkParser.parse(report!!, params)

                LinkOpener.open(context, jumpLink, null)
            }

            override fun onItemClick(which: Int) {
                if (which == 0) {
                    showBlockConfirmDialog(which, userId)
                } else {
                    viewModel!!.updateBlackStatus(which, userId)
                }
            }
        })
        actionSheet.show()
    }
    /**
     * position is the action-sheet index, always 0 here, and is forwarded unchanged.
     */
    private fun showBlockConfirmDialog(position: Int, userId: String) {
        var dialog = MessageDialog(requireContext())
        dialog.setMessage(R.string.block_tips_msg)
        dialog.setPositiveButton(ResourceStrings.getString(R.string.base_ok)) { view ->
            onBlockConfirmClick(position, userId, dialog, view)
        }
        dialog.show()
    }
    private fun onBlockConfirmClick(position: Int, userId: String, dialog: MessageDialog, view: View) {
        // Sends the same request as the non-confirmed sheet options, then closes the dialog.
        viewModel!!.updateBlackStatus(position, userId)
        dialog.dismiss()
    }

    /**
     * currentVideoUrl and currentUserId are set only by preparePlayerAt, so until a page has been
     * prepared the tap only logs its event.
     */
    fun onDiscoverMoreClick() {
        onEvent("E00306")

        if (!NetworkMonitor.isConnected()) {
            ResourceStrings.showToast(ResourceStrings.getString(R.string.base_net_error))
            return
        }

        // call api to get block&follow status
        if (StringUtils.isNotEmpty(currentVideoUrl) && StringUtils.isNotEmpty(currentUserId)) {
            requestBlockFollowStatus(currentVideoUrl!!, currentUserId!!)
        }
    }

    /**
     * Example: tapping a playing item sets playState to 0 and pauses it, saving its offset.
     * Tapping it again sets playState to 1, and playVideoAt seeks to that offset and starts.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (hasVideoStarted) {
            val model = viewModel!!.liveVideos[position]
            if (CollectionUtils.isEmpty(model)) {
                return
            }
            if (model.playState == 1) {
                onEvent("E00309")
                model.playState = 0
                pauseVideoAt(position)
            } else {
                onEvent("E00310")
                model.playState = 1
                playVideoAt(position)
            }
            // The payload rebind lets the item refresh its play/pause controls to match the new
            // playState.
            videoAdapter!!.notifyItemChanged(position, 1003)
        }
    }

    /**
     * resume by click
     *
     * @param position position in videoList
     */
    private fun playVideoAt(position: Int) {
        // Does no setup and no cover or spinner handling; it resumes a player already prepared for
        // this item, such as one paused by pauseVideoAt.
        if (CollectionUtils.isEmpty(videoAdapter!!.data)) {
            return
        }

        if (position >= videoAdapter!!.data.size) {
            return
        }

        val url = videoAdapter!!.data[position].videoUrl
        if (StringUtils.isEmpty(url)) {
            return
        }

        val layoutManager = layoutManager ?: return
        if (layoutManager.findViewByPosition(position) == null) {
            return
        }

        var conView = layoutManager.findViewByPosition(position)

        var pauseButton = conView!!.findViewById<ImageView>(R.id.iv_video_pause_button)

        // An item view without a pause button is never resumed by tap.
        if (null == pauseButton) {
            return
        }

        pauseButton.visibility = View.GONE

        conView = layoutManager.findViewByPosition(position)

        var videoView = conView!!.findViewById<VideoView>(R.id.list_video_player)

        if (videoView != null) {
            if (playbackPosition > 0) {
                videoView!!.seekTo(playbackPosition)
            }
            videoView!!.start()
        }
    }

    companion object {

        /**
         * The log tag is taken from the class's simple name.
         */
        private val TAG = VideoListCallFragment::class.java.simpleName

        fun newInstance(): VideoListCallFragment {
            return VideoListCallFragment()
        }
    }

    /**
     * Left empty; the first page is requested in initView.
     */
    override fun initData() {
    }
}
