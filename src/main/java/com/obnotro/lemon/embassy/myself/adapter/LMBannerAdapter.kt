/*
 * Binds each AnchorPhotosModel to an item_banner row: the photo URL is loaded into the cover image
 * through ImageLoader with one shared set of request options, and the item's type decides whether
 * the video badge shows. The list passed in is cast to MutableList and handed to BaseQuickAdapter
 * as its data, and a null list passes through the cast.
 */
package com.obnotro.lemon.embassy.myself.adapter

import image.ImageLoader
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnotro.boob.R
import com.obnotro.lemon.model.personal.AnchorPhotosModel

class LMBannerAdapter(list: List<AnchorPhotosModel>?) :
    BaseQuickAdapter<AnchorPhotosModel, BaseViewHolder>(
        R.layout.item_banner, list as MutableList<AnchorPhotosModel>?
    ) {

    /**
     * Built once per adapter and reused on every bind, so all covers share the same placeholder
     * settings.
     */
    private val imageOptions =
        RequestOptions()
            .placeholder(R.mipmap.ic_pic_default)
            .error(R.mipmap.ic_pic_default)

    override fun convert(viewHolder: BaseViewHolder, mediaInfo: AnchorPhotosModel) {
        ImageLoader.load(
            viewHolder.getView(R.id.iv_album_cover),
            mediaInfo.getUrl(), imageOptions
        )
        // 类型 2、4 显示视频标识，类型 1、3 隐藏
        when (mediaInfo.getType()) {
            // A type outside 1 to 4 matches no branch, so the badge keeps whatever visibility the
            // recycled holder last had.
            2 -> {
                viewHolder.setGone(R.id.iv_video_state, false)
            }

            4 -> {
                viewHolder.setGone(R.id.iv_video_state, false)
            }

            1 -> {
                viewHolder.setGone(R.id.iv_video_state, true)
            }

            3 -> {
                viewHolder.setGone(R.id.iv_video_state, true)
            }
        }
    }

}
