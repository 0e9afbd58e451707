/*
 * Insets grid cells so that the outer edges and every gap between cells are all equal to spacing.
 */
package com.zalreria.traditional.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Equal [spacing] (pixels) around and between the cells of a GridLayoutManager list. */
class BaseGridSpanDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val manager = parent.layoutManager as? GridLayoutManager ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spans = manager.spanCount
        val lp = view.layoutParams as GridLayoutManager.LayoutParams
        // Items spanning the full width get no offset at all.
        if (lp.spanSize == spans) return
        val column = lp.spanIndex
        // Example with spacing 12 and 3 spans. Column 0 gets left 12 and right 4, column 1 gets 8
        // and 8, column 2 gets 4 and 12. Touching edges add up to 12.
        outRect.left = spacing - column * spacing / spans
        outRect.right = (column + 1) * spacing / spans
        // Only the first row gets top spacing. The bottom spacing on every row makes the gaps
        // between rows.
        if (manager.spanSizeLookup.getSpanGroupIndex(position, spans) == 0) outRect.top = spacing
        outRect.bottom = spacing
    }
}
