// Stand-in for the NIM SDK's login credentials.
package com.netease.nimlib.sdk.auth

class LoginInfo(private val account: String?, private val token: String?) {
    fun getAccount(): String? = account

    fun getToken(): String? = token
}
