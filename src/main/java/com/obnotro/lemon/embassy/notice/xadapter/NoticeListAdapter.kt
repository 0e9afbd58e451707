/*
 * Lists recent chat contacts in a RecyclerView. Every row uses type 1, which is registered with
 * the normal message layout and XMsgRecentContactsViewHolder. The base adapter asks getViewType
 * for a row's type and getItemKey for its identity.
 */
package com.obnotro.lemon.embassy.notice.xadapter

import androidx.recyclerview.widget.RecyclerView

import com.netease.nim.adapter.BaseMultiItemQuickAdapter
import com.netease.nim.api.RecentContactsCallback
import com.netease.nim.holder.BaseViewHolder
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.notice.view.XMsgRecentContactsViewHolder

class NoticeListAdapter : BaseMultiItemQuickAdapter<RecentContact, BaseViewHolder> {
    var callback: RecentContactsCallback? = null

    constructor(view: RecyclerView?, list: List<RecentContact>?) : super(view, list) {
        addItemType(1, R.layout.layout_msg_list_normal, XMsgRecentContactsViewHolder::class.java)
    }

    /**
     * Joins the session type value and the contact ID with an underscore, so value 1 and contact
     * "abc" give "1_abc". The same contact ID in two session types therefore gets two keys. A null
     * item gives an empty string.
     */
    override fun getItemKey(item: RecentContact?): String {
        val sb = StringBuilder()
        if (item != null) {
            sb.append(item.sessionType.value)
            sb.append("_")
            sb.append(item.contactId)
        }
        return sb.toString()
    }

    override fun getViewType(item: RecentContact?): Int {
        return 1
    }
}
