/*
 * Holds identifying details of the current device, built from the configured device type, the
 * platform SDK level and a UUID kept in shared preferences.
 */
package com.valnobex.gleam.models

import android.os.Build

import com.valnobex.gleam.GLConfiguration
import com.valnobex.gleam.GLSharedPreferences

import java.util.UUID

data class GLDevice(

    val deviceToken: String,

    val appVersion: Int,

    val deviceType: String,

    val osVersion: String,

    val advertisingId: String,

    val uuid: String

) {

    companion object {
        // Returns the stored UUID, generating and saving a new one when none is stored yet.
        fun getUuid(): String{
            var uuid = GLSharedPreferences.uuid
            // An empty stored value means no UUID exists yet, so only the first call generates and
            // saves one; later calls return that same value.
            if (uuid.isEmpty()) {
                uuid =  UUID.randomUUID().toString()
                GLSharedPreferences.uuid = uuid
            }

            return uuid
        }

        fun build(deviceToken: String, appVersion: Int): GLDevice {
            val uuid = getUuid()
            // osVersion gets the SDK level as text, such as "33", not a release name, and
            // advertisingId is always empty.
            return GLDevice(
                deviceToken,
                appVersion,
                GLConfiguration.getDeviceType(),
                Build.VERSION.SDK_INT.toString(),
                "",
                uuid
            )
        }
    }

}
