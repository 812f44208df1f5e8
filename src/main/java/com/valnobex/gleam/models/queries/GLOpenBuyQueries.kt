/*
 * Sends a POST whose JSON body holds look_id to the GLNetworkRoutes.getOpenBuy() route; the
 * response callback is empty, so nothing is returned.
 */
package com.valnobex.gleam.models.queries

import com.valnobex.gleam.models.GLOpenBuy
import com.valnobex.gleam.network.GLHttpClient
import com.valnobex.gleam.network.GLNetworkRoutes
import org.json.JSONObject

fun GLOpenBuy.Companion.create(look_id: Int) {

    val params = JSONObject()
    params.put("look_id", look_id)

    GLHttpClient.post(GLNetworkRoutes.getOpenBuy(), params.toString()) { result, error -> }
}
