/*
 * Fills one row of layout_msg_list_normal for a recent conversation: the contact's IM name and
 * avatar, the last message's digest (getContent), its time, the unread badge and the online state
 * that NoticeFollowingViewModel stores in the contact's extension under "onLineStatus". The
 * digest callback is the adapter's.
 */
package com.obnotro.lemon.embassy.notice.view

import android.text.format.DateUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.request.RequestOptions
import com.netease.nim.adapter.BaseQuickAdapter
import com.netease.nim.api.RecentContactsCallback
import com.netease.nim.drop.DropFake
import com.netease.nim.holder.BaseViewHolder
import com.netease.nim.holder.RecyclerViewHolder
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.UserService
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.notice.xadapter.NoticeListAdapter
import image.ImageLoader

open class MessageRecentContactsViewHolder(adapter: BaseQuickAdapter<*, *>?) : RecyclerViewHolder<RecentContact>(adapter) {
    val callback: RecentContactsCallback?
        get() = (adapter as? NoticeListAdapter)?.callback

    open fun getOnlineStateContent(recent: RecentContact): String? = recent.extension?.get("onLineStatus")?.toString()

    open fun getContent(recent: RecentContact?): String? = recent?.content

    override fun convert(holder: BaseViewHolder, data: RecentContact, position: Int) {
        val view = holder.itemView
        val user = NIMClient.getService(UserService::class.java).getUserInfo(data.contactId)
        ImageLoader.load(
            view.findViewById<ImageView>(R.id.iv_msg_list_avatar),
            user?.avatar,
            RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_face_default_holder).error(R.mipmap.ic_face_default_holder),
        )
        view.findViewById<TextView>(R.id.tv_msg_list_nickname).text = user?.name ?: data.contactId
        view.findViewById<TextView>(R.id.tv_msg_list_content).text = getContent(data)
        view.findViewById<TextView>(R.id.tv_msg_list_time).text = DateUtils.getRelativeTimeSpanString(data.time)
        val unread = view.findViewById<DropFake>(R.id.dk_msg_list_unread)
        unread.isVisible = data.unreadCount > 0
        unread.text = if (data.unreadCount > 99) "99+" else data.unreadCount.toString()
        // Like the call-record rows: no state or "offline" hides the online badge.
        val online = getOnlineStateContent(data)
        view.findViewById<TextView>(R.id.tv_msg_list_online).isVisible = !online.isNullOrBlank() && online != "offline"
    }
}
