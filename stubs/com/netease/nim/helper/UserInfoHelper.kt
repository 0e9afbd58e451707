// Stand-in for the NIM UI kit's user-info lookup (the in-process IM answers at once).
package com.netease.nim.helper

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

object UserInfoHelper {
    fun getUser(account: String?, listener: FetchUserInfoListener) {
        val user = NIMClient.getService(UserService::class.java).getUserInfo(account)
        if (user != null) listener.success(user) else listener.failed("no user info for $account")
    }

    interface FetchUserInfoListener {
        fun success(userInfo: NimUserInfo)

        fun failed(msg: String)
    }
}
