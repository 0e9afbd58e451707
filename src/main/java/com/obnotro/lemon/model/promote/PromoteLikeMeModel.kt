/*
 * Plain holder for one user card: id, nickname, avatar, online state, region flag and price, all
 * defaulted.
 */
package com.obnotro.lemon.model.promote

class PromoteLikeMeModel(
    var userId: String = "",
    var nickName: String? = null,
    var face: String? = null,
    var online: Int = 0,
    var regionFlag: String? = null,
    var talkPrice: String? = null,
)
