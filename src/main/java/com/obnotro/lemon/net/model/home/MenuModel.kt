package com.obnotro.lemon.net.model.home

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One menu entry (a tab, a bottom-menu item or a personal-page row). linkType "2" opens [link] in
 * a web page, key "func" marks a floating entry; on the personal page item type 1 is the VIP row, 2 a function row.
 */
class MenuModel(
    var code: String = "",
    var key: String? = null,
    var title: String? = null,
    var icon: String? = null,
    var iconActive: String? = null,
    var link: String? = null,
    var linkType: String? = null,
    var hideStatus: Int = 0,
    var msgCount: Int = 0,
    var isSelect: Boolean = false,
    var vipStatus: Int = 0,
    var expireTime: String? = null,
    override var itemType: Int = 0,
) : MultiItemEntity
