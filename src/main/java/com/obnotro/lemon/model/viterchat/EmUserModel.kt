package com.obnotro.lemon.model.viterchat

/** The chat peer as the backend knows it; blackStatus 1 blocked. */
class EmUserModel(
    var userId: String = "",
    var imId: String? = null,
    var source: String? = null,
    var blackStatus: Int = 0,
)
