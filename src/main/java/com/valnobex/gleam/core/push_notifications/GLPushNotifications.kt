/*
 * Checks whether Google Play services can be used on this device and returns true only when the
 * availability check gives SUCCESS.
 */
package com.valnobex.gleam.core.push_notifications

import android.content.Context
import android.util.Log

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object GLPushNotifications {
    fun checkPlayServices(context: Context): Boolean {
        val apiInstance = GoogleApiAvailability.getInstance();
        val GMS_RESULT = apiInstance.isGooglePlayServicesAvailable(context)
        var status: Boolean = true
        if (GMS_RESULT != ConnectionResult.SUCCESS) {
            // Both kinds of failure only log and return false; no resolution dialog is shown here.
            if (apiInstance.isUserResolvableError(GMS_RESULT)) {
                Log.i("GLEAM","Play services exist!");
            } else {
                Log.i("GLEAM","This device is not supported.");
            }
            status = false
        }
        return status;
    }
}
