/*
 * Records views of the search, results and refine screens, and search cancels, as named events.
 * The search action also carries its joined query.
 */
package com.valnobex.gleam.core.analytics

import com.valnobex.gleam.models.GLSearchParams
import org.json.JSONObject

fun GLEventTracker.trackViewSearch() = track("View Search")

fun GLEventTracker.trackActionSearch(searchParams: GLSearchParams) {
    val properties = JSONObject()
    // putOpt leaves out the property when the joined query is null.
    properties.putOpt("Search Performed", searchParams.queryJoined())
    track("Action Search", properties)
}
fun GLEventTracker.trackActionSearchCancel() = track("Action Search Cancel")
fun GLEventTracker.trackViewSearchResults() = track("View Search Results")
fun GLEventTracker.trackViewRefine() = track("View Refine")
