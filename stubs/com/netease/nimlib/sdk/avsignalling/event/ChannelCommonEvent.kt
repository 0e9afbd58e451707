// Stand-in for the NIM SDK's signalling event.
package com.netease.nimlib.sdk.avsignalling.event

import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType

interface ChannelCommonEvent {
    val eventType: SignallingEventType?
}
