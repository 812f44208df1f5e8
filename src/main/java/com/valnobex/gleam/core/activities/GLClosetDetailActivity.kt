/*
 * Opens one closet category. It reads the closet and category ids from the intent, looks the
 * closet up, picks its matching category, titles the screen with the upper-cased category name and
 * puts a looks-list fragment built from both into the content area. The open event is tracked only
 * on a first creation, not when the system restores the screen.
 */
package com.valnobex.gleam.core.activities

import android.os.Bundle
import android.view.MenuItem
import com.valnobex.gleam.R
import com.valnobex.gleam.core.analytics.GLEventTracker
import com.valnobex.gleam.core.analytics.trackActionOpenClosetDetail
import com.valnobex.gleam.core.fragments.looks_list.GLClosetCategoryLooksListFragment
import com.valnobex.gleam.core.utils.GLViewUtils
import com.valnobex.gleam.models.GLCloset
import com.valnobex.gleam.models.queries.findById
import java.util.Locale

/**
 * The looks of one closet category.
 */
class GLClosetDetailActivity : GLBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gl_activity_closet_detail)
        GLViewUtils.setupActionBar(supportActionBar, this)

        // Both ids are put as Serializable, so either may be null.
        val closetId = intent.getSerializableExtra("closet_id") as Int?
        val categoryId = intent.getSerializableExtra("category_id") as Int?

        // The category is the closet's first one whose tag has the given id; with no match the
        // fragment gets null and shows no looks.
        val closet = closetId?.let { GLCloset.findById(it) }
        // A null categoryId from the intent also matches a category whose tag or identifier is
        // null, because null equals null here.
        val category = closet?.getCategories()?.firstOrNull { it.tag?.identifier == categoryId }
        // A tag named "Shoes" titles the screen "SHOES", using the default locale's case rules;
        // with no category the title is null.
        title = category?.tag?.localizedName?.uppercase(Locale.getDefault())

        // Null only on a first creation, so a rotation does not count a second open.
        if (savedInstanceState == null) {
            GLEventTracker.trackActionOpenClosetDetail()
        }

        // The fragment is replaced on every creation: one the system recreates after a restart
        // has neither closet nor category.
        supportFragmentManager.beginTransaction()
                .replace(R.id.content_fragment, GLClosetCategoryLooksListFragment(closet, category))
                .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }
}
