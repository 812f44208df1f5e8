/*
 * A plain Spinner raises no selection event when the current position is set again. This override
 * calls the listener itself in that case, after super has run, with the selected view and id.
 */
package com.valnobex.gleam.core.widgets

import android.content.Context
import android.support.v7.widget.AppCompatSpinner
import android.util.AttributeSet

/**
 * Spinner used as a menu: picking the entry that is already selected reports it again, so every
 * pick runs its action.
 */
class GLMenuSpinner : AppCompatSpinner {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun setSelection(position: Int) {
        // Compared before super can change selectedItemPosition.
        val alreadySelected = position == selectedItemPosition
        super.setSelection(position)
        if (alreadySelected) {
            onItemSelectedListener?.onItemSelected(this, selectedView, position, selectedItemId)
        }
    }
}
