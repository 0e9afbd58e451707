// Stand-in for the NIM UI kit's cache of pinned conversations (the in-process IM has no pinning).
package com.netease.nim.cache

import com.netease.nimlib.sdk.msg.model.RecentContact

object StickTopCache {
    fun isStickTop(recent: RecentContact) = false
}
