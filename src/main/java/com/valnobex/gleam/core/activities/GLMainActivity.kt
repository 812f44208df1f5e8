/*
 * Hosts the five tab fragments in one container and keeps one attached at a time. selectMenuTab
 * builds a single transaction that adds or attaches the chosen tab's fragment by tag and detaches
 * the rest, then records currentTab, restyles the buttons and tracks the view. onCreate acts on
 * the intent extras only on a first creation; after a restore it only reads the saved tab back,
 * because the fragment manager has kept the fragments. A static instance counter lets other code
 * ask whether a main screen is alive.
 */
package com.valnobex.gleam.core.activities

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.widget.Button
import com.valnobex.gleam.R
import com.valnobex.gleam.core.GLNavigation
import com.valnobex.gleam.core.activities.editorial.GLEditorialDetailActivity
import com.valnobex.gleam.core.analytics.GLEventTracker
import com.valnobex.gleam.core.analytics.trackViewCloset
import com.valnobex.gleam.core.analytics.trackViewEditorial
import com.valnobex.gleam.core.analytics.trackViewProfile
import com.valnobex.gleam.core.analytics.trackViewSearch
import com.valnobex.gleam.core.fragments.GLClosetFragment
import com.valnobex.gleam.core.fragments.GLExploreFragment
import com.valnobex.gleam.core.fragments.GLProfileFragment
import com.valnobex.gleam.core.fragments.editorial.GLEditorialFragment
import com.valnobex.gleam.core.fragments.search.GLSearchFragment
import com.valnobex.gleam.core.interfaces.GLTabMenuInterface
import com.valnobex.gleam.core.interfaces.GLTabMenuInterface.TAB_MENU
import kotlin.properties.Delegates

/**
 * The main screen: the Explore, Search, Closet, Editorial and Profile tabs, switched by the tab
 * bar at the bottom. The intent may pick the tab ("tab") and open a look ("look_detail"), an
 * editorial ("editorial_detail") or the settings ("go_to_settings") over it; the Explore tab
 * reads "explore_category" from the intent itself.
 */
class GLMainActivity : GLBaseActivity(), GLTabMenuInterface {

    companion object {
        /**
         * Main screens created and not yet destroyed. A counter, because a new main screen is
         * created before the one it replaces is destroyed.
         */
        private var instances = 0

        /**
         * True while a main screen exists, so a deep link can be opened on it at once instead of
         * going through the splash screen.
         */
        fun isRunning(): Boolean {
            return instances > 0
        }
    }

    /**
     * Fragment tags, indexed by tab position.
     */
    private val tabTags = arrayOf("explore", "search", "closet", "editorial", "profile")

    /**
     * Starts at Explore. selectMenuTab and the restore branch of onCreate overwrite it, and
     * onSaveInstanceState saves it.
     */
    var currentTab: Int = TAB_MENU.EXPLORE.position
    private var tabButtons: Array<Button> by Delegates.notNull()

    /**
     * The look the Explore tab opens when it is first created, from the "look_detail" extra.
     */
    private var lookToOpen: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instances += 1
        setContentView(R.layout.gl_activity_main)

        // The array order must follow the tab positions. The listener below passes each button's
        // index to selectMenuTab, and updateTabButtons compares that same index with currentTab.
        tabButtons = arrayOf(
                findViewById(R.id.tab_explore_button) as Button,
                findViewById(R.id.tab_search_button) as Button,
                findViewById(R.id.tab_closet_button) as Button,
                findViewById(R.id.tab_editorial_button) as Button,
                findViewById(R.id.tab_profile_button) as Button)
        tabButtons.forEachIndexed { position, button ->
            button.setOnClickListener { selectMenuTab(position) }
        }

        // Extras are handled only on a new screen. On a restore they would open the editorial or
        // settings screen a second time.
        if (savedInstanceState == null) {
            // Stored before selectMenuTab so createTabFragment can hand it to a newly created
            // Explore fragment. With no extra it stays null rather than becoming 0.
            if (intent.hasExtra("look_detail")) {
                lookToOpen = intent.getIntExtra("look_detail", 0)
            }
            selectMenuTab(intent.getIntExtra("tab", TAB_MENU.EXPLORE.position))

            // Started after the tab is chosen, so the editorial opens on top of the main screen
            // and back returns to that tab.
            if (intent.hasExtra("editorial_detail")) {
                val editorialIntent = Intent(this, GLEditorialDetailActivity::class.java)
                editorialIntent.putExtra("editorial_id", intent.getIntExtra("editorial_detail", 0))
                startActivity(editorialIntent)
            }
            if (intent.getBooleanExtra("go_to_settings", false)) {
                GLNavigation.goToSettings(this)
            }
        } else {
            // The fragment manager brings the tab fragments back, attached and detached as they were.
            currentTab = savedInstanceState.getInt("tab", TAB_MENU.EXPLORE.position)
            // The buttons are only restyled here. Calling selectMenuTab instead would track a
            // second tab view and could start the search tutorial again.
            updateTabButtons()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("tab", currentTab)
    }

    override fun onDestroy() {
        // A replacing screen takes the count from 1 to 2, and destroying the old one brings it
        // back to 1, so isRunning never reads false in between.
        instances -= 1
        super.onDestroy()
    }

    /**
     * Shows the tab at this position (TAB_MENU's position), creating its fragment the first time.
     * A tab is detached when hidden and attached when shown, so its view, which loads its data,
     * is made again each time.
     */
    override fun selectMenuTab(position: Int) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Every tag is visited, not only the old and new tab, so no other tab stays attached.
        // Choosing the closet position, for example, adds or attaches "closet" and detaches
        // whichever of the other four exist.
        tabTags.forEachIndexed { index, tag ->
            val fragment = fragmentManager.findFragmentByTag(tag)
            if (index == position) {
                if (fragment == null) {
                    // The only place a tab fragment is created. Later visits reattach the same
                    // fragment, which rebuilds only its view.
                    transaction.add(R.id.main_container, createTabFragment(index), tag)
                } else {
                    transaction.attach(fragment)
                }
            } else if (fragment != null) {
                transaction.detach(fragment)
            }
        }
        // commit is asynchronous, so the new fragment has no view yet when the code below runs.
        // That is why the tutorial start is posted.
        transaction.commit()
        currentTab = position
        updateTabButtons()

        // Explore has no branch, so selecting it tracks no view event.
        when (position) {
            TAB_MENU.SEACRH.position -> {
                GLEventTracker.trackViewSearch()
                // Posted, so the search fragment has its view when its tutorial starts.
                findViewById(R.id.main_container).post {
                    val searchFragment = supportFragmentManager.findFragmentByTag(tabTags[TAB_MENU.SEACRH.position])
                    // Checked again when the post runs: the user may have switched tabs meanwhile,
                    // or the view may still be missing, and then no tutorial starts.
                    if (currentTab == TAB_MENU.SEACRH.position && searchFragment is GLSearchFragment
                            && searchFragment.view != null) {
                        searchFragment.startTutorials()
                    }
                }
            }
            TAB_MENU.CLOSET.position -> GLEventTracker.trackViewCloset()
            TAB_MENU.EDITORIAL.position -> GLEventTracker.trackViewEditorial()
            TAB_MENU.PROFILE.position -> GLEventTracker.trackViewProfile()
        }
    }

    /**
     * Any position other than search, closet, editorial and profile gives an Explore fragment.
     */
    private fun createTabFragment(position: Int): Fragment {
        return when (position) {
            TAB_MENU.SEACRH.position -> GLSearchFragment()
            TAB_MENU.CLOSET.position -> GLClosetFragment()
            TAB_MENU.EDITORIAL.position -> GLEditorialFragment()
            TAB_MENU.PROFILE.position -> GLProfileFragment()
            else -> {
                val exploreFragment = GLExploreFragment()
                // The Explore fragment opens this look when it is created.
                exploreFragment.goToLookId = lookToOpen
                // Cleared after one use, so an Explore fragment created later does not open the
                // same look again.
                lookToOpen = null
                exploreFragment
            }
        }
    }

    /**
     * Marks the button of the current tab.
     */
    private fun updateTabButtons() {
        tabButtons.forEachIndexed { position, button ->
            button.isSelected = position == currentTab
            button.setTextColor(ContextCompat.getColor(this,
                    if (position == currentTab) R.color.gleam_coral else R.color.gleam_grey))
        }
    }
}
