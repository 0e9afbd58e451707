/*
 * Shows a vertically paged feed of host cards in which only the selected card plays its muted
 * preview video. The view model loads pages, either a reload with loadType 1 or a next page with
 * loadType 2. When loadingLiveData fires, the fragment redraws the adapter and restarts playback
 * at row 0 or resumes the current row. The paging layout manager's listener starts a video when
 * its page is selected and stops it when the page is released. isVideoPlaying, currentPlayPosition
 * and playbackPosition are shared by the lifecycle callbacks and the play, pause and stop helpers,
 * which decide whether a video starts and where it resumes.
 */
package com.obnotro.lemon.embassy.promote.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.VideoView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.SimpleItemAnimator
import c7.LinkOpener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalreria.traditional.basic.BaseFragment
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.ui.VPlayActivity
import com.zalreria.traditional.view.SpacesItemDecoration
import com.obnotro.boob.R
import com.obnotro.lemon.common.listener.ViewPagerLayoutManager
import com.obnotro.lemon.databinding.FragmentPromoteFinderBinding
import com.obnotro.lemon.embassy.myself.host.AnchorPersonalCenterActivity
import com.obnotro.lemon.embassy.promote.adapters.PrevalentFinderAdapter
import com.obnotro.lemon.embassy.yell.InvitationCallActivity
import com.obnotro.lemon.model.promote.PromoteFinderModel
import com.obnotro.lemon.net.AppViewModelFactory
import com.obnotro.lemon.xoview.AppBlankView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import translate.setting.MatchDialog
import pager.PageListener
import app.session.InitConfigStore
import util.BundleExt
import util.CollectionUtils
import util.DensityUtil
import util.JumpLinkParser
import util.LoadingAnimator
import util.Logger
import util.StringUtils
import util.VideoHelper

/**
 * Registers itself as the listener for refresh, load-more and item child clicks, so these
 * callbacks all share this fragment's playback state.
 */
class PromoteFinderFragment :
    BaseFragment<FragmentPromoteFinderBinding, PromoteFinderViewModel>(),
    OnLoadMoreListener, OnRefreshListener, View.OnClickListener, OnItemChildClickListener {

    companion object {
        val TAG: String = PromoteFinderFragment::class.java.simpleName
        /**
         * The "pageIndex" key must match the one initParam reads back.
         */
        fun newInstance(pageIndex: Int): PromoteFinderFragment {
            val fragment = PromoteFinderFragment()
            val bundle = Bundle()
            bundle.putInt("pageIndex", pageIndex)
            fragment.arguments = bundle
            return fragment
        }
    }

    var pageIndex = 0
    /**
     * True only between onResume and onPause. playVideo, the prepared listener and the completion
     * listener all start a video only while this is true.
     */
    var isVideoPlaying = false
    var layoutManager: ViewPagerLayoutManager? = null
    var adapter: PrevalentFinderAdapter? = null
    /**
     * -1 means no row is selected yet, and onPause and onResume then skip playback. It is set on
     * page selection, on item click and to 0 after a reload.
     */
    var currentPlayPosition = -1
    /**
     * 1 means refresh or initial load, 2 means load-more. The loading observer reads it to decide
     * where playback restarts. initView's first request leaves it at the default of 1.
     */
    var loadType = 1
    /**
     * Holds the bottom flag from the last onPageSelected. onPageRelease skips stopping a video
     * while it is set.
     */
    private var isAtBottom = false
    // Playback position to resume from after the video was paused
    private var playbackPosition: Int = 0

    override fun getBindingVariable() = 13

    override fun getLayoutId(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): Int {
        return R.layout.fragment_promote_finder
    }

    override fun createViewModel(): PromoteFinderViewModel {
        val factory = AppViewModelFactory.getInstance(
            BasicApplication.getInstance()
        )
        return ViewModelProviders.of(this, factory).get(PromoteFinderViewModel::class.java)
    }

    /**
     * Sets loadType to 2, so the loading observer resumes the current row instead of jumping back
     * to row 0.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel!!.loadNextPage(2)
        loadType = 2
    }

    /**
     * Returns quietly if the list is empty, the position is out of range, the URL is blank,
     * nothing is laid out yet or the row's views are not attached. For example, position 3 with 3
     * items stops at the range check.
     */
    private fun playVideo(position: Int) {
        if (CollectionUtils.isEmpty(adapter!!.data)) return
        if (position >= adapter!!.data.size) return

        val model = adapter!!.data[position]
        val videoUrl = model.videoFace
        if (StringUtils.isEmpty(videoUrl)) return
        if (binding!!.recyclerView.getChildAt(0) == null) return
        layoutManager?.let { layoutManager ->
            val pauseView = layoutManager.findViewByPosition(position) ?: return
            val loadingView =
                pauseView.findViewById<ImageView>(R.id.iv_loading) ?: return
            val itemView = layoutManager.findViewByPosition(position) ?: return
            val videoView = itemView.findViewById<VideoView>(R.id.video_player) ?: return
            // Keeps a video that is already playing from being set up again, for example on a
            // resume without a prior pause.
            if (videoView.isPlaying) return
            showLoading(loadingView)
            VideoHelper.setup(context!!, videoView, videoUrl!!)
            VideoHelper.prepare(videoView)
            // When a clip ends, the completion listener sets up the same URL again and restarts it
            // only while the fragment is active, so the preview loops until paused.
            videoView.setOnCompletionListener {
                VideoHelper.setup(context!!, videoView, videoUrl)
                if (isVideoPlaying) {
                    videoView.start()
                }
            }

            // A positive offset means the video was paused earlier, so it seeks back there. Only a
            // fresh start installs the prepared listener that hides the spinner.
            if (playbackPosition > 0) {
                videoView.seekTo(playbackPosition)
            } else {
                videoView.setOnPreparedListener { mediaPlayer ->
                    hideLoading(loadingView)
                    // Volume 0 on both channels keeps the inline preview silent.
                    mediaPlayer.setVolume(0f, 0f)
                    if (!videoView.isPlaying && isVideoPlaying) {
                        videoView.start()
                    }
                }
            }

            // Starts at once as well, so playback does not depend only on the prepared callback.
            if (isVideoPlaying) {
                loadingView.visibility = View.VISIBLE
                videoView.start()
            }
        }
    }

    /**
     * Sets loadType to 1, so the observer scrolls playback back to row 0 after the reload.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel!!.reload(1)
        loadType = 1
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.iv_video_call -> {
                // The call target is read from the view model's list, while the other two branches
                // read the adapter's data at the same position.
                val model = viewModel!!.finderList?.get(position)!!;
                onEvent("E00047", model.userId)
                InvitationCallActivity.start(
                    requireContext(),
                    model.userId, "discover"
                )
            }

            R.id.iv_focus_on -> {
                onEvent("E00045")
                // The position goes to the view model along with the model. The
                // updatedModelLiveData observer later redraws the row at model.curPosition.
                viewModel!!.followUser(this.adapter!!.data[position], position)
            }

            R.id.video_cardView -> {
                onEvent("E00046", this.adapter!!.data[position].userId)
                // Stops inline playback before opening the full-screen player, so the two videos
                // never play at once.
                stopVideo(position)
                openVideoPlayer(position)
            }
        }
    }

    override fun initView() {
        // The page index is handed to the view model before the first request is made.
        viewModel!!.onPageChanged(pageIndex)
        viewModel!!.requestList(1)
        binding!!.refreshLayout.setOnRefreshListener(this)
        binding!!.refreshLayout.setOnLoadMoreListener(this)
        val context = context
        layoutManager = ViewPagerLayoutManager(
            context, OrientationHelper.VERTICAL,
            false
        )
        binding!!.recyclerView.addItemDecoration(
            SpacesItemDecoration(
                DensityUtil.dp2px(
                    context!!, 15f
                ), DensityUtil.dp2px(context, 10f)
            )
        )
        // Turning off change animations makes notifyItemChanged, used after a follow and on pause
        // or resume, rebind the row in place without the default fade.
        val animator =
            binding!!.recyclerView.itemAnimator as SimpleItemAnimator?
        animator!!.supportsChangeAnimations = false
        binding!!.recyclerView.layoutManager = layoutManager
        val activity = activity
        adapter = if (activity != null) {
            // The adapter is built on the view model's list and the current playback flag.
            PrevalentFinderAdapter(activity, viewModel!!.finderList, isVideoPlaying)
        } else {
            null
        }
        binding!!.recyclerView.adapter = adapter
        layoutManager!!.setPageListener(object : PageListener {
            override fun onPageSelected(position: Int, isBottom: Boolean) {
                Logger.debug(
                    "TAG", "onPageSelected: position " + position
                            + ", isBottom: " + isBottom + ", currentPlayPosition: " + currentPlayPosition
                )
                // Clears the saved offset so a newly selected page starts from its beginning.
                playbackPosition = 0
                // Selecting row 2 after row 1 plays row 2. Selecting row 2 again does nothing.
                if (currentPlayPosition != position) {
                    playVideo(position)
                }
                currentPlayPosition = position
                isAtBottom = isBottom
            }

            override fun onPageRelease(isNext: Boolean, position: Int) {
                Logger.debug("TAG", "onPageRelease: isNext： $isNext, position: $position")
                // Stops the released video only when moving forward, never for row 0, and not when
                // the last selection hit the bottom.
                if (isNext && position > 0 && !isAtBottom) {
                    stopVideo(position)
                }
            }

            override fun onInitComplete() {
                Logger.debug("TAG", "onInitComplete:")
            }
        })
        // Shown by the adapter while the list is empty.
        val emptyView = AppBlankView(requireActivity())
        adapter!!.setEmptyView(emptyView)
        adapter!!.addChildClickViewIds(
            R.id.iv_focus_on,
            R.id.iv_video_call,
            R.id.video_cardView
        )
        adapter!!.setOnItemChildClickListener(this)
        adapter!!.setOnItemClickListener { _, _, position ->
            onEvent("E00044", adapter!!.data[position].userId)
            var ctx = this.context
            if (ctx != null) {
                AnchorPersonalCenterActivity.start(
                    ctx,
                    adapter!!.data[position].userId
                )
            }

            // Records the tapped row, so onResume replays it after returning from the profile
            // screen.
            currentPlayPosition = position
        }
    }

    /**
     * Unlike stopVideo, this saves the playback offset before pausing. For example, a pause at
     * 4200 ms sets playbackPosition to 4200, and the next playVideo seeks there.
     */
    private fun pauseVideo(position: Int) {
        if (CollectionUtils.isEmpty(adapter!!.data)) return
        if (position >= adapter!!.data.size) return
        if (binding!!.recyclerView.getChildAt(0) == null) return
        layoutManager?.let { layoutManager ->
            val pauseView = layoutManager.findViewByPosition(position) ?: return
            val model = adapter!!.data[position]
            val videoUrl = model.videoFace
            if (StringUtils.isEmpty(videoUrl)) return
            val itemView = layoutManager.findViewByPosition(position) ?: return
            val videoView = itemView.findViewById<VideoView>(R.id.video_player)
            if (videoView != null && videoView.isPlaying) {
                playbackPosition = videoView.currentPosition
                videoView.pause()
            }
        }
    }

    override fun initParam() {
        pageIndex = arguments?.let { BundleExt.getInt(it, "pageIndex") }!!
    }

    override fun observeViewModel() {
        // The emitted Boolean is ignored. Every emission ends the spinners, redraws the list and
        // restarts playback according to loadType.
        viewModel!!.loadingLiveData.observe(this, { _: Boolean? ->
            hideLoading()
            finishRefreshing()
            adapter!!.notifyDataSetChanged();
            when (loadType) {
                1 -> {
                    // After a reload, playback restarts at row 0 from the beginning.
                    currentPlayPosition = 0;
                    playbackPosition = 0
                    playVideo(0)
                }
                2 -> {
                    playVideo(currentPlayPosition);
                }
            }
        })
        viewModel!!.updatedModelLiveData.observe(this, { model: PromoteFinderModel ->
            adapter!!.notifyItemChanged(model.curPosition, 1)
            showToast(getString(R.string.user_follow_success))
        })
        // Every error first ends the loading and refresh indicators, then the error code chooses a
        // dialog, a link or a toast.
        viewModel!!.errorLiveData.observe(this, {
            hideLoading()
            finishRefreshing()
            when (it.errorCode) {
                // Code 4003 opens the dialog filled with the current user's info.
                4003 -> {
                    showUserInfoDialog();
                }
                4002 -> {
                    // Open the link configured for insufficient balance
                    val initModel = InitConfigStore.getInstance().initModel!!;
                    val link = initModel.initConfig!!.insufficientBalance;

                    LinkOpener.open(
                        context,
                        JumpLinkParser.parse(link!!),
                        null,
                    )
                }
                else -> {
                    // Any other code shows the server's message as a toast.
                    showToast(it.errorMessage)
                }
            }
        })
    }

    override fun onClick(v: View) {
    }

    /**
     * The flag is cleared first, so the completion and prepared listeners cannot restart the
     * video. The adapter is updated, the row is rebound, and then pauseVideo saves the offset.
     */
    override fun onPause() {
        super.onPause()
        onPageEnd("P00008")
        isVideoPlaying = false
        if (adapter != null && currentPlayPosition != -1) {
            Logger.debug(TAG, "-->onVideoPause")
            adapter!!.setVideoEnabled(isVideoPlaying)
            adapter!!.notifyItemChanged(currentPlayPosition)
            pauseVideo(currentPlayPosition)
        }
    }

    /**
     * Mirrors onPause. It sets the flag, tells the adapter, rebinds the row and resumes, seeking
     * to any saved offset.
     */
    override fun onResume() {
        super.onResume()
        onPageStart("P00008")
        isVideoPlaying = true
        if (adapter != null && currentPlayPosition != -1) {
            Logger.debug(TAG, "-->onVideoResume")
            adapter!!.setVideoEnabled(isVideoPlaying)
            adapter!!.notifyItemChanged(currentPlayPosition)
            playVideo(currentPlayPosition)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * Ends playback fully without saving an offset. It is used when a page is released or the
     * full-screen player opens.
     */
    private fun stopVideo(position: Int) {
        if (CollectionUtils.isEmpty(adapter!!.data)) return
        if (position >= adapter!!.data.size) return
        val model = adapter!!.data[position]
        val videoUrl = model.videoFace
        if (StringUtils.isEmpty(videoUrl)) return
        layoutManager?.let { layoutManager ->
            val itemView = layoutManager.findViewByPosition(position) ?: return
            val videoView =
                itemView.findViewById<VideoView>(R.id.video_player)
            videoView?.stopPlayback()
        }
    }

    private fun showLoading(loadingView: ImageView) {
        loadingView.visibility = View.VISIBLE
        // The spinner is made visible before its animation starts, and hideLoading reverses both
        // steps.
        LoadingAnimator.start(loadingView, 2000)
    }

    private fun hideLoading(loadingView: ImageView) {
        LoadingAnimator.stop(loadingView)
        loadingView.visibility = View.GONE
    }

    /**
     * Ends both the refresh and the load-more indicators, because the caller does not know which
     * one was started.
     */
    private fun finishRefreshing() {
        binding!!.refreshLayout.finishRefresh()
        binding!!.refreshLayout.finishLoadMore()
    }

    private fun showUserInfoDialog() {
        val dialog = MatchDialog(requireContext())
        // The nickname and avatar are set only when the current model is valid. The dialog is
        // shown in either case.
        val model = viewModel!!.currentModel
        if (CollectionUtils.isNotNull(model)) {
            if (model != null) {
                dialog.setUserInfo(model.nickName, model.face)
            }
        }
        dialog.show()
    }

    private fun openVideoPlayer(position: Int) {
        val model = adapter!!.data[position]
        val videoUrl = model.videoFace
        // Passes the report setting from the init config together with the URL and the host's id.
        VPlayActivity.startWithReport(
            requireContext(), videoUrl, InitConfigStore.getInstance().initModel!!.initConfig!!.report,
            model.userId
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
