// Stand-in for the NetEase NIM SDK entry point: the services it hands out run on the in-process ImCloud.
package com.netease.nimlib.sdk

import android.content.Context
import com.netease.nimlib.cloud.ImClient
import com.netease.nimlib.sdk.auth.LoginInfo

object NIMClient {
    /** Like the SDK, a LoginInfo given here signs its account in at once (auto-login). */
    fun init(context: Context?, loginInfo: LoginInfo?, options: SDKOptions) {
        ImClient.autoLogin(loginInfo)
    }

    fun getStatus(): StatusCode = ImClient.status()

    fun <T> getService(clazz: Class<T>): T = clazz.cast(ImClient)
}
