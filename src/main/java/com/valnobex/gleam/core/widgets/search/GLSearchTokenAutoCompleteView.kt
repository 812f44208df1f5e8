/*
 * Keeps a search query as a list of tokens and shows them in one text field, each token in a
 * rounded-background span followed by a transparent "|" divider. A TextWatcher checks each edit
 * against the token positions: removing one character inside a token, or its divider, drops that
 * whole token from searchParams, and the text is then rebuilt. The same watcher refreshes the
 * clear button and fetches suggestions for the token being typed. Picking a suggestion or pressing
 * the editor action rebuilds searchParams from the text and passes it to the registered
 * OnGLSearchListener. setText(List) detaches the watcher while it rewrites, so its own edits are
 * not read as user deletes.
 */
package com.valnobex.gleam.core.widgets.search

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.Rect
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.os.Build
import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.R
import com.valnobex.gleam.core.analytics.GLEventTracker
import com.valnobex.gleam.core.analytics.trackActionSearch
import com.valnobex.gleam.core.analytics.trackActionSearchCancel
import com.valnobex.gleam.core.utils.GLDimensionUtils
import com.valnobex.gleam.models.GLLook
import com.valnobex.gleam.models.GLSearchParams
import com.valnobex.gleam.models.queries.searchSuggestions
import com.valnobex.gleam.network.GLError
import kotlin.properties.Delegates

// Token-based search field: each query term is shown as a separate token,
// with auto-complete suggestions, an optional magnifying glass and a clear button.
class GLSearchTokenAutoCompleteView : GLAppCompatMultiAutoCompleteTextView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The popup may open after one character, but updateAdapter only fetches suggestions once
        // the current token has at least two characters.
        threshold = 1
        setButtons()
        setTokenizer(GLBarTokenizer())

        setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    // Checking right drawable click
                    if (compoundDrawables[COMPOUND_DRAWABLES.RIGHT.id] != null && event.x >= (this@GLSearchTokenAutoCompleteView.width - GLDimensionUtils.pxFromDP(context, 8) - compoundDrawables[COMPOUND_DRAWABLES.RIGHT.id].bounds.width()))
                        return rightButtonClick()
                    else if (compoundDrawables[COMPOUND_DRAWABLES.LEFT.id] != null && event.x <= (GLDimensionUtils.pxFromDP(context, 8) + compoundDrawables[COMPOUND_DRAWABLES.LEFT.id].bounds.width()))
                        return leftButtonClick()
                }
                // Returning false lets normal touch handling go on, such as cursor placement and
                // focus.
                return false
            }
        })

        setOnItemClickListener(object: AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                hideKeyboard()
                // The chosen suggestion is already in the text, so rebuilding from the text picks
                // it up as a token.
                buildSearchParams()

                GLEventTracker.trackActionSearch(searchParams)
                onGLSearchListener?.onSearch(searchParams)
            }
        })

        setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                buildSearchParams()

                // Only search is there is something to search for.
                if (!searchParams.queryJoined().isNullOrEmpty()) {
                    GLEventTracker.trackActionSearch(searchParams)
                    onGLSearchListener?.onSearch(searchParams)
                }

                if (isPopupShowing) dismissDropDown()
                hideKeyboard()
                return true
            }
        })

        textChangeListener = object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, after: Int) {
                // Reset on every edit, so only the edit now in progress can flag a token.
                deleteToken = -1

                // prevLength is where the current token starts in the text; each token takes its
                // length plus one for its divider. With "red|shoes|", backspacing the 'h' gives
                // start=5: token 0 covers 0..3, then prevLength=4 and token 1 covers 4..9, so
                // deleteToken=1.
                var prevLength = 0
                for ((index, element) in searchParams.query.withIndex()) {
                    if (userDeletedToken(element, prevLength, start, before, after)) {
                        // User has deleted a token... so flag it
                        deleteToken = index
                        break
                    } else {
                        prevLength += element.length + 1
                    }
                }
            }

            /* Whether the edit removed a single character inside this token. */
            fun userDeletedToken(str : String, prevLength : Int, start: Int, before: Int, after: Int): Boolean {
                // The inclusive upper bound makes deleting the divider just after a token count
                // for that token: removing "|" at index 3 in "red|" flags token 0.
                return (
                        // this token contains the edit
                        start >= prevLength && start <= str.length + prevLength

                        // This was a delete event
                        && after == 0 && before == 1)
            }

            override fun afterTextChanged(s: Editable?) {
                if (deleteToken >= 0) {
                    val query = searchParams.query
                    query.removeAt(deleteToken)

                    // Rebuilding from the shortened list removes the rest of the partly deleted
                    // token from the text too.
                    setText(query)
                }
                setButtons()
                updateAdapter()
            }
        }

        addTextChangedListener(textChangeListener)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if(!focused) {
            // The cast selects TextView's CharSequence overload instead of setText(List);
            // searchParams keeps its query while the visible text is cleared.
            setText(null as CharSequence?)
            hideKeyboard()
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
    }

    /**
     * Assigned in the constructor; reading it before then throws IllegalStateException, and
     * setText(List) reads it.
     */
    var textChangeListener : TextWatcher by Delegates.notNull()
    companion object{
        var RECOGNIZE_SPEECH_CODE = 421
    }

    interface OnGLSearchListener{
        fun onSearch(searchParams: GLSearchParams)
    }
    private var onGLSearchListener: OnGLSearchListener? = null

    private var showMagnifyingGlass = false
    /**
     * Shared by the watcher, buildSearchParams and the listener callbacks; its query list is
     * changed in place.
     */
    private var searchParams = GLSearchParams()

    fun clearSearch() {
        setText("")
        searchParams.query.clear()
    }

    fun setSearchParams(searchParams: GLSearchParams) {
        // Runs before the assignment, so it clears the query of the previous params object, not
        // the new one.
        clearSearch()

        // The caller's object is kept by reference, so later token deletions and rebuilds change
        // that object.
        this.searchParams = searchParams
        setText(searchParams.query)

        setButtons()
    }

    private fun getCurrentToken() : String{
        // The text after the last divider is the part still being typed: "red|sh" gives "sh".
        return text.toString().split("|").last()
    }
    private fun getTokens() : List<String>{
        // Trimming the outer "|" stops the trailing divider from giving an empty last token:
        // "red|shoes|" gives ["red","shoes"], and empty text gives [""].
        return text.toString().trim().trim('|').split("|")
    }
    private fun buildSearchParams() : GLSearchParams{
        searchParams.query.clear()
        for(token in getTokens())
            searchParams.addQuery(token.trim())
        // Re-renders so that plain typed text becomes styled tokens.
        setText(searchParams.query)
        return searchParams
    }

    fun setText(strs: List<String>) {
        // Detached so the rewrite is not read as a token delete and does not start a suggestion
        // fetch.
        removeTextChangedListener(textChangeListener)

        setText("")
        if(strs.size > 0) {
            strs.forEach {
                val sb = SpannableStringBuilder()
                sb.append(it)
                // sb holds only this token, so the span runs from 0 to its length.
                sb.setSpan(
                    GLRoundedBackgroundSpan(),
                    sb.length - it.length,
                    sb.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The divider stays in the text for splitting but is drawn fully transparent.
                val divider = SpannableString("|")
                divider.setSpan(
                    ForegroundColorSpan(Color.parseColor("#00000000")),
                    0,1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                append(sb)
                append(divider)
            }
            // Puts the cursor after the last divider, so typing starts a new token.
            setSelection(this.text.length)
        }

        addTextChangedListener(textChangeListener)
    }

    private fun setButtons(){
        // A resource id of 0 means no drawable; the clear icon shows only while there is text.
        setCompoundDrawablesWithIntrinsicBounds(
            if (showMagnifyingGlass) R.drawable.icon_search else 0,
            0,
            if(text.length > 0) R.drawable.icon_x else 0,
            0
        )
    }

    /**
     * Returning true consumes the touch, so the tap does not also move the cursor.
     */
    private fun rightButtonClick(): Boolean{
        GLEventTracker.trackActionSearchCancel()
        clearSearch()
        clearFocus()
        hideKeyboard()
        return true
    }
    private fun leftButtonClick(): Boolean{
        hideKeyboard()
        return true
    }
    fun showMagnifyingGlass(showMagnifyingGlass : Boolean) {
        this.showMagnifyingGlass = showMagnifyingGlass
        setButtons()
    }

    /**
     * The ids match the order of TextView.compoundDrawables: left, top, right, bottom.
     */
    enum class COMPOUND_DRAWABLES(val id : Int) {LEFT(0), TOP(1), RIGHT(2), BOTTOM(3) }


    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    fun setOnGLSearchListener(onGLSearchListener: OnGLSearchListener) {
        this.onGLSearchListener = onGLSearchListener
    }

    /**
     * Auto Complete Search
     */
    private var deleteToken = -1

    fun updateAdapter() {
        val str = getCurrentToken()
        if (str.length >= 2) {

            GLLook.searchSuggestions(str.trim()) { suggestions: ArrayList<String>?, error: GLError? ->
                if(suggestions == null) return@searchSuggestions
                // Without an Activity there is no runOnUiThread, so the suggestions are dropped.
                val activity = currentActivity() ?: return@searchSuggestions

                if(!activity.isFinishing &&
                    (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed)) {
                    activity.runOnUiThread {
                        // A new adapter is built for each response and replaces the previous
                        // suggestions.
                        setAdapter(ArrayAdapter(
                            GLApplication.getContext(),
                            R.layout.gl_row_spinner,
                            suggestions.toTypedArray()
                        ))
                        if(!isPopupShowing && suggestions.size > 0) showDropDown()
                    }
                }
            }
        }
    }

    fun currentActivity(): Activity? {
        var context: Context = this.context
        // Walks down the chain of wrapped base contexts and returns null if it ends before
        // reaching an Activity.
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }
}
