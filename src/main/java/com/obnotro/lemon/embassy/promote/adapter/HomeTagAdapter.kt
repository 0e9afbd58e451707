/*
 * Shows user labels as tags. Each tag gets a rounded background and its text, plus a circular icon
 * for labels of bizType 2.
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
import util.DensityUtil
import util.CollectionUtils

class HomeTagAdapter(context: Context) : BaseQuickAdapter<LabelModel, BaseViewHolder>(R.layout.item_tag) {

    override fun convert(holder: BaseViewHolder, item: LabelModel) {
        if (CollectionUtils.isNotNull(item)) {
            // Both gradient stops are the same colour, so the background is a uniform fill with
            // rounded corners.
            val colors = intArrayOf(
                Color.parseColor("#4d000000"),
                Color.parseColor("#4d000000"),
            )
            val llt = holder.getView<View>(R.id.llt_root_tag)
            // The adapter's context turns the 15 dp corner radius into pixels, so corner rounding
            // scales with screen density.
            llt.background = ResourceStrings.createGradient(
                colors,
                GradientDrawable.Orientation.LEFT_RIGHT, 0,
                DensityUtil.dp2px(context, 15f)
            )

            // Text is always shown. Only bizType 2 also shows and loads the circular icon from
            // item.image. Every other bizType hides the icon, so a recycled icon row loses it.
            if (item.bizType == 2) {
                holder.setGone(R.id.iv_icon, false)
                holder.setGone(R.id.tv_value, false)
                holder.setText(R.id.tv_value, item.text)
                val icon = holder.getView<ImageView>(R.id.iv_icon)
                ImageLoader.load(icon, item.image, RequestOptions.circleCropTransform())
            } else {
                holder.setGone(R.id.iv_icon, true)
                holder.setGone(R.id.tv_value, false)
                holder.setText(R.id.tv_value, item.text)
            }

        }
    }

}
