/*
 * Gives a RecyclerView grid divider lines in one orientation per instance. getItemOffsets reserves
 * thickness pixels below or to the right of each view, and onDraw paints the drawable into that
 * room. Both go through hasDivider, so a view either gets both the space and the line or neither.
 * A null drawable still reserves the space but draws nothing.
 */
package com.valnobex.gleam.core.decorations

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

/**
 * Divider lines of a looks grid. VERTICAL_LIST draws a line under each item, HORIZONTAL_LIST a
 * line right of each item that has a column after it. Items spanning the whole row get none, and
 * neither do the adapter positions given to setIgnorePositions.
 */
class GLLooksListDivider(val orientation: Int, val divider: Drawable?, val thickness: Int) : RecyclerView.ItemDecoration() {

    companion object {
        const val HORIZONTAL_LIST = 0
        const val VERTICAL_LIST = 1
    }

    /**
     * Adapter positions, counting the header and fixed rows of the adapter that come before the
     * items.
     */
    private var ignorePositions: Array<Int> = arrayOf()

    fun setIgnorePositions(positions: Array<Int>) {
        // Takes effect at the next layout and draw pass; this call asks for neither.
        ignorePositions = positions
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!hasDivider(view, parent)) {
            return
        }
        if (orientation == VERTICAL_LIST) {
            outRect.bottom = thickness
        } else {
            outRect.right = thickness
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        // Only attached children are walked, so only rows on screen get lines.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) {
                continue
            }
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top: Int
            val bottom: Int
            val left: Int
            val right: Int
            if (orientation == VERTICAL_LIST) {
                left = child.left - params.leftMargin
                right = child.right + params.rightMargin
                // Adding translationY keeps the line under a child while it is being moved or
                // animated; the horizontal case uses translationX the same way.
                top = child.bottom + params.bottomMargin + Math.round(child.translationY)
                bottom = top + thickness
            } else {
                left = child.right + params.rightMargin + Math.round(child.translationX)
                right = left + thickness
                top = child.top - params.topMargin
                // The vertical line reaches thickness past the child's bottom, so it fills the
                // corner where it meets the horizontal line under the same child.
                bottom = child.bottom + params.bottomMargin + thickness
            }
            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
    }

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        // A view that is being removed has NO_POSITION and gets neither space nor line.
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || ignorePositions.contains(position)) {
            return false
        }
        val params = view.layoutParams
        // Views without staggered params, as in other layout managers, get a divider unless their
        // position is ignored.
        if (params is StaggeredGridLayoutManager.LayoutParams) {
            if (params.isFullSpan) {
                return false
            }
            val layoutManager = parent.layoutManager
            if (orientation == HORIZONTAL_LIST && layoutManager is StaggeredGridLayoutManager) {
                // The last column has nothing on its right
                return params.spanIndex < layoutManager.spanCount - 1
            }
        }
        return true
    }
}
