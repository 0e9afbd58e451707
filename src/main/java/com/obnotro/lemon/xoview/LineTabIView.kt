/*
 * The line under the selected tab title of a CommonNavigator. Mode 0 spans the whole title, mode 2
 * is lineWidth wide and centred on it. While the pager scrolls, the start edge follows
 * startInterpolator and the end edge endInterpolator, and the colour blends from one entry of
 * colors to the next.
 */
package com.obnotro.lemon.xoview

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

class LineTabIView(context: Context) : View(context), IPagerIndicator {
    /**
     * Only 2 changes how startOf and widthOf place the line; any other value spans the whole
     * title.
     */
    private var mode = 0
    /**
     * Colours cycle by page position in onPageScrolled; while the list is empty, the paint keeps
     * its current colour.
     */
    private var colors: List<Int> = emptyList()
    private var lineHeight = 0f
    private var roundRadius = 0f
    private var lineWidth = 0f
    private var yOffset = 0f
    private var startInterpolator: Interpolator = LinearInterpolator()
    private var endInterpolator: Interpolator = LinearInterpolator()
    /**
     * These are the title positions the navigator hands over in onPositionDataProvide; until then
     * onPageScrolled returns without moving the line.
     */
    private var positions: List<PositionData> = emptyList()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * onPageScrolled recomputes this on each call and onDraw only paints it; top and bottom put
     * the line yOffset above the view's bottom edge.
     */
    private val lineRect = RectF()

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun setColors(vararg colors: Int) {
        this.colors = colors.toList()
    }

    fun setLineHeight(lineHeight: Float) {
        this.lineHeight = lineHeight
    }

    fun setRoundRadius(roundRadius: Float) {
        this.roundRadius = roundRadius
    }

    fun setLineWidth(lineWidth: Float) {
        this.lineWidth = lineWidth
    }

    fun setYOffset(yOffset: Float) {
        this.yOffset = yOffset
    }

    fun setStartInterpolator(interpolator: Interpolator) {
        startInterpolator = interpolator
    }

    fun setEndInterpolator(interpolator: Interpolator) {
        endInterpolator = interpolator
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (positions.isEmpty()) return
        // Both indices are clamped to the last title, so on the last page next equals current and
        // the line stays where it is.
        val current = positions[position.coerceAtMost(positions.size - 1)]
        val next = positions[(position + 1).coerceAtMost(positions.size - 1)]
        if (colors.isNotEmpty()) {
            // With 2 colours, page 3 blends colors[1] into colors[0] as positionOffset goes from 0
            // to 1.
            val from = colors[position % colors.size]
            val to = colors[(position + 1) % colors.size]
            paint.color = ArgbEvaluator().evaluate(positionOffset, from, to) as Int
        }
        val currentLeft = startOf(current)
        val nextLeft = startOf(next)
        val currentRight = currentLeft + widthOf(current)
        val nextRight = nextLeft + widthOf(next)
        // Each edge moves from the current title toward the next by its own interpolated fraction.
        // With a left of 100, a next left of 300, an offset of 0.5 and a linear interpolator, the
        // left edge is at 200.
        lineRect.left = currentLeft + (nextLeft - currentLeft) * startInterpolator.getInterpolation(positionOffset)
        lineRect.right = currentRight + (nextRight - currentRight) * endInterpolator.getInterpolation(positionOffset)
        lineRect.top = height - lineHeight - yOffset
        lineRect.bottom = height - yOffset
        invalidate()
    }

    /**
     * In mode 2 every title gets the same lineWidth; otherwise the line is as wide as the title's
     * own width.
     */
    private fun widthOf(data: PositionData) = if (mode == 2) lineWidth else data.width().toFloat()

    /**
     * In mode 2, a lineWidth of 40 on a title centred at 150 starts at 130.
     */
    private fun startOf(data: PositionData) =
        if (mode == 2) data.horizontalCenter() - lineWidth / 2 else data.mLeft.toFloat()

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPositionDataProvide(dataList: List<PositionData>) {
        positions = dataList
    }
}
