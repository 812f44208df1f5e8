/*
 * Start-up screen with no layout of its own. It starts loading tags, the tag tree and price tiers,
 * then signs in the stored user. When the sign-in callback reaches the UI thread, a signed-in
 * user's stored sessions are cleaned and flushed and the deep-link manager sends the user on;
 * otherwise the welcome screen opens.
 */
package com.valnobex.gleam.core.activities.onboarding

import android.os.Bundle
import com.valnobex.gleam.core.GLNavigation
import com.valnobex.gleam.core.activities.GLBaseActivity
import com.valnobex.gleam.core.deeplinking.GLDeepLinkManager
import com.valnobex.gleam.core.onboarding.GLUserEntryLogic
import com.valnobex.gleam.models.GLPriceTier
import com.valnobex.gleam.models.GLSession
import com.valnobex.gleam.models.GLTag
import com.valnobex.gleam.models.GLTagNode
import com.valnobex.gleam.models.queries.clean
import com.valnobex.gleam.models.queries.findAll
import com.valnobex.gleam.models.queries.flush

class GLSplashActivity : GLBaseActivity() {

    /**
     * Signs in with the stored user and opens the main screen (or a pending deep link), or the
     * welcome screen when there is no stored user.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The search filters read tags and price tiers from Realm only, so they are loaded here.
        // The tag tree links its nodes to stored tags, so it is asked for once the tags are stored.
        GLTag.findAll { GLTagNode.findAll { } }
        // Started without waiting; the empty callback ignores the result.
        GLPriceTier.findAll { }

        // The sign-in does not wait for the tag and price-tier loads started above; they run side
        // by side.
        GLUserEntryLogic.signInWithCurrentUser({ user ->
            runOnUiThread {
                if (user != null) {
                    // Sessions kept offline go up now; the ones already sent are dropped first.
                    GLSession.clean()
                    GLSession.flush()
                    GLDeepLinkManager.openDeepLink(this)
                } else {
                    GLNavigation.goToWelcome(this)
                }
            }
        }, this)
    }

    override fun isAfterLogin(): Boolean = false
}
