/*
 * Starts GLRegistrationIntentService on each token refresh, so the new GCM token is fetched and
 * reported.
 */
package com.valnobex.gleam.core.push_notifications

import android.content.Intent

import com.google.android.gms.iid.InstanceIDListenerService

class GLInstanceIDListenerService : InstanceIDListenerService() {
    override fun onTokenRefresh() {
        val intent = Intent(this, GLRegistrationIntentService::class.java)
        startService(intent)
    }
}
