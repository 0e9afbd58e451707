package com.obnotro.lemon.model.personal

/** The host's card shown on top of a chat. */
class AnchorChatModel(
    var nickName: String? = null,
    var age: Int = 0,
    var face: String? = null,
    var onlineState: String? = null,
    var region: String? = null,
    var regionFlag: String? = null,
    var album: List<AnchorPhotosModel>? = null,
)
