// Stand-in for the NIM SDK's signalling event types.
package com.netease.nimlib.sdk.avsignalling.constant

enum class SignallingEventType { UN_KNOW, CLOSE, JOIN, INVITE, CANCEL_INVITE, REJECT, ACCEPT, LEAVE, CONTROL }
