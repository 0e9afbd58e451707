/*
 * Animation listener that loadSvgaIcon sets on the call icon; every event is received and ignored.
 */
package com.obnotro.lemon.embassy.videolist.ui

import svga.SvgaAnimationListener

class SvgaAnimationCallback : SvgaAnimationListener {
    override fun onStart() {

    }

    override fun onPause() {

    }

    override fun onStep(frame: Int, percentage: Double) {

    }

    override fun onFinished() {
    }
}
