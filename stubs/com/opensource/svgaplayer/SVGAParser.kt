// Stand-in for SVGAPlayer's SVGAParser: "parses" a source into an SVGAVideoEntity without reading
// its frames (no network); an asset that does not exist fails. Results arrive on the main thread.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.net.URL

class SVGAParser(private val context: Context?) {
    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    fun parse(assetsName: String, callback: ParseCompletion?) {
        val found = try {
            context!!.assets.open(assetsName).close()
            true
        } catch (e: Exception) {
            false
        }
        deliver(found, callback)
    }

    fun parse(url: URL, callback: ParseCompletion?) = deliver(true, callback)

    private fun deliver(ok: Boolean, callback: ParseCompletion?) {
        Handler(Looper.getMainLooper()).post {
            if (ok) callback?.onComplete(SVGAVideoEntity()) else callback?.onError()
        }
    }
}
