package com.obnotro.lemon.model.notice

/** The online state ("online", "busy", "offline") of one user. */
class NoticeOnlineModel(var onlineState: String? = null)
