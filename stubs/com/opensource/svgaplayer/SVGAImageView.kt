// Stand-in for SVGAPlayer's SVGAImageView: an ImageView that "plays" its SVGADrawable by timing
// one loop per second and reporting to its SVGACallback; nothing is rendered.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ImageView

class SVGAImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {
    var isAnimating = false
        private set
    /** <= 0 repeats until stopAnimation(); read from the layout's loopCount attribute, as the real view does. */
    var loops = attrs?.let { a ->
        (0 until a.attributeCount).find { a.getAttributeName(it) == "loopCount" }?.let { a.getAttributeIntValue(it, 0) }
    } ?: 0
    private var callback: SVGACallback? = null
    private var played = 0
    private val handler = Handler(Looper.getMainLooper())
    private val loopDone = Runnable {
        played++
        if (loops in 1..played) {
            isAnimating = false
            callback?.onFinished()
        } else {
            callback?.onRepeat()
            scheduleLoop()
        }
    }

    fun setCallback(callback: SVGACallback?) {
        this.callback = callback
    }

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        setImageDrawable(videoItem?.let { SVGADrawable(it) })
    }

    fun startAnimation() {
        if (drawable !is SVGADrawable) return
        handler.removeCallbacks(loopDone)
        isAnimating = true
        played = 0
        callback?.onStep(0, 0.0)
        scheduleLoop()
    }

    fun stepToFrame(frame: Int, andPlay: Boolean) {
        if (andPlay) startAnimation()
    }

    fun stopAnimation() {
        handler.removeCallbacks(loopDone)
        if (!isAnimating) return
        isAnimating = false
        callback?.onFinished()
    }

    private fun scheduleLoop() {
        handler.postDelayed(loopDone, LOOP_MS)
    }

    private companion object {
        const val LOOP_MS = 1000L
    }
}
