/*
 * Records views of the profile and edit-profile screens, and the edit action, as named events.
 */
package com.valnobex.gleam.core.analytics

fun GLEventTracker.trackViewProfile() = track("View Profile")
fun GLEventTracker.trackViewEditProfile() = track("View Edit Profile")
fun GLEventTracker.trackActionEditProfile() = track("Action Edit Profile")
