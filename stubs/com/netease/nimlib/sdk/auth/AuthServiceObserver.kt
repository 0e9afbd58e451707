// Stand-in for the NIM SDK's online-status observers.
package com.netease.nimlib.sdk.auth

import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode

interface AuthServiceObserver {
    fun observeOnlineStatus(observer: Observer<StatusCode>, register: Boolean)
}
