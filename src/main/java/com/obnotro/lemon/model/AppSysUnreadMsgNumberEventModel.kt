package com.obnotro.lemon.model

/** Bus event: the number of unread system notices. */
class AppSysUnreadMsgNumberEventModel(val count: Int)
