package com.obnotro.lemon.model

import com.obnotro.lemon.model.promote.PromoteFilterProModel

/** Bus event: the filters picked in the filter dialog (item type 2 language, 3 region). */
class FilterEventModel(val dicInfoList: List<PromoteFilterProModel>)
