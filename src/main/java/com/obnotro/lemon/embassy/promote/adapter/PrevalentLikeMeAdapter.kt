/*
 * Binds "likes me" entries to rows. Each row shows an online dot, a circular avatar, an optional
 * region flag, the nickname and the talk price. It reads every value straight from
 * PromoteLikeMeModel in convert, which the base adapter calls for each visible row.
 */
package com.obnotro.lemon.embassy.promote.adapter

import android.widget.ImageView

import com.bumptech.glide.request.RequestOptions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnotro.boob.R
import com.obnotro.lemon.model.promote.PromoteLikeMeModel

import image.ImageLoader
import util.StringUtils

/**
 * The list is cast to a mutable list because the base adapter's constructor takes a MutableList.
 */
class PrevalentLikeMeAdapter(list: List<PromoteLikeMeModel>?) : BaseQuickAdapter<PromoteLikeMeModel, BaseViewHolder>(R.layout.layout_popular_list_likeme, list as MutableList<PromoteLikeMeModel>?) {

    private val imageOptions = RequestOptions.circleCropTransform().placeholder(
        R.mipmap.ic_face_default_holder
    ).error(R.mipmap.ic_face_default_holder)

    override fun convert(viewHolder: BaseViewHolder, likeMeInfo: PromoteLikeMeModel) {
        // The online dot is hidden only when online is exactly 0. Any other value, such as 1 or 2,
        // shows it.
        viewHolder.setGone(R.id.iv_like_me_online_status, likeMeInfo.online == 0)
        ImageLoader.load(
            viewHolder.getView<ImageView>(R.id.iv_like_me_avatar),
            likeMeInfo.face,
            imageOptions
        )
        // An empty region flag hides the flag view. Otherwise the flag is loaded from that source
        // with default options.
        if(StringUtils.isEmpty(likeMeInfo.regionFlag)) {
            viewHolder.setGone(R.id.iv_like_me_national_flag, true)
        } else {
            viewHolder.setGone(R.id.iv_like_me_national_flag, false)
            ImageLoader.load(
                viewHolder.getView<ImageView>(R.id.iv_like_me_national_flag),
                likeMeInfo.regionFlag
            )
        }
        // An empty nickname makes the view invisible, which still keeps its space in the layout.
        if(StringUtils.isEmpty(likeMeInfo.nickName)) {
            viewHolder.setVisible(R.id.iv_like_me_nickname, false)
        } else {
            viewHolder.setVisible(R.id.iv_like_me_nickname, true)
            viewHolder.setText(R.id.iv_like_me_nickname, likeMeInfo.nickName)
        }
        viewHolder.setText(R.id.tv_like_me_price, likeMeInfo.talkPrice)
    }
}
