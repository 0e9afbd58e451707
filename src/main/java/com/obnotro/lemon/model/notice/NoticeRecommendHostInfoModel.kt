/*
 * The host that a recommendation search returns, shown on RecommendHostActivity's card.
 */
package com.obnotro.lemon.model.notice

import com.obnotro.lemon.net.model.user.LabelModel

class NoticeRecommendHostInfoModel(
    var providerId: String = "",
    var face: String? = null,
    var nickName: String? = null,
    var tagList: List<LabelModel>? = null,
)
