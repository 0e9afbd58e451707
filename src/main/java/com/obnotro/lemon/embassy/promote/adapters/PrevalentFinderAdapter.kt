/*
 * Binds each PromoteFinderModel into a card row with online state, avatar, name, price, follow
 * button, an optional video frame, a wrapping tag list and a horizontal album strip. convert fills
 * the row, and setupTags and setupAlbum give each row's nested RecyclerViews a fresh layout
 * manager and adapter. Tapping an album photo calls showAlbumBrowser, which opens ImageBrowser
 * with BigPictureLoader reading URLs from the same list it was given. The shared videoEnabled flag
 * is read during binding. onBindViewHolder handles an Int payload so the follow button can change
 * without a full rebind.
 */
package com.obnotro.lemon.embassy.promote.adapters

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.zalreria.traditional.data.model.picture.BrowseLargerImageModel
import com.zalreria.traditional.picture.config.BigPictureConfig
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.promote.adapter.OreTagsAdapter
import com.obnotro.lemon.embassy.promote.adapter.PhotosAdapter
import com.obnotro.lemon.model.promote.PromoteFinderModel
import com.obnotro.lemon.net.model.user.LabelModel
import image.ImageLoader
import me.panpf.sketch.SketchImageView
import browser.ImageBrowser
import app.session.InitConfigStore
import util.CollectionUtils
import util.StringUtils

class PrevalentFinderAdapter(mContext: Context, data: List<PromoteFinderModel>?, private var videoEnabled: Boolean) : BaseQuickAdapter<PromoteFinderModel, BaseViewHolder>(R.layout.adapter_promote_finder, data as MutableList<PromoteFinderModel>?) {

    /**
     * Built once and shared by every row, with the same placeholder resource passed to both option
     * calls.
     */
    private val avatarOptions: RequestOptions = RequestOptions().placeholder(R.mipmap.promote_avatar_holder).error(R.mipmap.promote_avatar_holder)

    override fun convert(viewHolder: BaseViewHolder, item: PromoteFinderModel) {
        // Only online values 0, 1 and 2 touch the status views, so for any other value a recycled
        // holder keeps whatever the previous row set.
        when (item.online) {
            0 -> {
                viewHolder.setGone(R.id.chat_llt_online_status, true)
            }
            1 -> {
                viewHolder.setVisible(R.id.chat_llt_online_status, true)
                viewHolder.setText(R.id.tv_line_status, context.getString(R.string.promote_list_online))
                viewHolder.setBackgroundResource(R.id.iv_line_status, R.drawable.chat_bg_user_online)
            }
            2 -> {
                viewHolder.setVisible(R.id.chat_llt_online_status, true)
                viewHolder.setText(R.id.tv_line_status, context.getString(R.string.promote_list_busy))
                viewHolder.setBackgroundResource(R.id.iv_line_status, R.drawable.bg_online_busy)
            }
        }
        ImageLoader.load(viewHolder.getView<ImageView>(R.id.iv_discover_avatar), item.face, avatarOptions)
        viewHolder.setText(R.id.tv_discover_name, item.nickName)
        viewHolder.setText(R.id.user_host_tv_price, item.talkPrice)
        // BaseViewHolder.setVisible(false) leaves the view INVISIBLE, still taking space. With a
        // video frame and followStatus 1, the next branch turns it GONE: followStatus 1 with
        // videoFace set gives INVISIBLE and then GONE.
        viewHolder.setVisible(R.id.iv_focus_on, item.followStatus == 0)
        // The video frame needs both a non-empty videoFace and videoEnabled. setVideoEnabled only
        // affects rows bound after the change.
        if (StringUtils.isNotEmpty(item.videoFace) && videoEnabled) {
            viewHolder.setVisible(R.id.clt_video_frame, true)
            viewHolder.setGone(R.id.iv_focus_on, item.followStatus == 1)
        } else {
            viewHolder.setGone(R.id.clt_video_frame, true)
        }
        val rvTag = viewHolder.getView<RecyclerView>(R.id.rv_user_tag)
        // setupTags runs only after this non-empty check, which is why its list!! cannot see null
        // here.
        if (CollectionUtils.isNotEmpty(item.tagList)) {
            viewHolder.setGone(R.id.rv_user_tag, false)
            setupTags(rvTag, item.tagList)
        } else {
            viewHolder.setGone(R.id.rv_user_tag, true)
        }
        val rvAlbum = viewHolder.getView<RecyclerView>(R.id.rv_user_album)
        setupAlbum(rvAlbum, item)
    }

    /**
     * Hides the strip for a null or empty album. Otherwise it replaces the layout manager and
     * PhotosAdapter on every bind, so nothing carries over from a recycled row. The click lambda
     * captures this item, so the tapped position indexes this row's album.
     */
    private fun setupAlbum(rvAlbum: RecyclerView, item: PromoteFinderModel) {
        if (CollectionUtils.isEmpty(item.album)) {
            rvAlbum.visibility = View.GONE
            return
        }
        rvAlbum.visibility = View.VISIBLE
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        rvAlbum.layoutManager = layoutManager
        val albumAdapter = PhotosAdapter(context)
        rvAlbum.adapter = albumAdapter
        albumAdapter.setList(item.album)
        albumAdapter.setOnItemClickListener { _, _, position ->
            showAlbumBrowser(rvAlbum, item, position)
        }
    }

    private fun setupTags(tags: RecyclerView, list: List<LabelModel>?) {
        val manager = FlexboxLayoutManager(context)
        manager.flexDirection = FlexDirection.ROW
        manager.flexWrap = FlexWrap.WRAP
        manager.alignItems = AlignItems.STRETCH
        manager.justifyContent = JustifyContent.FLEX_START
        tags.layoutManager = manager
        // Requires the adapter's context to be an Activity, or the cast throws ClassCastException.
        val adapter = OreTagsAdapter(context as Activity)
        tags.adapter = adapter
        adapter.addData(list!!)
    }

    private fun showAlbumBrowser(rvAlbum: RecyclerView, item: PromoteFinderModel, position: Int) {
        // Returns early when the album is null or empty, so the !! on the next lines cannot fail.
        if (!CollectionUtils.isNotEmpty(item.album) || item.album!!.isEmpty()) {
            return
        }
        val allData = mutableListOf<BrowseLargerImageModel>()
        for (url in item.album!!) {
            allData.add(BrowseLargerImageModel(5, url))
        }
        if (allData.size <= 0) {
            return
        }
        // Opens at the tapped index. The chained !! needs InitConfigStore to already hold an init
        // model with initConfig, or this throws NullPointerException.
        ImageBrowser(context).setMode(0).setImages(allData).setConfig(BigPictureConfig()).setShowIndicator(true).setPosition(position, 0).setReport(InitConfigStore.getInstance().initModel!!.initConfig!!.report).setUserId(item.userId).setSourceView(rvAlbum, R.id.iv_discover_album_cover).setPreviewListener(BigPictureLoader(allData)).show()
    }

    /**
     * Does not notify the adapter, so visible rows keep their current video state until they are
     * rebound.
     */
    fun setVideoEnabled(enabled: Boolean) {
        this.videoEnabled = enabled
    }

    /**
     * Only the first payload is read, and it must be an Int or the cast throws. For example,
     * notifyItemChanged(i, 1) after a follow change shows or hides only iv_focus_on. Any other Int
     * payload leaves the row unchanged, while an empty payload list falls through to a full
     * convert.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.size > 0) {
            val item: PromoteFinderModel = data[position]
            val payload = payloads[0] as Int
            // Payload 1 refreshes only the follow button
            if (payload == 1) {
                holder.getView<View>(R.id.iv_focus_on).visibility = if (item.followStatus == 1) View.GONE else View.VISIBLE
            }

        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Holds the list that was passed to setImages, so page n loads list[n].imageUrl. A null view
     * is skipped.
     */
    class BigPictureLoader(private val list: MutableList<BrowseLargerImageModel>) : ImageBrowser.ImagePreviewListener {

        override fun loadImage(view: SketchImageView?, position: Int) {
            view?.displayImage(list[position].imageUrl)
        }
    }

    companion object
}
