/*
 * Shows a look's product link in a web view, titles the action bar with the look's feed, and
 * records an open-buy entry whenever the look is found. The look id comes from the "look_id"
 * extra, and the found look is stored in a field that both setLook and the help dialog read. A
 * help button is added to the bottom bar. It opens a dialog of help options, and picking one
 * reports the choice and starts an email whose subject holds the option label and the look
 * identifier.
 */
package com.valnobex.gleam.core.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.RelativeLayout
import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.R
import com.valnobex.gleam.core.GLNavigation
import com.valnobex.gleam.core.utils.GLViewUtils
import com.valnobex.gleam.core.widgets.GLButton
import com.valnobex.gleam.models.GLLook
import com.valnobex.gleam.models.GLLookReport
import com.valnobex.gleam.models.GLOpenBuy
import com.valnobex.gleam.models.queries.create
import com.valnobex.gleam.models.queries.findById
import com.valnobex.gleam.models.queries.report

/**
 * Activity for displaying product links
 */
class GLShopWebViewActivity: GLGenericWebViewActivity() {
    /**
     * Replaced by a newly built dialog on each tap of the help button.
     */
    var dialog: AlertDialog? = null
    /**
     * Stays null if no look matches the id, and then the help option handler does nothing.
     */
    var look: GLLook? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra gives 0, which is looked up like any other id.
        val lookId = intent.getIntExtra("look_id", 0)
        //the look associated with the product
        look = GLLook.findById(lookId)
        GLViewUtils.setupActionBar(supportActionBar, this)

        // Without a look, no URL is loaded and no open is recorded, but the bottom bar is still
        // shown.
        look?.let {
            //convenience function to set url to load
            setLook()
            //keep track of each link click
            GLOpenBuy.create(it.identifier)
        }

        setBottomBar()
    }

    /**
     * Set the urlToLoad to the product link
     */
    fun setLook() {
        // Throws if the activity has no action bar.
        supportActionBar!!.title = look?.feed
        this.urlToLoad = look?.link
        // loadUrl relies on urlToLoad, so it is assigned first.
        loadUrl()
    }

    /**
     * Sets the bottom bar into view and set the text and onClickListener for it
     */
    private fun setBottomBar() {
        (findViewById(R.id.bottomBar) as RelativeLayout).visibility = View.VISIBLE

        val needHelpButton = GLButton(this)
        needHelpButton.text = getString(R.string.detail_need_help)
        needHelpButton.typeface = GLApplication.robotoMedium
        needHelpButton.textSize = 14.0f
        needHelpButton.background = null
        needHelpButton.setTextColor(GLViewUtils.getColor(this, R.color.gleam_coral))
        needHelpButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                val dialogBuilder = AlertDialog.Builder(this@GLShopWebViewActivity, R.style.Gleam_Dialog_Alert)
                    .setNegativeButton(R.string.cancel, object : DialogInterface.OnClickListener {
                        // Tapping cancel only dismisses the dialog.
                        override fun onClick(dialog: DialogInterface, id: Int) {
                        }
                    })
                    .setCustomTitle(layoutInflater.inflate(R.layout.gl_dialog_help_header, null))
                    .setItems(R.array.need_help_options, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            look?.let {
                                GLLookReport.report(it.identifier, which)
                                val emailToSend = getString(R.string.help_email)
                                // The index "which" selects from the same array that fills the
                                // dialog rows, so a label "L" and identifier 15 give the subject
                                // "L (15)".
                                GLNavigation.startEmailAction(this@GLShopWebViewActivity, emailToSend, "" + resources.getStringArray(R.array.need_help_options)[which] + " (" + it.identifier + ")")
                            }
                        }
                    })

                dialog = dialogBuilder.create()
                dialog?.show()
            }
        })
        (findViewById(R.id.bottomBar) as RelativeLayout).addView(needHelpButton)
        (needHelpButton.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
    }

    override fun getPackageResourcePath(): String? {
        return super.getPackageResourcePath()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (GLNavigation.SEND_EMAIL_RESULT == requestCode) {

        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
