/*
 * Records crashes and errors as events named only, with no properties attached.
 */
package com.valnobex.gleam.core.analytics

// Crash
fun GLEventTracker.trackCrash() {
    track("Crash")
}

// Error
fun GLEventTracker.trackError() {
    track("Error")
}
