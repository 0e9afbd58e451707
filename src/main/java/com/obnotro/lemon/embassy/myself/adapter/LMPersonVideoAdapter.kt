/*
 * Shows each VideoModel as an item_person_video cell holding only its cover image, loaded
 * center-cropped with rounded corners; no playback happens in this adapter.
 */
package com.obnotro.lemon.embassy.myself.adapter

import image.ImageLoader
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnotro.boob.R
import com.obnotro.lemon.net.model.user.VideoModel

/**
 * 主播视频
 */
class LMPersonVideoAdapter :
    BaseQuickAdapter<VideoModel, BaseViewHolder>(
        R.layout.item_person_video
    ) {

    /**
     * Cropping runs before rounding, so the 20-pixel radius applies to the cropped frame; unlike
     * the album options, no placeholder is set.
     */
    private val imageOptions =
        RequestOptions()
            .transform(CenterCrop(), RoundedCorners(20))

    /**
     * Only getVideoFaceCover is read from the entity; nothing else about the video is shown.
     */
    override fun convert(viewHolder: BaseViewHolder, entity: VideoModel) {
        ImageLoader.load(
            viewHolder.getView(R.id.iv_video_cover),
            entity.getVideoFaceCover(), imageOptions
        )
    }

}
