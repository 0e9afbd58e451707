/*
 * Builds the settings list from OirINSetFuncInfoModel items of three item types: 0 is a menu row,
 * 1 a logout row and 2 a divider line, each with its own layout registered in init. Menu rows show
 * an icon and a title and, depending on the item's code, extra content: the app language, the
 * cache size, an unread badge or a match-card count. The unread and match-card counts are kept in
 * fields, are set from outside through setUnreadCount and setMatchCard, and each setter rebinds
 * every row.
 */
package com.obnotro.lemon.embassy.myself.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import image.ImageLoader
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nim.drop.DropFake
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.common.CommonParams
import com.obnotro.boob.R
import com.obnotro.lemon.model.OirINSetFuncInfoModel
import com.obnotro.lemon.model.personal.ErtUserArchivesModel
import util.CacheManager

/**
 * 设置适配器
 */
class LMSettingAdapter : BaseMultiItemQuickAdapter<OirINSetFuncInfoModel, BaseViewHolder>() {

    /**
     * Drives the badge on the row with code 214185; a value of zero or less hides the badge.
     */
    private var unreadCount = 0 //未读数量
    /**
     * Shown as "x" followed by the number on the row with code 214183; for example, 3 becomes x3.
     */
    private var matchCard = 0 //matchCard道具数量

    /**
     * These ids must match the itemType values of the models, otherwise BaseMultiItemQuickAdapter
     * has no layout registered for that row.
     */
    init {
        addItemType(0, R.layout.setting_item_layout)
        addItemType(1, R.layout.setting_logout_layout)
        addItemType(2, R.layout.setting_line_layout)
    }

    override fun convert(viewHolder: BaseViewHolder, menuInfo: OirINSetFuncInfoModel) {
        // Any itemType other than 0, 1 or 2 falls through and binds nothing.
        when (menuInfo.itemType) {
            0 -> {
                convertMenuItem(viewHolder, menuInfo)
            }

            1 -> {
                convertLogoutItem(viewHolder, menuInfo)
            }

            2 -> {
                convertLineItem(viewHolder, menuInfo)
            }
        }
    }

    /**
     * 设置可修改项
     */
    fun convertMenuItem(viewHolder: BaseViewHolder, menuInfo: OirINSetFuncInfoModel) {
        ImageLoader.load(
            viewHolder.getView<ImageView>(R.id.function_icon_iv),
            menuInfo.getIcon()
        )
        viewHolder.setText(R.id.title_tv, menuInfo.getTitle())
        // content_tv is hidden on every bind so that a recycled row drops content from another
        // code; the branches below show it again where they need it.
        viewHolder.setGone(R.id.content_tv, true)
        when (menuInfo.getCode()) {
            "214181" -> {
                viewHolder.setGone(R.id.content_tv, false)
                viewHolder.setText(R.id.content_tv, CommonParams.appLanguage)
            }

            "2141814" -> {
                viewHolder.setGone(R.id.content_tv, false)
                viewHolder.setText(
                    R.id.content_tv,
                    CacheManager.getCacheSize(BasicApplication.getInstance())
                )
            }

            "214185" -> {
                // The second setGone replaces this one straight away, so the badge follows
                // unreadCount alone: 0 hides it, and 5 shows it with the text 5.
                viewHolder.setGone(
                    R.id.unread_number_dk,
                    !"214185".equals(menuInfo.getCode())
                )
                viewHolder.setGone(
                    R.id.unread_number_dk,
                    unreadCount <= 0
                )
                val badge = viewHolder.getView<DropFake>(R.id.unread_number_dk)
                badge.setText(unreadCount.toString())
            }

            "214183" -> {
                viewHolder.setGone(R.id.content_tv, false)
                // With matchCard 3 the text reads x3, drawn in color_ff5486.
                viewHolder.setText(R.id.content_tv, "x$matchCard")
                viewHolder.setTextColor(
                    R.id.content_tv,
                    context.resources.getColor(R.color.color_ff5486)
                )
            }
        }
    }

    /**
     * 设置退出登录项
     */
    private fun convertLogoutItem(holder: BaseViewHolder, item: OirINSetFuncInfoModel) {

    }

    /**
     * 设置下划线项目
     */
    private fun convertLineItem(holder: BaseViewHolder, item: OirINSetFuncInfoModel) {

    }

    /**
     * 设置未读数量并刷新
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setUnreadCount(count: Int) {
        // Only the 214185 row reads this value, but notifyDataSetChanged rebinds every row.
        this.unreadCount = count
        notifyDataSetChanged()
    }

    /**
     * 设置matchCard数量并刷新
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setMatchCard(userCenterInfo: ErtUserArchivesModel) {
        // Only the match-card count is copied from the archive model, and the rebind that follows
        // shows it on the 214183 row.
        matchCard = userCenterInfo.getMatchCard()
        notifyDataSetChanged()
    }
}
