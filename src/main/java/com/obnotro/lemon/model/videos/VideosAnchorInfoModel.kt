package com.obnotro.lemon.model.videos

import com.obnotro.lemon.net.model.user.LabelModel

/** The host behind a video. */
class VideosAnchorInfoModel(
    var userId: String = "",
    var imId: String? = null,
    var nickName: String? = null,
    var face: String? = null,
    var regionFlag: String? = null,
    var tags: List<LabelModel>? = null,
)
