/*
 * Collects the sign-up fields and hands them to GLUserEntryLogic.signUpWithEMail, showing the
 * spinner while the call runs. The callback moves to the UI thread, hides the spinner and opens
 * the main screen only for a non-null user. Like the other onboarding screens, it reports
 * isAfterLogin as false.
 */
package com.valnobex.gleam.core.activities.onboarding

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioGroup
import com.valnobex.gleam.R
import com.valnobex.gleam.core.GLNavigation
import com.valnobex.gleam.core.activities.GLBaseActivity
import com.valnobex.gleam.core.analytics.GLEventTracker
import com.valnobex.gleam.core.analytics.trackViewSignup
import com.valnobex.gleam.core.onboarding.GLUserEntryLogic
import com.valnobex.gleam.models.GLUser

class GLEmailSignUpActivity : GLBaseActivity() {

    /**
     * Shows the e-mail, password, name, gender and age fields to sign up
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.gl_activity_email_signup)
        title = getString(R.string.onboarding_signup_title)

        val signUpButton = findViewById(R.id.signup_button) as Button
        signUpButton.setOnClickListener { doSignUpAction() }

        // Tracked on every creation, restores after rotation included.
        GLEventTracker.trackViewSignup()
    }

    /**
     * User wants to sign up with the typed data
     */
    public fun doSignUpAction() {
        showProgress()
        // E-mail, name and age are trimmed. The password is passed as typed, so leading or
        // trailing spaces count as part of it.
        GLUserEntryLogic.signUpWithEMail(this, getFieldText(R.id.email_edittext).trim(),
                getFieldText(R.id.password_edittext), getFieldText(R.id.name_edittext).trim(),
                getGender(), getFieldText(R.id.age_edittext).trim()) {
            // Runs when the sign-up call ends; all view work inside it is posted to the UI thread.
            user ->
            runOnUiThread {
                hideProgress()
                endSignUp(user)
            }
        }
    }

    private fun getFieldText(id: Int): String {
        // The cast is unchecked, so the id must belong to an EditText in this layout.
        return (findViewById(id) as EditText).text.toString()
    }

    /**
     * The gender as the API takes it ("female" or "male", the tag of the checked button), or ""
     * when none is checked.
     */
    private fun getGender(): String {
        val genderGroup = findViewById(R.id.gender_radiogroup) as RadioGroup
        // With nothing checked the id is -1, which finds no view, so the tag is null and "" is
        // returned.
        val checked = findViewById(genderGroup.checkedRadioButtonId)
        return checked?.tag?.toString() ?: ""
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
        // INVISIBLE keeps the bar's space in the layout, so the form does not shift when it hides.
        progressbar.setVisibility(View.INVISIBLE)
    }

    /**
     * Sign up was a success, go to main screen only if user is not null
     */
    public fun endSignUp(user: GLUser?) {
        // A null user leaves the sign-up screen open; the reason is already shown.
        if (user != null) {
            GLNavigation.goToMain(this)
        }
    }

    /**
     * Reports this screen as one shown before sign-in.
     */
    override fun isAfterLogin(): Boolean = false
}
