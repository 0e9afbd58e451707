package com.obnotro.lemon.net.model.user

/** The backend data kept in an IM user's extension. */
class ConversationUserExtModel(var userId: String? = null, var regSource: String? = null)
