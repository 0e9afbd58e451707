// Stand-in for the NIM SDK's signalling observers (the in-process IM has no signalling channels).
package com.netease.nimlib.sdk.avsignalling

import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent

interface SignallingServiceObserver {
    fun observeOnlineNotification(observer: Observer<ChannelCommonEvent>, register: Boolean)
}
