/*
 * Tests the settings screen reached from the profile tab's header menu. settings() signs in, opens
 * the profile tab, waits until the tab has fetched user 1 and picks Settings from the menu. Each
 * test clicks a settings row and checks the outcome in up to three places: the screen's views, the
 * local user and preferences, and the server's recorded state. Activities the app starts are read
 * back through Robolectric shadows, and GLPhone.install is called first whenever an intent must
 * have an app to go to.
 */
package com.valnobex.gleam.core.activities

import android.content.Intent
import android.content.IntentFilter
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import com.facebook.FacebookSdk
import com.valnobex.gleam.GLPhone
import com.valnobex.gleam.GLSharedPreferences
import com.valnobex.gleam.R
import com.valnobex.gleam.core.GLNavigation
import com.valnobex.gleam.core.activities.onboarding.GLWelcomeActivity
import com.valnobex.gleam.core.fragments.GLProfileFragment
import com.valnobex.gleam.models.GLUser
import com.valnobex.gleam.models.queries.getCurrentUser
import kotlinx.android.synthetic.main.gl_activity_settings.*
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.GLApiServer
import java.util.Date

/** The settings screen, opened from the profile header's menu. */
@RunWith(RobolectricTestRunner::class)
class GLSettingsActivityTest {

    private lateinit var server: GLApiServer

    @Before
    fun setUp() {
        server = GLPhone.reset()
    }

    /** Signs in, opens the profile tab and picks Settings in its header's menu. */
    private fun settings(): GLSettingsActivity {
        val main = GLPhone.main()
        // Counts the requests made so far, so the wait below looks only at requests made after the
        // tab was tapped.
        val asked = server.requests().size
        GLPhone.click(main, R.id.tab_profile_button)
        // The header is drawn again once the tab has fetched the user; its menu is laid out anew then.
        assertTrue(GLPhone.waitFor { server.requests().drop(asked).any { it.startsWith("GET /v2/users/1.json") } })
        // The condition never holds, so the wait simply lets time pass while the redrawn header
        // lays out its menu.
        GLPhone.waitFor(1) { false }
        val header = (main.supportFragmentManager.findFragmentByTag("profile") as GLProfileFragment).profileHeaderViewHolder
        assertTrue("menu laid out", header.settingSpinner.selectedView != null)
        header.settingsButton.performClick()
        // The button click comes first, then the spinner's entry at position 1 is selected, and
        // that selection opens Settings.
        header.settingSpinner.setSelection(1)
        return GLPhone.follow() as GLSettingsActivity
    }

    /**
     * Takes the activity most recently started through the application.
     */
    private fun started() = shadowOf(GLPhone.app).nextStartedActivity

    @Test
    fun notificationsTurnOffAndOnInTheStoreAndOnTheServer() {
        val settings = settings()
        assertTrue(settings.notifications_checkbox.isChecked)
        // Checks whether the server's stored permissions for user 1 include General.
        fun general() = server.user(1).getJSONArray("push_notification_permissions").toString().contains("General")
        // The first click turns notifications off and the second turns them back on. The checkbox
        // is disabled while each request runs; once it is enabled again, the box, the server and
        // the stored user must agree.
        for (on in listOf(false, true)) {
            GLPhone.click(settings, R.id.notifications_button)
            assertFalse(settings.notifications_checkbox.isEnabled)
            assertTrue(GLPhone.waitFor { settings.notifications_checkbox.isEnabled })
            assertEquals(listOf(on, on, on), listOf(settings.notifications_checkbox.isChecked, general(),
                    GLUser.getCurrentUser()!!.hasNotificationsEnabled()))
        }
    }

    @Test
    fun thePickedLanguageIsKeptAndTheScreenRestartsInIt() {
        val settings = settings()
        GLPhone.click(settings, R.id.language_button)
        GLPhone.waitFor { true }
        val picker = settings.supportFragmentManager.findFragmentByTag("LanguagePickerFrag") as DialogFragment
        val list = (picker.dialog as AlertDialog).listView
        // Picks the row at index 4, which must set the language to de. The screen then finishes
        // and a new settings screen starts in that locale.
        list.performItemClick(list.adapter.getView(4, null, list), 4, 4)
        assertTrue(GLPhone.waitFor { settings.isFinishing })
        assertEquals("de", GLSharedPreferences.language)
        val restarted = GLPhone.follow() as GLSettingsActivity
        assertEquals("Deutsch", restarted.language_detail_textview.text.toString())
        assertEquals("de", restarted.resources.configuration.locale.language)
    }

    @Test
    fun aCancelledOrFailedLinkLetsTheUserTryAgainAndALinkReachesTheServer() {
        val settings = settings()
        val box = settings.link_facebook_checkbox
        // This first attempt is made before a test account is set and ends without a link: the box
        // is disabled while it runs, then enabled and still unchecked.
        GLPhone.click(settings, R.id.link_facebook_button)
        assertFalse(box.isEnabled)
        assertTrue(GLPhone.waitFor { box.isEnabled })
        assertFalse(box.isChecked)

        FacebookSdk.setTestAccount("fb-token", Date(4102444800000), JSONObject().put("id", "10009").put("name", "Ava Stone"))
        // The link route answers 500, so the generic Facebook error shows and the box stays
        // unchecked.
        server.failRoute("/v2/users/facebook_link", 500)
        GLPhone.click(settings, R.id.link_facebook_button)
        assertTrue(GLPhone.waitFor { box.isEnabled })
        assertEquals(settings.getString(R.string.error_facebook_generic), GLPhone.snackBarText())
        assertFalse(box.isChecked)

        // With failRoute given 0 the link goes through: the box ends checked and enabled, the
        // server stores the account's id and the local user is marked as linked.
        server.failRoute("/v2/users/facebook_link", 0)
        GLPhone.click(settings, R.id.link_facebook_button)
        assertTrue(GLPhone.waitFor { box.isChecked && box.isEnabled })
        assertEquals(settings.getString(R.string.facebook_connected_sucess), GLPhone.snackBarText())
        assertEquals("10009", server.user(1).getString("facebook_id"))
        assertTrue(GLUser.getCurrentUser()!!.isLinkedToFacebook)
    }

    @Test
    fun contactAndReportOpenTheMailAppOrSayThereIsNone() {
        val settings = settings()
        GLPhone.click(settings, R.id.contact_button)
        // No mail app is installed yet, so the first contact tap only shows a snack bar.
        assertEquals(settings.getString(R.string.no_app_to_send_email), GLPhone.snackBarText())

        GLPhone.install(IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto") })
        GLPhone.click(settings, R.id.contact_button)
        val contact = shadowOf(settings).nextStartedActivityForResult
        // Both mail rows are started for a result with a mailto URI whose subject is
        // percent-encoded. A result, here code 0 with no data, makes the screen report that the
        // mail was sent.
        assertEquals(GLNavigation.SEND_EMAIL_RESULT, contact.requestCode)
        assertEquals("mailto:feedback@localhost?subject=Contact%20us", contact.intent.dataString)
        GLPhone.click(settings, R.id.report_button)
        val report = shadowOf(settings).nextStartedActivityForResult
        assertEquals("mailto:help@localhost?subject=Report%20an%20issue", report.intent.dataString)
        shadowOf(settings).receiveResult(report.intent, 0, null)
        assertEquals(settings.getString(R.string.feedback_email_sent), GLPhone.snackBarText())
    }

    @Test
    fun rateOpensTheStorePageOfTheApp() {
        val settings = settings()
        GLPhone.install(IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("market") })
        GLPhone.click(settings, R.id.rate_button)
        // The store URI carries the app's package name as its id.
        assertEquals("market://details?id=com.valnobex.gleam", started().dataString)
    }

    @Test
    fun shareSendsTheAppsText() {
        val settings = settings()
        GLPhone.install(IntentFilter(Intent.ACTION_SEND, "text/plain"))
        GLPhone.click(settings, R.id.share_button)
        val share = started()
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(settings.getString(R.string.share_gleam_text), share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun termsAndPrivacyOpenInTheWebView() {
        val settings = settings()
        // Each triple is checked in turn: the button must open a GLGenericWebViewActivity titled
        // with the first string that loads the URL held in the second.
        for ((button, title, url) in listOf(Triple(R.id.terms_button, R.string.terms_of_use, R.string.terms_url),
                Triple(R.id.policy_button, R.string.privacy_policy, R.string.privacy_url))) {
            GLPhone.click(settings, button)
            val page = GLPhone.follow() as GLGenericWebViewActivity
            assertEquals(settings.getString(title), page.title)
            assertEquals(settings.getString(url), shadowOf(page.webView).lastLoadedUrl)
        }
    }

    @Test
    fun logOutEndsTheSessionForgetsTheUserAndShowsTheWelcomeScreen() {
        val settings = settings()
        val sessions = server.sessions().size
        GLPhone.click(settings, R.id.logout_button)
        // Log out adds exactly one session request on the server, forgets the local user and
        // empties the stored token. The first follow passes an intermediate screen; the second
        // must be the welcome screen.
        assertTrue(GLPhone.waitFor { server.sessions().size == sessions + 1 })
        assertNull(GLUser.getCurrentUser())
        assertEquals("", GLSharedPreferences.sessionToken)
        GLPhone.follow()
        assertTrue(GLPhone.follow() is GLWelcomeActivity)
    }
}
