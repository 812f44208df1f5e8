/*
 * Checks that after GLPhone.reset the launcher starts GLSplashActivity, which moves on to
 * GLWelcomeActivity, and that the welcome screen's four entry buttons are visible with non-empty
 * labels.
 */
package com.valnobex.gleam.core.activities.onboarding

import android.view.View
import android.widget.Button
import com.valnobex.gleam.GLPhone
import com.valnobex.gleam.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GLSplashActivityTest {

    @Test
    fun withoutStoredUserTheLauncherOpensTheWelcomeScreen() {
        GLPhone.reset()
        assertTrue(GLPhone.launch() is GLSplashActivity)

        val welcome = GLPhone.follow()
        assertTrue(welcome is GLWelcomeActivity)
        // Each entry button must be visible and carry some label.
        for (id in listOf(R.id.facebook_login_button, R.id.twitter_login_button, R.id.email_button, R.id.logib_button)) {
            val button = welcome!!.findViewById<Button>(id)
            assertEquals(View.VISIBLE, button.visibility)
            assertTrue(button.text.isNotEmpty())
        }
    }
}
