// Stand-in for the NIM UI kit's item-touch listener: a tap or long press on a row reports the
// RecyclerView's adapter, the row and its position.
package com.netease.nim.listener

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class SimpleClickListener<T : RecyclerView.Adapter<*>> : RecyclerView.OnItemTouchListener {
    private var detector: GestureDetector? = null

    abstract fun onItemClick(adapter: T, view: View, position: Int)

    abstract fun onItemLongClick(adapter: T, view: View, position: Int)

    /**
     * This stub never calls onItemChildClick or onItemChildLongClick; only whole-row taps and long
     * presses are reported, while the kit's listener also reports taps on a row's child views
     * registered for clicks.
     */
    abstract fun onItemChildClick(adapter: T, view: View, position: Int)

    abstract fun onItemChildLongClick(adapter: T, view: View, position: Int)

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val gestures = detector ?: GestureDetector(rv.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent) = onRow(rv, e) { adapter, view, position -> onItemClick(adapter, view, position) }

            override fun onLongPress(e: MotionEvent) {
                onRow(rv, e) { adapter, view, position -> onItemLongClick(adapter, view, position) }
            }
        }).also { detector = it }
        gestures.onTouchEvent(e)
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    @Suppress("UNCHECKED_CAST")
    private fun onRow(rv: RecyclerView, e: MotionEvent, action: (T, View, Int) -> Unit): Boolean {
        val row = rv.findChildViewUnder(e.x, e.y) ?: return false
        val position = rv.getChildAdapterPosition(row)
        if (position == RecyclerView.NO_POSITION) return false
        action(rv.adapter as T, row, position)
        return true
    }
}
