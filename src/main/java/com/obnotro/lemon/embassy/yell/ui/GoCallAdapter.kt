/*
 * Binds each LabelModel to a call label row: the label's type decides which of the icon and text
 * views are shown, and only the visible views are filled. BaseQuickAdapter calls convert for every
 * row it binds, so each branch sets the visibility of both views to undo whatever a recycled row
 * showed before.
 */
package com.obnotro.lemon.embassy.yell.ui

import image.ImageLoader
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnotro.boob.R
import com.obnotro.lemon.net.model.user.LabelModel

class GoCallAdapter : BaseQuickAdapter<LabelModel, BaseViewHolder>(R.layout.call_label_item) {
    public override fun convert(viewHolder: BaseViewHolder, labelInfo: LabelModel) {
        // 1: icon only, 2: text only, 3: icon and text
        when (labelInfo.type) {
            // Type 1 only hides the text view and does not clear it, so the old text stays in the
            // hidden view.
            1 -> {
                viewHolder.setGone(R.id.icon_iv, false)
                viewHolder.setGone(R.id.value_tv, true)
                ImageLoader.load(viewHolder.getView<ImageView>(R.id.icon_iv),labelInfo.image)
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
