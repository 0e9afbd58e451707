package com.obnotro.lemon.net.model.user

/** The other side of a call (imId: its IM account); follow 1 when the user follows them. */
class CallUserModel(
    var providerId: String = "",
    var imId: String? = null,
    var regSource: String = "",
    var nickName: String? = null,
    var face: String? = null,
    var videoFace: String? = null,
    var videoPriceTip: String? = null,
    var follow: Int = 0,
    var tagList: List<LabelModel>? = null,
)
