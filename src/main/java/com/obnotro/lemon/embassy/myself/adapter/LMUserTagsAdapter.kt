/*
 * Binds each LabelModel into an item_label row of the user card's tag strip. When both color
 * strings are present, the row root gets a left-to-right gradient. The item's type then picks
 * whether the icon, the text, or both are shown.
 */
package com.obnotro.lemon.embassy.myself.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnotro.boob.R
import com.obnotro.lemon.net.model.user.LabelModel
import image.ImageLoader
import a7.ResourceStrings
/**
 * 用户个人信息卡片标签
 */
class LMUserTagsAdapter(mContext: Context, index: Int) : BaseQuickAdapter<LabelModel, BaseViewHolder>(R.layout.item_label) {

    override fun convert(holder: BaseViewHolder, item: LabelModel) {
        // Both ends are needed to build the two-stop gradient; if either is null, the background
        // goes back to the layout's own because rows are reused.
        if (item.startColor != null && item.endColor != null) {
            val colors = intArrayOf(Color.parseColor(item.startColor), Color.parseColor(item.endColor))
            holder.getView<LinearLayout>(R.id.llt_root_tag).background = ResourceStrings.createGradient(colors, GradientDrawable.Orientation.LEFT_RIGHT, 0, 999)
        } else {
            holder.setBackgroundResource(R.id.llt_root_tag, R.drawable.bg_80000000_radius_20)
        }

        // Type 1 shows only the image, 2 only the text, and 3 both; each branch sets the
        // visibility of both views because rows are reused.
        when (item.type) {
            1 ->{
                holder.setGone(R.id.iv_icon, false)
                holder.setGone(R.id.tv_value, true)
                ImageLoader.load(holder.getView(R.id.iv_icon), item.image)
            }
            2 -> {
                holder.setGone(R.id.iv_icon, true)
                holder.setGone(R.id.tv_value, false)
                holder.setText(R.id.tv_value, item.text)
            }
            3 -> {
                holder.setGone(R.id.iv_icon, false)
                holder.setGone(R.id.tv_value, false)
                holder.setText(R.id.tv_value, item.text)
                ImageLoader.load(holder.getView(R.id.iv_icon), item.image)
            }
        }
    }

}
