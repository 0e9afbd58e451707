package com.obnotro.lemon.net.model.login

/** The token that signs [userId] in to the signalling service. */
class RtmLoginModel(var token: String? = null, var userId: String? = null)
