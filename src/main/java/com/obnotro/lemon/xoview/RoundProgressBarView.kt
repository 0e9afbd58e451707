/*
 * Draws a ring-shaped progress indicator. setProgress clamps and stores the percentage, and the
 * stroke setters change the two paints. Each of these calls invalidates, so onDraw recomputes the
 * oval from the current size, padding and stroke widths.
 */
package com.obnotro.lemon.xoview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring that fills clockwise from the top with the progress (0 to 100) over a faint track. */
class RoundProgressBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#4DFFFFFF")
        // This is 4 dp in pixels; setInnerStrokeWidth later replaces it with a raw pixel value.
        strokeWidth = 4 * resources.displayMetrics.density
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#FF5486")
        strokeWidth = 4 * resources.displayMetrics.density
    }
    private val oval = RectF()
    private var progress = 0f

    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, 100f)
        invalidate()
    }

    /** Width in pixels of the progress arc. */
    fun setStrokeWidth(width: Int) {
        progressPaint.strokeWidth = width.toFloat()
        invalidate()
    }

    /** Width in pixels of the track under the arc. */
    fun setInnerStrokeWidth(width: Int) {
        trackPaint.strokeWidth = width.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // A stroke is centred on the oval's edge, so insetting by half the wider stroke keeps both
        // strokes inside the padded bounds.
        val inset = maxOf(trackPaint.strokeWidth, progressPaint.strokeWidth) / 2
        oval.set(paddingLeft + inset, paddingTop + inset, width - paddingRight - inset, height - paddingBottom - inset)
        canvas.drawOval(oval, trackPaint)
        // Starts at -90 degrees, the top, and sweeps 3.6 degrees per percent; a progress of 25
        // sweeps 90 degrees.
        canvas.drawArc(oval, -90f, progress * 3.6f, false, progressPaint)
    }
}
