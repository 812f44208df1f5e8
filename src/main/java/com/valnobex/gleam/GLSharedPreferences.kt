/*
 * Persists user and device state in one private preferences file, which is fetched through
 * GLApplication.getContext() on every access. Each setter takes a fresh editor and commits
 * synchronously, so the value is on disk when the setter returns. Getters fall back to an empty
 * string, false or 0 when a key was never written. Only the uuid getter has logic: on its first
 * run it migrates or creates a device id and saves it, so later reads return the same value.
 */
package com.valnobex.gleam

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

object GLSharedPreferences {

    val PREFS_NAME = "GleamSharedPreferences"

    /**
     * Nothing is cached, so GLApplication.getContext() must already return a usable context
     * whenever any accessor runs.
     */
    private val prefs: SharedPreferences
        get() = GLApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Each read of this property creates a new Editor. A setter's put and commit must therefore
     * stay chained on one expression, because splitting them across two reads would commit an
     * empty edit.
     */
    private val editor: SharedPreferences.Editor
        get() = prefs.edit()

    var sessionToken: String
        get() = prefs.getString("com.valnobex.SessionToken", "")
        set(sessionToken) {
            editor.putString("com.valnobex.SessionToken", sessionToken).commit()
        }

    var language: String
        get() = prefs.getString("com.valnobex.language", "")
        set(language) {
            editor.putString("com.valnobex.language", language).commit()
        }

    fun didSentGCMToken(): Boolean {
        return prefs.getBoolean("com.valnobex.didSentGCMToken", false)
    }

    fun setDidSentGCMToken(sent: Boolean) {
        editor.putBoolean("com.valnobex.didSentGCMToken", sent).commit()
    }

    var gCMRegistrationId: String
        get() = prefs.getString("com.valnobex.GCMRegistrationId", "")
        set(registrationId) {
            editor.putString("com.valnobex.GCMRegistrationId", registrationId).commit()
        }

    /**
     * Reads 0 when no version has been stored.
     */
    var gCMRegistrationIdAppVersion: Int
        get() = prefs.getInt("com.valnobex.GCMRegistrationIdAppVersion", 0)
        set(appVersion) {
            editor.putInt("com.valnobex.GCMRegistrationIdAppVersion", appVersion).commit()
        }

    var uuid: String
        get() {
            var uuid = prefs.getString("UUID", "")

            // Example: on a first launch with no id in either file, a random UUID is generated and
            // saved under "UUID" here. The next call then returns it from the first read without
            // reaching this block.
            if (uuid.length <= 0) {
                // Fall back to the separate "UUID" preferences file before generating a new id
                val sharedPreferences = GLApplication.getContext().getSharedPreferences("UUID",
                        Context.MODE_PRIVATE)
                // This object only reads the separate "UUID" file and never writes or clears it,
                // so any value found there is copied into the main file.
                uuid = sharedPreferences.getString("UUID", "")

                if (uuid.length <= 0) {
                    uuid = UUID.randomUUID().toString()
                }

                // Goes through the setter, which commits the id before it is returned, so later
                // calls see the same value.
                this.uuid = uuid
            }

            return uuid
        }
        set(uuid) {
            editor.putString("UUID", uuid).commit()
        }

    var customProfileImagePath: String
        get() = prefs.getString("com.valnobex.CustomProfileImagePath", "")
        set(customProfileImagePath) {
            editor.putString("com.valnobex.CustomProfileImagePath", customProfileImagePath).commit()
        }

    /**
     * Renaming any of these key strings makes previously saved tutorial flags read as false again.
     */
    fun hasSeenExploreTutorial(): Boolean {
        return prefs.getBoolean("com.gealmworld.hasSeenExploreTutorial", false)
    }

    fun setHasSeenExploreTutorial(value: Boolean) {
        editor.putBoolean("com.gealmworld.hasSeenExploreTutorial", value).commit()
    }

    fun hasSeenClosetTutorial(): Boolean {
        return prefs.getBoolean("com.gealmworld.hasSeenClosetTutorial", false)
    }

    fun setHasSeenClosetTutorial(value: Boolean) {
        editor.putBoolean("com.gealmworld.hasSeenClosetTutorial", value).commit()
    }

    fun hasSeenSearchTutorial(): Boolean {
        return prefs.getBoolean("com.gealmworld.hasSeenSearchTutorial", false)
    }

    fun setHasSeenSearchTutorial(value: Boolean) {
        editor.putBoolean("com.gealmworld.hasSeenSearchTutorial", value).commit()
    }
}
