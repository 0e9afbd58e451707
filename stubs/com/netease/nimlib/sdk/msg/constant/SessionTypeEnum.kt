// Stand-in for the NIM SDK's session types.
package com.netease.nimlib.sdk.msg.constant

enum class SessionTypeEnum(val value: Int) { None(-1), P2P(0), Ysf(10002) }
