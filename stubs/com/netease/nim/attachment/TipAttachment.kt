// Stand-in for the NIM UI kit's tip attachment.
package com.netease.nim.attachment

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment

class TipAttachment(val tipModel: AttachModel) : MsgAttachment
