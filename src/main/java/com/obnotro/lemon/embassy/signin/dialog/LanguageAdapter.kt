/*
 * Binds each language entry to a row of item_language_layout. The row shows the entry's dictValue,
 * copies its isSelected flag onto the view, and picks a background from that flag and the entry's
 * index. Every row is reset to the page background first, so a reused view never keeps an old
 * highlight.
 */
package com.obnotro.lemon.embassy.signin.dialog

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnotro.boob.R
import com.obnotro.lemon.model.promote.PromoteFilterDitModel

class LanguageAdapter(list: List<PromoteFilterDitModel?>) :
    BaseQuickAdapter<PromoteFilterDitModel, BaseViewHolder>(
        R.layout.item_language_layout,
        list as MutableList<PromoteFilterDitModel>
    ) {
    public override fun convert(holder: BaseViewHolder, info: PromoteFilterDitModel) {
        holder.setText(R.id.tv_language, info.dictValue)
        holder.getView<View>(R.id.tv_language).isSelected = info.isSelected
        // A language no longer picked (the oldest one dropped) loses the picked background.
        holder.getView<View>(R.id.tv_language).setBackgroundResource(R.color.page_background)
        if (info.isSelected) {
            // Among picked entries, index 1 gets bg_language_p and any other index gets
            // bg_language_n.
            if (info.index == 1) {
                holder.getView<View>(R.id.tv_language)
                    .setBackgroundResource(R.drawable.bg_language_p)
            } else {
                holder.getView<View>(R.id.tv_language)
                    .setBackgroundResource(R.drawable.bg_language_n)
            }
        }
    }
}
