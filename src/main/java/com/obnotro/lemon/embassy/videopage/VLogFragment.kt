/*
 * Shows videos as pages in a ViewPager2 and plays the selected page's video through the adapter's
 * ExoPlayer, with pull-to-refresh and load-more. initView wires up the pager and refresh
 * callbacks, then asks VLogViewModel for the first page. VLogPageCallback fills the view model's
 * videoList, which the adapter also reads. The events it posts come back through observeViewModel to
 * rebind the adapter, stop the refresh indicators or show an error. Selecting a page posts
 * startPlay, which loads that item into the shared player and records currentPosition.
 */
package com.obnotro.lemon.embassy.videopage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.zalreria.traditional.basic.BaseFragment
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.common.ErrorModel
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.FragmentVlogBinding
import com.obnotro.lemon.embassy.videopage.adapter.VLogAdapter
import com.obnotro.lemon.model.videos.LiveVideoModel
import com.obnotro.lemon.net.AppViewModelFactory
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import util.Logger
class VLogFragment : BaseFragment<FragmentVlogBinding, VLogViewModel>(), OnLoadMoreListener,
    OnRefreshListener, View.OnClickListener {

    /**
     * Index whose video startPlay last loaded. It starts at 0, so the pager's initial selection of
     * page 0 does not call startPlay.
     */
    private var currentPosition = 0
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    private var adapter: VLogAdapter? = null
    private val playbackListener = VLogPlaybackListener()

    companion object {
        val TAG: String = VLogFragment::class.java.simpleName
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Item index that onBlockResult removes from videoList after a successful block: the page
     * last selected in the pager, -1 before any.
     */
    private var selectedPosition = -1

    override fun getPageId(): Int {
        return 25

    }
    override fun createViewModel(): VLogViewModel {
        val factory = AppViewModelFactory.getInstance(BasicApplication.getInstance())
        return ViewModelProviders.of(this, factory).get(VLogViewModel::class.java)
    }
    fun stopRefreshing() {
        binding!!.vlogRefreshLayout.finishRefresh()
        binding!!.vlogRefreshLayout.finishLoadMore()
    }

    /**
     * Sends pageType 1 after refresh resets pageNum to 1, so VLogPageCallback clears videoList
     * before adding the response.
     */
    override fun onRefresh(vlogRefreshLayout: RefreshLayout) {
        viewModel!!.refresh(1)
    }

    /**
     * Sends pageType 2, so results are appended. If the page comes back empty, pageNum is rolled
     * back and the next load-more asks for the same page again.
     */
    override fun onLoadMore(vlogRefreshLayout: RefreshLayout) {
        viewModel!!.loadNextPage(2)
    }

    override fun onPause() {
        super.onPause()
        this.onPageEnd("P00027")



    }

    override fun onResume() {
        super.onResume()
        this.onPageStart("P00027")

    }

    /**
     * Does nothing until the adapter holds a playerView. Otherwise it reuses adapter.player and
     * sets single-item repeat so the clip loops. It then replaces the media item with this item's
     * videoUrl and prepares with playWhenReady so playback starts once the clip is ready. Finally
     * it binds the player to the view with controls hidden and records currentPosition.
     */
    fun startPlay(position: Int) {
        val item: LiveVideoModel = adapter!!.getItem(position)
        if (adapter!!.getPlayerView() !=null ){
            val player = adapter?.getPlayer()!!
            player.repeatMode = Player.REPEAT_MODE_ONE
            val mediaItem = MediaItem.fromUri("${item.videoUrl}")
            player.setMediaItem(mediaItem)
            player.playWhenReady = true
            player.prepare()
            player.removeListener(playbackListener)
            player.addListener(playbackListener)
            val playerView: PlayerView = adapter?.getPlayerView()!!
            playerView.player = adapter?.getPlayer()!!
            playerView.useController = false //禁止控制器
            Logger.debug(TAG, "startPlay: position: $position  url: ${item.videoCoverUrl}")
            currentPosition = position
        }

    }

    override fun initView() {

        // Registers this fragment for the refresh and load-more callbacks
        this.binding!!.vlogRefreshLayout.setOnRefreshListener(this)
        this.binding!!.vlogRefreshLayout.setOnLoadMoreListener(this)
        // Keeps three pages on each side of the current one created and bound.
        binding!!.viewPager.offscreenPageLimit = 3
        // The adapter stays null if the fragment has no context yet. It is given the view model's
        // own videoList instance, so changes to that list only need a notify call here.
        adapter = context?.let {
            VLogAdapter(it, viewModel!!.videoList)
        }
        this.binding!!.viewPager.adapter = adapter

        binding!!.viewPager.overScrollMode = View.OVER_SCROLL_NEVER
        binding!!.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            var pageBeforeDrag = 0
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    pageBeforeDrag = binding!!.viewPager.currentItem
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectedPosition = position
                // Ignores selection of the page that is already loaded, for example the first
                // selection of page 0 while currentPosition is still 0.
                if (position == currentPosition) {
                    return
                }
                // Posting defers startPlay to a later main-thread message, after the pager has
                // finished handling the selection.
                binding!!.viewPager.post(Runnable {
                    startPlay(position)
                })

            }
        })


        // The first request uses pageType 1 with pageNum still at 1, so it clears and then fills
        // videoList.
        viewModel!!.requestVideos(1)
    }

    override fun observeViewModel() {
        // loadingEvent carries true when items were added and false for an empty page. Both values
        // lead to onListChanged.
        viewModel!!.loadingEvent.observe(this, Observer<Boolean> { loadingState: Boolean? ->
            onListChanged(
                loadingState
            )
        })
        viewModel!!.errorEvent.observe(this, Observer<ErrorModel?> { errorItem: ErrorModel? ->
            onErrorReceived(
                (errorItem)!!
            )
        })
        viewModel!!.itemChangedEvent.observe(this, Observer<Int?> { position: Int? ->
            onItemUpdated(
                (position)!!
            )
        })
        viewModel!!.blockResultEvent.observe(this, Observer<Int?> { result: Int? -> onBlockResult(result) })
    }

    /**
     * Every load outcome ends the same way: hide the loader, stop the refresh and load-more
     * indicators, and rebind all pages, because rows may have been cleared or appended.
     */
    private fun onListChanged(b: Boolean?) {
        hideLoading()
        stopRefreshing()
        adapter!!.notifyDataSetChanged()
    }

    private fun onErrorReceived(errorItem: ErrorModel) {
        hideLoading()
        stopRefreshing()
        showToast(errorItem.errorMessage)
    }

    private fun onItemUpdated(integer: Int) {
        // Passes 1002 as the change payload, so the adapter's payload-aware bind receives it for
        // this one row.
        adapter!!.notifyItemChanged(integer, 1002)
    }

    /**
     * A result of 1 removes the item at selectedPosition. If that index is at or past the new last
     * index, a next page is requested; otherwise the pager is rebound. For example, with 20 items
     * and selectedPosition 19, the list drops to 19 items, 19 >= 18, and load-more runs. Any other
     * value, including null, shows the unblock message.
     */
    private fun onBlockResult(integer: Int?) {
        if (integer != null && integer == 1) {
            showToast(R.string.block_success)
            viewModel!!.videoList.removeAt(selectedPosition)
            if (selectedPosition >= viewModel!!.videoList.size - 1) {
                onLoadMore(binding!!.vlogRefreshLayout)
            }else {
               adapter!!.notifyDataSetChanged()
            }
        } else {
            showToast(R.string.unblock_success)
        }
    }

    override fun initData() {
    }

    override fun getLayoutId(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_vlog
    }


    override fun onClick(v: View) {
    }


    /**
     * Drops the cached page views along with the destroyed view hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
