/*
 * Binds LabelModel items to the call label layout and can add a left-to-right gradient background
 * to each label. convert first applies the gradient when both color strings are present. It then
 * shows the icon, the text or both according to the label type, and loads the image through
 * ImageLoader.
 */
package com.obnotro.lemon.embassy.yell.ui

import image.ImageLoader
import a7.ResourceStrings
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnotro.boob.R
import com.obnotro.lemon.net.model.user.LabelModel

class RecommendHostTagsAdapter(context: Context) :
    BaseQuickAdapter<LabelModel, BaseViewHolder>(R.layout.call_label_item) {

    public override fun convert(viewHolder: BaseViewHolder, labelInfo: LabelModel) {
        // Both colors must be non-null. If either one is missing, the root background goes back
        // to the layout's own, so a recycled row does not keep the background it had before.
        if (labelInfo.startColor != null && labelInfo.endColor != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
            // malformed color fails the whole bind.
            val startColor = Color.parseColor(labelInfo.startColor)
            val endColor = Color.parseColor(labelInfo.endColor)
            val colors = intArrayOf(startColor, endColor)
            val root = viewHolder.getView<View>(R.id.label_root_view)
            root.background =
                ResourceStrings.createGradient(colors, GradientDrawable.Orientation.LEFT_RIGHT, 0, 999)
        } else {
            viewHolder.setBackgroundResource(R.id.label_root_view, R.drawable.bg_80000000_radius_20)
        }
        // 1: icon only, 2: text only, 3: icon and text
        when (labelInfo.type) {
            1 -> {
                viewHolder.setGone(R.id.icon_iv, false)
                viewHolder.setGone(R.id.value_tv, true)
                viewHolder.getView<ImageView>(R.id.icon_iv).let {
                    ImageLoader.load(it,labelInfo.image)
                }

            }
            2 -> {
                viewHolder.setGone(R.id.icon_iv, true)
                viewHolder.setGone(R.id.value_tv, false)
                viewHolder.setText(R.id.value_tv, labelInfo.text)
            }
            3 -> {
                viewHolder.setGone(R.id.icon_iv, false)
                viewHolder.setGone(R.id.value_tv, false)
                viewHolder.setText(R.id.value_tv, labelInfo.text)
                ImageLoader.load(viewHolder.getView<ImageView>(R.id.icon_iv),labelInfo.image)
            }
            else -> {}
        }
    }
}
