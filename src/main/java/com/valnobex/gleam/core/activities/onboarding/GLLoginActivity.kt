/*
 * Signs a user in with e-mail and password through GLUserEntryLogic, and can ask the server for a
 * password reset. Both actions show the spinner and run a call whose callback moves to the UI
 * thread and hides the spinner. Sign-in then opens the main screen for a non-null user, and the
 * reset shows one of three messages. isAfterLogin is false, marking this as a screen shown before
 * sign-in.
 */
package com.valnobex.gleam.core.activities.onboarding

import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import com.valnobex.gleam.R
import com.valnobex.gleam.core.GLNavigation
import com.valnobex.gleam.core.activities.GLBaseActivity
import com.valnobex.gleam.core.analytics.GLEventTracker
import com.valnobex.gleam.core.analytics.trackViewLogin
import com.valnobex.gleam.core.onboarding.GLUserEntryLogic
import com.valnobex.gleam.models.GLUser
import com.valnobex.gleam.models.queries.recoverPassword
import com.valnobex.gleam.network.GLError.ERRORS

class GLLoginActivity : GLBaseActivity() {

    /**
     * Shows the e-mail and password fields to sign in, and the "forgot password" button
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.gl_activity_login)
        title = getString(R.string.onboarding_login_title)

        val loginButton = findViewById(R.id.login_button) as Button
        loginButton.setOnClickListener { doLoginAction() }

        val forgotPasswordButton = findViewById(R.id.forgot_password_button) as Button
        forgotPasswordButton.setOnClickListener { doRecoverPasswordAction() }

        // Counted on every creation, restores included.
        GLEventTracker.trackViewLogin()
    }

    /**
     * User wants to sign in with the typed e-mail and password
     */
    public fun doLoginAction() {
        showProgress()
        GLUserEntryLogic.signInWithEmail(this, getEmail(), getPassword()) {
            user ->
            runOnUiThread {
                hideProgress()
                endLogin(user)
            }
        }
    }

    /**
     * User forgot the password: the server e-mails a reset to the typed address
     */
    public fun doRecoverPasswordAction() {
        val email = getEmail()
        // Checked before any network call. "ana@", for example, fails the pattern, so only the
        // validation message shows and no spinner appears.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            GLUserEntryLogic.showErrorMessage(this, getString(R.string.error_validation_email))
            return
        }
        showProgress()
        GLUser.recoverPassword(email) {
            error ->
            runOnUiThread {
                hideProgress()
                // No error means the reset mail was sent. An error with the network code gets its
                // own message, and any other error gets the generic recovery message.
                val message = if (error == null) {
                    R.string.onboarding_recover_password_sent
                } else if (error.code == ERRORS.NETWORK.code) {
                    R.string.error_network
                } else {
                    R.string.error_recover_password
                }
                // showErrorMessage is used for every outcome, the success notice included.
                GLUserEntryLogic.showErrorMessage(this, getString(message))
            }
        }
    }

    private fun getEmail(): String {
        return (findViewById(R.id.email_edittext) as EditText).text.toString().trim()
    }

    private fun getPassword(): String {
        // Not trimmed: spaces are kept as part of the password.
        return (findViewById(R.id.password_edittext) as EditText).text.toString()
    }

    /**
     * Show loading animation
     */
    public fun showProgress() {
        val progressbar: ProgressBar = this.findViewById(R.id.progress) as ProgressBar
        progressbar.setVisibility(View.VISIBLE)
    }

    /**
     * Hide loading animation
     */
    public fun hideProgress() {
        val progressbar: ProgressBar = this.findViewById(R.id.progress) as ProgressBar
        // INVISIBLE keeps the bar's space, so the fields do not move.
        progressbar.setVisibility(View.INVISIBLE)
    }

    /**
     * Sign in was a success, go to main screen only if user is not null
     */
    public fun endLogin(user: GLUser?) {
        // A null user leaves the sign-in screen open; the reason is already shown.
        if (user != null) {
            GLNavigation.goToMain(this)
        }
    }

    override fun isAfterLogin(): Boolean = false
}
