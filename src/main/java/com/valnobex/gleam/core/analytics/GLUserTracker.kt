/*
 * Reports profile views and edits, sessions with an empty token, and app activation as named
 * events through GLEventTracker.track.
 */
package com.valnobex.gleam.core.analytics

import org.json.JSONObject

fun GLEventTracker.trackViewMyProfile() {
    track("View My Profile")
}

fun GLEventTracker.trackViewEditMyProfile() {
    track("View Edit My Profile")
}

fun GLEventTracker.trackActionEditMyProfile() {
    track("Action Edit My Profile")
}

fun GLEventTracker.trackUserWithEmptyToken() {
    track("User With Empty Token")
}

fun GLEventTracker.trackUserDidBecomeActive(isLoggedIn: Boolean) {
    val properties = JSONObject()
    // Records whether the user was logged in on activation.
    properties.putOpt("Identified", isLoggedIn)
    track("User Did Become Active", properties)
}
