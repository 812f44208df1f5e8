/*
 * Every public call moves the spinner with setProgressViewOffset before toggling isRefreshing.
 * isAtBottom records which position is in use, so showTopRefresh can tell a pull-down spinner from
 * a bottom one. hideRefresh always returns to the top position, so the next pull-down starts from
 * there.
 */
package com.valnobex.gleam.core.widgets

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.util.AttributeSet
import com.valnobex.gleam.R
import com.valnobex.gleam.core.utils.GLDimensionUtils

/**
 * SwipeRefreshLayout whose spinner can be shown at the top (a reload) or near the bottom (the
 * next page). Pulling down always uses the top position.
 */
class GLSwipeRefreshLayout : SwipeRefreshLayout {

    /**
     * True only between showBottomRefresh and the next moveSpinnerToTop.
     */
    private var isAtBottom = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setColorSchemeResources(R.color.gleam_coral)
    }

    /**
     * Shows the spinner below the top edge, where a pull to refresh leaves it.
     */
    fun showTopRefresh() {
        // A pull to refresh has already put the spinner there.
        if (isRefreshing && !isAtBottom) {
            return
        }
        moveSpinnerToTop()
        isRefreshing = true
    }

    /**
     * Shows the spinner just above the bottom edge, while a further page loads. Before the first
     * layout the height is 0, so the spinner then shows at the top.
     */
    fun showBottomRefresh() {
        // For example, height 1000px, diameter 80px and a 32px margin give end 888, so the spinner
        // travels from 808 to 888.
        val end = Math.max(height - progressCircleDiameter - GLDimensionUtils.pxFromDP(context, BOTTOM_MARGIN_DP), 0)
        setProgressViewOffset(false, end - progressCircleDiameter, end)
        isAtBottom = true
        isRefreshing = true
    }

    fun hideRefresh() {
        isRefreshing = false
        moveSpinnerToTop()
    }

    /**
     * Moving the spinner also hides it at once, without the shrinking animation.
     */
    private fun moveSpinnerToTop() {
        isAtBottom = false
        // Starts one diameter above the top edge, so the spinner is off-screen until pulled, and
        // ends TOP_OFFSET_DP below it.
        setProgressViewOffset(false, -progressCircleDiameter, GLDimensionUtils.pxFromDP(context, TOP_OFFSET_DP))
    }

    companion object {
        private const val TOP_OFFSET_DP = 64
        private const val BOTTOM_MARGIN_DP = 16
    }
}
