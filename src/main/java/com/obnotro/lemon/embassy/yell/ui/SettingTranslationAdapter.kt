/*
 * Lists translation languages from dictionary entries and shows each entry's dictValue. The row's
 * text color depends on whether the entry's dictKey equals the translateLanguage held in
 * settingModel.
 */
package com.obnotro.lemon.embassy.yell.ui

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnotro.boob.R
import com.obnotro.lemon.model.promote.PromoteFilterDitModel
import com.obnotro.lemon.model.viterchat.EmSetModel

class SettingTranslationAdapter :
    BaseQuickAdapter<PromoteFilterDitModel, BaseViewHolder>(R.layout.item_setting_translation) {

    /**
     * Must be assigned before any row is bound, because convert reads it with a non-null
     * assertion. Assigning it does not rebind rows that are already shown.
     */
    var settingModel: EmSetModel? = null

    public override fun convert(baseViewHolder: BaseViewHolder, dictionaryInfo: PromoteFilterDitModel) {
        if (dictionaryInfo.dictKey == settingModel!!.translateLanguage) {
            baseViewHolder.setTextColor(R.id.language_tv, Color.parseColor("#222222"))
        } else {
            baseViewHolder.setTextColor(R.id.language_tv, Color.parseColor("#999DB9"))
        }

        baseViewHolder.setText(R.id.language_tv, dictionaryInfo.dictValue)
    }
}
