package com.valnobex.gleam.core.deeplinking

import android.os.Bundle
import com.hokolinks.Hoko
import com.valnobex.gleam.core.GLNavigation
import com.valnobex.gleam.core.activities.GLBaseActivity
import com.valnobex.gleam.core.activities.GLMainActivity

/**
 * Opened from a push notification: hands the notification's deep link to Hoko, whose mapped
 * routes (GLDeepLinkManager) open the right screen, and finishes.
 */
class GLDeeplinkingActivity : GLBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val deeplink = intent.getStringExtra(GLDeepLinkManager.DEEP_LINK_EXTRA)
        // A push without a link, or with one that no route maps, just opens the app.
        if (deeplink == null || !Hoko.deeplinking().openURL(deeplink)) {
            if (GLMainActivity.isRunning()) GLDeepLinkManager.openDeepLink(null) else GLNavigation.goToSplash()
        }
        finish()
    }

    override fun isAfterLogin(): Boolean = false
}
