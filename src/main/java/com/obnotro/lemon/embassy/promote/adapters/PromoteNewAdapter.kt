/*
 * Binds PromoteNewEntity rows showing online state, avatar, nickname and a region flag. The avatar
 * depends on the current user's VIP status, read from UserSession at bind time. VIP users get the
 * plain avatar, while non-VIP users get it through the shared blur transformation with a no-VIP
 * marker shown. The region flag is chosen from tags the same way as in the hot list.
 */
package com.obnotro.lemon.embassy.promote.adapters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnotro.boob.R
import com.obnotro.lemon.model.promote.PromoteNewEntity
import com.bumptech.glide.load.MultiTransformation
import image.ImageLoader
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import app.session.UserSession
import util.CollectionUtils

class PromoteNewAdapter(mContext: Context, data: List<PromoteNewEntity>?) : BaseQuickAdapter<PromoteNewEntity, BaseViewHolder>(R.layout.adapter_promote_new, data as MutableList<PromoteNewEntity>?) {

    /**
     * Kept from the constructor for string resources and for the Glide request.
     */
    private val adapterContext: Context = mContext

    private val avatarOptions: RequestOptions = RequestOptions().placeholder(R.mipmap.promote_avatar_holder).error(R.mipmap.promote_avatar_holder)

    /**
     * Created once and shared by every non-VIP avatar load.
     */
    private val blurTransform = MultiTransformation<Bitmap>(jp.wasabeef.glide.transformations.BlurTransformation(25, 3), ColorFilterTransformation(Color.parseColor("#4D241050")))

    override fun convert(viewHolder: BaseViewHolder, item: PromoteNewEntity) {
        when (item.online) {
            0 -> {
                viewHolder.setGone( R.id.iv_promote_new_line_status, true)
                viewHolder.setGone( R.id.tv_promote_new_line_status, true)
            }

            1 -> {
                viewHolder.setGone(R.id.iv_promote_new_line_status, false)
                viewHolder.setGone(R.id.tv_promote_new_line_status, false)
                viewHolder.setText(R.id.tv_promote_new_line_status, adapterContext.resources.getString(R.string.promote_list_online))
                viewHolder.setBackgroundResource(R.id.iv_promote_new_line_status, R.drawable.bg_promote_online)
            }

            2 -> {
                viewHolder.setGone(R.id.iv_promote_new_line_status, false)
                viewHolder.setGone(R.id.tv_promote_new_line_status, false)
                viewHolder.setText(R.id.tv_promote_new_line_status, adapterContext.resources.getString(R.string.promote_list_busy))
                viewHolder.setBackgroundResource(R.id.iv_promote_new_line_status, R.drawable.bg_promote_busy)
            }
        }


        // Checked on each bind, so a change in VIP status shows only on rows bound afterwards.
        if (UserSession.getInstance().isVip) {
            ImageLoader.load(viewHolder.getView(R.id.iv_promote_new_avatar), item.face, avatarOptions)
            viewHolder.setGone(R.id.iv_promote_new_no_vip, true)
        } else {
            // Non-VIP users see a blurred avatar
            if (item.face.isNullOrBlank()) {
                // A null or blank face goes through ImageLoader with the placeholder options. Only
                // a real URL is blurred.
                ImageLoader.load(viewHolder.getView(R.id.iv_promote_new_avatar), item.face, avatarOptions)
            } else {
                // Glide.with(adapterContext) ties the request to that context's lifecycle. The
                // cast needs iv_promote_new_avatar to be an ImageView.
                Glide.with(adapterContext).load(item.face).apply(RequestOptions.bitmapTransform(blurTransform)).into(viewHolder.getView<ImageView>(R.id.iv_promote_new_avatar))
            }
            // The no-VIP marker is shown only in this non-VIP branch. The VIP branch hides it
            // again, so recycled rows stay correct.
            viewHolder.setGone( R.id.iv_promote_new_no_vip, false)
        }

        viewHolder.setText( R.id.tv_promote_new_nickname, item.nickName)

        if (CollectionUtils.isEmpty(item.tagList)) {
            viewHolder.setGone(R.id.iv_promote_new_region, true)
        } else {
            viewHolder.setGone(R.id.iv_promote_new_region, false)
            // As in the hot list, the last tag with bizType 1 and type 3 decides. An empty image
            // hides the flag, and with no match the view stays visible.
            for (tagModel in item.tagList!!) {
                if (tagModel.bizType == 1 && tagModel.type == 3) {
                    if (CollectionUtils.isEmpty(tagModel.image)) {
                        viewHolder.setGone( R.id.iv_promote_new_region, true)
                    } else {
                        viewHolder.setGone( R.id.iv_promote_new_region, false)
                        ImageLoader.load(viewHolder.getView(R.id.iv_promote_new_region), tagModel.image)
                    }
                }
            }
        }
    }
}
