/*
 * Turns a GLSession into a flat JSON object, one snake_case key per property: app version, time
 * interval, language, online flag and look counters.
 */
package com.valnobex.gleam.models.serialization

import com.valnobex.gleam.models.GLSession
import org.json.JSONObject

fun GLSession.serialize(): JSONObject {
    val session = JSONObject()

    // putOpt skips any null value, so a missing property leaves its key out rather than writing a
    // JSON null.
    session.putOpt("application_version", this.applicationVersion)
    session.putOpt("time_interval", this.timeInterval)
    session.putOpt("language", this.language)
    session.putOpt("online", this.isOnline)
    session.putOpt("looks_seen_in_stream", this.looksSeenInStream)
    session.putOpt("looks_seen_in_detail", this.looksSeenInDetail)
    session.putOpt("looks_seen_in_explore", this.looksSeenInExplore)
    session.putOpt("looks_liked", this.looksLiked)
    session.putOpt("looks_shopped", this.looksShopped)

    return session
}
