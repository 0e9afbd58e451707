package com.obnotro.lemon.net.model.call

import com.zalreria.traditional.data.model.common.ErrorModel

/** A failure of the invitation step [reason] (e.g. 1000, 1003, 10001) with its error. */
class InviteErrorModel(val reason: Int, val errorItem: ErrorModel)
