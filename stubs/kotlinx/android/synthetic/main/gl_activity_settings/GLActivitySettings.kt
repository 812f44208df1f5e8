// Stands in for the Kotlin synthetic view properties of the layout gl_activity_settings (Kotlin
// Android Extensions, which a Maven build cannot use): one extension property on Activity per
// view id that GLSettingsActivity uses, each looking its view up in the activity's content.
package kotlinx.android.synthetic.main.gl_activity_settings

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.valnobex.gleam.R

/**
 * Each read calls findViewById again, where Kotlin Android Extensions keep found views in a
 * per-activity cache.
 */
val Activity.notifications_checkbox: CheckBox
    get() = findViewById<CheckBox>(R.id.notifications_checkbox)

val Activity.link_facebook_checkbox: CheckBox
    get() = findViewById<CheckBox>(R.id.link_facebook_checkbox)

val Activity.language_detail_textview: TextView
    get() = findViewById<TextView>(R.id.language_detail_textview)

val Activity.notifications_button: View
    get() = findViewById<View>(R.id.notifications_button)

val Activity.language_button: View
    get() = findViewById<View>(R.id.language_button)

val Activity.rate_button: View
    get() = findViewById<View>(R.id.rate_button)

val Activity.contact_button: View
    get() = findViewById<View>(R.id.contact_button)

val Activity.report_button: View
    get() = findViewById<View>(R.id.report_button)

val Activity.share_button: View
    get() = findViewById<View>(R.id.share_button)

val Activity.terms_button: View
    get() = findViewById<View>(R.id.terms_button)

val Activity.policy_button: View
    get() = findViewById<View>(R.id.policy_button)

val Activity.link_facebook_button: View
    get() = findViewById<View>(R.id.link_facebook_button)

val Activity.logout_button: View
    get() = findViewById<View>(R.id.logout_button)
