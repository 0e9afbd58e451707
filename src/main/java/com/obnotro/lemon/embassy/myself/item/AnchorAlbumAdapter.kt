/*
 * Binds media items into album cells, loading each cover with a center crop and rounded corners
 * and showing a placeholder while loading or on error. A play icon appears only for items of type
 * 1.
 */
package com.obnotro.lemon.embassy.myself.item

import android.widget.ImageView

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnotro.boob.R
import com.obnotro.lemon.model.personal.AnchorMediaModel

import image.ImageLoader
class AnchorAlbumAdapter(items: List<AnchorMediaModel>?) :
    BaseQuickAdapter<AnchorMediaModel, BaseViewHolder>(R.layout.adapter_anchor_album,
        items as MutableList<AnchorMediaModel>?) {

    /**
     * Built once per adapter and reused for every cell, so every cover gets the same crop, corner
     * radius of 20 and placeholder.
     */
    private val requestOptions = RequestOptions()
        .transform(CenterCrop(), RoundedCorners(20))
        .placeholder(R.mipmap.promote_avatar_holder)
        .error(R.mipmap.promote_avatar_holder)

    override fun convert(viewHolder: BaseViewHolder, mediaInfo: AnchorMediaModel) {

        ImageLoader.load(
            viewHolder.getView<ImageView>(R.id.iv_album_cover),
            mediaInfo.url,
            requestOptions
        )

        // Type 1 shows the play icon and types 2, 3 and 4 hide it. Any other type leaves the icon
        // as the recycled holder last had it.
        when (mediaInfo.type) {
            1 -> {
                viewHolder.setGone(R.id.iv_video_play,false)
            }
            2 -> {
                viewHolder.setGone(R.id.iv_video_play,true)
            }
            3,4 -> {
                viewHolder.setGone(R.id.iv_video_play,true)
            }
        }
    }
}
