/*
 * Identifies the signed-in user to the analytics backend and to Crashlytics, and records screen
 * size and device class. identify calls updateUser first, which adds the minimum screen width and
 * device type to the user's tracking properties and sends them under the user's identifier. It
 * then sets that identifier, name and email on Crashlytics. screenMinSize and isAndroidTablet each
 * read the default display's metrics on their own.
 */
package com.valnobex.gleam.core.analytics

import android.content.Context
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import com.crashlytics.android.Crashlytics
import com.valnobex.gleam.models.GLUser
import com.valnobex.gleam.models.serialization.getPropertiesForTracking

fun GLEventTracker.identifyOnSignUp(user: GLUser, context: Context) {
    identify(user, context)
}

fun GLEventTracker.identifyOnSignIn(user: GLUser, context: Context) {
    identify(user, context)
}

/**
 * Sign-up and sign-in both pass through here, so the two paths report the same data.
 */
private fun GLEventTracker.identify(user: GLUser, context: Context) {
    updateUser(user, context)
    Crashlytics.setUserIdentifier(user.identifier.toString())
    Crashlytics.setUserName(user.name)
    Crashlytics.setUserEmail(user.email)
}

fun GLEventTracker.updateUser(user: GLUser, context: Context) {
    val properties = user.getPropertiesForTracking()
    properties["Min Screen Width"] = screenMinSize(context)
    properties["DeviceType"] = deviceType(context)
    liquid.identifyUser(user.identifier.toString(), properties)
}

//Store User's Device Info
fun GLEventTracker.trackMinScreenWidth(appContext: Context) {
    liquid.setUserAttribute("Min Screen Width", screenMinSize(appContext))
    liquid.setUserAttribute("DeviceType", deviceType(appContext))
}

fun screenMinSize(context: Context): Double {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display: Display = windowManager.defaultDisplay
    val metrics = DisplayMetrics()
    display.getMetrics(metrics)

    // Dividing by density turns pixels into dp. The max with 1.0 leaves screens with density below
    // 1 in raw pixels, so 600 px at 0.75 stays 600.
    val width = metrics.widthPixels / Math.max(1.0, metrics.density.toDouble())
    val height = metrics.heightPixels / Math.max(1.0, metrics.density.toDouble())

    return if (width < height) width else height
}

fun deviceType(context: Context): String = if (isAndroidTablet(context)) "Tablet" else "SmartPhone"

fun isAndroidTablet(context: Context): Boolean {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay
    val metrics = DisplayMetrics()
    display.getMetrics(metrics)
    // Pixels divided by dots per inch gives the length of each side in inches. For example,
    // 1536x2048 at 320 dpi gives 4.8 and 6.4, a diagonal of 8.0, which is not a tablet.
    val x = Math.pow(metrics.widthPixels / metrics.densityDpi.toDouble(), 2.0)
    val y = Math.pow(metrics.heightPixels / metrics.densityDpi.toDouble(), 2.0)
    val screenInches = Math.sqrt(x + y)

    return screenInches >= 9.0
}

fun GLEventTracker.trackActionLogout() = track("Action Logout")
