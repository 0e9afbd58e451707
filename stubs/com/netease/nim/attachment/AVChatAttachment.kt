// Stand-in for the NIM UI kit's video-call record attachment.
package com.netease.nim.attachment

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment

class AVChatAttachment(val avModel: AttachModel) : MsgAttachment
