/*
 * MultiAutoCompleteTextView calls findTokenStart and findTokenEnd to find the range around the
 * cursor to complete. It then replaces that range with terminateToken applied to the picked
 * suggestion. Tokens split only at DIVIDER. Spaces belong to a token, except leading spaces right
 * after a divider.
 */
package com.valnobex.gleam.core.widgets.search

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.widget.MultiAutoCompleteTextView

/**
 * Splits the search field into tokens at the "|" divider, e.g. "red|dress|sho" has the tokens
 * "red", "dress" and "sho". A picked suggestion replaces the current token and gets the divider
 * after it, so typing goes on in a new token.
 */
class GLBarTokenizer : MultiAutoCompleteTextView.Tokenizer {

    override fun findTokenStart(text: CharSequence, cursor: Int): Int {
        var start = cursor
        // For example, "red| dre" with cursor 8 stops at 4, just past the divider; the space skip
        // then gives 5, the start of "dre".
        while (start > 0 && text[start - 1] != DIVIDER) {
            start--
        }
        // Spaces typed right after a divider are not part of the token.
        while (start < cursor && text[start] == ' ') {
            start++
        }
        return start
    }

    override fun findTokenEnd(text: CharSequence, cursor: Int): Int {
        var end = cursor
        while (end < text.length) {
            // The divider is left out of the range, so replacing start to end keeps the following
            // divider in place.
            if (text[end] == DIVIDER) return end
            end++
        }
        return text.length
    }

    override fun terminateToken(text: CharSequence): CharSequence {
        var end = text.length
        while (end > 0 && text[end - 1] == ' ') {
            end--
        }
        // A suggestion that already ends in the divider, possibly followed by spaces, is returned
        // unchanged, so no second divider is added.
        if (end > 0 && text[end - 1] == DIVIDER) return text

        // Spans of the suggestion (if any) are kept on the terminated token.
        if (text is Spanned) {
            val terminated = SpannableString(text.toString() + DIVIDER)
            // Any::class.java copies spans of every type at the same offsets; the added divider
            // stays unspanned.
            TextUtils.copySpansFrom(text, 0, text.length, Any::class.java, terminated, 0)
            return terminated
        }
        return text.toString() + DIVIDER
    }

    companion object {
        const val DIVIDER = '|'
    }
}
