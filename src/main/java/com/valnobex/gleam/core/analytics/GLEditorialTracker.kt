/*
 * Reports views of the editorial section, openings of editorial details and scrolls through
 * editorials as analytics events.
 */
package com.valnobex.gleam.core.analytics

import com.valnobex.gleam.models.GLEditorial
import org.json.JSONObject

// View Editorial
fun GLEventTracker.trackViewEditorial() {
    track("View Editorial")
}

// Action Open Editorial Detail
fun GLEventTracker.trackActionOpenEditorialDetail(editorial: GLEditorial, isCover: Boolean) {
    val properties = JSONObject()
    properties.put("Editorial ID", editorial.identifier)
    // Only the detail-open event carries properties: the editorial's ID and whether it was opened
    // as the cover.
    properties.put("Editorial is Cover", isCover)

    track("Action Open Editorial Detail", properties)
}

// Action Editorial Scroll
fun GLEventTracker.trackActionEditorialScroll() {
    track("Action Editorial Scroll")
}
