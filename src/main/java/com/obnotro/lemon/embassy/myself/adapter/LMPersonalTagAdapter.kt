/*
 * Binds each LabelModel to an item_person_tag chip whose look depends on the label type: type 2 is
 * text only, type 3 is icon plus text, and type 1 is icon only. The icon is loaded from getImage
 * and the text comes from getText.
 */
package com.obnotro.lemon.embassy.myself.adapter

import android.content.Context
import image.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnotro.boob.R
import com.obnotro.lemon.net.model.user.LabelModel

/**
 * 个人标签
 */
class LMPersonalTagAdapter(mContext: Context) :
    BaseQuickAdapter<LabelModel, BaseViewHolder>(R.layout.item_person_tag) {

    override fun convert(viewHolder: BaseViewHolder, labelInfo: LabelModel) {
        // Every branch sets the visibility of both views, so a recycled chip is fully reset; a
        // type outside 1 to 3 sets nothing and keeps the previous look.
        when (labelInfo.getType()) {
            2 -> {
                viewHolder.setGone(R.id.iv_icon, true)
                viewHolder.setGone(R.id.tv_value, false)
                viewHolder.setText(R.id.tv_value, labelInfo.getText())
            }

            3 -> {
                ImageLoader.load(
                    viewHolder.getView(R.id.iv_icon), labelInfo.getImage()
                )
                viewHolder.setGone(R.id.iv_icon, false)
                viewHolder.setGone(R.id.tv_value, false)
                viewHolder.setText(R.id.tv_value, labelInfo.getText())
            }

            // Type 1 hides the text view without changing its text.
            1 -> {
                ImageLoader.load(
                    viewHolder.getView(R.id.iv_icon), labelInfo.getImage()
                )
                viewHolder.setGone(R.id.iv_icon, false)
                viewHolder.setGone(R.id.tv_value, true)
            }
        }
    }

}
