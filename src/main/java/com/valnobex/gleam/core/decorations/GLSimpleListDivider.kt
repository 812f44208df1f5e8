/*
 * Reserves spacing only through getItemOffsets. Nothing is drawn, and the first row and the outer
 * columns get no outer gap.
 */
package com.valnobex.gleam.core.decorations

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Leaves an empty gap of `space` pixels between neighbouring items, across and down. The outer
 * edges get no gap, so the list's own padding gives those.
 */
class GLSimpleListDivider(val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            val lookup = layoutManager.spanSizeLookup
            val column = lookup.getSpanIndex(position, spanCount)
            // With 2 columns and a 4 px space, the left item keeps 0 | 2 and the right one 2 | 0.
            outRect.left = column * space / spanCount
            // Wide items work too. With 3 columns and 6 px, an item in columns 1 to 2 gets 2 | 0.
            outRect.right = space - (column + lookup.getSpanSize(position)) * space / spanCount
            // Span group 0 is the first row, so only later rows get the gap above them.
            if (lookup.getSpanGroupIndex(position, spanCount) > 0) {
                outRect.top = space
            }
        } else if (position > 0) {
            outRect.top = space
        }
    }
}
