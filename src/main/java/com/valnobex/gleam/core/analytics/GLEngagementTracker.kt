/*
 * Reports engagement with a look, such as viewing, liking, shopping, sharing and zooming, as
 * analytics events. Every look event builds the same properties with getPropertiesForLook and
 * sends them with a fixed event name through track. Like and unlike share one private helper. The
 * shop action picks its event name from the look's buyable flag.
 */
package com.valnobex.gleam.core.analytics

import com.valnobex.gleam.models.GLLook
import org.json.JSONObject

// View Look
fun GLEventTracker.trackViewLook(context: String, look: GLLook) {
    val properties: JSONObject = getPropertiesForLook(context, look)
    track("View Look", properties)
}

// Action Like
fun GLEventTracker.trackActionLike(context: String, look: GLLook) {
    trackActionLikeUnlike(true, context, look)
}

// Action Unlike
fun GLEventTracker.trackActionUnlike(context: String, look: GLLook) {
    trackActionLikeUnlike(false, context, look)
}

/**
 * One path for both like events keeps their properties identical; like=true sends "Action Like"
 * and false sends "Action Unlike".
 */
private fun GLEventTracker.trackActionLikeUnlike(like: Boolean, context: String, look: GLLook) {
    val properties: JSONObject = getPropertiesForLook(context, look)
    val event: String = if (like) "Action Like" else "Action Unlike"

    track(event, properties)
}

// Action Shop OR Action Source
fun GLEventTracker.trackActionShop(context: String, look: GLLook) {
    val properties: JSONObject = getPropertiesForLook(context, look)

    // A buyable look is recorded as "Action Shop" and any other look as "Action Source", each with
    // the same properties.
    if (look.isBuyable) {
        track("Action Shop", properties)
    } else {
        track("Action Source", properties)
    }
}

// Action Share
fun GLEventTracker.trackActionShare(context: String, look: GLLook) {
    val properties: JSONObject = getPropertiesForLook(context, look)

    track("Action Share", properties)
}

// Action Related Looks
fun GLEventTracker.trackActionRelatedLooks(context: String, look: GLLook) {
    val properties: JSONObject = getPropertiesForLook(context, look)

    track("Action Related Looks", properties)
}

// Action Look Zoom
fun GLEventTracker.trackViewLookZoom(context: String, look: GLLook) {
    val properties: JSONObject = getPropertiesForLook(context, look)

    track("Action Look Zoom", properties)
}

/**
 * JSONObject.putOpt skips an entry whose value is null, so a null context, feed, brand or ID
 * leaves that key out instead of storing null.
 */
fun GLEventTracker.getPropertiesForLook(context: String, look: GLLook): JSONObject {
    val properties: JSONObject = JSONObject()
    properties.putOpt("Context", context)
    properties.putOpt("Feed name", look.feed)
    // The flag is sent as a label, so true becomes "Buyable" and false becomes "Inspirational".
    properties.putOpt("Buyable", if (look.isBuyable) "Buyable" else "Inspirational")
    properties.putOpt("Brand", look.brand)
    properties.putOpt("Look ID", look.identifier)
    // "On Sale" is true whenever getSalePrice returns any non-empty text.
    properties.putOpt("On Sale", look.getSalePrice().isNotEmpty())

    return properties
}
