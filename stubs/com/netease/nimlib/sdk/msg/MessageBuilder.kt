// Stand-in for the NIM SDK's message builder.
package com.netease.nimlib.sdk.msg

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.session.c_2
import java.io.File

object MessageBuilder {
    fun createImageMessage(sessionId: String?, sessionType: SessionTypeEnum, file: File, displayName: String?): IMMessage {
        val message = c_2()
        message.sessionId = sessionId
        message.sessionType = sessionType
        message.msgType = MsgTypeEnum.image
        // Unlike the SDK, the file is never read: only its path.
        message.attachment = ImageAttachment(file.path, null, displayName)
        return message
    }
}
