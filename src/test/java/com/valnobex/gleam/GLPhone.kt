/*
 * Robolectric helpers that drive the app through its screens in tests. reset prepares the store
 * and API server for each test. welcome, signIn and main chain launch, follow, type and click to
 * walk from the launcher to the main screen. waitFor and follow advance the main looper until the
 * app starts the next activity, which start then builds. The remaining helpers read screen text,
 * save screenshots, simulate a process restart and register another app for intents.
 */
package com.valnobex.gleam

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.facebook.FacebookSdk
import com.gc.materialdesign.widgets.SnackBar
import com.twitter.sdk.android.Twitter
import com.valnobex.gleam.core.activities.GLMainActivity
import com.valnobex.gleam.models.GLRealm
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.GLApiServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Plays the phone for tests and the start: launches the app's launcher activity, runs the main
 * looper while the app waits for the API, and starts each activity the app asks for.
 */
object GLPhone {

    val app: Application
        get() = RuntimeEnvironment.getApplication()

    /** A fresh start: the API stand-in back at its seed, an empty store, no account handed. */
    fun reset(): GLApiServer {
        // Closing comes first, then clearing, then getRealm opens the store again, so the test
        // begins with the store open.
        GLApplication.closeRealm()
        GLRealm.clear()
        GLApplication.getRealm()
        FacebookSdk.clearTestAccount()
        Twitter.clearTestAccount()
        SnackBar.clearLastShown()
        return GLApiServer.start().apply { reset() }
    }

    /** The text of the last SnackBar the app showed, or null. */
    fun snackBarText(): String? = SnackBar.getLastShown()?.text

    /** Starts the app from the launcher and taps a button of the welcome screen; returns that screen. */
    fun welcome(button: Int): Activity {
        launch()
        // follow returns null after its 10 seconds; the !! turns that into an exception that fails
        // the test at once.
        val welcome = follow()!!
        click(welcome, button)
        return welcome
    }

    /** From the launcher through the welcome and sign-in screens; returns the sign-in screen. */
    fun signIn(email: String = "ava@example.com", password: String = "gleam123"): Activity {
        // Tapping this button on the welcome screen leads to the sign-in screen that the next
        // follow picks up.
        welcome(R.id.logib_button)
        val login = follow()!!
        type(login, R.id.email_edittext, email)
        type(login, R.id.password_edittext, password)
        click(login, R.id.login_button)
        return login
    }

    /** Signs in as the seeded account and returns the main screen the app opens. */
    fun main(): GLMainActivity {
        signIn()
        // The cast fails the test when no activity follows sign-in or when the one that follows is
        // not the main screen.
        return follow() as GLMainActivity
    }

    fun type(activity: Activity, id: Int, text: String) {
        // Sets the text directly, with no focus change or key events.
        activity.findViewById<TextView>(id).text = text
    }

    fun click(activity: Activity, id: Int) {
        // performClick runs the click listener at once on this thread; work it posts or sends to
        // the server needs waitFor or follow to finish.
        activity.findViewById<View>(id).performClick()
    }

    /**
     * Runs the main looper, its clock moving with the real one, until [done] holds or the time is
     * up; true when it held. With [step] 0 the clock stands still, so replies beat delayed tasks.
     */
    fun waitFor(seconds: Int = 10, step: Long = 20, done: () -> Boolean): Boolean {
        // With the defaults, each round sleeps 20 ms of real time, so there are at most about 500
        // rounds in 10 seconds, with the looper clock moving 20 ms per round.
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            if (done()) return true
            // The real sleep lets work on other threads, such as server replies, reach the main
            // looper before the next check.
            Thread.sleep(20)
        }
        return false
    }

    /** Starts the activity that the manifest names as the launcher. */
    fun launch(): Activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup drives the activity through create, start, postCreate, resume and visible, so its
        // views are laid out and listening when it returns.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Waits for the app to ask for an activity, then starts it; null when none is asked for. */
    fun follow(seconds: Int = 10): Activity? {
        val shadow = shadowOf(app)
        // peek leaves the request queued, and nextStartedActivity then takes it off, so repeated
        // follow calls handle started activities in order.
        if (!waitFor(seconds) { shadow.peekNextStartedActivity() != null }) return null
        return start(shadow.nextStartedActivity)
    }

    /** The texts of the visible views, in layout order. */
    fun texts(view: View): List<String> {
        // A hidden view ends the recursion, so the texts of its children are skipped too, even if
        // the children are themselves visible.
        if (view.visibility != View.VISIBLE) return listOf()
        // Buttons and edit fields are TextViews, so their labels and contents count; empty texts
        // are left out.
        val own = if (view is TextView && view.text.isNotEmpty()) listOf(view.text.toString()) else listOf()
        val children = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else listOf()
        return own + children
    }

    /** Draws the activity's window into a PNG file. */
    fun picture(activity: Activity, file: File) {
        val root = activity.window.decorView
        // createBitmap throws for a zero width or height, so a window not yet laid out is drawn
        // into a 1 by 1 bitmap instead.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        // PNG is lossless, so the quality value 100 has no effect on the output.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * As after the app's process ended: the screens of earlier starts, which outlive a test here,
     * no longer count as started (GLApplication.sessionDepth) nor as a running main screen.
     */
    fun endProcess() {
        GLApplication.sessionDepth = 0
        // getDeclaredField finds only a field declared on GLMainActivity itself, and setInt(null,
        // 0) works only when that field is a static int; otherwise it throws.
        GLMainActivity::class.java.getDeclaredField("instances").apply { isAccessible = true }.setInt(null, 0)
    }

    /** Installs another app whose activity answers [filter] (in the default category). */
    fun install(filter: IntentFilter) {
        val handler = ComponentName("com.example.other", "com.example.other.Handler")
        val packages = shadowOf(app.packageManager)
        packages.addActivityIfNotPresent(handler)
        // Implicit intents passed to startActivity are resolved with the default category, so the
        // filter needs it to match. The caller's filter is changed in place and keeps the category
        // afterwards.
        packages.addIntentFilterForActivity(handler, filter.apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }
}
