/*
 * Feeds a media banner in which each AnchorMediaModel becomes either a video page or an image
 * page. getItemViewType returns the model's type, onCreateHolder turns type 1 into a VideoHolder
 * and every other type into an ImageHolder, and onBindView either loads the image or wires up the
 * video. For videos, setupVideo attaches prepared and completion listeners. On prepare, playback
 * starts and the loading, state and cover views are hidden; on completion the same URL is set
 * again and started, so the clip loops. Every bound holder is stored in viewHolders under its
 * position.
 */
package com.obnotro.lemon.embassy.myself.adapter

import image.ImageLoader
import android.content.Context
import android.media.MediaPlayer
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.myself.ui.ImageHolder
import com.obnotro.lemon.embassy.myself.ui.VideoHolder
import com.obnotro.lemon.model.personal.AnchorMediaModel
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils
import util.LoadingAnimator
import util.StringUtils
import util.VideoHelper

/**
 * banner
 */
class LMPersonMediaAdapter protected constructor() :
    BannerAdapter<AnchorMediaModel, RecyclerView.ViewHolder>(null) {

    /**
     * Read by setupVideo and onVideoCompletion; being lateinit, it is assigned in setupVideo from
     * the holder's view before first use.
     */
    private lateinit var context: Context

    /**
     * Holds bound holders keyed by banner position; it is created with the adapter, so it is ready
     * before the first bind.
     */
    private var viewHolders: SparseArray<RecyclerView.ViewHolder> = SparseArray()

    override fun getItemViewType(position: Int): Int {
        // getRealData maps the banner position to its data item, and the !! throws if none is
        // found there.
        val realData: AnchorMediaModel = super.getRealData(position)!!
        return realData.getType()
    }

    override fun onCreateHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            // Only type 1 gets the video layout; types 2, 3, 4 and any other value all fall to the
            // image layout and ImageHolder.
            1 -> {
                val view: View = BannerUtils.getView(parent, R.layout.layout_person_media)
                return VideoHolder(view)
            }

            2 -> {
                val view: View = BannerUtils.getView(parent, R.layout.item_person_media)
                return ImageHolder(view)
            }

            3 -> {
                val view: View = BannerUtils.getView(parent, R.layout.item_person_media)
                return ImageHolder(view)
            }

            4 -> {
                val view: View = BannerUtils.getView(parent, R.layout.item_person_media)
                return ImageHolder(view)
            }

            else -> {
                val view: View = BannerUtils.getView(parent, R.layout.item_person_media)
                return ImageHolder(view)
            }
        }
    }

    override fun onBindView(
        holder: RecyclerView.ViewHolder?,
        model: AnchorMediaModel?,
        position: Int,
        size: Int
    ) {
        // A null holder, or a view type outside 1 to 4, matches no branch, so nothing is loaded or
        // recorded.
        when (holder?.itemViewType) {
            1 -> { // 视频
                val videoHolder = holder as VideoHolder
                // The video holder is recorded before the model check, so it is stored even when
                // model is null.
                viewHolders.append(position, videoHolder)
                model?.let {
                    videoHolder.getStateView().visibility = View.VISIBLE
                    // With no cover URL the cover view is hidden, and only otherwise is the cover
                    // image loaded into it.
                    if (StringUtils.isEmpty(it.getVideoFaceCover())) {
                        videoHolder.getFaceCoverView().visibility = View.GONE
                    } else {
                        videoHolder.getFaceCoverView().visibility = View.VISIBLE
                        ImageLoader.load(
                            videoHolder.getFaceCoverView(),
                            it.getVideoFaceCover()
                        )
                    }
                    // This check means setupVideo, which calls getUrl()!!, is reached only with a
                    // non-empty URL.
                    if (StringUtils.isNotEmpty(it.getUrl())) {
                        setupVideo(videoHolder, it)
                    }
                }
            }

            2 -> {
                val imageHolder = holder as ImageHolder
                model?.let {
                    ImageLoader.load(imageHolder.getImageView(), it.getUrl())
                }
                viewHolders.append(position, imageHolder)
            }

            3 -> {
                val imageHolder = holder as ImageHolder
                model?.let {
                    ImageLoader.load(imageHolder.getImageView(), it.getUrl())
                }
                viewHolders.append(position, imageHolder)
            }

            4 -> {
                val imageHolder = holder as ImageHolder
                model?.let {
                    ImageLoader.load(imageHolder.getImageView(), it.getUrl())
                }
                viewHolders.append(position, imageHolder)
            }
        }
    }

    /**
     * Runs when the clip ends: the same URL is set on the view again and playback restarts, so the
     * video keeps looping.
     */
    private fun onVideoCompletion(
        holder: VideoHolder,
        model: AnchorMediaModel,
        mediaPlayer: MediaPlayer?
    ) {
        VideoHelper.setup(context, holder.getVideoView(), model.getUrl()!!)
        holder.getVideoView().start()
    }

    private fun onVideoPrepared(
        holder: VideoHolder,
        model: AnchorMediaModel,
        mediaPlayer: MediaPlayer
    ) {
        // If the player is already playing when prepare fires, the controls are hidden later, on
        // the first rendered frame, through onVideoInfo; otherwise playback starts here and they
        // are hidden at once. In both cases setPlayState(1) is recorded when the controls go.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.setOnInfoListener { mp, what, extra ->
                onVideoInfo(holder, model, mp, what, extra)
            }
        } else {
            mediaPlayer.start()
            hideVideoControls(holder)
            model.setPlayState(1)
        }
    }

    private fun onVideoInfo(
        holder: VideoHolder,
        model: AnchorMediaModel,
        mediaPlayer: MediaPlayer?,
        what: Int,
        extra: Int
    ): Boolean {
        // Only MEDIA_INFO_VIDEO_RENDERING_START is handled and returns true; every other info
        // event returns false, marking it as not handled.
        return when (what) {
            MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                hideVideoControls(holder)
                model.setPlayState(1)
                true
            }

            else -> false
        }
    }

    /**
     * 视频初始化
     */
    private fun setupVideo(holder: VideoHolder, model: AnchorMediaModel) {
        // The loading animation starts first, so it shows while the URL is set and the player
        // prepares; hideVideoControls stops it.
        holder.getLoadingView().visibility = View.VISIBLE
        LoadingAnimator.start(holder.getLoadingView(), 2000)
        context = holder.itemView.context
        VideoHelper.setup(context, holder.getVideoView(), model.getUrl()!!)
        VideoHelper.prepare(holder.getVideoView())
        // The listeners capture this holder and model, so each callback acts on the page that set
        // it up.
        holder.getVideoView().setOnCompletionListener {
            onVideoCompletion(holder, model, it)
        }
        holder.getVideoView().setOnPreparedListener {
            onVideoPrepared(holder, model, it)
        }
        holder.getVideoView().requestFocus()
    }

    /**
     * 开始播放后隐藏加载、状态与封面
     */
    private fun hideVideoControls(holder: VideoHolder) {
        // Stops the animation started in setupVideo, then hides the loading, state and cover views
        // so the playing video is uncovered.
        LoadingAnimator.stop(holder.getLoadingView())
        holder.getLoadingView().visibility = View.GONE
        holder.getStateView().visibility = View.GONE
        holder.getFaceCoverView().visibility = View.GONE
    }

}
