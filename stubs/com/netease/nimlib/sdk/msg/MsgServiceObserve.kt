// Stand-in for the NIM SDK's message observers.
package com.netease.nimlib.sdk.msg

import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact

interface MsgServiceObserve {
    fun observeReceiveMessage(observer: Observer<List<IMMessage>>, register: Boolean)

    fun observeRecentContact(observer: Observer<List<RecentContact>>, register: Boolean)
}
