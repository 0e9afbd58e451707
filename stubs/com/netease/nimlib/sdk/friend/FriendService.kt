// Stand-in for the NIM SDK's friend service: the signed-in account's block list.
package com.netease.nimlib.sdk.friend

interface FriendService {
    fun isInBlackList(account: String): Boolean
}
