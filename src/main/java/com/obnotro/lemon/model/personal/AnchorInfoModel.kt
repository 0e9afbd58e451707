package com.obnotro.lemon.model.personal

import com.obnotro.lemon.net.model.user.LabelModel

/** A host's profile page; followStatus 1 followed, blackStatus 1 blocked, online 0 offline, 1 online, 2 busy. */
class AnchorInfoModel(
    var userId: String = "",
    var imId: String? = null,
    var userCode: String? = null,
    var nickName: String? = null,
    var face: String? = null,
    var online: Int = 0,
    var followStatus: Int = 0,
    var blackStatus: Int = 0,
    var selfIntroduction: String? = null,
    var videoPriceFormat: String? = null,
    var basicInformationList: List<LabelModel>? = null,
    var tagList: List<LabelModel>? = null,
    var operationTagList: List<LabelModel>? = null,
    var providerAlbumList: List<AnchorMediaModel>? = null,
)
