package com.valnobex.gleam.core.activities.onboarding

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import com.valnobex.gleam.R
import com.valnobex.gleam.core.GLNavigation
import com.valnobex.gleam.core.activities.GLBaseActivity
import com.valnobex.gleam.core.analytics.GLEventTracker
import com.valnobex.gleam.core.analytics.trackViewWelcome
import com.valnobex.gleam.core.onboarding.GLUserEntryLogic
import com.valnobex.gleam.models.GLUser

class GLWelcomeActivity : GLBaseActivity() {

    /**
     * Shows Facebook, Twitter, Email and login button to allow user to signup or login
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.gl_activity_onboarding_welcome)

        val facebookButton = findViewById(R.id.facebook_login_button) as Button
        facebookButton.setOnClickListener { doFacebookAction() }

        val twitterButton = findViewById(R.id.twitter_login_button) as Button
        twitterButton.setOnClickListener { doTwitterAction() }

        val emailButton = findViewById(R.id.email_button) as Button
        emailButton.setOnClickListener { doEmailAction() }

        val loginButton = findViewById(R.id.logib_button) as Button
        loginButton.setOnClickListener { doLoginAction() }

        // Fires on every onCreate, including when the activity is recreated.
        GLEventTracker.trackViewWelcome()
    }

    /**
     * User wants to login with Facebook
     */
    public fun doFacebookAction() {
        showProgress()
        GLUserEntryLogic.loginWithFacebook(this, facebookCallbackManager) {
            user ->
            endSignUp(user)
            // Runs after endSignUp whether or not a user came back, so the spinner is cleared on a
            // null result too.
            hideProgress()
        }
    }

    /**
     * User wants to login with twitter
     */
    public fun doTwitterAction() {
        showProgress()
        GLUserEntryLogic.loginWithTwitter(this, twitterClient) {
            user ->
            endSignUp(user)
            hideProgress()
        }
    }

    /**
     * User wants to go signup with email
     */
    public fun doEmailAction() {
        GLNavigation.goToEmailSignup(this)
    }

    /**
     * User wants to go login
     */
    public fun doLoginAction() {
        GLNavigation.goToSignIn(this)
    }

    /**
     * Show loading animation
     */
    public fun showProgress() {
        // Only called from click handlers on the UI thread, so it touches the view directly.
        val progressbar: ProgressBar = this.findViewById(R.id.progress) as ProgressBar
        progressbar.setVisibility(View.VISIBLE)
    }

    /**
     * Hide loading animation
     */
    public fun hideProgress() {
        // hideProgress is called from the login callbacks, so the view change is posted to the UI
        // thread rather than done on the calling thread.
        runOnUiThread {
            val progressbar: ProgressBar = this.findViewById(R.id.progress) as ProgressBar
            progressbar.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Signup or login was a success, go to main screen only if user is not null
     */
    public fun endSignUp(user: GLUser?) {
        // A null user leaves the welcome screen open.
        if (user != null) {
            GLNavigation.goToMain(this)
        }
    }

    override fun isAfterLogin(): Boolean = false

}
