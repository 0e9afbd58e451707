// Stand-in for the NIM SDK's parser of custom-message attachments.
package com.netease.nimlib.sdk.msg.attachment

interface MsgAttachmentParser {
    fun parse(attach: String): MsgAttachment?
}
