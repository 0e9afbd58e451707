package com.zalreria.traditional.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import bridge.JsBridge

/** The web view of the H5 pages, which talk to the app through a [JsBridge]. */
class BridgeWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    /** Exposes [bridge] to the page's scripts under [name] (the bridge's own name when null). */
    fun addJavascriptBridge(bridge: JsBridge, name: String?) = bridge.attach(this, name)
}
