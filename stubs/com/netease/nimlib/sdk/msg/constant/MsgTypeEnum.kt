// Stand-in for the NIM SDK's message types (values as the SDK numbers them).
package com.netease.nimlib.sdk.msg.constant

enum class MsgTypeEnum(val value: Int) { text(0), image(1), video(3), tip(10), custom(100) }
