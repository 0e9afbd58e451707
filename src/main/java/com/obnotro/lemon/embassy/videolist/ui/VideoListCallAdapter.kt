/*
 * Binds each LiveVideoModel to a list row showing the host's nickname, avatar, follow icon, region
 * flag, tag chips and pause button, plus an animated call icon. convert does a full bind, while
 * onBindViewHolder with an Int payload redraws only part of a row: 1002 host info, 1003 pause
 * button, 1004 follow icon. The call icon view of the last bound row is kept in iconView, while
 * the attach and detach hooks act on the icon of the holder passed to them. Tags are shown in a nested list laid out by
 * FlexboxLayoutManager and filled through HomeTagAdapter.
 */
package com.obnotro.lemon.embassy.videolist.ui

import android.app.Activity
import android.content.Context
import android.net.http.HttpResponseCache
import android.os.Environment
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.opensource.svgaplayer.SVGAImageView
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.promote.adapter.HomeTagAdapter
import com.obnotro.lemon.model.videos.LiveVideoModel
import com.obnotro.lemon.net.model.user.LabelModel
import image.ImageLoader
import com.opensource.svgaplayer.SVGAParser
import util.CollectionUtils
import util.StringUtils
import java.io.File

class VideoListCallAdapter(private val mContext: Context, data: List<LiveVideoModel>?) :
    BaseQuickAdapter<LiveVideoModel, BaseViewHolder>(
        R.layout.adapter_video_list_call,
        data as MutableList<LiveVideoModel>?
    ) {

    /**
     * Shared by all rows: it always holds the icon of the most recently bound holder, not that of
     * any particular row.
     */
    private var iconView: SVGAImageView? = null

    /**
     * The call icon is loaded before the empty check, so rows without host data still get it.
     */
    override fun convert(viewHolder: BaseViewHolder, videoBean: LiveVideoModel) {
        iconView = viewHolder.getView(R.id.svg_list_video_call_icon)
        loadSvgaIcon(iconView)

        // A row with no model or no providerInfo hides the whole host block and skips every later
        // field, including the pause button.
        if (CollectionUtils.isEmpty(videoBean) || CollectionUtils.isEmpty(videoBean.providerInfo)) {
            viewHolder.setGone(R.id.list_video_host_info_frame, true)
            return
        }

        viewHolder.setGone(R.id.list_video_host_info_frame, false)
        viewHolder.setText(R.id.tv_list_video_nickname, videoBean.providerInfo!!.nickName)
        ImageLoader.load(viewHolder.getView(R.id.iv_list_video_avatar), videoBean.providerInfo!!.face)
        // followState 1 shows the followed icon; 0 or any other value shows the follow button.
        if (videoBean.followState == 1) {
            viewHolder.setBackgroundResource(R.id.iv_focus_on, R.mipmap.host_ic_followed)
        } else {
            viewHolder.setBackgroundResource(R.id.iv_focus_on, R.mipmap.host_ic_focus_on)
        }

        // An empty regionFlag hides the flag view, but it is still loaded.
        viewHolder.setGone(R.id.iv_list_video_flag, StringUtils.isEmpty(videoBean.providerInfo!!.regionFlag))
        ImageLoader.load(viewHolder.getView(R.id.iv_list_video_flag), videoBean.providerInfo!!.regionFlag)

        if (CollectionUtils.isNotEmpty(videoBean.providerInfo!!.tags)) {
            val labelsSource: MutableList<LabelModel> = mutableListOf()
            videoBean.providerInfo!!.tags!!.forEach {
                // Tags with bizType 1 are left out of the chips; if every tag has bizType 1, the
                // tag list is still shown, just empty.
                if (it.bizType != 1) {
                    labelsSource.add(it)
                }
            }
            val tagList: RecyclerView = viewHolder.getView(R.id.rv_list_video_host_tag)
            viewHolder.setGone(R.id.rv_list_video_host_tag, false)
            setupTagList(tagList, labelsSource)
        } else {
            viewHolder.setGone(R.id.rv_list_video_host_tag, true)
        }
        // playState 1 hides the pause button; any other value shows it.
        viewHolder.setGone(R.id.iv_video_pause_button, videoBean.playState == 1)

    }

    /**
     * Creates a new layout manager and HomeTagAdapter on every call, laying chips out in rows that
     * wrap and start at the left. mContext must be an Activity, since HomeTagAdapter is built from
     * that cast, and rv must not be null.
     */
    fun setupTagList(rv: RecyclerView?, labelsSource: MutableList<LabelModel>) {
        val manager = FlexboxLayoutManager(mContext)
        manager.flexDirection = FlexDirection.ROW
        manager.flexWrap = FlexWrap.WRAP
        manager.alignItems = AlignItems.STRETCH
        manager.justifyContent = JustifyContent.FLEX_START
        rv!!.layoutManager = manager
        val homeTagAdapter = HomeTagAdapter(mContext as Activity)
        rv.adapter = homeTagAdapter
        homeTagAdapter.addData(labelsSource)
    }

    /**
     * Acts on the call icon of the holder being detached.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val holderIcon: SVGAImageView? = holder.getViewOrNull(R.id.svg_list_video_call_icon)
        if (holderIcon != null) {
            if (holderIcon.isAnimating) {
                holderIcon.stopAnimation()
            }

        }
    }

    /**
     * Parses the video_list_call_btn.svga asset into iconIv through SvgaLoadCallback. It then
     * installs an HTTP response cache in an svga folder under the first external pictures
     * directory, capped at 1024 * 1024 * 128 = 134,217,728 bytes. Exceptions from these steps are
     * printed and ignored.
     */
    fun loadSvgaIcon(iconIv: SVGAImageView?) {
        try {
            val svgaParser = SVGAParser(mContext)
            svgaParser?.parse("video_list_call_btn.svga", SvgaLoadCallback(iconIv))
            val files = ContextCompat.getExternalFilesDirs(
                mContext,
                Environment.DIRECTORY_PICTURES
            )
            HttpResponseCache.install(File(files[0].absolutePath, "svga"), 1024L * 1024 * 128)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This step is outside the try, so iconIv must not be null even when the steps above
        // failed.
        iconIv!!.setCallback(SvgaAnimationCallback())
    }

    override fun onBindViewHolder(holder: BaseViewHolder, i: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full bind through super, which ends in convert.
        if (payloads.size > 0) {
            // Only the first payload is read, and it must be an Int. For any payload code, a row
            // with no model or providerInfo just hides the host block.
            var liveVideoModel = data[i]
            if (CollectionUtils.isEmpty(liveVideoModel) || CollectionUtils.isEmpty(liveVideoModel.providerInfo)) {
                holder.setGone(R.id.list_video_host_info_frame, true)
                return
            }

            // 1002: rebind the host info block
            if (payloads[0] as Int == 1002) {
                // This path also reloads the call icon, matching convert except that the pause
                // button is left as it was.
                iconView = holder.getView(R.id.svg_list_video_call_icon)
                loadSvgaIcon(iconView)
                holder.setGone(R.id.list_video_host_info_frame, false)
                holder.setText(R.id.tv_list_video_nickname, liveVideoModel.providerInfo!!.nickName)
                ImageLoader.load(holder.getView(R.id.iv_list_video_avatar), liveVideoModel.providerInfo!!.face)
                if (liveVideoModel.followState == 1) {
                    holder.setBackgroundResource(R.id.iv_focus_on, R.mipmap.host_ic_followed)
                } else {
                    holder.setBackgroundResource(R.id.iv_focus_on, R.mipmap.host_ic_focus_on)
                }

                holder.setGone(R.id.iv_list_video_flag, StringUtils.isEmpty(liveVideoModel.providerInfo!!.regionFlag))
                ImageLoader.load(holder.getView(R.id.iv_list_video_flag), liveVideoModel.providerInfo!!.regionFlag)

                if (CollectionUtils.isNotEmpty(liveVideoModel.providerInfo!!.tags)) {
                    val labelsSource: MutableList<LabelModel> = mutableListOf()
                    liveVideoModel.providerInfo!!.tags!!.forEach {
                        if (it.bizType != 1) {
                            labelsSource.add(it)
                        }
                    }
                    val tagList: RecyclerView = holder.getView(R.id.rv_list_video_host_tag)
                    holder.setGone(R.id.rv_list_video_host_tag, false)
                    setupTagList(tagList, labelsSource)
                } else {
                    holder.setGone(R.id.rv_list_video_host_tag, true)
                }
            }
            // 1003: play state changed
            if (payloads[0] as Int == 1003) {
                holder.setGone(R.id.iv_video_pause_button, liveVideoModel.playState == 1)
            }
            // 1004: follow state changed
            if (payloads[0] as Int == 1004) {
                if (liveVideoModel.followState == 1) {
                    holder.setBackgroundResource(R.id.iv_focus_on, R.mipmap.host_ic_followed)
                } else {
                    holder.setBackgroundResource(R.id.iv_focus_on, R.mipmap.host_ic_focus_on)
                }
            }
        } else {
            super.onBindViewHolder(holder, i, payloads)
        }
    }

    /**
     * Reloads the animation into the call icon of the holder being attached.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val holderIcon: SVGAImageView? = holder.getViewOrNull(R.id.svg_list_video_call_icon)
        if (holderIcon != null) {
            loadSvgaIcon(holderIcon)
        }
    }
}
