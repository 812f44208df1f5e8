/*
 * Shows one stream's looks, found by type through GLStream.findByType. getLooks starts a request
 * for the current page and returns the looks already stored. The request's callback runs on the UI
 * thread: it hides the spinner and, when there is no error, passes the whole stored stream to
 * updateLooks. The stream type is saved in the instance state so it survives re-creation. With no
 * stream, getLooks returns null and nothing loads.
 */
package com.valnobex.gleam.core.fragments.looks_list

import android.os.Bundle
import com.valnobex.gleam.core.GLNavigation
import com.valnobex.gleam.models.GLLook
import com.valnobex.gleam.models.GLStream
import com.valnobex.gleam.models.queries.findByType

/**
 * The looks of one stream, such as an Explore tab. Tapping a look opens its detail, where the
 * same stream can be swiped through.
 */
open class GLLooksListFragment(var stream: String? = null) : GLBaseLooksListFragment() {

    companion object {
        // Stream types of the Explore tabs, as GLStream.findByType knows them
        const val WOMEN = "women"
        const val MEN = "men"
        const val POPULAR = "popular"

        private const val STREAM_KEY = "stream"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment re-created by the system comes back without its constructor argument.
        if (stream == null) {
            // Only filled from the saved state when the constructor argument is missing.
            stream = savedInstanceState?.getString(STREAM_KEY)
        }

        // With no stream, tapping a card does nothing.
        listClickListener = { position ->
            val look = adapter.dataSet[position]
            stream?.let { GLNavigation.goToLookDetail(activity, look.identifier, it) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STREAM_KEY, stream)
    }

    /**
     * Labels the looks that have a "get the look" selection.
     */
    fun showGetTheLook(show: Boolean) {
        showsGetTheLook = show
    }

    override fun getLooks(): List<GLLook>? {
        val type = stream ?: return null
        return GLStream.findByType(type, page, per_page) { error ->
            activity?.runOnUiThread {
                swipeLayout.hideRefresh()
                if (error == null) {
                    // The stream is read again without a page, so the whole stored list is shown,
                    // not only the new page. On error the list stays as it was.
                    updateLooks(GLStream.findByType(type)?.looks)
                }
            }
        }?.looks
    }

    override fun getStreamContext(): String {
        // With no stream the context is the empty string.
        return stream ?: ""
    }
}
