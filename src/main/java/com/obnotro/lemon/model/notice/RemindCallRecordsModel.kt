package com.obnotro.lemon.model.notice

/** One video-call record; [status] is "cancel", "decline" or another outcome. */
class RemindCallRecordsModel(
    var providerId: String = "",
    var providerFace: String? = null,
    var providerNickName: String? = null,
    var status: String? = null,
    var statusDesc: String? = null,
    var onlineStatus: String? = null,
)
