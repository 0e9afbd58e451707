// Stand-in for the NIM UI kit's custom-attachment parser. A custom message's content is
// {"type": "gift" | "avchat" | "tip", "data": {"desc": ..., "svgaUrl": ...}}.
package com.netease.nim.session

import com.netease.nim.attachment.AVChatAttachment
import com.netease.nim.attachment.AttachModel
import com.netease.nim.attachment.GiftAttachment
import com.netease.nim.attachment.TipAttachment
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser
import org.json.JSONObject

class CustomAttachParser : MsgAttachmentParser {
    override fun parse(attach: String): MsgAttachment? {
        val json = runCatching { JSONObject(attach) }.getOrNull() ?: return null
        val data = AttachModel(json.optJSONObject("data") ?: JSONObject())
        return when (json.optString("type")) {
            "gift" -> GiftAttachment(data)
            "avchat" -> AVChatAttachment(data)
            "tip" -> TipAttachment(data)
            else -> null
        }
    }
}
