/*
 * Sends the push registration token and records when a push notification is opened.
 */
package com.valnobex.gleam.core.analytics

import com.valnobex.gleam.GLApplication
import org.json.JSONObject

fun GLEventTracker.trackGCMId(token: String) = liquid.setGCMregistrationID(token)

fun GLEventTracker.trackPushNotificationOpen(channel: String?, type: String?) {
    val properties = JSONObject()
    properties.putOpt("Channel", channel)
    properties.putOpt("Type", type)
    // putOpt skips a null channel or type. A session depth above 1 is reported as Foreground.
    properties.put("App State", if (GLApplication.sessionDepth > 1) "Foreground" else "Background")
    track("Push Notification Open", properties)
}
