/*
 * Acts as a pass-through screen for a push notification. Once started, it tracks the open with the
 * notification's deep link, asks Hoko to open that link, and finishes in every case. A missing
 * link, or one Hoko does not open, falls back to the running main screen or to the splash screen.
 */
package com.valnobex.gleam.core.deeplinking

import com.hokolinks.Hoko
import com.valnobex.gleam.core.GLNavigation
import com.valnobex.gleam.core.activities.GLBaseActivity
import com.valnobex.gleam.core.activities.GLMainActivity
import com.valnobex.gleam.core.analytics.GLEventTracker
import com.valnobex.gleam.core.analytics.trackPushNotificationOpen

/**
 * Opened from a push notification: tracks the open, hands the notification's deep link to Hoko,
 * whose mapped routes (GLDeepLinkManager) open the right screen, and finishes.
 */
class GLDeeplinkingActivity : GLBaseActivity() {

    // Handled once started, so the session depth the open is tracked with counts this screen too.
    override fun onStart() {
        super.onStart()

        val deeplink = intent.getStringExtra(GLDeepLinkManager.DEEP_LINK_EXTRA)
        GLEventTracker.trackPushNotificationOpen(null, deeplink)
        // A push without a link, or with one that no route maps, just opens the app.
        if (deeplink == null || !Hoko.deeplinking().openURL(deeplink)) {
            // If GLMainActivity is running, null goes to GLDeepLinkManager.openDeepLink. Otherwise
            // navigation goes to the splash screen.
            if (GLMainActivity.isRunning()) GLDeepLinkManager.openDeepLink(null) else GLNavigation.goToSplash()
        }
        finish()
    }

    override fun isAfterLogin(): Boolean = false
}
