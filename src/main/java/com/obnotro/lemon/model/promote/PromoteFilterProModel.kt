package com.obnotro.lemon.model.promote

import com.chad.library.adapter.base.entity.MultiItemEntity

/** One row of the filter dialog: item type 1 divider, 2 language, 3 region. */
class PromoteFilterProModel(
    override var itemType: Int = 0,
    var dictKey: String = "",
    var dictLabel: String? = null,
    var dictValue: String? = null,
    var isCheck: Boolean = false,
) : MultiItemEntity
