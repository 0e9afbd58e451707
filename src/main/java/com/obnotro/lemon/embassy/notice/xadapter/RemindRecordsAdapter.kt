/*
 * Binds call records to rows of a single layout. Each call to convert loads the caller's avatar
 * and sets the nickname and status text. It then styles the status text and call icon from the
 * status code, and shows or hides the online badge from the online status. Each branch sets every
 * view it touches, so a recycled row keeps nothing from its earlier record.
 */
package com.obnotro.lemon.embassy.notice.xadapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.ImageView

import com.bumptech.glide.request.RequestOptions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnotro.boob.R
import com.obnotro.lemon.model.notice.RemindCallRecordsModel

import image.ImageLoader
import java.text.SimpleDateFormat

class RemindRecordsAdapter @SuppressLint("SimpleDateFormat") constructor(
    list: List<RemindCallRecordsModel>?
) : BaseQuickAdapter<RemindCallRecordsModel, BaseViewHolder>(
    R.layout.layout_msg_call_records_list,
    list as MutableList<RemindCallRecordsModel>?
) {

    /**
     * Shared by all rows: the avatar is cropped to a circle, and the default face shows while it
     * loads or if the load fails.
     */
    private val imageOptions = RequestOptions.circleCropTransform().placeholder(
        R.mipmap.ic_face_default_holder
    ).error(R.mipmap.ic_face_default_holder)

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    override fun convert(
        viewHolder: BaseViewHolder,
        item: RemindCallRecordsModel
    ) {
        ImageLoader.load(
            viewHolder.getView<ImageView>(R.id.iv_msg_call_records_avatar),
            item.providerFace,
            imageOptions
        )
        viewHolder.setText(R.id.tv_msg_call_records_nickname, item.providerNickName)
        viewHolder.setText(R.id.tv_msg_call_record_status, item.statusDesc)
        // "cancel" and "decline" both hide the call icon and give the status text its own colour.
        // Any other value, such as "answered" or null, takes the else branch, which shows the icon
        // with a third colour.
        when (item.status) {
            "cancel" -> {
                viewHolder.setGone(R.id.iv_msg_call_record_call_icon, true)
                viewHolder.setTextColor(
                    R.id.tv_msg_call_record_status,
                    Color.parseColor("#80FFFFFF")
                )
            }

            "decline" -> {
                viewHolder.setGone(R.id.iv_msg_call_record_call_icon, true)
                viewHolder.setTextColor(
                    R.id.tv_msg_call_record_status,
                    Color.parseColor("#ff5486")
                )
            }

            else -> {
                viewHolder.setTextColor(
                    R.id.tv_msg_call_record_status,
                    Color.parseColor("#34E24D")
                )
                viewHolder.setGone(R.id.iv_msg_call_record_call_icon, false)
            }
        }
        // A null, empty or blank online status always hides the badge. Otherwise only the exact
        // string "offline" hides it, so "online" or "busy" show it.
        if (item.onlineStatus.isNullOrBlank()) {
            viewHolder.setGone(R.id.tv_msg_call_records_online, true)
        } else {
            viewHolder.setGone(
                R.id.tv_msg_call_records_online,
                ("offline" == item.onlineStatus)
            )
        }
    }
}
