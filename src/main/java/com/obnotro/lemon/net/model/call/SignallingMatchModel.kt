package com.obnotro.lemon.net.model.call

import com.obnotro.lemon.net.model.user.LabelModel

/** The payload of a match found: the channel and both sides of the call. */
class SignallingMatchModel(
    var channelId: String? = null,
    var orderType: String? = null,
    var rtcChannelName: String? = null,
    var user: Party? = null,
    var provider: Party? = null,
) {
    class Party(
        var userId: String? = null,
        var nickName: String? = null,
        var face: String? = null,
        var tags: List<LabelModel>? = null,
        var rtcToken: String? = null,
        var rtcUid: Int = 0,
    )
}
