package com.obnotro.lemon.model.promote

import com.obnotro.lemon.net.model.user.LabelModel

/** One host card of the discover list; online 0 offline, 1 online, 2 busy; followStatus 1 followed. */
class PromoteFinderModel(
    var userId: String = "",
    var nickName: String? = null,
    var face: String? = null,
    var online: Int = 0,
    var followStatus: Int = 0,
    var talkPrice: String? = null,
    var videoFace: String? = null,
    var tagList: List<LabelModel>? = null,
    var album: List<String>? = null,
    var curPosition: Int = 0,
)
