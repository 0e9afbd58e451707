/*
 * Overrides the WebView progress and title callbacks only to hand them on, unchanged, to
 * WebChromeClient's default handling.
 */
package com.zalreria.traditional.web

import android.webkit.WebChromeClient
import android.webkit.WebView

class ChromeClient : WebChromeClient() {
    override fun onProgressChanged(webView: WebView, newProgress: Int) {
        super.onProgressChanged(webView, newProgress)
    }

    override fun onReceivedTitle(webView: WebView, title: String) {
        super.onReceivedTitle(webView, title)
    }
}
