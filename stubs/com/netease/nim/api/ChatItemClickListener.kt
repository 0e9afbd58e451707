// Stand-in for the NIM UI kit's listener of clicks on the views of a chat-message row.
package com.netease.nim.api

import android.view.View
import com.netease.nim.holder.ChatViewHolderBase

interface ChatItemClickListener {
    fun onClickListener(view: View, holder: ChatViewHolderBase?)
}
