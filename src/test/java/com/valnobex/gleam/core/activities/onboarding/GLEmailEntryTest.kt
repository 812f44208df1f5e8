/*
 * Drives the welcome screen's e-mail paths against the local API server: sign-in, sign-up with its
 * validation and server errors, and password reset. welcomeButton taps a welcome button and
 * returns the screen it opens, and fillSignUp fills and submits the sign-up form reached that way.
 * Assertions read the snack bar, the stored current user and the server's recorded users and
 * requests.
 */
package com.valnobex.gleam.core.activities.onboarding

import android.app.Activity
import com.valnobex.gleam.GLPhone
import com.valnobex.gleam.GLPhone.click
import com.valnobex.gleam.GLPhone.type
import com.valnobex.gleam.GLSharedPreferences
import com.valnobex.gleam.R
import com.valnobex.gleam.core.activities.GLMainActivity
import com.valnobex.gleam.models.GLUser
import com.valnobex.gleam.models.queries.getCurrentUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.GLApiServer

/** E-mail sign-up and sign-in from the welcome screen, and the stored user. */
@RunWith(RobolectricTestRunner::class)
class GLEmailEntryTest {

    private lateinit var server: GLApiServer

    @Before
    fun setUp() {
        server = GLPhone.reset()
    }

    private fun welcomeButton(id: Int): Activity {
        GLPhone.welcome(id)
        // The !! throws if the button started no screen.
        return GLPhone.follow()!!
    }

    @Test
    fun signInOpensTheMainScreenAndAStartWithTheStoredUserDoesAgain() {
        assertTrue(GLPhone.signIn() is GLLoginActivity)
        assertTrue(GLPhone.follow() is GLMainActivity)
        assertEquals("ava@example.com", GLUser.getCurrentUser()?.email)
        // The session token kept in preferences must belong to user 1 on the server.
        assertEquals(1, server.userIdForToken(GLSharedPreferences.sessionToken))

        // Launching again with the user still stored goes straight to the main screen.
        GLPhone.launch()
        assertTrue(GLPhone.follow() is GLMainActivity)
    }

    @Test
    fun aWrongPasswordShowsTheSignInError() {
        val login = GLPhone.signIn(password = "wrong")
        val message = login.getString(R.string.error_signin_email)
        assertTrue(GLPhone.waitFor { GLPhone.snackBarText() == message })
        assertNull(GLUser.getCurrentUser())
        // follow(1) returning null shows that no further screen opened after the failed sign-in.
        assertNull(GLPhone.follow(1))
    }

    /**
     * Fills every field in a fixed order with a valid password, gender and age, then submits. Only
     * the name and e-mail vary, so each test changes one of them.
     */
    private fun fillSignUp(name: String, email: String = "mia@example.com"): Activity {
        val signUp = welcomeButton(R.id.email_button)
        assertTrue(signUp is GLEmailSignUpActivity)
        type(signUp, R.id.email_edittext, email)
        type(signUp, R.id.password_edittext, "secret1")
        type(signUp, R.id.name_edittext, name)
        click(signUp, R.id.gender_female_radiobutton)
        type(signUp, R.id.age_edittext, "27")
        click(signUp, R.id.signup_button)
        return signUp
    }

    @Test
    fun signUpCreatesTheAccountAndOpensTheMainScreen() {
        fillSignUp("Mia")
        assertTrue(GLPhone.follow() is GLMainActivity)
        val id = server.userIdByEmail("mia@example.com")!!
        assertEquals("Mia", server.user(id).getString("first_name"))
        assertEquals(id, GLUser.getCurrentUser()?.identifier)
    }

    @Test
    fun signUpWithAnEmptyNameIsRefusedBeforeTheServer() {
        val signUp = fillSignUp("")
        assertEquals(signUp.getString(R.string.error_validation_name), GLPhone.snackBarText())
        // The empty name is caught on the form, so no user-creation POST appears in the server's
        // log.
        assertTrue(server.requests().none { it.startsWith("POST /v2/users.json") })
    }

    @Test
    fun signUpWithAnEmailInUseShowsTheServersReason() {
        // The first address must draw the Facebook-specific sign-up error and the second the plain
        // taken-address error, so the message depends on the server's reply.
        val facebookAccount = fillSignUp("Liam", "liam@example.com")
        val message = facebookAccount.getString(R.string.error_signup_email_facebook)
        assertTrue(GLPhone.waitFor { GLPhone.snackBarText() == message })

        val taken = fillSignUp("Ava", "ava@example.com")
        val takenMessage = taken.getString(R.string.error_signup_email)
        assertTrue(GLPhone.waitFor { GLPhone.snackBarText() == takenMessage })
        assertNull(GLUser.getCurrentUser())
    }

    @Test
    fun forgotPasswordAsksTheServerToSendAReset() {
        val login = welcomeButton(R.id.logib_button)
        type(login, R.id.email_edittext, "ava@example.com")
        click(login, R.id.forgot_password_button)
        val message = login.getString(R.string.onboarding_recover_password_sent)
        assertTrue(GLPhone.waitFor { GLPhone.snackBarText() == message })
        // Reset needs only the e-mail typed on the login screen, and the server must log that
        // POST.
        assertTrue(server.requests().contains("POST /v2/users/reset_password"))
    }
}
