/*
 * Runs a settings screen that fills its toggles from the stored current user and wires each row to
 * an action, which usually logs an analytics event and then hands off to navigation, login or
 * persistence helpers. A notification change is saved locally through saveData and then pushed
 * with updateCurrentUser, and the isUpdating flag plus a disabled checkbox block another change
 * until the push reports back. Facebook linking reuses the current access token or runs a login
 * first, then fetches the profile and links it, and each path ends by re-enabling the checkbox on
 * the UI thread. Choosing a language passes its code to GLLanguage and restarts the activity.
 */
package com.valnobex.gleam.core.activities

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import android.view.MenuItem
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.gc.materialdesign.widgets.SnackBar
import com.valnobex.gleam.R
import com.valnobex.gleam.core.GLNavigation
import com.valnobex.gleam.core.analytics.GLEventTracker
import com.valnobex.gleam.core.analytics.trackActionChangeLanguage
import com.valnobex.gleam.core.analytics.trackActionContactUs
import com.valnobex.gleam.core.analytics.trackActionEditNotifications
import com.valnobex.gleam.core.analytics.trackActionReportAnIssue
import com.valnobex.gleam.core.analytics.trackActionRateUs
import com.valnobex.gleam.core.analytics.trackActionShareApp
import com.valnobex.gleam.core.onboarding.GLUserEntryLogic
import com.valnobex.gleam.core.utils.GLFacebookLoginResultCallback
import com.valnobex.gleam.core.utils.GLLanguage
import com.valnobex.gleam.models.GLUser
import com.valnobex.gleam.models.queries.getCurrentUser
import com.valnobex.gleam.models.queries.linkToFacebook
import com.valnobex.gleam.models.queries.updateCurrentUser
import com.valnobex.gleam.models.saveData
import kotlinx.android.synthetic.main.gl_activity_settings.*

class GLSettingsActivity : GLBaseActivity() {
    // The no-argument constructor lets the framework recreate this fragment after a configuration
    // change; a recreated dialog has a null listener, so onCreate swaps it for a new picker.
    class LanguagePickerDialogFragment(val clickListener: ((String) -> Unit)?) : DialogFragment() {
        constructor() : this(null)
        /**
         * The two arrays are read in parallel: the tapped row index i picks languageCodeArray[i],
         * so tapping the third display name sends the third code, and both arrays must keep the
         * same order and length.
         */
        val languageArray = GLLanguage.availableLanguages
        val languageCodeArray = GLLanguage.languageCodes

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val builder = AlertDialog.Builder(activity)
            builder
                    .setItems(languageArray, { dialog, i -> clickListener?.invoke(languageCodeArray[i]) })
            return builder.create()
        }
    }

    // Set when a notification change starts and cleared only in the updateCurrentUser callback,
    // which is not assumed to run on the UI thread.
    var isUpdating = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gl_activity_settings)
        title = getString(R.string.settings)

        setupDefaults()
        setupTouchHandling()
        (supportFragmentManager.findFragmentByTag("LanguagePickerFrag") as DialogFragment?)?.let {
            // Dismissing first leaves only one picker under this tag, and the new one from
            // pickLanguage has a working listener.
            it.dismiss()
            pickLanguage()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up arrow just closes this screen.
                finish()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is checked, so the snackbar appears for any result code the email
        // activity returns.
        if (requestCode == GLNavigation.SEND_EMAIL_RESULT) {
            SnackBar(this, getString(R.string.feedback_email_sent)).show()
        }
    }

    fun setupDefaults() {
        val user = GLUser.getCurrentUser()
        // With no current user the controls keep their layout defaults.
        if (user != null) {
            notifications_checkbox.isChecked = user.hasNotificationsEnabled()
            language_detail_textview.text = GLLanguage.getCurrentLanguageDisplayName()
            link_facebook_checkbox.isChecked = user.isLinkedToFacebook
        }
    }

    fun setupTouchHandling() {
        // The row forwards to performClick, which toggles the checkbox and fires its own listener,
        // so row and box share one handler; the Facebook row below works the same way.
        notifications_button.setOnClickListener({ notifications_checkbox.performClick() })
        notifications_checkbox.setOnClickListener({ notificationsValueChanged() })
        language_button.setOnClickListener({ pickLanguage() })
        rate_button.setOnClickListener({ openRateUs() })
        contact_button.setOnClickListener({ openContactUs() })
        report_button.setOnClickListener({ openReportAnIssue() })
        share_button.setOnClickListener({ shareApp() })
        terms_button.setOnClickListener({ openTermsOfUse() })
        policy_button.setOnClickListener({ openPolicy() })
        link_facebook_button.setOnClickListener({ link_facebook_checkbox.performClick() })
        link_facebook_checkbox.setOnClickListener({ linkToFacebook() })
        logout_button.setOnClickListener({ logout() })
    }

    fun notificationsValueChanged() {
        // A tap that arrives while an update is in flight is ignored, and disabling the checkbox
        // keeps its checked state fixed until the push finishes.
        if (!isUpdating) {
            isUpdating = true
            notifications_checkbox.isEnabled = false

            GLEventTracker.trackActionEditNotifications()

            // The checkbox already shows the new value when this runs, so isChecked is the state
            // to store; with no user in the realm both calls are skipped.
            saveData({ realm ->
                val user = GLUser.getCurrentUser(realm)
                if (notifications_checkbox.isChecked) {
                    user?.enableNotifications()
                } else {
                    user?.disableNotifications()
                }
            })

            // The flag is cleared in the callback, and enabling the checkbox is posted to the UI
            // thread because the callback may arrive on another thread.
            GLUser.updateCurrentUser({
                isUpdating = false
                runOnUiThread({
                    notifications_checkbox.isEnabled = true
                })
            })
        }
    }

    fun pickLanguage() {
        // Each call builds a fresh fragment whose listener captures this activity.
        val languagePicker = LanguagePickerDialogFragment({
            languageCode ->
                GLEventTracker.trackActionChangeLanguage(languageCode)
                GLLanguage.setLanguage(languageCode)
                runOnUiThread({
                    // restart on UI thread
                    val intent = getIntent()
                    // Finishing and starting the same intent rebuilds the screen after setLanguage
                    // has run.
                    finish()
                    startActivity(intent)
                })
        })

        // This is the tag onCreate looks for after recreation.
        languagePicker.show(supportFragmentManager, "LanguagePickerFrag")
    }

    fun openContactUs() {
        // The event is tracked before the hand-off, whatever the email action then does.
        GLEventTracker.trackActionContactUs()
        GLNavigation.startFeedbackEmailAction(this)
    }

    fun openReportAnIssue() {
        GLEventTracker.trackActionReportAnIssue()
        GLNavigation.startHelpEmailAction(this)
    }

    fun openRateUs() {
        GLEventTracker.trackActionRateUs()
        GLNavigation.startRateUsIntent(this)
    }

    fun shareApp() {
        GLEventTracker.trackActionShareApp()
        GLNavigation.startShareAppIntent(this)
    }

    fun openTermsOfUse() {
        // Terms and policy open without an analytics event, unlike the other rows.
        GLNavigation.goToTermsAndConditionsWebView(this)
    }

    fun openPolicy() {
        GLNavigation.goToPrivacyPolicyWebView(this)
    }

    fun linkToFacebook() {
        val user = GLUser.getCurrentUser()
        // An already linked account cannot be unlinked here: the tap has just unticked the box, so
        // it is forced back to checked.
        if (user != null && user.isLinkedToFacebook) {
            link_facebook_checkbox.isChecked = true
        } else {
            // not linked to facebook, try to link
            link_facebook_checkbox.isEnabled = false

            // The checkbox stays disabled until facebookSuccess, showFacebookConnectError or the
            // login failure callback turns it back on.
            if (AccessToken.getCurrentAccessToken() != null) {
                // we're logged in, call the back end
                linkToFacebookBackEndCall()
            } else {
                // log in to facebook
                LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email", "user_birthday"));

                // The second callback handles a failed or cancelled login by unticking the box and
                // letting the user try again.
                LoginManager.getInstance().registerCallback(facebookCallbackManager,
                        GLFacebookLoginResultCallback(
                                { linkToFacebookBackEndCall() },
                                { runOnUiThread({ link_facebook_checkbox.isChecked = false; link_facebook_checkbox.isEnabled = true }) }))
            }
        }
    }

    fun logout() {
        // Logging out is left entirely to GLUserEntryLogic.
        GLUserEntryLogic.logout(this)
    }

    fun linkToFacebookBackEndCall() {
        // Fetches the Facebook profile with the current token; the result arrives in the callback
        // as either a profile or an error.
        GLUserEntryLogic.getFacebookUserProfile(AccessToken.getCurrentAccessToken(),
                { fbUserBasic, error ->
                    if (error == null && fbUserBasic != null) {
                        // The token is read again after the profile fetch, and its token string
                        // and expiry are sent with the profile to link the account.
                        val currentAccessToken = AccessToken.getCurrentAccessToken()
                        GLUser.linkToFacebook(fbUserBasic,
                                currentAccessToken.token,
                                currentAccessToken.expires,
                                {
                                    // Either outcome re-enables the checkbox; a success marks it
                                    // checked, a failure unchecks it.
                                    error ->
                                    if (error == null) {
                                        facebookSuccess()
                                    } else {
                                        showFacebookConnectError()
                                    }
                                })
                    } else {
                        // An error or a missing profile both end in the same generic message.
                        showFacebookConnectError()
                    }
                })
    }

    fun facebookSuccess() {
        // Posted to the UI thread because linkToFacebook's callback may arrive on a background
        // thread.
        runOnUiThread {
            SnackBar(this, getString(R.string.facebook_connected_sucess)).show()
            link_facebook_checkbox.isChecked = true
            link_facebook_checkbox.isEnabled = true
        }
    }

    fun showFacebookConnectError() {
        runOnUiThread {
            SnackBar(this, getString(R.string.error_facebook_generic)).show()
            // Unticking lets the user try linking again with a fresh tap.
            link_facebook_checkbox.isChecked = false
            link_facebook_checkbox.isEnabled = true
        }
    }
}
