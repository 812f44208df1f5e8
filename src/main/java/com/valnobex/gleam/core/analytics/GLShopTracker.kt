/*
 * Reports help-screen views and help actions for a look, each built on the properties
 * getPropertiesForLook returns.
 */
package com.valnobex.gleam.core.analytics

import com.valnobex.gleam.models.GLLook

fun GLEventTracker.trackViewNeedHelp(context: String, look: GLLook) {
    val properties = getPropertiesForLook(context, look)
    track("View Help", properties)
}

fun GLEventTracker.trackActionNeedHelp(context: String, option: Int, look: GLLook) {
    val properties = getPropertiesForLook(context, look)
    // Adds the chosen option to the look's properties.
    properties.putOpt("Option", option)
    track("Action Help", properties)
}
