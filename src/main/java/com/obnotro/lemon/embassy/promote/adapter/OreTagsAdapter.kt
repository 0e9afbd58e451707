/*
 * Shows user labels as tags on the shared tag layout. The label may supply its own start and end
 * colours for a left-to-right gradient background. It shows an icon and text only for bizType 1 or
 * 2.
 */
package com.obnotro.lemon.embassy.promote.adapter

import a7.ResourceStrings
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.request.RequestOptions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnotro.boob.R
import com.obnotro.lemon.net.model.user.LabelModel

import image.ImageLoader
import util.CollectionUtils

class OreTagsAdapter(context: Context) : BaseQuickAdapter<LabelModel, BaseViewHolder>(R.layout.item_tag) {

    override fun convert(holder: BaseViewHolder, item: LabelModel) {
        if (CollectionUtils.isNotNull(item)) {
            // The gradient is replaced only when both colours are present. If either is null, the
            // row goes back to the layout's own background.
            if (item.startColor != null && item.endColor != null) {
                val colors = intArrayOf(
                    Color.parseColor(item.startColor),
                    Color.parseColor(item.endColor),
                )
                val llt = holder.getView<View>(R.id.llt_root_tag)
                // The corner radius is passed as a fixed 999.
                llt.background = ResourceStrings.createGradient(
                    colors,
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    0,
                    999
                )
            } else {
                holder.setBackgroundResource(R.id.llt_root_tag, R.drawable.bg_80000000_radius_20)
            }

            // bizType 1 and 2 show both the icon and the text and load the circular icon from
            // item.image. Any other bizType hides both, so only the background is left.
            if (item.bizType == 1 || item.bizType == 2) {
                holder.setGone(R.id.iv_icon, false)
                holder.setGone(R.id.tv_value, false)
                holder.setText(R.id.tv_value, item.text)
                val icon = holder.getView<ImageView>(R.id.iv_icon)
                ImageLoader.load(icon, item.image, RequestOptions.circleCropTransform())
            } else {
                holder.setGone(R.id.iv_icon, true)
                holder.setGone(R.id.tv_value, true)
            }
        }
    }

}
