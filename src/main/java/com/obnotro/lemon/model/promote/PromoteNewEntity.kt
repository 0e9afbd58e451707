/*
 * Plain holder for one user entry: id, nickname, avatar, online state and tag list, all defaulted
 * so it builds without arguments.
 */
package com.obnotro.lemon.model.promote

import com.obnotro.lemon.net.model.user.LabelModel

class PromoteNewEntity(
    var userId: String = "",
    var nickName: String? = null,
    var face: String? = null,
    var online: Int = 0,
    var tagList: List<LabelModel>? = null,
)
