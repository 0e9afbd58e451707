// Stand-in for the NIM SDK's login service.
package com.netease.nimlib.sdk.auth

import com.netease.nimlib.sdk.InvocationFuture

interface AuthService {
    fun login(info: LoginInfo): InvocationFuture<LoginInfo>

    fun logout()
}
