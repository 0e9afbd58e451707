package com.zalreria.traditional.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.obnotro.boob.R

/**
 * The state of a web page over the web view: loading (a spinner) or why it failed. The caller
 * shows and hides the view; [hide] clears what it shows.
 */
class WebStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val spinner = ProgressBar(context)
    private val message = TextView(context).apply {
        setTextColor(Color.parseColor("#999999"))
        textSize = 14f
        gravity = Gravity.CENTER
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(spinner)
        addView(message)
        hide()
    }

    fun showLoading() = show(true, R.string.base_loading)

    fun showError() = show(false, R.string.base_server_error)

    fun showNetworkError() = show(false, R.string.base_net_error)

    fun showTimeout() = show(false, R.string.base_net_error)

    fun showNotFound() = show(false, R.string.base_no_data)

    fun hide() {
        spinner.visibility = GONE
        message.text = null
    }

    private fun show(loading: Boolean, text: Int) {
        spinner.visibility = if (loading) VISIBLE else GONE
        message.setText(text)
    }
}
