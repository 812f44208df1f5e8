/*
 * Runs a search screen that starts either on a filter form or on a results list, depending on
 * whether the launching intent carries search params. With no params, showFilter puts a
 * GLFilterFragment in the main container, and finishing that form stores the params and calls
 * showResults. showResults puts a GLSearchLooksListFragment in the main container, a second
 * GLFilterFragment in the side container of a right-hand drawer, and a token search view in the
 * action bar. Filter changes and searches from that view both write searchParams and update the
 * list. The options menu is inflated only once searchParams is set, and its badge counts the
 * active tags, prices and buyable flag.
 */
package com.valnobex.gleam.core.activities

import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBar
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton

import com.valnobex.gleam.R
import com.valnobex.gleam.core.analytics.GLEventTracker
import com.valnobex.gleam.core.analytics.trackViewRefine
import com.valnobex.gleam.core.analytics.trackViewSearchResults
import com.valnobex.gleam.core.fragments.looks_list.GLSearchLooksListFragment
import com.valnobex.gleam.core.fragments.search.GLFilterFragment
import com.valnobex.gleam.core.utils.GLDimensionUtils
import com.valnobex.gleam.core.utils.GLViewUtils
import com.valnobex.gleam.core.widgets.GLTextView
import com.valnobex.gleam.core.widgets.search.GLSearchTokenAutoCompleteView
import com.valnobex.gleam.models.GLSearchParams

class GLSearchActivity : GLBaseActivity() {
    /**
     * Null while the filter form is showing, and onCreateOptionsMenu then adds no items. Every
     * listener that changes the search writes the new value here before updating the list.
     */
    var searchParams: GLSearchParams? = null
    var filterFragment: GLFilterFragment? = null
    var looksListFragment: GLSearchLooksListFragment? = null
    var searchView: GLSearchTokenAutoCompleteView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gl_activity_search)

        // The cast is to a nullable type, so a missing extra yields null and opens the filter form
        // instead of throwing.
        searchParams = intent.getSerializableExtra("search_params") as GLSearchParams?
        // A restored screen builds its fragments and search view again too, since the fragments
        // the framework restores have lost their listeners and search params.
        if (searchParams == null) {
            showFilter(null)
        } else {
            showResults(searchParams!!)
        }

        // Runs on every creation, including when the filter form is shown first.
        GLEventTracker.trackViewSearchResults()
    }

    private fun showFilter(searchParams: GLSearchParams?) {
        val transaction = supportFragmentManager.beginTransaction()
        filterFragment = GLFilterFragment()
        // On this form only finishing matters, and it switches the screen to results.
        filterFragment?.listener = object : GLFilterFragment.OnFilterListener {
            override fun onFilterChanged(searchParams: GLSearchParams) {
                // no-op for this screen
            }

            override fun onFilterFinished(searchParams: GLSearchParams) {
                // Stored before showResults, whose invalidateOptionsMenu call needs non-null
                // params so the menu is inflated.
                this@GLSearchActivity.searchParams = searchParams
                showResults(searchParams)
            }
        }
        transaction.replace(R.id.fragment, filterFragment)
        transaction.commit()

        GLViewUtils.setupActionBar(supportActionBar!!, this)
        supportActionBar!!.setTitle(R.string.search_filter)
    }

    private fun showResults(searchParams: GLSearchParams) {
        // Two separate transactions: the list goes into the main container and the filter into the
        // side container.
        var transaction = supportFragmentManager.beginTransaction()
        looksListFragment = GLSearchLooksListFragment(searchParams)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.replace(R.id.fragment, looksListFragment)
        transaction.commit()

        transaction = supportFragmentManager.beginTransaction()
        // Built with the current params, so the side filter starts with the same selections.
        filterFragment = GLFilterFragment(searchParams)
        filterFragment?.listener = object : GLFilterFragment.OnFilterListener {
            override fun onFilterChanged(searchParams: GLSearchParams) {
                this@GLSearchActivity.searchParams = searchParams
                // Each change refreshes the list and rebuilds the menu, so the badge count follows
                // the filter.
                looksListFragment?.update(searchParams)
                invalidateOptionsMenu()
            }

            override fun onFilterFinished(searchParams: GLSearchParams) {
                // no-op for this screen
            }
        }
        transaction.replace(R.id.side_fragment, filterFragment)
        transaction.commit()
        // Here onFilterFinished does nothing, so the Go button has no effect and is hidden.
        filterFragment?.showGoButton(false)

        addSearchToActionBar(searchParams)
    }

    private fun addSearchToActionBar(searchParams: GLSearchParams?) {
        // Inflated without a parent; the ActionBar.LayoutParams below give it full width and a
        // height of 48 dp.
        val rootCustomView = LayoutInflater.from(this).inflate(R.layout.gl_widget_search_autocomplete, null, false)
        searchView = rootCustomView.findViewById(R.id.searchView) as GLSearchTokenAutoCompleteView
        // With null params the search view starts empty.
        searchParams?.let {
            searchView!!.setSearchParams(it)
        }
        searchView!!.showMagnifyingGlass(false)
        GLViewUtils.setBackground(searchView!!, R.drawable.bottom_border_grey)
        searchView!!.setOnGLSearchListener(object : GLSearchTokenAutoCompleteView.OnGLSearchListener {
            override fun onSearch(searchParams: GLSearchParams) {
                this@GLSearchActivity.searchParams = searchParams
                looksListFragment?.update(searchParams)
            }
        })
        GLViewUtils.setupActionBar(supportActionBar!!, this)
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        val layoutParams = ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, GLDimensionUtils.pxFromDP(this, 48))
        supportActionBar!!.setCustomView(rootCustomView, layoutParams)
        // Rebuilds the menu so that onCreateOptionsMenu runs against the params current at this
        // point.
        invalidateOptionsMenu()
    }

    private fun toggleDrawer(drawer: DrawerLayout) {
        // Uses the right edge, where the side filter container sits.
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawer(Gravity.RIGHT)
        } else {
            drawer.openDrawer(Gravity.RIGHT)
        }
    }

    override fun isAfterLogin(): Boolean {
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (searchParams != null) {
            menuInflater.inflate(R.menu.search_activity_menu, menu)
            val filterLayout = menu.findItem(R.id.action_filter).actionView
            if (filterLayout != null) {
                // Example: 2 tags, 1 price and a non-null buyable give 2 + 1 + 1 = 4, so the badge
                // shows "4". A count of 0 hides the badge.
                var count = searchParams!!.tags.size
                count += searchParams!!.prices.size
                if (searchParams!!.buyable != null) {
                    count++
                }
                val badge = filterLayout.findViewById(R.id.badge) as GLTextView
                if (count > 0) {
                    badge.visibility = View.VISIBLE
                    badge.text = count.toString()
                } else {
                    badge.visibility = View.GONE
                }
                val button = filterLayout.findViewById(R.id.filter) as ImageButton
                // The filter item shows a custom action view, and taps on its button are handled
                // here; unlike the menu path, this listener also hides the search keyboard.
                button.setOnClickListener {
                    GLEventTracker.trackViewRefine()
                    toggleDrawer(findViewById(R.id.drawer) as DrawerLayout)
                    searchView?.hideKeyboard()
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Handles the filter item when it is selected as a plain menu item, with the same
            // tracking and drawer toggle.
            R.id.action_filter -> {
                GLEventTracker.trackViewRefine()
                toggleDrawer(findViewById(R.id.drawer) as DrawerLayout)
                super.onOptionsItemSelected(item)
            }
            android.R.id.home -> {
                // Home closes this screen and returns true, so the framework does no further
                // handling.
                finish()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
