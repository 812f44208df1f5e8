/*
 * Tests Facebook and Twitter entry from the welcome screen. Each SDK gets a test account, the
 * matching welcome button is tapped, and the test follows to the main screen and compares the
 * stored user with the id the server holds for that e-mail. A sign-up is told apart from a later
 * sign-in by the actionInSignUp attribute of the last tracked connect event. forgetStoredUser
 * clears the local store between the two passes, so the second starts with no local user.
 */
package com.valnobex.gleam.core.activities.onboarding

import android.view.View
import com.crashlytics.android.Crashlytics
import com.facebook.FacebookSdk
import com.twitter.sdk.android.Twitter
import com.twitter.sdk.android.core.TwitterAuthToken
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.models.User
import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.GLPhone
import com.valnobex.gleam.R
import com.valnobex.gleam.core.activities.GLMainActivity
import com.valnobex.gleam.models.GLRealm
import com.valnobex.gleam.models.GLUser
import com.valnobex.gleam.models.queries.getCurrentUser
import io.lqd.sdk.Liquid
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.GLApiServer
import java.util.Date

/** Facebook and Twitter sign-up and sign-in from the welcome screen. */
@RunWith(RobolectricTestRunner::class)
class GLSocialEntryTest {

    private lateinit var server: GLApiServer

    @Before
    fun setUp() {
        server = GLPhone.reset()
    }

    /** The sign-up flag of the last connect event the app tracked. */
    private fun lastConnectWasSignUp(event: String): String =
            Liquid.getInstance().trackedEvents.last { it.name == event }.attributes["actionInSignUp"].toString()

    /** Forgets the stored user, as a new install of the app would. */
    private fun forgetStoredUser() {
        // Closing, then clearing, then reopening leaves the app with an empty but open store.
        GLApplication.closeRealm()
        GLRealm.clear()
        GLApplication.getRealm()
    }

    /**
     * The token and expiry are the same each time; only the e-mail varies between tests.
     */
    private fun facebookAccount(email: String) = FacebookSdk.setTestAccount("fb-token", Date(4102444800000),
            JSONObject().put("id", "10002").put("name", "Zoe Park").put("email", email))

    private fun twitterAccount(email: String) = Twitter.setTestAccount(
            TwitterSession(TwitterAuthToken("tw-token", "tw-secret"), 20002L, "lena"),
            User("lena", "Lena Ray", "http://localhost:3000/images/look-1-tb1x.png", email))

    @Test
    fun facebookSignsUpANewAccountThenSignsInTheSameAccount() {
        facebookAccount("zoe@example.com")
        GLPhone.welcome(R.id.facebook_login_button)
        assertTrue(GLPhone.follow() is GLMainActivity)
        val id = server.userIdByEmail("zoe@example.com")
        assertEquals(id, GLUser.getCurrentUser()?.identifier)
        assertEquals("true", lastConnectWasSignUp("Action Facebook Connect"))
        // Crash reports must be tagged with the new user's id as text.
        assertEquals(id.toString(), Crashlytics.getUserIdentifier())

        forgetStoredUser()
        GLPhone.welcome(R.id.facebook_login_button)
        assertTrue(GLPhone.follow() is GLMainActivity)
        assertEquals(id, GLUser.getCurrentUser()?.identifier)
        assertEquals("false", lastConnectWasSignUp("Action Facebook Connect"))
    }

    @Test
    fun twitterSignsUpANewAccountThenSignsInTheSameAccount() {
        twitterAccount("lena@example.com")
        GLPhone.welcome(R.id.twitter_login_button)
        assertTrue(GLPhone.follow() is GLMainActivity)
        val id = server.userIdByEmail("lena@example.com")
        assertEquals(id, GLUser.getCurrentUser()?.identifier)
        assertEquals("true", lastConnectWasSignUp("Action Twitter Connect"))

        forgetStoredUser()
        GLPhone.welcome(R.id.twitter_login_button)
        assertTrue(GLPhone.follow() is GLMainActivity)
        assertEquals(id, GLUser.getCurrentUser()?.identifier)
        assertEquals("false", lastConnectWasSignUp("Action Twitter Connect"))
    }

    @Test
    fun aCancelledSignInLeavesTheWelcomeScreenWithItsProgressHidden() {
        // No test account is set here, so each sign-in ends without a user: the progress view
        // returns to INVISIBLE, no screen follows and nothing is stored.
        for (button in listOf(R.id.facebook_login_button, R.id.twitter_login_button)) {
            val welcome = GLPhone.welcome(button)
            val progress = welcome.findViewById<View>(R.id.progress)
            assertTrue(GLPhone.waitFor { progress.visibility == View.INVISIBLE })
            assertNull(GLPhone.follow(1))
            assertNull(GLUser.getCurrentUser())
        }
    }

    @Test
    fun anEmailInUseShowsTheMessageEachServicePicks() {
        // Both services use an address the server already holds; each must show its own
        // e-mail-exists message, and no user may be stored.
        facebookAccount("ava@example.com")
        val facebookWelcome = GLPhone.welcome(R.id.facebook_login_button)
        val facebookMessage = facebookWelcome.getString(R.string.error_facebook_email_exists)
        assertTrue(GLPhone.waitFor { GLPhone.snackBarText() == facebookMessage })

        twitterAccount("ava@example.com")
        val twitterWelcome = GLPhone.welcome(R.id.twitter_login_button)
        val twitterMessage = twitterWelcome.getString(R.string.error_twitter_email_exists)
        assertTrue(GLPhone.waitFor { GLPhone.snackBarText() == twitterMessage })
        assertNull(GLUser.getCurrentUser())
    }
}
