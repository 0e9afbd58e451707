// Stand-in for the NIM SDK's message service.
package com.netease.nimlib.sdk.msg

import com.netease.nimlib.sdk.InvocationFuture
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact

interface MsgService {
    fun registerCustomAttachmentParser(parser: MsgAttachmentParser)

    fun queryRecentContacts(): InvocationFuture<MutableList<RecentContact>>

    /** Stores a message that is not sent, as if fromAccount had sent it; receive observers hear it. */
    fun insertLocalMessage(message: IMMessage?, fromAccount: String?): InvocationFuture<Void>

    fun updateIMMessage(message: IMMessage)

    fun sendMessage(message: IMMessage, resend: Boolean): InvocationFuture<Void>

    /** The conversation on screen: its unread count is cleared and its new messages add none. */
    fun setChattingAccount(account: String?, sessionType: SessionTypeEnum)

    fun queryMessageListByUuidBlock(uuids: List<String>): List<IMMessage>

    companion object {
        const val MSG_CHATTING_ACCOUNT_NONE = ""
    }
}
