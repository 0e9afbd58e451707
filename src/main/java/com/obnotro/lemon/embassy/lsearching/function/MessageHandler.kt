/*
 * Handler on a given looper; its message handling only defers to the base Handler.
 */
package com.obnotro.lemon.embassy.lsearching.function

import android.os.Handler
import android.os.Looper
import android.os.Message

class MessageHandler(looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
