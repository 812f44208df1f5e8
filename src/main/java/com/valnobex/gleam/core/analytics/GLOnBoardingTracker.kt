/*
 * Records onboarding screen views and sign-up, login and social-connect actions as named events.
 * The connect events also carry whether they happened during sign-up.
 */
package com.valnobex.gleam.core.analytics

import org.json.JSONObject

fun GLEventTracker.trackViewWelcome() {
    track("View Welcome")
}

/**
 * The actionInSignUp flag lets one event name cover connects made during sign-up and those made
 * elsewhere.
 */
fun GLEventTracker.trackActionFacebookConnect(signup: Boolean) {
    val properties = JSONObject()
    properties.putOpt("actionInSignUp", signup)
    track("Action Facebook Connect", properties)
}

fun GLEventTracker.trackActionTwitterConnect(signup: Boolean) {
    val properties = JSONObject()
    properties.putOpt("actionInSignUp", signup)
    track("Action Twitter Connect", properties)
}

fun GLEventTracker.trackActionSignup() = track("Action Signup")
fun GLEventTracker.trackActionLogin() = track("Action Login")
fun GLEventTracker.trackViewSignup() = track("View Signup")
fun GLEventTracker.trackViewLogin() = track("View Login")
