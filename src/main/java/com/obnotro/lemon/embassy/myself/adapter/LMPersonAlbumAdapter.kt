/*
 * Shows album images from a list of URL strings, one item_person_album cell each, loading every
 * URL into the cover with center-crop, rounded corners and a default placeholder.
 */
package com.obnotro.lemon.embassy.myself.adapter

import image.ImageLoader
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnotro.boob.R

/**
 * 主播相册
 */
class LMPersonAlbumAdapter() :
    BaseQuickAdapter<String?, BaseViewHolder>(
        R.layout.item_person_album
    ) {

    /**
     * CenterCrop runs before RoundedCorners(9), so the 9-pixel radius is cut into the already
     * cropped image.
     */
    private val imageOptions =
        RequestOptions()
            .transform(CenterCrop(), RoundedCorners(9))
            .placeholder(R.mipmap.ic_pic_default)
            .error(R.mipmap.ic_pic_default)

    override fun convert(viewHolder: BaseViewHolder, item: String?) {
        // Items are nullable strings and are passed to ImageLoader as they are.
        ImageLoader.load(
            viewHolder.getView(R.id.iv_album_cover),
            item, imageOptions
        )
    }

}
