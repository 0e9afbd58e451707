package com.obnotro.lemon.model.viterchat

import com.netease.nimlib.sdk.msg.model.RecentContact

/** Bus event: the IM recent contacts changed. */
class EmRecentContactModel(val recentContacts: List<RecentContact>)
