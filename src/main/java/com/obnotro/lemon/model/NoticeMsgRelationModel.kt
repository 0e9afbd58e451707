package com.obnotro.lemon.model

/** Whether the current user follows [toUserId] (follow 1). */
class NoticeMsgRelationModel(var toUserId: String? = null, var follow: Int = 0)
