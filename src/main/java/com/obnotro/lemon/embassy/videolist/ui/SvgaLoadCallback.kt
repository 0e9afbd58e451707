/*
 * Applies a parsed SVGA animation to the given icon view, which must not be null. It sets the item
 * and loops to -1, then moves to frame 0 with play on. A failed load leaves the view unchanged.
 */
package com.obnotro.lemon.embassy.videolist.ui

import android.os.Build
import androidx.annotation.RequiresApi
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
class SvgaLoadCallback(private val iconIv: SVGAImageView?) : SVGAParser.ParseCompletion {
    @RequiresApi(api = Build.VERSION_CODES.P)
    override fun onComplete(videoItem: SVGAVideoEntity) {
        iconIv!!.setVideoItem(videoItem)
        iconIv.loops = -1
        iconIv.stepToFrame(0, true)
    }

    override fun onError() {

    }
}
