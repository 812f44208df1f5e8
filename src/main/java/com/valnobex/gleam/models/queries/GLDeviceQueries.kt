/*
 * Posts this device's serialized JSON as the request body to the update-device-info route, without
 * reading or writing any local Realm data.
 */
package com.valnobex.gleam.models.queries

import com.valnobex.gleam.models.GLDevice
import com.valnobex.gleam.models.serialization.serialize
import com.valnobex.gleam.network.GLHttpClient
import com.valnobex.gleam.network.GLNetworkRoutes

fun GLDevice.create() {
    // The server's response is ignored.
    GLHttpClient.post(GLNetworkRoutes.getUpdateDeviceInfoRoute(), this.serialize().toString()) { response, error ->

    }
}
