// Stand-in for the NIM SDK's message direction.
package com.netease.nimlib.sdk.msg.constant

enum class MsgDirectionEnum { Out, In }
