// Stand-in for the NIM UI kit's listener of scripted ("strategy") messages and their quick replies.
package com.netease.nim.listener

import com.netease.nim.entity.MsgReplyInfo
import com.netease.nim.holder.ChatViewHolderBase
import com.netease.nimlib.sdk.msg.model.IMMessage

interface MarketMessageListener {
    /** A quick reply was tapped. */
    fun onMarketMsgItemListener(msg: MsgReplyInfo, holder: ChatViewHolderBase?)

    fun onMarketMsgListener(type: Int, data: IMMessage?, quote: List<MsgReplyInfo?>?)

    /** The user answered this message, so its sender will reply. */
    fun onMarketMsgReply(message: IMMessage?)
}
