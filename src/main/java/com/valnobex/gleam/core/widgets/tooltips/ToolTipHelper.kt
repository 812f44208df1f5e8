/*
 * Builds and shows a tooltip for a view: a TextView is inflated and given the text, placed in a
 * white ToolTip that animates from the top, and passed to the layout for display.
 */
package com.valnobex.gleam.core.widgets.tooltips

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.valnobex.gleam.R

object ToolTipHelper {
    fun showTooltip(
        text: String,
        parentView: View,
        toolTipLayout: ToolTipRelativeLayout,
        context: Context,
    ): ToolTipView {
        val inflater = LayoutInflater.from(context)
        // With no parent given, the layout's root parameters are not applied, and the cast needs
        // the layout root to be a TextView.
        val textView = inflater.inflate(R.layout.gl_tooltip_view, null, false) as TextView
        textView.text = text
        val toolTip = ToolTip()
            .withContentView(textView)
            .withColor(Color.WHITE)
            .withAnimationType(ToolTip.AnimationType.FROM_TOP)
        return toolTipLayout.showToolTipForView(toolTip, parentView)
    }
}
