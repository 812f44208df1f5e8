/*
 * Turns the device's token, app version, type, OS version, advertising id and uuid into a JSON
 * object.
 */
package com.valnobex.gleam.models.serialization

import com.valnobex.gleam.models.GLDevice
import org.json.JSONObject

fun GLDevice.serialize(): JSONObject {
    // putOpt skips null values, so unset fields are left out.
    return JSONObject().also { obj ->
        obj.putOpt("device_token", this.deviceToken)
        obj.putOpt("application_version", this.appVersion)
        obj.putOpt("device_type", this.deviceType)
        obj.putOpt("os_version", this.osVersion)
        obj.putOpt("idfa", this.advertisingId)
        obj.putOpt("uuid", this.uuid)
    }
}
