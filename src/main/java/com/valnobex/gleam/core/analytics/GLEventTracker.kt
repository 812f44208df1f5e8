/*
 * Wraps the Liquid SDK as a singleton that every analytics extension sends events through.
 * initialize must run first, because it sets the liquid instance that track and cleanUpAction use.
 */
package com.valnobex.gleam.core.analytics

import android.content.Context
import com.valnobex.gleam.GLConfiguration
import com.valnobex.gleam.core.utils.toHashMap
import io.lqd.sdk.Liquid
import kotlin.properties.Delegates
import org.json.JSONObject

object GLEventTracker {
    /**
     * Delegates.notNull makes any read before initialize throw IllegalStateException.
     */
    var liquid: Liquid by Delegates.notNull()

    fun initialize(context: Context) {
        if (GLConfiguration.isProduction()) {
            Liquid.initialize(context, GLConfiguration.getLiquidToken())
        } else {
            Liquid.initialize(context, GLConfiguration.getLiquidToken(), GLConfiguration.isProduction())
        }
        liquid = Liquid.getInstance()
        liquid.setupPushNotifications(GLConfiguration.getGCMSenderId())
    }

    fun track(event: String) {
        liquid.track(event)
    }

    fun track(event: String, properties: JSONObject) {
        // Properties are turned into a HashMap with toHashMap before they are passed to Liquid.
        liquid.track(event, properties.toHashMap())
    }

    fun cleanUpAction() {
        liquid.resetUser()
    }
}
