/*
 * Renders the personal menu with two layouts picked by itemType: 1 for the VIP row and 2 for
 * function rows. The balance and match-card count live in the adapter and are pushed in through
 * updateUserInfo, which rebinds every row. Rows bound before that call show a null balance and a
 * count of 0.
 */
package com.obnotro.lemon.embassy.myself.item

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnotro.boob.R
import com.obnotro.lemon.model.personal.ErtUserArchivesModel
import com.obnotro.lemon.net.model.home.MenuModel

class MySelfFunItemAdapter : BaseMultiItemQuickAdapter<MenuModel, BaseViewHolder>() {
    private var userBalance:String? =null
    /**
     * Stays 0 until updateUserInfo supplies a value.
     */
    private var matchCard:Int =0
    init {
        addItemType(1, R.layout.adapter_item_vip)
        addItemType(2, R.layout.adapter_item_no_vip)
    }
    override fun convert(viewHolder: BaseViewHolder, tabVo: MenuModel) {
        when (tabVo.itemType) {
            1 -> convertVipItem(viewHolder, tabVo)
            2 -> convertFunItem(viewHolder, tabVo)
        }
    }

    private fun convertFunItem(helper: BaseViewHolder, item: MenuModel) {
       // The item with code "21411" shows the content view, filled with the cached balance.
       // Every other code hides it, but for the match card count below.
       if ("21411" == item.code){
           helper.setText(R.id.tv_func_content,userBalance)
           helper.setGone(R.id.tv_func_content,false)
       }else{
           helper.setGone(R.id.tv_func_content,true)
       }
        helper.setText(R.id.tv_func_title, item.title)

        // Shows the count with an x prefix, so a matchCard of 3 reads "x3".
        if (item.code == "214183"){
            helper.setGone(R.id.tv_func_content,false)
            helper.setText(R.id.tv_func_content,"x$matchCard")
        }
    }

    fun updateUserInfo(userCenterInfo: ErtUserArchivesModel) {
        userBalance = userCenterInfo.userBalance
        matchCard = userCenterInfo.matchCard
        // Rebinds all rows because the cached values apply to whichever rows carry the matching
        // codes.
        notifyDataSetChanged()

    }

    private fun convertVipItem(helper: BaseViewHolder, item: MenuModel) {
        helper.setText(R.id.tv_my_self_title_vip, ""+item.title)
        // Hides the expiry text when vipStatus is 0, but the text is still set below.
        helper.setGone(R.id.tv_my_self_vip_expire_time,item.vipStatus == 0)
        helper.setText(R.id.tv_my_self_vip_expire_time, item.expireTime)
    }

}
