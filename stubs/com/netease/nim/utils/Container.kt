// Stand-in for the NIM UI kit's chat-session container: the session on screen and its hooks.
package com.netease.nim.utils

import android.app.Activity
import com.netease.nim.api.ModuleProxy
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class Container(
    activity: Activity?,
    val account: String?,
    sessionType: SessionTypeEnum,
    val proxy: ModuleProxy,
    proxySend: Boolean,
)
