/*
 * Builds a vertical, centred layout that holds one TextView with the no-data string, and pads it
 * in density-independent units.
 */
package com.obnotro.lemon.xoview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.obnotro.boob.R

/** The "no data" state of a list or screen: a centred grey note. */
class AppBlankView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // 24 dp in pixels; at a density of 3 this is 72 px on each side.
        val pad = (24 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        addView(TextView(context).apply {
            setText(R.string.base_no_data)
            setTextColor(Color.parseColor("#999999"))
            textSize = 14f
        })
    }
}
