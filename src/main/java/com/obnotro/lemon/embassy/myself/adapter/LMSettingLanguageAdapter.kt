/*
 * Lists the selectable languages and marks the current one: each row shows the dictionary value as
 * its label, and the mark is visible only on the row whose dictionary key equals the stored
 * language. The stored language starts as CommonParams.appLanguage and is replaced through
 * setLanguage, which rebinds all rows.
 */
package com.obnotro.lemon.embassy.myself.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalreria.traditional.data.model.common.CommonParams
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.myself.fragment.LMSettingLanguageViewModel
import com.obnotro.lemon.model.promote.PromoteFilterDitModel
import util.StringUtils
/**
 * 语言切换
 */
class LMSettingLanguageAdapter(
    viewModel: LMSettingLanguageViewModel,
    list: List<PromoteFilterDitModel>?
) :
    BaseQuickAdapter<PromoteFilterDitModel, BaseViewHolder>(
        R.layout.item_setting_language, list as MutableList<PromoteFilterDitModel>?
    ) {

    /**
     * Copied once when the adapter is built, so later changes to CommonParams.appLanguage reach
     * the list only through setLanguage.
     */
    private var language = CommonParams.appLanguage

    override fun convert(holder: BaseViewHolder, info: PromoteFilterDitModel) {
        holder.setText(R.id.language_tv, info.getDictValue())
        // hasText makes an empty or blank language mark no row, and only an exact key match shows
        // the mark.
        holder.setVisible(
            R.id.select_language_tv,
            (StringUtils.hasText(language) && language == info.getDictKey())
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setLanguage(language: String) {
        // After setLanguage("en"), only the row whose key is "en" shows the mark once the rebind
        // below runs.
        this.language = language
        notifyDataSetChanged()
    }

}
