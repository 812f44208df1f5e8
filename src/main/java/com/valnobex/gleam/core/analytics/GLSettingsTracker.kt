/*
 * Records the settings screen view and each settings action, such as rating, sharing, contacting
 * or reporting an issue, as a named event. A language change also carries the chosen language.
 */
package com.valnobex.gleam.core.analytics

import org.json.JSONObject

fun GLEventTracker.trackViewSettings() = track("View Settings")

fun GLEventTracker.trackActionChangeLanguage(language: String) {
    val properties = JSONObject()
    properties.putOpt("Language", language)
    track("Action Change Language", properties)
}
fun GLEventTracker.trackActionEditNotifications() = track("Action Edit Notifications")
fun GLEventTracker.trackActionContactUs() = track("Action Contact Us")
fun GLEventTracker.trackActionRateUs() = track("Action Rate Us")
fun GLEventTracker.trackActionReportAnIssue() = track("Action Report an issue")
fun GLEventTracker.trackActionShareApp() = track("Action Share App")
