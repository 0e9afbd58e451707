package com.obnotro.lemon.model.personal

/** Bus event: a follow changed; [followStatus] is the new state ("1" followed). */
class ErtAccountFollowingStatusEvent(val followStatus: String)
