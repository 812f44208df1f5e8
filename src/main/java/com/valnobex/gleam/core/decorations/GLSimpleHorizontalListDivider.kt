/*
 * Reserves spacing only through getItemOffsets. Nothing is drawn, so the gaps show whatever lies
 * behind the items.
 */
package com.valnobex.gleam.core.decorations

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Leaves an empty gap of `space` pixels between items that sit side by side, and under items
 * that share their row. Items spanning the whole row, such as headers, get no gap.
 */
class GLSimpleHorizontalListDivider(val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            val lookup = layoutManager.spanSizeLookup
            val spanSize = lookup.getSpanSize(position)
            // An item spanning every column keeps zero offsets.
            if (spanSize < spanCount) {
                val column = lookup.getSpanIndex(position, spanCount)
                // Splits space so each item loses the same width. With 3 columns and 6 px: column
                // 0 gets 0 | 4, column 1 gets 2 | 2, column 2 gets 4 | 0.
                outRect.left = column * space / spanCount
                outRect.right = space - (column + spanSize) * space / spanCount
                outRect.bottom = space
            }
        } else if (position > 0) {
            outRect.left = space
        }
    }
}
