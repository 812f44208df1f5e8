/*
 * Adapts Android's TextWatcher to three no-argument callbacks, so callers can react to each edit
 * phase without handling the text, positions or counts that the framework passes.
 */
package com.valnobex.gleam.core.widgets.search

import android.text.Editable
import android.text.TextWatcher

class GLSearchTokenTextWatcher(
    val onTextChanged: () -> Unit,
    val beforeTextChanged: () -> Unit,
    val afterTextChanged: () -> Unit,
) : TextWatcher {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        onTextChanged.invoke()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        beforeTextChanged.invoke()
    }

    override fun afterTextChanged(s: Editable?) {
        afterTextChanged.invoke()
    }
}
