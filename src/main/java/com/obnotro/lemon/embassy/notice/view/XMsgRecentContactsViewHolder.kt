/*
 * Builds the preview text for a recent conversation, choosing it by message type. Text and Ysf
 * entries show their stored content, while images and videos show fixed resource labels. Tip
 * messages and other attachments are handed to the inherited callback, and give null when no
 * callback is set. Online state is taken unchanged from the parent holder.
 */
package com.obnotro.lemon.embassy.notice.view

import a7.ResourceStrings
import com.netease.nim.adapter.BaseQuickAdapter
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.obnotro.boob.R
import util.CollectionUtils
class XMsgRecentContactsViewHolder(adapter: BaseQuickAdapter<*, *>?) :
    MessageRecentContactsViewHolder(adapter) {
    override fun getOnlineStateContent(recent: RecentContact): String? {
        return super.getOnlineStateContent(recent)
    }

    override fun getContent(recent: RecentContact?): String? {
        return queryMessageDescription(recent)
    }

    private fun queryMessageDescription(recent: RecentContact?): String? {
        // A null recent throws here, because of the non-null assertion.
        return if (recent!!.msgType == MsgTypeEnum.text) {
            recent.content
        } else if (recent.msgType == MsgTypeEnum.tip) {
            if (callback != null) callback!!.getDigestOfTipMsg(recent) else null
        } else if (recent.msgType == MsgTypeEnum.image) {
            if (recent.attachment is ImageAttachment) {
                val imageAttachment: FileAttachment = recent.attachment as ImageAttachment
                // An image still marked as loading is shown as a placeholder
                if (CollectionUtils.isNotNull(imageAttachment) && imageAttachment.displayName == "hy_market_loading") {
                    // This return leaves the whole method with the placeholder, skipping the image
                    // label below.
                    return "..."
                }
            }
            ResourceStrings.getString(R.string.im_image)
        } else if (recent.msgType == MsgTypeEnum.video) {
            ResourceStrings.getString(R.string.im_video)
        } else if (recent.attachment != null) {
            if (callback != null) callback!!.getDigestOfAttachment(
                recent,
                recent.attachment
            ) else null
        } else if (recent.sessionType == SessionTypeEnum.Ysf) {
            recent.content
        } else {
            "[unknown]"
        }
    }
}
