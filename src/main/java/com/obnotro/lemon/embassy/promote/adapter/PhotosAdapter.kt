/*
 * Shows a list of image sources as album photos, one per row, each loaded into the album cover
 * view.
 */
package com.obnotro.lemon.embassy.promote.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.request.RequestOptions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnotro.boob.R

import image.ImageLoader
class PhotosAdapter(context: Context) : BaseQuickAdapter<String?, BaseViewHolder>(R.layout.item_album) {

    private val imageOptions: RequestOptions = RequestOptions().placeholder(
        R.mipmap.ic_pic_circle
    ).error(R.mipmap.ic_pic_circle)

    override fun convert(viewHolder: BaseViewHolder, item: String?) {
        // Passes the string straight to ImageLoader with no request options. A null entry is
        // handed on as it is.
        ImageLoader.load(
            viewHolder.getView<ImageView>(R.id.iv_discover_album_cover), item
        )
    }
}
