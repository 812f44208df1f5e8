/*
 * Tracks one app usage session at a time, using its start time in seconds as the session id.
 * startSession replaces the session and stamps its start time, app version and language. The add
 * methods record look identifiers on the current session. endSession computes the duration and
 * sends the session. If sending fails, it can store the session as not online.
 */
package com.valnobex.gleam.core.sessions

import android.util.Log
import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.core.utils.GLLanguage
import com.valnobex.gleam.models.GLLook
import com.valnobex.gleam.models.GLSession
import com.valnobex.gleam.models.queries.findById
import com.valnobex.gleam.models.queries.send
import com.valnobex.gleam.models.saveData

object GLCurrentSession {

    /**
     * Shared mutable state: startSession replaces this object, while the add methods and
     * endSession read whatever instance is current.
     */
    var session: GLSession = GLSession()

    fun startSession() {
        session = GLSession()
        // Only stamps the new session when its start time is not positive; endSession relies on a
        // nonzero start time to know a session was started.
        if (session.startTime <= 0) {
            session.startTime = (System.currentTimeMillis() / 1000).toInt()
            session.applicationVersion = GLApplication.appVersion
            session.language = GLLanguage.getGLLanguageCode()
            Log.e("gleam", "Start session, id:${session.startTime}, aapversion:${session.applicationVersion}, language: ${session.language}")
        }
    }

    fun endSession() {
        endSession(true)
    }

    fun endSession(shouldSaveOnError: Boolean) {
        // A start time of 0 means no session was started, so nothing is sent or logged.
        if (session.startTime != 0) {
            // Duration in whole seconds, e.g. started at 1000 and ended at 1090 gives 90.
            session.setTimeInterval((System.currentTimeMillis() / 1000).toInt() - session.startTime)

            //prepare to send and save
            session.isOnline = true
            // Captures the id and instance before the asynchronous send, because startSession may
            // replace session before the callback runs.
            val startTime = session.startTime
            val endedSession = session

            GLSession.send(session) { error ->
                if (error != null && shouldSaveOnError) {
                    saveData {
                        // Prefers the stored record with this id, falling back to the ended
                        // session.
                        val failedSession = GLSession.findById(startTime, it) ?: endedSession
                        // The stored copy is marked as not online.
                        failedSession.isOnline = false
                        // Inserts the record, or overwrites an existing one with the same primary
                        // key.
                        it.copyToRealmOrUpdate(failedSession.model)

                        Log.e("gleam", "Could not send session, id:${failedSession.startTime}, aapversion:${failedSession.applicationVersion}, language: ${failedSession.language}, timeInterval: ${failedSession.timeInterval}")
                    }
                }
            }

            Log.e("gleam", "End session, id:${session.startTime}, aapversion:${session.applicationVersion}, language: ${session.language}, timeInterval: ${session.timeInterval}")
        }
    }

    fun addLookSeenInExplore(look: GLLook) {
        session.addLooksSeenInExplore(look.identifier)
    }

    fun addLookSeenInDetail(look: GLLook) {
        session.addLooksSeenInDetail(look.identifier)
    }

    fun addLookSeenInStream(look: GLLook) {
        session.addLooksSeenInStream(look.identifier)
    }

    fun addLikedLook(look: GLLook) {
        session.addLooksLiked(look.identifier)
    }

    fun addShoppedLook(look: GLLook) {
        session.addLooksShopped(look.identifier)
    }



}
