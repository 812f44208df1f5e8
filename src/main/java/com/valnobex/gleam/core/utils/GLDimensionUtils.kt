/*
 * Screen measurement helpers that read sizes from an Activity's display, resources and theme, all
 * in pixels. getDrawingHeight combines the window height with the status and action bar heights. A
 * dp conversion and a width-to-height ratio complete the set.
 */
package com.valnobex.gleam.core.utils

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.util.TypedValue
import com.valnobex.gleam.R

object GLDimensionUtils {

    fun getWindowWidth(activity: Activity) : Int {
        return Point().apply {
            activity.windowManager.defaultDisplay.getSize(this)
        }.x
    }

    fun getWindowHeight(activity: Activity) : Int {
        return Point().apply {
            activity.windowManager.defaultDisplay.getSize(this)
        }.y
    }

    fun getStatusBarHeight(activity: Activity) : Int {
        var result = 0
        val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the system dimen is missing, so the height falls back to 0.
        if (resourceId > 0) {
            result = activity.resources.getDimensionPixelSize(resourceId)
        }
        return result

    }

    fun getActionBarHeight(activity: Activity) : Int {
        val typedValue = TypedValue()
        activity.theme.resolveAttribute(R.attr.actionBarSize, typedValue, true)
        // Converts the theme attribute's packed dimension into pixels for this display.
        return TypedValue.complexToDimensionPixelSize(typedValue.data,activity.resources.displayMetrics)
    }

    fun getDrawingHeight(activity: Activity, withActionBar: Boolean) : Int {
        // Example: a 1920 window, a 72 status bar and a 168 action bar give 1680, or 1848 without
        // the action bar.
        var result = getWindowHeight(activity)
        result -= getStatusBarHeight(activity)
        if (withActionBar)
            result -= getActionBarHeight(activity)

        return result
    }

    fun pxFromDP(context: Context, dp: Int): Int {
        // Truncates toward zero, e.g. 10 dp at density 2.625 gives 26.25, which becomes 26.
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    /**
     * Float division, so a height of 0 yields infinity or NaN instead of throwing. For example,
     * 1080 by 1920 gives 0.5625.
     */
    fun getRatio(width: Int, height: Int) = width.toFloat() / height
}
