/*
 * Builds in code a dimmed overlay holding a centered vertical column, a spinner above one line of
 * white text. The spinner starts hidden; startLoading and stopLoading only toggle its visibility,
 * and setLoadingText changes the line on its own, so text can show without a spinner. A null
 * context fails at once, as the constructor dereferences it with !!.
 */
package com.obnotro.lemon.room.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** The overlay shown over the video while a room is joined: a spinner and a line of text. */
class JoinRoomLoadingView(context: Context?) : FrameLayout(context!!) {

    private val spinner = ProgressBar(context)
    private val text = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 14f
        gravity = Gravity.CENTER
    }

    init {
        // #99000000 is black at about 60 percent opacity (0x99 is 153 of 255), so the video shows
        // through.
        setBackgroundColor(Color.parseColor("#99000000"))
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(spinner)
            addView(text)
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        spinner.visibility = GONE
    }

    fun startLoading() {
        spinner.visibility = VISIBLE
    }

    fun stopLoading() {
        spinner.visibility = GONE
    }

    fun setLoadingText(str: String?) {
        text.text = str
    }
}
