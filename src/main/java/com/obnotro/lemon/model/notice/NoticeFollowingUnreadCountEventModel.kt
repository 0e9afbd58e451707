package com.obnotro.lemon.model.notice

/** Bus event: the unread count of the followed contacts. */
class NoticeFollowingUnreadCountEventModel(val count: Int)
