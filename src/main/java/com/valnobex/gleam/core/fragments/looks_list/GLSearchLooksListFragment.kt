/*
 * Runs a search for looks and shows the results in a list, or an empty-search layout when nothing
 * matches. getLooks starts a GLStream.search with the current searchParams and page, then returns
 * null; results arrive later through a callback that reads GLStream.getSearchStream() on the UI
 * thread. Each request gets a token, and older callbacks are cancelled so only the newest search
 * updates the screen. update swaps in new params and restarts from page 1.
 */
package com.valnobex.gleam.core.fragments.looks_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.valnobex.gleam.R
import com.valnobex.gleam.core.GLNavigation
import com.valnobex.gleam.models.GLLook
import com.valnobex.gleam.models.GLSearchParams
import com.valnobex.gleam.models.GLStream
import com.valnobex.gleam.models.queries.getSearchStream
import com.valnobex.gleam.models.queries.search
import com.valnobex.gleam.models.queries.typeForSearch
import com.valnobex.gleam.network.GLError

class GLSearchLooksListFragment(var searchParams: GLSearchParams = GLSearchParams()) :
    GLBaseLooksListFragment() {

    var emptyView: View? = null

    override fun getStreamContext(): String = GLStream.typeForSearch()

    override fun getLooks(): List<GLLook>? {
        // Token identifying this request, so results of superseded requests are ignored
        val code = System.currentTimeMillis().toInt()

        // Earlier pending callbacks are cancelled before this token is registered, so a slow older
        // search can't overwrite newer results.
        cancelAllCallbacks()

        val callback: (GLError?) -> Unit = { error: GLError? ->
            if (!isCallbackCanceled(code)) {
                activity?.runOnUiThread {
                    // The refresh indicator is hidden on error too; on error nothing else changes.
                    swipeLayout.hideRefresh()
                    if (error == null) {
                        // A null stream or null looks gives a null count, which isn't 0, so the
                        // empty view is hidden in that case.
                        if (GLStream.getSearchStream()?.looks?.count() == 0)
                            showEmptyView()
                        else {
                            hideEmptyView()
                            // Scrolls to the top only for the first page, so loading later pages
                            // keeps the scroll position.
                            if (page == 1) {
                                recyclerView.scrollToPosition(0)
                            }
                        }
                        updateLooks(GLStream.getSearchStream()?.looks)
                    }
                }
            }
        }

        addToCallbackStack(code)

        GLStream.search(
            searchParams.query,
            searchParams.tags,
            searchParams.prices,
            searchParams.buyable,
            page,
            per_page,
            callback
        )

        // Returns null because results are applied asynchronously by the callback through
        // updateLooks.
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listClickListener = { pos ->
            if (pos in 0 until adapter.dataSet.size) {
                val look = adapter.dataSet[pos]
                GLNavigation.goToLookDetail(
                    activity!!,
                    look.identifier,
                    GLStream.typeForSearch()
                )
            }
        }
    }

    fun update(searchParams: GLSearchParams) {
        this.searchParams = searchParams
        // Resets paging so the new query starts at page 1, which makes the callback scroll to the
        // top.
        this.page = 1
        swipeLayout.showTopRefresh()
        getLooks()
    }

    internal fun showEmptyView() {
        // The null check keeps repeated calls from inflating and adding a second empty view.
        if (emptyView == null) {
            recyclerView.setPadding(0, 1, 0, 0)
            recyclerView.visibility = View.GONE
            emptyView = LayoutInflater.from(context)
                .inflate(R.layout.gl_empty_search, rootView, false)
            emptyView!!.findViewById<View>(R.id.contact).setOnClickListener({
                GLNavigation.startFeedbackEmailAction(activity!!)
            })
            rootView.addView(emptyView)
        }
    }

    internal fun hideEmptyView() {
        // Does nothing if no empty view is showing; otherwise restores the list's visibility and
        // padding.
        if (emptyView != null) {
            rootView.removeView(emptyView)
            emptyView = null
            recyclerView.visibility = View.VISIBLE
            recyclerView.setPadding(0, 0, 0, 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
