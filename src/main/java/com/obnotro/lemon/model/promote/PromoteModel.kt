package com.obnotro.lemon.model.promote

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.obnotro.lemon.model.other.AppAdvertiseModel
import com.obnotro.lemon.net.model.user.LabelModel

/** One row of the popular list: item type 1 a host, 2 an ad banner ([userAds]). */
class PromoteModel(
    override var itemType: Int = 0,
    var userId: String = "",
    var nickName: String? = null,
    var face: String? = null,
    var online: Int = 0,
    var tagList: List<LabelModel>? = null,
    var userAds: AppAdvertiseModel? = null,
) : MultiItemEntity
