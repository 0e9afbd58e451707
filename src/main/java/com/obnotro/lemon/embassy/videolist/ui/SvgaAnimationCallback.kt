/*
 * Animation listener that loadSvgaIcon sets on the call icon; every event is received and ignored.
 */
package com.obnotro.lemon.embassy.videolist.ui

import com.opensource.svgaplayer.SVGACallback
class SvgaAnimationCallback : SVGACallback {
    override fun onRepeat() {

    }

    override fun onPause() {

    }

    override fun onStep(frame: Int, percentage: Double) {

    }

    override fun onFinished() {
    }
}
