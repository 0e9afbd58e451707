/*
 * Shows an anchor's header in a chat with region and age, a region flag and a horizontal album
 * gallery. setProviderChatInfo fills these views and, when the album is not empty, creates the
 * banner adapter that the click handlers later read. Tapping the header opens the anchor's
 * personal center for contactId. Tapping a video item plays it, and tapping any other item opens
 * an image browser over the gallery's image and video-cover entries.
 */
package com.obnotro.lemon.embassy.yell.view

import image.ImageLoader
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.session.InitConfigStore
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalreria.traditional.data.model.picture.BrowseLargerImageModel
import com.zalreria.traditional.picture.config.BigPictureConfig
import com.zalreria.traditional.ui.VPlayActivity
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.ChatHeaderLayoutBinding
import com.obnotro.lemon.embassy.myself.adapter.LMBannerAdapter
import com.obnotro.lemon.embassy.myself.host.AnchorPersonalCenterActivity
import com.obnotro.lemon.model.personal.AnchorChatModel
import com.obnotro.lemon.model.personal.AnchorPhotosModel
import me.panpf.sketch.SketchImageView
import browser.ImageBrowser
import util.CollectionUtils
import util.StringUtils

/**
 * Header view with anchor details
 */
@SuppressLint("ViewConstructor")
class ChatTopHeaderView(context: Context, private var contactId: String) : FrameLayout(
    context
) {
    /**
     * Inflated once in init, so it is set before any other method can run.
     */
    private lateinit var binding: ChatHeaderLayoutBinding
    /**
     * Stays null until setProviderChatInfo receives a non-empty album. The photo click handlers
     * read it with non-null assertions, and clicks come only from this adapter's own items, so it
     * is always set by then.
     */
    private var bannerAdapter: LMBannerAdapter? = null

    init {
        initView()
    }

    private fun initView() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.chat_header_layout, null, false
        )
        addView(binding.root)
        binding.cltHeaderFrame.setOnClickListener { view: View -> openAnchorCenter(view) }
    }

    private fun openAnchorCenter(view: View) {
        // An empty contactId makes a tap on the header do nothing.
        if (StringUtils.isNotEmpty(contactId)) {
            AnchorPersonalCenterActivity.start(context, contactId)
        }
    }

    /**
     * Opens the video player
     */
    private fun playVideo(url: String, userId: String) {
        VPlayActivity.startWithReport(
            context,
            url,
            InitConfigStore.getInstance().initModel!!.initConfig!!.report,
            userId
        )
    }

    private fun onPhotoClicked(model: AnchorPhotosModel, position: Int) {
        // Type 2 items are videos and are played from their url. A video item with a null url is
        // ignored.
        if (model.type == 2) {
            val url = model.url
            if (url != null) {
                playVideo(url, contactId)
            }
        } else {
            val bannerAdapter = bannerAdapter!!
            if (CollectionUtils.isEmpty(bannerAdapter.data)) {
                return
            }
            // Builds the browser list from every album item, not just the tapped one. Type 2 items
            // add their video cover, type 1 items add their url, and items of any other type are
            // left out.
            val modelList: MutableList<BrowseLargerImageModel> = ArrayList()
            for (item in bannerAdapter.data) {
                if (item.type == 2) {
                    modelList.add(BrowseLargerImageModel(3, item.videoCoverPicture))
                } else if (item.type == 1) {
                    modelList.add(BrowseLargerImageModel(4, item.url))
                }
            }
            val browsePosition = bannerAdapter.data.take(position).count { it.type == 1 || it.type == 2 }.coerceAtMost(modelList.size - 1)
            showPictures(modelList, browsePosition)
        }
    }

    private fun showPictures(list: List<BrowseLargerImageModel>, position: Int) {
        if (!CollectionUtils.isNotEmpty(list) || list.isEmpty()) {
            return
        }
        val loader = ImageBrowser(context)
        loader
            .setMode(0)
            .setImages(list)
            .setReport(InitConfigStore.getInstance().initModel!!.initConfig!!.report)
            .setUserId(contactId)
            .setConfig(BigPictureConfig())
            .setShowIndicator(true)
            .setPosition(position, 0)
            .setSourceView(binding.rvGallery, R.id.iv_album_cover)
            .setPreviewListener(GalleryImageLoader(list))
            .show()
    }

    /**
     * Displays anchor information
     */
    @SuppressLint("SetTextI18n")
    fun setProviderChatInfo(chatInfo: AnchorChatModel) {
        if (CollectionUtils.isEmpty(chatInfo)) {
            return
        }
        binding.cltHeaderFrame.visibility = VISIBLE
        // Example: region "Lima" and age 25 give the text "Lima,25". The region goes through
        // String.valueOf first, so a null region becomes the text "null" before it is truncated to
        // 16.
        val distance = StringUtils.truncate(java.lang.String.valueOf(chatInfo.region), 16)
        binding.tvName.text = "$distance,${chatInfo.age}"
        ImageLoader.load(
            binding.ivRegion,
            chatInfo.regionFlag,
            RequestOptions().placeholder(R.mipmap.ic_region_holder)
        )
        // With no album, the gallery's visibility and any earlier adapter are left as they were.
        if (CollectionUtils.isEmpty(chatInfo.album)) {
            return
        }
        binding.rvGallery.visibility = VISIBLE
        binding.rvGallery.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        bannerAdapter = LMBannerAdapter(chatInfo.album)
        bannerAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int -> this.onPhotoItemClick(adapter, view, position) }
        binding.rvGallery.setAdapter(bannerAdapter)
    }

    private fun onPhotoItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (CollectionUtils.isNotEmpty(bannerAdapter!!.data)) {
            val model = bannerAdapter!!.data[position]
            onPhotoClicked(model, position)
        }
    }

    private class GalleryImageLoader(private val list: List<BrowseLargerImageModel>) :
        ImageBrowser.ImagePreviewListener {
        override fun loadImage(view: SketchImageView?, position: Int) {
            // Positions index the same list that was passed to setImages, so each preview slot
            // loads the imageUrl of its own entry.
            val model = list[position]
            view!!.displayImage(model.imageUrl)
        }
    }
}
