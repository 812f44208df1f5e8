/*
 * Initializes the app process and holds process-wide state that other code reads through the
 * companion object. onCreate first stores the application as the global context and reads the
 * version code. It then sets up the Facebook SDK, the event tracker, Crashlytics and Twitter
 * through Fabric, deep linking, Fresco and the language. Next it opens the shared Realm, starts
 * push registration and loads three fonts. A lifecycle callback counts started activities and
 * begins or ends a session when that count leaves or returns to zero.
 */
package com.valnobex.gleam

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.support.multidex.MultiDexApplication
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.CrashlyticsListener
import com.facebook.FacebookSdk
import com.facebook.drawee.backends.pipeline.Fresco
import com.valnobex.gleam.core.activities.GLBaseActivity
import com.valnobex.gleam.core.analytics.GLEventTracker
import com.valnobex.gleam.core.analytics.trackCrash
import com.valnobex.gleam.core.analytics.trackMinScreenWidth
import com.valnobex.gleam.core.deeplinking.GLDeepLinkManager
import com.valnobex.gleam.core.push_notifications.GLPushNotifications
import com.valnobex.gleam.core.push_notifications.GLRegistrationIntentService
import com.valnobex.gleam.core.sessions.GLCurrentSession
import com.valnobex.gleam.core.utils.GLLanguage
import com.valnobex.gleam.models.GLRealm
import com.twitter.sdk.android.Twitter
import com.twitter.sdk.android.core.TwitterAuthConfig
import io.fabric.sdk.android.Fabric
import io.realm.Realm
import kotlin.properties.Delegates

open class GLApplication : MultiDexApplication() {

	companion object {

		/**
		 * Number of activities started but not yet stopped, changed only by the lifecycle callback
		 * registered in onCreate.
		 */
		var sessionDepth: Int = 0

		/**
		 * Delegates.notNull throws IllegalStateException if this is read before onCreate assigns
		 * it, so getContext and every helper built on it need onCreate to have run.
		 */
		private var globalContext: Context by Delegates.notNull()
		var appVersion: Int by Delegates.notNull()

		private var mainRealmInstance: Realm? = null

		var robotoMedium: Typeface by Delegates.notNull()
		var robotoRegular: Typeface by Delegates.notNull()
		var robotoBold: Typeface by Delegates.notNull()

		fun getContext(): Context {
			return globalContext
		}

		/**
		 * Opens the Realm on first use and hands back the same instance until closeRealm clears
		 * it, after which the next call opens a new one.
		 */
		fun getRealm(): Realm {
			if (GLApplication.mainRealmInstance == null) {
				GLApplication.mainRealmInstance = GLRealm.getInstance()
			}
			return GLApplication.mainRealmInstance!!
		}
		val realm: Realm @JvmName("realm") get() = getRealm()

		/**
		 * Does nothing when no instance is open.
		 */
		fun closeRealm() {
			if (GLApplication.mainRealmInstance != null) {
				GLRealm.close(GLApplication.mainRealmInstance!!)
				GLApplication.mainRealmInstance = null
			}
		}

		fun getPackageInfo(): PackageInfo {
			return getContext().packageManager.getPackageInfo(getContext().packageName, 0)
		}

		fun getApplicationVersion(): String {
			return getPackageInfo().versionName
		}

	}

	override fun onCreate() {

		super.onCreate()
		// Assigned before the SDK setup below because the tracker, Fresco and getRealm callers
		// rely on getContext.
		GLApplication.globalContext = this
		GLApplication.appVersion = getAppVersion(this)

		// Facebook SDK
		FacebookSdk.setApplicationId(GLConfiguration.getFacebookAppId())
		FacebookSdk.sdkInitialize(getApplicationContext())

		GLEventTracker.initialize(GLApplication.getContext())
		val authConfig = TwitterAuthConfig(GLConfiguration.getTwitterKey(), GLConfiguration.getTwitterSecret())
		val crashlytics = Crashlytics.Builder().listener(
				object: CrashlyticsListener {
					override fun crashlyticsDidDetectCrashDuringPreviousExecution() {
						GLEventTracker.trackCrash()
					}
				}
		).disabled(false).build()
		Fabric.with(this, crashlytics, Twitter(authConfig))
		GLDeepLinkManager.setupDeepLinking(this)

		Fresco.initialize(GLApplication.getContext())

		GLLanguage.initialize()
		getRealm()
		setupGCMNotifications()

		// Clears any profile image path left over from an earlier run.
		GLSharedPreferences.customProfileImagePath = "" // On App start no profile picture is selected

		// Tracking for screens with session
		registerActivityLifecycleCallbacks(object : android.app.Application.ActivityLifecycleCallbacks {

			override fun onActivityPaused(activity: android.app.Activity?) {

			}

			override fun onActivityStarted(activity: android.app.Activity?) {
				// Example: with depth 0, starting an after-login activity starts a session and
				// depth becomes 1. Going from A to B, B starts (depth 2) before A stops (depth 1),
				// so the session carries on.
				if (activity is GLBaseActivity && sessionDepth == 0 && activity.isAfterLogin) {
					GLCurrentSession.startSession()
				}
				sessionDepth += 1
			}

			override fun onActivityResumed(activity: android.app.Activity?) {

			}

			override fun onActivityStopped(activity: android.app.Activity?) {
				// The guard keeps the count from going below zero.
				if (sessionDepth > 0) {
					sessionDepth -= 1
				}
				// Ends the session only when the last started activity stops and that activity is
				// an after-login GLBaseActivity.
				if (activity is GLBaseActivity && sessionDepth == 0 && activity.isAfterLogin) {
					GLCurrentSession.endSession()
				}
			}

			override fun onActivityCreated(activity: android.app.Activity?, savedInstanceState: Bundle?) {

			}

			override fun onActivitySaveInstanceState(activity: android.app.Activity?, outState: Bundle?) {

			}

			override fun onActivityDestroyed(activity: android.app.Activity?) {

			}

		})

		GLEventTracker.trackMinScreenWidth(this)
		// These fonts are assigned last, so reading them earlier in startup throws.
		GLApplication.robotoMedium = Typeface.createFromAsset(assets, "fonts/Roboto-Medium.ttf")
		GLApplication.robotoRegular = Typeface.createFromAsset(assets, "fonts/Roboto-Regular.ttf")
		GLApplication.robotoBold = Typeface.createFromAsset(assets, "fonts/Roboto-Bold.ttf")
	}

	/**
	 * Returns 0 when the package lookup throws NameNotFoundException.
	 */
	internal fun getAppVersion(context: Context): Int {
		var appVersion = 0
		try {
			val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
			appVersion = packageInfo.versionCode
		} catch (e: PackageManager.NameNotFoundException) {
		}
		return appVersion
	}

	private fun setupGCMNotifications() {
		// The registration service is started only when checkPlayServices returns true.
		if (GLPushNotifications.checkPlayServices(GLApplication.getContext())) {
			val intent = Intent(this, GLRegistrationIntentService::class.java)
			startService(intent)
		}
	}

}
