/*
 * Shows a fixed empty-message layout. Each of the three constructors inflates layout_empty_message
 * straight into this FrameLayout, so the view has the same content whether it is created from code
 * or XML, and it needs no further calls.
 */
package com.obnotro.lemon.embassy.notice.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.obnotro.boob.R

class IMEmptyView : FrameLayout {

    constructor(context: Context) : super(context) {
        inflateLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateLayout(context)
    }

    /**
     * 设置emptyLayout布局
     *
     * @param context
     */
    private fun inflateLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_empty_message, this)
    }
}
