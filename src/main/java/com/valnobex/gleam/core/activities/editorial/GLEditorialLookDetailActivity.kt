/*
 * Feeds the inherited look detail screen with the looks whose ids the intent carries, found
 * through GLLook.findWithIds, and labels them with the "Editorial" context.
 */
package com.valnobex.gleam.core.activities.editorial

import com.valnobex.gleam.core.activities.GLLookDetailActivity
import com.valnobex.gleam.models.GLLook
import com.valnobex.gleam.models.queries.findWithIds

/**
 * Look detail that swipes through the looks of an editorial, in the editorial's order.
 */
class GLEditorialLookDetailActivity : GLLookDetailActivity() {

    override fun getLooksForViewModel(): List<GLLook>? {
        // "look_ids" is put as a Serializable ArrayList<Int>; without it there are no looks.
        @Suppress("UNCHECKED_CAST")
        val lookIds = intent.getSerializableExtra("look_ids") as ArrayList<Int>?
        return lookIds?.let { GLLook.findWithIds(it) }
    }

    override fun getContextForViewModel(): String {
        return "Editorial"
    }
}
