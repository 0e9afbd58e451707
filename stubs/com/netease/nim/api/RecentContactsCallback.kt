// Stand-in for the NIM UI kit's recent-contacts callback: digests of rows the list cannot describe itself.
package com.netease.nim.api

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.model.RecentContact

interface RecentContactsCallback {
    fun onRecentContactsLoaded()

    fun onUnreadCountChange(unreadCount: Int)

    fun onItemClick(recent: RecentContact)

    fun getDigestOfAttachment(recent: RecentContact, attachment: MsgAttachment): String?

    fun getDigestOfTipMsg(recent: RecentContact): String?
}
