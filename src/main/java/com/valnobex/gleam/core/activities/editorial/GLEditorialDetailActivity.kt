/*
 * Shows one editorial from the id extra. GLEditorial.findById returns the stored copy, which is
 * shown straight away, and takes a callback that receives an error or null. On success the
 * callback builds the detail fragment if none is up yet, or else asks the existing one to refresh.
 * On failure it shows an error only when nothing is on screen.
 */
package com.valnobex.gleam.core.activities.editorial

import android.os.Bundle
import android.view.MenuItem
import com.gc.materialdesign.widgets.SnackBar
import com.valnobex.gleam.R
import com.valnobex.gleam.core.activities.GLBaseActivity
import com.valnobex.gleam.core.fragments.editorial.GLEditorialDetailFragment
import com.valnobex.gleam.core.utils.GLViewUtils
import com.valnobex.gleam.core.view_models.editorials.GLEditorialDetailViewModel
import com.valnobex.gleam.models.GLEditorial
import com.valnobex.gleam.models.queries.findById

/**
 * One editorial: its header and its looks. The stored editorial shows at once, and the server's
 * copy replaces it when it arrives.
 */
class GLEditorialDetailActivity : GLBaseActivity() {

    // A missing "editorial_id" extra gives -1, the fragment's "no editorial".
    var editorialId = -1
    /**
     * Non-null once showEditorial has put a fragment up; the callback uses it to choose between
     * creating and refreshing.
     */
    var fragment: GLEditorialDetailFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gl_activity_editorial_detail)
        GLViewUtils.setupActionBar(supportActionBar, this)

        editorialId = intent.getIntExtra("editorial_id", -1)

        val storedEditorial = GLEditorial.findById(editorialId) { error ->
            runOnUiThread {
                // The null check and any transaction run on the UI thread, where showEditorial
                // also sets fragment.
                if (error == null) {
                    // Once shown, the fragment reads the saved editorial again itself.
                    if (fragment == null) {
                        showEditorial(GLEditorial.findById(editorialId))
                    } else {
                        fragment?.refreshEditorial()
                    }
                } else if (fragment == null) {
                    // Reached only with nothing on screen; a failed fetch after the stored copy is
                    // shown stays silent and keeps that copy.
                    SnackBar(this, getString(R.string.error_editorial)).show()
                }
            }
        }
        // A null stored editorial shows nothing here and leaves the screen to the callback.
        showEditorial(storedEditorial)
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

    /**
     * Puts the detail fragment on screen. Its view model is set before it is added, because the
     * header is filled when its view is made.
     */
    fun showEditorial(editorial: GLEditorial?) {
        // Skipped while finishing, so a late callback commits no transaction on a closing screen.
        if (editorial == null || isFinishing) {
            return
        }

        val viewModel = GLEditorialDetailViewModel(editorial)
        title = viewModel.title

        val detailFragment = GLEditorialDetailFragment()
        detailFragment.editorialId = editorialId
        detailFragment.viewModel = viewModel
        supportFragmentManager.beginTransaction()
                .replace(R.id.content_fragment, detailFragment)
                .commit()
        fragment = detailFragment
    }
}
