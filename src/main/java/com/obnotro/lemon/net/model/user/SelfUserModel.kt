package com.obnotro.lemon.net.model.user

/** The signed-in user's own profile page. */
class SelfUserModel(
    var nickName: String? = null,
    var face: String? = null,
    var poster: String? = null,
    var selfIntroduction: String? = null,
    var videoFace: String? = null,
    var videoFaceCover: String? = null,
    var tagList: List<LabelModel>? = null,
    var album: List<String>? = null,
)
