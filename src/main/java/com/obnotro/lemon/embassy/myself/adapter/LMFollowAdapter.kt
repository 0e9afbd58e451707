/*
 * Renders one followed user per item_following row: the avatar is loaded circle-cropped, and then
 * the nickname, region flag and region name are filled in. The flag view is hidden when the flag
 * URL is empty, and the URL is loaded into it otherwise.
 */
package com.obnotro.lemon.embassy.myself.adapter

import image.ImageLoader
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnotro.boob.R
import com.obnotro.lemon.model.personal.MyFollowModel
import util.StringUtils

/**
 * 主播关注
 */
class LMFollowAdapter(data: List<MyFollowModel>?) :
    BaseQuickAdapter<MyFollowModel, BaseViewHolder>(
        R.layout.item_following, data as MutableList<MyFollowModel>?
    ) {

    /**
     * circleCropTransform makes every avatar round; the options are built once and shared by all
     * rows.
     */
    private val imageOptions =
        RequestOptions.circleCropTransform()
            .placeholder(R.mipmap.ic_face_default_holder)
            .error(R.mipmap.ic_face_default_holder)

    override

    fun convert(viewHolder: BaseViewHolder, followInfo: MyFollowModel) {
        ImageLoader.load(
            viewHolder.getView(R.id.iv_avatar),
            followInfo.getFace(), imageOptions
        )
        viewHolder.setText(R.id.user_host_tv_nickname, followInfo.getNickName())
        // StringUtils.isEmpty picks between hiding the flag view and loading the flag URL into it;
        // both branches set visibility.
        if (StringUtils.isEmpty(followInfo.getRegionFlag())) {
            viewHolder.setGone(R.id.iv_national_flag, true)
        } else {
            viewHolder.setGone(R.id.iv_national_flag, false)
            ImageLoader.load(
                viewHolder.getView(R.id.iv_national_flag),
                followInfo.getRegionFlag()
            )
        }
        // The region text is set whether or not a flag was loaded.
        viewHolder.setText(R.id.tv_country, followInfo.getRegion())
    }

}
