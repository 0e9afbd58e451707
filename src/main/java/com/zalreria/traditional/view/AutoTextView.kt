/*
 * Draws a text view's lines itself, justifying every line except the last and any line ending in a
 * newline by spreading the leftover width across the gaps between characters. onDraw takes the
 * line breaks from the view's Layout, measures each line with the paint, and then either draws it
 * at the left padding or hands it to drawJustifiedLine. The two fields are shared state: onDraw
 * sets viewWidth and moves baseY down one line height per line, and drawJustifiedLine reads both,
 * so it only works when called from inside onDraw's loop.
 */
package com.zalreria.traditional.view

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

class AutoTextView(context: Context?, attrs: AttributeSet?) :
        AppCompatTextView(context!!, attrs) {

    /**
     * Width inside the horizontal padding; each justified line is stretched to this width.
     */
    private var viewWidth = 0// 记录了可用来显示文字的长度
    /**
     * Baseline of the line being drawn; it is reset on every onDraw.
     */
    private var baseY = 0 // 记录了Y轴位置的数据

    //自定义一个简单的两端对齐的文
    override fun onDraw(canvas: Canvas) {
        // super.onDraw is not called, so all text drawing happens below, using the view's own
        // paint set to the current colour and drawable state.
        val paint: TextPaint = getPaint()
        paint.color =  currentTextColor
        paint.drawableState = drawableState
        viewWidth = measuredWidth - paddingLeft - paddingRight
        val text: String = text.toString()
        baseY = 0
        // The first baseline sits textSize pixels below the top edge; paddingTop is not added.
        baseY += textSize.toInt() //补上第一行顶部预留的高度
        val layout: Layout? = layout
        if (layout == null) {
            return
        }

        //计算每一行的增量
        val fontMetrics = paint.fontMetrics
        // ascent is negative, so this is the full glyph height; for example, ascent -38.5 and
        // descent 10.2 give ceil(48.7) = 49.
        val fontDescent: Int = ceil((fontMetrics.descent - fontMetrics.ascent).toDouble()).toInt()
        // Applies the layout's line spacing; with multiplier 1.2 and add 0, 49 becomes 58.8, which
        // is truncated to 58 pixels between baselines.
        val fontHeight: Int = (layout.spacingMultiplier * fontDescent + layout.spacingAdd).toInt()
        val lineCount: Int = layout.lineCount

        for (i in 0 until lineCount) {
            val startIndex: Int = layout.getLineStart(i)
            // The end index includes a trailing newline, which isJustifiable relies on.
            val endIndex: Int = layout.getLineEnd(i)
            val lineWidth: Float = StaticLayout.getDesiredWidth(text, startIndex, endIndex, getPaint())
            val line: String = text.substring(startIndex, endIndex)

            if (i < layout.lineCount - 1) { //最后一行不用拉伸，强制左对齐
                if (isJustifiable(line)) {
                    drawJustifiedLine(canvas, startIndex, line, lineWidth)
                } else {
                    canvas.drawText(line, paddingLeft.toFloat(), baseY.toFloat(),
                            getPaint())
                }
            } else {
                canvas.drawText(line, paddingLeft.toFloat(), baseY.toFloat(), getPaint())
            }
            baseY += fontHeight
        }
    }

    //是否可拉伸行，简单的去掉了回车换行符，数据可自己调整
    private fun isJustifiable(line: String?): Boolean {
        // A line whose last character is a newline ends a paragraph and is drawn left-aligned;
        // null and empty lines are not stretched either.
        return line != null && line.isNotEmpty() && line[line.length - 1] != '\n'
    }

    //是否有段首缩格，如果有2个两个空字符则就有
    private fun hasIndent(line: String): Boolean {
        // The line needs more than three characters, so a very short line that starts with two
        // spaces is not treated as indented.
        return line.length > 3 && line[0] == ' ' && line[1] == ' '
    }

    //真正开始处理拉伸每一行
    private fun drawJustifiedLine(
            canvas: Canvas,
            startIndex: Int,
            line: String,
            lineWidth: Float
    ) {
        var currentLine = line
        // Starts at the left padding and grows by each drawn glyph's width plus the shared gap.
        var baseX = paddingLeft.toFloat() //记录当前列在X轴的位置
        if (hasIndent(currentLine)) { //如果有段首缩进，直接移动两个英文空格的大小
            val indentSpace = "  "//两个英文空格
            canvas.drawText(indentSpace, baseX, baseY.toFloat(), getPaint())
            baseX += StaticLayout.getDesiredWidth(indentSpace, getPaint())
            // The indent is drawn once and removed, so its two spaces get no extra gap.
            currentLine = currentLine.substring(2)
        }
        //预留一个间距位置为了对齐
        val includePlace = currentLine.length - 1
        // Loop start; it moves to 2 when a pair of ideographic spaces leads the line, so that pair
        // is drawn as one piece.
        var startIndex = 0
        //如果全角空找到2个才有效，这段处理是判断全角两个空字符有没有在头部出现
        if (currentLine.length > 2 && currentLine[0] == '\u3000' &&
                currentLine[1] == '\u3000') {
            val indentSpace = currentLine.substring(0, 2)
            val singleWidth = StaticLayout.getDesiredWidth(indentSpace, getPaint())
            canvas.drawText(indentSpace, baseX, baseY.toFloat(), getPaint())
            baseX += singleWidth
            startIndex = 2 //因为有2个空间所以初始的地方移动2位继续开始
        }
        // 根据每空格分的均值加上设置
        val singleIncrement = (viewWidth - lineWidth) / includePlace
        // The gap is the leftover width divided by the number of gaps, which is the length minus
        // one after any space indent is removed; for example, viewWidth 1000, lineWidth 955 and 10
        // characters give 45 / 9 = 5 pixels added after each character.
        for (i in startIndex until currentLine.length) {
            // Each character is measured and drawn on its own so the gap can be inserted between
            // characters.
            val word: String = currentLine[i].toString() //取出每一个字
            val singleWidth: Float //返回指定画笔画出来的文字的宽度
            singleWidth = StaticLayout.getDesiredWidth(word, getPaint())
            canvas.drawText(word, baseX, baseY.toFloat(), getPaint())
            baseX += singleWidth + singleIncrement
        }
    }

    override fun onLayout(changed: Boolean,
                          left: Int,
                          top: Int,
                          right: Int,
                          bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }
}
