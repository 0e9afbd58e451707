/*
 * Ends the hosting Activity when web code calls this bridge action; any other context is ignored,
 * and the callback is never answered.
 */
package app.bridge.handlers

import android.app.Activity
import android.content.Context
import bridge.BridgeCallback
import bridge.BridgeHandler
import java.io.Serializable

/**
 * 描述：关闭Activity handler - 无参数
 */
class CloseActivityHandler : BridgeHandler {
    override fun handle(
        context: Context,
        url: String,
        params: Map<String, Serializable>,
        result: BridgeCallback
    ) {
        if (context is Activity) {
            context.finish()
        }
    }
}
