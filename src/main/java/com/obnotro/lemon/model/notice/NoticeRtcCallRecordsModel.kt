package com.obnotro.lemon.model.notice

/** Bus event: the call records changed. */
class NoticeRtcCallRecordsModel
