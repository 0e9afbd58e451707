/*
 * Styles each AnchorMediaModel as a banner indicator: the root view gets a solid or a translucent
 * rounded background depending on isSelect, and only type 1 shows the video badge. Its rows are
 * item_banner_person, and the constructor is protected.
 */
package com.obnotro.lemon.embassy.myself.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnotro.boob.R
import com.obnotro.lemon.model.personal.AnchorMediaModel

/**
 * banner
 */
class LMBannerPersonAdapter protected constructor() :
    BaseQuickAdapter<AnchorMediaModel, BaseViewHolder>(R.layout.item_banner_person) {

    override fun convert(viewHolder: BaseViewHolder, mediaInfo: AnchorMediaModel) {
        // Selection is read from the model on each bind, so a change to isSelect shows only once
        // the row is rebound, for example after a notify call.
        if (mediaInfo.isSelect()){
            viewHolder.setBackgroundResource(
                R.id.root_view,
                R.drawable.bg_photo_white_radius_999
            )
        }else{
            viewHolder.setBackgroundResource(
                R.id.root_view,
                R.drawable.bg_photo_4d_white_radius_999
            )
        }
        // 仅类型 1 显示视频标识
        when (mediaInfo.getType()) {
            // Types outside 1 to 4 match no branch and leave the badge as the recycled view had
            // it.
            1 -> {
                viewHolder.setGone(R.id.iv_video_state, false)
            }

            2 -> {
                viewHolder.setGone(R.id.iv_video_state, true)
            }

            3 -> {
                viewHolder.setGone(R.id.iv_video_state, true)
            }

            4 -> {
                viewHolder.setGone(R.id.iv_video_state, true)
            }
        }
    }

}
