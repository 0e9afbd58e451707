/*
 * Binds bottom-menu items from MenuModel: an unread badge, an icon size and an icon image that
 * depends on selection. Every bind sets the badge visibility and the icon source, and only one
 * slot, the middle of exactly five items, has its icon resized.
 */
package com.obnotro.lemon.embassy.main

import image.ImageLoader
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nim.drop.DropFake
import com.obnotro.boob.R
import com.obnotro.lemon.net.model.home.MenuModel
import util.DensityUtil

class MainIndexMenuAdapter(context: Context?, list: List<MenuModel>?) : BaseQuickAdapter<MenuModel,
        BaseViewHolder>(R.layout.home_menu_item,
        list as MutableList<MenuModel>?) {

    /**
     * Holds the layout params of the most recently resized middle icon; it is assigned only inside
     * the five-item branch.
     */
    private lateinit var lp: FrameLayout.LayoutParams

    override fun convert(viewHolder: BaseViewHolder, menuInfo: MenuModel) {
        viewHolder.setText(R.id.menu_title_tv, menuInfo.title)
        // The badge is visible only for a positive msgCount; 1..99 is shown as the number and
        // anything larger as "99+", so 150 displays "99+".
        viewHolder.setVisible(R.id.red_drop_fake, menuInfo.msgCount > 0)
        if (menuInfo.msgCount > 0) {
            val red = viewHolder.getView<DropFake>(R.id.red_drop_fake)
            if (menuInfo.msgCount <= 99)
                red.text = menuInfo.msgCount.toString()
            else
                red.text = "99+"
        }

        // When the list has exactly five entries, the item at layout position 2 (the middle one)
        // gets a 40 x 40 dp icon; nothing in this method sets the size for other positions.
        if (data.size == 5 && viewHolder.layoutPosition == 2) {
            viewHolder.getView<ImageView>(R.id.menu_img_iv).apply {
                lp = layoutParams as FrameLayout.LayoutParams
                lp.width = DensityUtil.dp2px(this@MainIndexMenuAdapter.context, 40f)
                lp.height = DensityUtil.dp2px(this@MainIndexMenuAdapter.context, 40f)
                layoutParams = lp
            }
        }

        // isSelect chooses between iconActive and icon for the same ImageView.
        if (menuInfo.isSelect) {
            ImageLoader.load(viewHolder.getView<ImageView>(R.id.menu_img_iv), menuInfo.iconActive)
        } else {
            ImageLoader.load(viewHolder.getView<ImageView>(R.id.menu_img_iv), menuInfo.icon)
        }
    }
}
