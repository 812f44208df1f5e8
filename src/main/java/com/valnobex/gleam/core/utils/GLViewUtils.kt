/*
 * Small view helpers. They set up a support action bar, set or clear a view's background from a
 * drawable resource, and read colours and drawables through ContextCompat rather than calling
 * Resources directly.
 */
package com.valnobex.gleam.core.utils

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.app.ActionBar
import android.view.View

object GLViewUtils {

    /**
     * Shows the Up button, so android.R.id.home reaches the activity's onOptionsItemSelected. A null
     * action bar (a theme without one) is left alone.
     */
    fun setupActionBar(actionBar: ActionBar?, activity: Activity) {
        actionBar ?: return
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeButtonEnabled(true)
        actionBar.setDisplayShowTitleEnabled(true)
        // Elevation is given in pixels, so the 2dp value goes through GLDimensionUtils.pxFromDP
        // first.
        actionBar.elevation = GLDimensionUtils.pxFromDP(activity, 2).toFloat()
    }

    fun setBackground(view: View, drawableId: Int) {
        // The drawable is resolved against the view's own context, and ContextCompat uses that
        // context's theme for themed drawables.
        view.background = getDrawable(view.context, drawableId)
    }

    fun removeBackground(view: View) {
        view.background = null
    }

    /**
     * Returns a packed ARGB colour int, not a resource id. Mixing the two up still compiles, since
     * both are Int.
     */
    fun getColor(context: Context, colorId: Int): Int {
        return ContextCompat.getColor(context, colorId)
    }

    fun getDrawable(context: Context, drawableId: Int): Drawable? {
        return ContextCompat.getDrawable(context, drawableId)
    }
}
