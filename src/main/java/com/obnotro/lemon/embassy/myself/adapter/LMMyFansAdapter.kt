/*
 * Renders one fan per item_followers row: the avatar is loaded circle-cropped, and then the
 * nickname, region flag and region name are filled in. An empty flag URL hides the flag view, and
 * any other value is loaded into it.
 */
package com.obnotro.lemon.embassy.myself.adapter

import image.ImageLoader
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnotro.boob.R
import com.obnotro.lemon.model.personal.MyFansModel
import util.StringUtils

/**
 * 主播粉丝
 */
class LMMyFansAdapter(data: List<MyFansModel>?) :
    BaseQuickAdapter<MyFansModel, BaseViewHolder>(
        R.layout.item_followers, data as MutableList<MyFansModel>?
    ) {

    /**
     * circleCropTransform gives round avatars; the options are created once per adapter and reused
     * for every row.
     */
    private val imageOptions =
        RequestOptions.circleCropTransform()
            .placeholder(R.mipmap.ic_face_default_holder)
            .error(R.mipmap.ic_face_default_holder)

    override

    fun convert(viewHolder: BaseViewHolder, followInfo: MyFansModel) {
        ImageLoader.load(
            viewHolder.getView(R.id.iv_avatar),
            followInfo.getFace(), imageOptions
        )
        viewHolder.setText(R.id.user_host_tv_nickname, followInfo.getNickName())
        // The empty-flag branch hides the flag view; the other branch shows it and loads the flag
        // URL into the view.
        if (StringUtils.isEmpty(followInfo.getRegionFlag())) {
            viewHolder.setGone(R.id.iv_national_flag, true)
        } else {
            viewHolder.setGone(R.id.iv_national_flag, false)
            ImageLoader.load(
                viewHolder.getView(R.id.iv_national_flag),
                followInfo.getRegionFlag()
            )
        }
        // The region name is written on every bind, with or without a flag.
        viewHolder.setText(R.id.tv_country, followInfo.getRegion())
    }

}
