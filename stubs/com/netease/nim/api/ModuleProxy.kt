// Stand-in for the NIM UI kit's chat-screen hooks, which the screen's owner implements.
package com.netease.nim.api

import com.netease.nimlib.sdk.msg.model.IMMessage

interface ModuleProxy {
    fun sendMessage(message: IMMessage): Boolean

    fun onInputPanelExpand()

    fun shouldCollapseInputPanel()

    fun isLongClickEnabled(): Boolean

    fun onItemFooterClick(message: IMMessage)

    fun onReplyMessage(message: IMMessage)
}
