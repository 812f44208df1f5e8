/*
 * Robolectric tests for push handling and GCM registration, run against the local API server that
 * GLPhone.reset returns. The first test hands a push intent straight to GLGcmListenerService and
 * finds the posted notification by its deep link's hash. It then opens the notification and
 * follows the deep-link, main and look-detail screens in turn, checking the tracked Liquid event
 * and that look 29, absent at first, is fetched and shown. The second test runs under
 * PlayServicesApplication so Play services count as present. It uses register() to run by hand
 * each registration the app requests, because a started service is only recorded, not run.
 * tearDown sets availability back to SERVICE_MISSING after every test.
 */
package com.valnobex.gleam.core.push_notifications

import android.app.IntentService
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.facebook.soloader.SoLoader
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.gcm.GcmPubSub
import com.google.android.gms.gcm.GoogleCloudMessaging
import com.google.android.gms.iid.InstanceID
import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.GLPhone
import com.valnobex.gleam.R
import com.valnobex.gleam.core.activities.GLMainActivity
import com.valnobex.gleam.core.activities.GLSingleLookDetailActivity
import com.valnobex.gleam.core.deeplinking.GLDeeplinkingActivity
import com.valnobex.gleam.core.fragments.GLLookDetailFragment
import com.valnobex.gleam.models.GLLook
import com.valnobex.gleam.models.queries.findById
import io.lqd.sdk.Liquid
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.GLApiServer

/** A push and its open; registering the device for pushes. */
@RunWith(RobolectricTestRunner::class)
class GLPushNotificationsTest {

    /** The app as a phone with Play services starts it. */
    class PlayServicesApplication : GLApplication() {
        override fun onCreate() {
            SoLoader.setInTestMode()
            // Set before super.onCreate so that the app's own start already sees Play services as
            // available and requests the registration service that register() then runs.
            GoogleApiAvailability.setAvailabilityForTests(ConnectionResult.SUCCESS)
            super.onCreate()
        }
    }

    /**
     * The local API server from GLPhone.reset; its devices() list shows which device tokens the
     * app posted.
     */
    private lateinit var server: GLApiServer

    @Before
    fun setUp() {
        server = GLPhone.reset()
    }

    @After
    fun tearDown() {
        GoogleApiAvailability.setAvailabilityForTests(ConnectionResult.SERVICE_MISSING)
    }

    /** Runs the registration service the app asked for, until it stops itself. */
    private fun register() {
        // Robolectric records started services instead of running them. nextStartedService takes
        // the oldest recorded intent, so each call handles one request, and that request must be
        // for GLRegistrationIntentService.
        val intent = shadowOf(GLPhone.app).nextStartedService
        assertEquals(GLRegistrationIntentService::class.java.name, intent.component!!.className)
        // startCommand hands the intent to the IntentService, which stops itself once it has
        // handled it; the wait lets that finish before the test reads any results.
        val service = Robolectric.buildIntentService(GLRegistrationIntentService::class.java, intent).create().startCommand(0, 1).get()
        assertTrue(GLPhone.waitFor { shadowOf(service as IntentService).isStoppedBySelf })
    }

    @Test
    fun aPushPostsItsNotificationWhoseOpenShowsTheLookFetchedFromTheServer() {
        // The push code is written for the support library's level (no PendingIntent mutability
        // flag, no notification channel), which a phone applies only up to the level targeted.
        assertEquals(25, GLPhone.app.applicationInfo.targetSdkVersion)
        GLPhone.main()
        val link = "gleam://looks/29"
        // The look is not stored yet, so a title found later must have been fetched from the
        // server.
        assertNull(GLLook.findById(29))
        // The push's payload: the lqd_ fields for id, title and message, and the link under
        // hoko_deeplink.
        val push = Intent(GLPhone.app, GLGcmListenerService::class.java)
                .putExtra("lqd_id", "7").putExtra("lqd_title", "New in").putExtra("lqd_message", "Winter coats").putExtra("hoko_deeplink", link)
        Robolectric.buildService(GLGcmListenerService::class.java, push).create().startCommand(0, 1)
        // The notification is posted with the deep link's hashCode as its id, which is how the
        // test finds it.
        val notification = shadowOf(GLPhone.app.getSystemService(NotificationManager::class.java)).getNotification(link.hashCode())
        assertEquals("New in", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Winter coats", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // Starting the content intent's saved intent imitates a tap on the notification, and it
        // must open GLDeeplinkingActivity first.
        assertTrue(GLPhone.start(shadowOf(notification.contentIntent).savedIntent) is GLDeeplinkingActivity)
        // The open is tracked through Liquid with the link as its Type attribute; last throws if
        // no such event was recorded.
        val open = Liquid.getInstance().trackedEvents.last { it.name == "Push Notification Open" }
        assertEquals(link, open.attributes["Type"])
        // The deep link passes through the main screen before the look detail, and each follow
        // takes the next activity started.
        assertTrue(GLPhone.follow() is GLMainActivity)
        val detail = GLPhone.follow() as GLSingleLookDetailActivity
        assertTrue(GLPhone.waitFor {
            (detail.supportFragmentManager.findFragmentById(R.id.content_fragment) as GLLookDetailFragment).currentLook?.identifier == 29
        })
        // The title is read from look 29, which is now stored because the detail screen fetched
        // it.
        assertTrue(GLPhone.texts(detail.window.decorView).contains(GLLook.findById(29)!!.title))
    }

    @Test
    @Config(application = PlayServicesApplication::class)
    fun withPlayServicesTheStartSendsTheTokenOnceAndSubscribesToTheTopic() {
        // Handles the registration that the app's start requested.
        register()
        val sender = GLPhone.app.getString(R.string.gcm_defaultSenderId)
        // The token is read back with the same sender id and scope, to compare with the one the
        // server received.
        val token = InstanceID.getInstance(GLPhone.app).getToken(sender, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null)
        // The post reaches the server asynchronously, so the count is awaited.
        assertTrue(GLPhone.waitFor { server.devices().size == 1 })
        assertEquals(token, server.devices()[0].getString("device_token"))
        assertTrue(GcmPubSub.getInstance(GLPhone.app).subscribedTopics.contains("/topics/global"))

        // A refresh of the same token registers again without sending it twice.
        Robolectric.buildService(GLInstanceIDListenerService::class.java).create().get().onTokenRefresh()
        register()
        // Still one device: the repeated registration did not post the unchanged token again.
        assertEquals(1, server.devices().size)

        // A refresh that brings a new token sends it.
        InstanceID.getInstance(GLPhone.app).deleteToken(sender, GoogleCloudMessaging.INSTANCE_ID_SCOPE)
        Robolectric.buildService(GLInstanceIDListenerService::class.java).create().get().onTokenRefresh()
        register()
        // The new token arrives as a second device entry.
        assertTrue(GLPhone.waitFor { server.devices().size == 2 })
        assertEquals(InstanceID.getInstance(GLPhone.app).getToken(sender, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null),
                server.devices()[1].getString("device_token"))
    }
}
