/*
 * Builds Intents for the app's screens and for outside actions, and starts them from a given
 * Activity or from the application context. Screen parameters travel as Intent extras under fixed
 * string keys, so each target screen must read those same keys. Most screen methods go through the
 * private goToActivity, which can clear the top of the stack, apply transition options and finish
 * the caller. The splash and main entry points instead reset the whole task. Share, rate and email
 * actions first check that some app can handle the Intent, and show a SnackBar if none can.
 */
package com.valnobex.gleam.core

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import com.gc.materialdesign.widgets.SnackBar
import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.R
import com.valnobex.gleam.core.activities.GLClosetDetailActivity
import com.valnobex.gleam.core.activities.GLGenericWebViewActivity
import com.valnobex.gleam.core.activities.GLImageZoomActivity
import com.valnobex.gleam.core.activities.GLLookDetailActivity
import com.valnobex.gleam.core.activities.GLMainActivity
import com.valnobex.gleam.core.activities.GLSearchActivity
import com.valnobex.gleam.core.activities.GLSettingsActivity
import com.valnobex.gleam.core.activities.GLShopWebViewActivity
import com.valnobex.gleam.core.activities.GLSingleLookDetailActivity
import com.valnobex.gleam.core.activities.editorial.GLEditorialDetailActivity
import com.valnobex.gleam.core.activities.editorial.GLEditorialLookDetailActivity
import com.valnobex.gleam.core.activities.onboarding.GLEmailSignUpActivity
import com.valnobex.gleam.core.activities.onboarding.GLLoginActivity
import com.valnobex.gleam.core.activities.onboarding.GLSplashActivity
import com.valnobex.gleam.core.activities.onboarding.GLWelcomeActivity
import com.valnobex.gleam.core.activities.profile.GLEditProfileActivity
import com.valnobex.gleam.core.analytics.GLEventTracker
import com.valnobex.gleam.core.analytics.trackActionOpenEditorialDetail
import com.valnobex.gleam.core.analytics.trackViewEditProfile
import com.valnobex.gleam.core.analytics.trackViewSettings
import com.valnobex.gleam.core.interfaces.GLTabMenuInterface.TAB_MENU
import com.valnobex.gleam.models.GLEditorial
import com.valnobex.gleam.models.GLSearchParams
import java.io.Serializable

object GLNavigation {
    /**
     * Request code that startEmailAction passes to startActivityForResult, so the caller's
     * onActivityResult gets the email result under this number.
     */
    val SEND_EMAIL_RESULT = 1337

    // Returns to splash screen
    fun goToSplash() {
        // No Activity is at hand, so the Intent is started from the application context. Starting
        // from a non-Activity context needs NEW_TASK, and CLEAR_TASK together with it removes
        // every activity in the task, leaving splash as the only one.
        val intent = Intent()
        intent.setClass(GLApplication.getContext(), GLSplashActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        GLApplication.getContext().startActivity(intent)
    }

    /**
     * Same task reset as the context-based overload, but started from the caller, which is then
     * finished.
     */
    fun goToSplash(activity: Activity) {
        val intent = Intent(activity, GLSplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
    }

    fun goToWelcome(activity: Activity) {
        val i = Intent(activity, GLWelcomeActivity::class.java)
        // finishCurrent is true here, so goToActivity sets CLEAR_TOP and finishes the caller after
        // starting welcome.
        goToActivity(activity, i, true)
    }

    fun goToSignIn(activity: Activity) {
        val i = Intent(activity, GLLoginActivity::class.java)
        goToActivity(activity, i)
    }

    fun goToEmailSignup(activity: Activity) {
        val i = Intent(activity, GLEmailSignUpActivity::class.java)
        goToActivity(activity, i)
    }

    fun goToMain(activity: Activity?) {
        goToMain(activity, null, null, false)
    }

    fun goToMain(activity: Activity?, tab: TAB_MENU) {
        goToMain(activity, tab, null, false)
    }

    /**
     * Every shorter goToMain overload ends in the five-parameter version, passing null for what it
     * omits and false for noAnimation.
     */
    fun goToMain(activity: Activity?, tab: TAB_MENU?, goToDetail: Int?, noAnimation: Boolean) {
        goToMain(activity, tab, goToDetail, noAnimation, null)
    }

    fun goToMain(
        activity: Activity?,
        tab: TAB_MENU?,
        goToDetail: Int?,
        noAnimation: Boolean,
        exploreCategory: Int?,
    ) {
        // With a null activity the Intent starts with no component; its class is set later, in the
        // application-context branch.
        val intent: Intent
        if (activity != null) {
            intent = Intent(activity, GLMainActivity::class.java)
        } else {
            intent = Intent()
        }
        // A value of 0 leaves the OR below unchanged, so NO_ANIMATION is added only on request.
        val animFlags = if (noAnimation) {
            Intent.FLAG_ACTIVITY_NO_ANIMATION
        } else {
            0
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or animFlags)

        if (tab != null) {
            intent.putExtra("tab", tab.getPosition())
        }

        if (exploreCategory != null) {
            intent.putExtra("explore_category", exploreCategory)
        }

        // goToDetail only has an effect together with a matching tab. EXPLORE stores it as a look
        // id, EDITORIAL as an editorial id, and PROFILE only sets a settings flag and drops the
        // number. A null tab or any other tab ignores it. For example, tab EDITORIAL with
        // goToDetail 42 gives the extras "tab" (the tab's position) and "editorial_detail" = 42.
        if (goToDetail != null) {
            when (tab) {
                TAB_MENU.EXPLORE ->  intent.putExtra("look_detail", goToDetail)
                TAB_MENU.EDITORIAL -> intent.putExtra("editorial_detail", goToDetail)
                TAB_MENU.PROFILE -> intent.putExtra("go_to_settings", true)
                else -> Unit
            }
        }
        // The new main screen clears the task, and the caller is finished as well.
        if (activity != null) {
            activity.startActivity(intent)
            activity.finish()
        } else {
            intent.setClass(GLApplication.getContext(), GLMainActivity::class.java)
            // setFlags replaces the flags set earlier, so on this path the Intent carries only
            // NEW_TASK and CLEAR_TOP, without CLEAR_TASK or NO_ANIMATION.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            GLApplication.getContext().startActivity(intent)
        }
    }

    fun goToEditProfile(activity: Activity) {
        GLEventTracker.trackViewEditProfile()
        val i = Intent(activity, GLEditProfileActivity::class.java)
        goToActivity(activity, i)
    }

    fun goToSearch(activity: Activity, searchParams: GLSearchParams?){
        val intent = Intent(activity, GLSearchActivity::class.java)
        // The extra is added only for non-null params, so the search screen sees no
        // "search_params" key when none are given.
        if (searchParams != null) {
            intent.putExtra("search_params", searchParams)
        }
        goToActivity(activity, intent)
    }

    fun goToLookDetail(activity: Activity, lookId: Int, stream: String) {
        val intent = Intent(activity, GLLookDetailActivity::class.java)
        intent.putExtra("look_id", lookId)
        // The stream name goes with the look id so the detail screen gets both under "look_id" and
        // "stream".
        intent.putExtra("stream", stream)
        goToActivity(activity, intent)
    }

    fun goToSinglePageLookDetail(activity: Activity, lookId: Int) {
        val intent = Intent(activity, GLSingleLookDetailActivity::class.java)
        intent.putExtra("look_id", lookId)
        goToActivity(activity, intent)
    }

    fun goToShopWebView(activity: Activity, lookId: Int) {
        val intent = Intent(activity, GLShopWebViewActivity::class.java)
        intent.putExtra("look_id", lookId)
        goToActivity(activity, intent)
    }

    fun shareLink(activity: Activity, link: String, subject: String) {
        val sendIntent = Intent()
        sendIntent.setAction(Intent.ACTION_SEND)
        sendIntent.setType("text/plain")
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        sendIntent.putExtra(Intent.EXTRA_TEXT, link)
        // The share is wrapped in a chooser titled with R.string.share, so the user picks the
        // target app each time.
        activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.share)))
    }

    fun goToImageZoom(activity: Activity, imageUrl: String, viewToAnimate: View? = null,
                      transitionName: String = "") {
        val intent = Intent(activity, GLImageZoomActivity::class.java)
        intent.putExtra("image_url", imageUrl)
        // Shared-element transitions need API 21, so the animated path runs only on LOLLIPOP or
        // later and when a view is given. In every other case the screen opens plainly.
        if (viewToAnimate != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val options = ActivityOptions.makeSceneTransitionAnimation(activity, viewToAnimate,
                transitionName)
            goToActivity(activity, intent, false, options)
        } else {
            goToActivity(activity, intent)
        }
    }

    @JvmOverloads
    fun goToEditorialDetail(activity: Activity, editorial: GLEditorial, isHeader: Boolean = false) {
        // The open event is recorded with the header flag before the screen starts.
        GLEventTracker.trackActionOpenEditorialDetail(editorial, isHeader)
        val intent = Intent(activity, GLEditorialDetailActivity::class.java)
        intent.putExtra("editorial_id", editorial.identifier)
        goToActivity(activity, intent)
    }

    fun goToEditorialLookDetail(activity: Activity, id: Int, ids: ArrayList<Int>) {
        val intent = Intent(activity, GLEditorialLookDetailActivity::class.java)
        // The cast selects the Serializable overload of putExtra, so the whole id list travels as
        // one value next to the selected id.
        intent.putExtra("look_ids", ids as Serializable)
        intent.putExtra("look_id", id)
        goToActivity(activity, intent)
    }

    fun goClosetDetailActivity(activity: Activity, closetId: Int?, categoryId: Int?) {
        val intent = Intent(activity, GLClosetDetailActivity::class.java)
        // Casting the nullable Ints to Serializable? selects an overload that also accepts null,
        // so both extras are always present, even when null.
        intent.putExtra("closet_id", closetId as Serializable?)
        intent.putExtra("category_id", categoryId as Serializable?)
        goToActivity(activity, intent)
    }

    fun goToTermsAndConditionsWebView(activity: Activity) {
        val url = activity.getString(R.string.terms_url)
        val title = activity.getString(R.string.terms_of_use)
        goToWebviewActivity(activity, url, title)
    }

    fun goToPrivacyPolicyWebView(activity: Activity) {
        val url = activity.getString(R.string.privacy_url)
        val title = activity.getString(R.string.privacy_policy)
        goToWebviewActivity(activity, url, title)
    }

    fun goToSettings(activity: Activity) {
        GLEventTracker.trackViewSettings()
        val i = Intent(activity, GLSettingsActivity::class.java)
        goToActivity(activity, i)
    }

    fun startShareAppIntent(activity: Activity) {
        val sendIntent = Intent()
        sendIntent.setAction(Intent.ACTION_SEND)
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_gleam_subject))
        sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_gleam_text))
        sendIntent.setType("text/plain")
        // resolveActivity returns null when no installed app handles the Intent. The SnackBar is
        // shown in place of a startActivity call that would throw ActivityNotFoundException.
        if (sendIntent.resolveActivity(activity.getPackageManager()) == null) {
            SnackBar(activity, activity.getString(R.string.play_store_missing)).show()
        } else {
            activity.startActivity(sendIntent)
        }
    }

    fun startRateUsIntent(activity: Activity) {
        // The market scheme targets the store listing for this app's own package name.
        val rateUsIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + GLApplication.getContext().packageName)
        )
        if (rateUsIntent.resolveActivity(activity.getPackageManager()) == null) {
            SnackBar(activity, activity.getString(R.string.play_store_missing)).show()
        } else {
            activity.startActivity(rateUsIntent)
        }
    }

    /**
     * Feedback and help differ only in the address and subject resources they pass to
     * startEmailAction.
     */
    fun startFeedbackEmailAction(activity: Activity) {
        val email = activity.getString(R.string.feedback_email)
        val subject = activity.getString(R.string.contact_us)
        startEmailAction(activity, email, subject)
    }

    fun startHelpEmailAction(activity: Activity) {
        val email = activity.getString(R.string.help_email)
        val subject = activity.getString(R.string.report_an_issue)
        startEmailAction(activity, email, subject)
    }

    fun startEmailAction(activity: Activity, email: String, subject: String) {
        // SENDTO with a mailto URI limits the handlers to email apps.
        val intent = Intent(Intent.ACTION_SENDTO)
        // Only the subject is URI-encoded. For example, "Contact us" becomes "Contact%20us"; the
        // address is put into the URI as given.
        intent.setData(Uri.parse("mailto:" + email + "?subject=" + Uri.encode(subject)))
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            SnackBar(activity, activity.getString(R.string.no_app_to_send_email)).show()
        } else {
            // Started for a result, so the reply comes back tagged with SEND_EMAIL_RESULT.
            activity.startActivityForResult(intent, SEND_EMAIL_RESULT)
        }
    }

    private fun goToWebviewActivity(activity: Activity, url: String, title: String) {
        // The generic web view gets its page and its toolbar title from the "url" and "title"
        // extras.
        val intent = Intent(activity, GLGenericWebViewActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("url", url)
        goToActivity(activity, intent)
    }

    /**
     * Common start path for the screen methods. It can clear the top of the stack, apply
     * transition options and finish the caller.
     */
    private fun goToActivity(
        currentActivity: Activity,
        intent: Intent,
        finishCurrent: Boolean = false,
        options: ActivityOptions? = null,
    ) {
        if (finishCurrent) {
            // The assignment replaces any flags already set on the Intent. CLEAR_TOP makes an
            // existing instance of the target in the task come to the top, removing activities
            // above it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        if (options != null) {
            // The options Bundle carries the scene transition built in goToImageZoom.
            currentActivity.startActivity(intent, options.toBundle())
        } else {
            currentActivity.startActivity(intent)
        }
        // The caller is finished only after startActivity, so the start is made while the caller
        // is still active.
        if (finishCurrent) {
            currentActivity.finish()
        }
    }
}
