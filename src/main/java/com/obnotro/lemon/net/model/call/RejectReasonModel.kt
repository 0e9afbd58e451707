package com.obnotro.lemon.net.model.call

/** Why the callee rejected a call; reason "1" is a plain decline. */
class RejectReasonModel(var message: String? = null, var reason: String? = null)
