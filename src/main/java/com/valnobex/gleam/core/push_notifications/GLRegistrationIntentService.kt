/*
 * Fetches a GCM token for the app's sender id on the IntentService worker thread. It reports the
 * token to analytics and to the user's device info, then subscribes it to each topic in TOPICS. A
 * shared-preference flag records whether the last run finished without an exception.
 * sendRegistrationToServer reads that flag, together with the stored token, to decide whether to
 * report again.
 */
package com.valnobex.gleam.core.push_notifications

import android.app.IntentService
import android.content.Intent

import com.valnobex.gleam.GLSharedPreferences
import com.valnobex.gleam.R
import com.valnobex.gleam.core.analytics.GLEventTracker
import com.valnobex.gleam.core.analytics.trackGCMId
import com.valnobex.gleam.models.GLUser
import com.valnobex.gleam.models.queries.updateDeviceInfo
import com.google.android.gms.gcm.GcmPubSub
import com.google.android.gms.gcm.GoogleCloudMessaging
import com.google.android.gms.iid.InstanceID

class GLRegistrationIntentService() : IntentService(TAG) {

    companion object {
        val TAG = "GLRegIntentService"
        val TOPICS = arrayOf("global")
    }

    override fun onHandleIntent(intent: Intent?) {
        var token: String;
        try {
            // TAG is one shared String object, so runs of this block within one process execute
            // one at a time.
            synchronized(TAG){
                val instanceID = InstanceID.getInstance(this);
                token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
                sendRegistrationToServer(token)
                subscribeTopics(token)
                // Set only after reporting and subscribing both complete.
                GLSharedPreferences.setDidSentGCMToken(true)
            }
        } catch (e: Exception) {
            // Clearing the flag makes the next run report the token again, even if it has not
            // changed.
            GLSharedPreferences.setDidSentGCMToken(false)
        }
    }

    private fun subscribeTopics(token: String) {
        TOPICS.forEachIndexed { i, topic ->
            var pubSub = GcmPubSub.getInstance(this)
            // For the single topic "global" this subscribes to "/topics/global".
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }

    private fun sendRegistrationToServer(token: String) {
        // Skipped once an earlier run has set the flag for this same token. Topic subscription
        // still runs every time.
        if (GLSharedPreferences.didSentGCMToken() == false || GLSharedPreferences.gCMRegistrationId != token){
            GLEventTracker.trackGCMId(token)
            GLUser.updateDeviceInfo(token)
            GLSharedPreferences.gCMRegistrationId = token
        }
    }
}
