/*
 * Shows a stack of look detail screens, each shown by a fragment built from the view model on top
 * of looksStack. On create, the look id and stream name from the intent build the first view
 * model, which is pushed onto the stack. setFragment then shows the top model. The fragment's
 * callbacks either update the top model when the user scrolls or push a new model when a look is
 * clicked. Back pops the stack until one model remains, then finishes. Subclasses can override
 * where the look list and the context string come from.
 */
package com.valnobex.gleam.core.activities

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.view.Menu
import android.view.MenuItem

import com.valnobex.gleam.R
import com.valnobex.gleam.core.GLNavigation
import com.valnobex.gleam.core.analytics.GLEventTracker
import com.valnobex.gleam.core.analytics.trackActionShare
import com.valnobex.gleam.core.fragments.GLLookDetailFragment
import com.valnobex.gleam.core.utils.GLDimensionUtils
import com.valnobex.gleam.core.utils.GLViewUtils
import com.valnobex.gleam.core.view_models.GLLookDetailViewModel
import com.valnobex.gleam.models.GLLook
import com.valnobex.gleam.models.GLRealm
import com.valnobex.gleam.models.GLStream
import com.valnobex.gleam.models.queries.findById
import com.valnobex.gleam.models.queries.findByType
import com.valnobex.gleam.models.queries.shareLook

import java.util.ArrayList
import java.util.Locale

import kotlin.properties.Delegates

open class GLLookDetailActivity : GLBaseActivity() {

    // PROPERTIES

    var looksStack: ArrayList<GLLookDetailViewModel> by Delegates.notNull()
    /**
     * Height left for the fragment, for example a 1920 window minus a 72 status bar minus a 168
     * action bar gives 1680.
     */
    var contentHeight: Int by Delegates.notNull()

    // OVERRIDE FUNCTIONS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gl_activity_look_detail)

        this.contentHeight = GLDimensionUtils.getWindowHeight(this) - GLDimensionUtils.getStatusBarHeight(this) - GLDimensionUtils.getActionBarHeight(this)
        GLViewUtils.setupActionBar(this.supportActionBar, this)

        // A missing extra gives id 0.
        val identifier = this.intent.getIntExtra("look_id", 0)
        val lookToShow = GLLook.findById(identifier)

        val firstViewModel = GLLookDetailViewModel(this.getLooksForViewModel(), lookToShow, 0, this.getContextForViewModel())
        // The position is set after construction because getItemPosition reads the model's own
        // looks and currentLook.
        firstViewModel.currentPos = this.getItemPosition(firstViewModel)
        this.looksStack = arrayListOf()
        this.looksStack.add(firstViewModel)

        this.setFragment()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                this.onBackPressed()
                return true
            }
            R.id.action_share -> {
                val viewModel = this.getCurrentViewModel()
                if (viewModel != null && viewModel.currentLook != null) {
                    // Only the id is kept, so the look is fetched again by id inside the realm
                    // callback.
                    val id = viewModel.currentLook!!.identifier
                    GLLook.shareLook(viewModel.currentLook!!) { shareLink ->
                        GLRealm.getInstance { realm ->
                            val look = GLLook.findById(id, realm)
                            look?.let { GLEventTracker.trackActionShare(viewModel.context, it) }
                            GLNavigation.shareLink(this, shareLink, this.getString(R.string.share_subject))
                        }
                    }
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The first model is never popped, so the stack never becomes empty for
        // getCurrentViewModel.
        if (this.looksStack.count() > 1) {
            this.popViewModel()
            this.setFragment()
        } else {
            this.finish()
        }
    }

    // FUNCTIONS

    open fun getLooksForViewModel(): List<GLLook>? {
        val streamType = this.intent.getStringExtra("stream")
        val stream = GLStream.findByType(streamType)
        return stream?.looks
    }

    open fun getContextForViewModel(): String {
        var streamType = this.intent.getStringExtra("stream")

        // Both checks run in order and ignore case, so "myCloset" becomes "Closet" and a name
        // containing both words ends as "User".
        if (streamType.contains("Closet", true)) {
            streamType = "Closet"
        }

        if (streamType.contains("User", true)) {
            streamType = "User"
        }

        return streamType
    }

    fun setFragment() {
        val activeViewModel = this.getCurrentViewModel()
        val transaction = this.supportFragmentManager.beginTransaction()
        val fragment = GLLookDetailFragment(activeViewModel, this.contentHeight)
        // The tag is the current time in milliseconds as text, so each replacement is tagged by
        // when it was made.
        val tag = System.currentTimeMillis().toString()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.replace(R.id.content_fragment, fragment, tag)

        // The listener is set before commit, so it is in place when the fragment is attached.
        fragment.lookListener = (object : GLLookDetailFragment.GLLookListener {
            override fun onLookScrolled(look: GLLook) {
                this@GLLookDetailActivity.updateViewModel(look)
            }

            override fun onLookClicked(viewModel: GLLookDetailViewModel) {
                // A clicked look pushes its model and rebuilds the screen; back will pop it again.
                this@GLLookDetailActivity.looksStack.add(viewModel)
                this@GLLookDetailActivity.setFragment()
            }
        })

        transaction.commit()

        // Runs the replace now instead of on a later pass, before the title is set.
        this.supportFragmentManager.executePendingTransactions()
        // The title is the current look's title in upper case for the default locale, or null when
        // there is no look.
        this.supportActionBar!!.title = activeViewModel?.currentLook?.title?.uppercase(Locale.getDefault())
    }

    fun updateViewModel(newLook: GLLook?) {
        // Scrolling changes the top model in place rather than pushing a new one, so back skips
        // scrolled looks.
        val viewModel = this.looksStack[this.looksStack.count() - 1]
        viewModel.currentLook = newLook
        viewModel.currentPos = this.getItemPosition(viewModel)
        this.supportActionBar!!.title = viewModel.currentLook?.title?.uppercase(Locale.getDefault())
    }

    fun getCurrentViewModel(): GLLookDetailViewModel? {
        return this.looksStack[this.looksStack.count() - 1]
    }

    fun popViewModel(): GLLookDetailViewModel? {
        return this.looksStack.removeAt(this.looksStack.count() - 1)
    }

    private fun getItemPosition(viewModel: GLLookDetailViewModel): Int {
        // Matches by identifier and returns the first hit. Looks with ids [5, 9, 12] and a current
        // id of 9 give 1; no list or no match gives 0.
        viewModel.looks?.forEachIndexed { index, look ->
            if (look.identifier == viewModel.currentLook?.identifier) {
                return index
            }
        }

        return 0
    }
}
