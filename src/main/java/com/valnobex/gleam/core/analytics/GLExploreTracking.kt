/*
 * Reports a view of Explore with the stream name as its only property, which putOpt leaves out
 * when it is null.
 */
package com.valnobex.gleam.core.analytics

import org.json.JSONObject

// View Explore
fun GLEventTracker.trackViewExplore(stream: String) {
    val properties = JSONObject()
    properties.putOpt("Stream", stream)

    track("View Explore", properties)
}
