package com.valnobex.gleam.core.activities

import com.valnobex.gleam.core.view_models.GLLookDetailViewModel
import com.valnobex.gleam.models.GLLook
import com.valnobex.gleam.models.queries.findById

/**
 * Activity to show one look only
 */
class GLSingleLookDetailActivity : GLLookDetailActivity() {
    override fun getLooksForViewModel(): List<GLLook>? {
        // A missing intent, missing extras, or missing key all give id 0.
        val lookId = intent?.extras?.getInt("look_id", 0) ?: 0
        val look = GLLook.findById(lookId) { error ->
            runOnUiThread {
                // A look not stored yet (a link or a push) shows once the server's answer is stored.
                if (error == null && !isFinishing && looksStack[0].currentLook == null) {
                    val fetched = GLLook.findById(lookId)
                    looksStack[0] = GLLookDetailViewModel(listOfNotNull(fetched), fetched, 0, getContextForViewModel())
                    setFragment()
                }
            }
        }
        // An unknown id yields an empty list rather than null, so the view model gets zero or one
        // look.
        return if (look != null) listOf(look) else listOf()
    }

    override fun getContextForViewModel(): String {
        return "Single"
    }
}
