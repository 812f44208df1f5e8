package com.valnobex.gleam.core.analytics

// View Closet
fun GLEventTracker.trackViewCloset() {
    // Sends no properties; calling this before GLEventTracker.initialize throws.
    track("View Closet")
}

// Action Open Closet Detail
fun GLEventTracker.trackActionOpenClosetDetail() {
    track("Action Open Closet Detail")
}
