/*
 * Passes each result string that BaseObserver delivers straight to the wrapped JavaScript result
 * callback.
 */
package com.zalreria.traditional.web

import com.zalreria.traditional.web.jsbridge.JsResultCallback
import app.network.BaseObserver

class CallbackObserver(private val jsonCallback: JsResultCallback<String>) : BaseObserver() {
    override fun onResult(result: String) {
        jsonCallback.onResult(result)
    }
}
