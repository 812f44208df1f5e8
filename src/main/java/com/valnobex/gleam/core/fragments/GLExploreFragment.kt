/*
 * Builds the Explore screen: a three-page ViewPager of look lists (woman, man, popular) under a
 * tab strip, plus a tutorial placed in a child container until the user has seen it. onCreateView
 * fills categories and then calls setTabs, which wires the adapter, the analytics tracking on page
 * changes and the tab-reselect handler. The adapter creates one GLLooksListFragment per position
 * and keeps the live ones in a SparseArray, so reselecting a tab can scroll that list back to its
 * start. Scroll callbacks from each list raise the tab strip's elevation while dragging and lower
 * it near the top. categories and viewPager are notNull delegates set in onCreateView, so onStart
 * depends on that method having run first.
 */
package com.valnobex.gleam.core.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.astuetz.PagerSlidingTabStrip
import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.GLSharedPreferences
import com.valnobex.gleam.R
import com.valnobex.gleam.core.GLNavigation
import com.valnobex.gleam.core.activities.tutorials.GLExploreTutorialFragment
import com.valnobex.gleam.core.analytics.GLEventTracker
import com.valnobex.gleam.core.analytics.trackViewExplore
import com.valnobex.gleam.core.fragments.looks_list.GLBaseLooksListFragment
import com.valnobex.gleam.core.fragments.looks_list.GLLooksListFragment
import com.valnobex.gleam.core.sessions.GLCurrentSession
import kotlin.properties.Delegates

public class GLExploreFragment : Fragment() {

    public var tabs: PagerSlidingTabStrip by Delegates.notNull()
    public var rootView: View by Delegates.notNull()
    public var viewPager: ViewPager by Delegates.notNull()
    var goToLookId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // goToLookId is read only here, so it has to be set before the fragment is created to open
        // that look's detail page.
        goToLookId?.let {
            GLNavigation.goToSinglePageLookDetail(getActivity(), it)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.gl_fragment_explore, container, false)

        // Titles are filled in tab order; getItem maps positions 0, 1 and 2 to WOMEN, MEN and
        // POPULAR, so the two orders must stay matched.
        categories = arrayOf("", "", "")
        categories[0] = getString(R.string.woman)
        categories[1] = getString(R.string.man)
        categories[2] = getString(R.string.popular)

        setTabs()

        // The tutorial is added only when there is none yet. When the view is made again (the tab
        // shown again, or rebuilt from saved state), the child fragment manager brings back any
        // tutorial it already had.
        if (getChildFragmentManager().findFragmentById(R.id.explore_container) == null && !GLSharedPreferences.hasSeenExploreTutorial()) {
            getChildFragmentManager().beginTransaction().add(R.id.explore_container, GLExploreTutorialFragment()).commit()
        }

        return rootView
    }

    override fun onStart() {
        // This tracks the page shown each time the fragment starts, while the page-change listener
        // in setTabs tracks later swipes between tabs.
        GLEventTracker.trackViewExplore(categories[viewPager.getCurrentItem()])
        super.onStart()
    }

    private var categories: Array<String> by Delegates.notNull()

    private fun setTabs() {
        val adapter = ExplorePagerAdapter(categories, getChildFragmentManager())
        viewPager = rootView.findViewById(R.id.view_pager) as ViewPager
        // With a limit of 1 and three pages, only the current page and its neighbours are kept.
        // For example, on page 0, page 2 is not kept, so getFragment(2) returns null until that
        // page is instantiated again.
        viewPager.setOffscreenPageLimit(1)
        viewPager.setAdapter(adapter)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                GLEventTracker.trackViewExplore(categories[position])
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // The "explore_category" extra picks the starting page. A missing activity, intent or
        // extras bundle falls back to page 0.
        viewPager.setCurrentItem(getActivity()?.getIntent()?.getExtras()?.getInt("explore_category", 0) ?: 0)

        tabs = rootView.findViewById(R.id.tabs) as PagerSlidingTabStrip
        // setElevation needs API 21. The resting value of 1 matches the value onScrolled restores.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            tabs.setElevation(1f);
        }
        tabs.setTypeface(GLApplication.robotoBold, Typeface.NORMAL);
        tabs.setViewPager(viewPager)

        tabs.setOnTabReselectedListener(object : PagerSlidingTabStrip.OnTabReselectedListener {
            override fun onTabReselected(position: Int) {
                // This returns null for a page that is not currently alive; the type check handles
                // null as well as any other fragment type.
                val fragment = adapter.getFragment(position)
                if(fragment is GLLooksListFragment) {
                    fragment.scrollToStart()
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The adapter is an inner class so its scroll listeners can change the enclosing fragment's
     * tabs elevation.
     */
    public inner class ExplorePagerAdapter(val categories: Array<String>, fm: FragmentManager) : FragmentPagerAdapter(fm) {

        // Live page fragments by position, so a reselected tab can reach its list
        val registeredFragments = SparseArray<Fragment>();

        override fun getPageTitle(position: Int): CharSequence {
            return categories[position]
        }

        override fun getCount(): Int {
            return categories.size
        }

        /**
         * Any position past 2 falls back to the WOMEN stream.
         */
        override fun getItem(position: Int): Fragment {
            val stream = when (position) {
                0 -> GLLooksListFragment.WOMEN
                1 -> GLLooksListFragment.MEN
                2 -> GLLooksListFragment.POPULAR
                else -> GLLooksListFragment.WOMEN
            }

            val frag = GLLooksListFragment(stream)
            frag.showGetTheLook(true)
            // The listener gets an index into the list adapter's dataSet and records that look in
            // the current session.
            frag.listItemSeenListener = { GLCurrentSession.addLookSeenInExplore(frag.adapter.dataSet[it]) }
            frag.setOnScrollListener(object : GLBaseLooksListFragment.OnScrollListener {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Dragging lifts the tab strip to elevation 8 so it casts a shadow over the
                    // list. onScrolled drops it back to 1 once currentOffset is 3 or less, for
                    // example after scrolling back to the top.
                    if(newState == RecyclerView.SCROLL_STATE_DRAGGING && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        tabs.setElevation(8f)
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, currentOffset: Int) {
                    if(currentOffset <= 3 && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        tabs.setElevation(1f)
                    }
                }
            })
            return frag
        }

        /**
         * Wrapping super registers both newly created fragments and fragments the manager
         * re-attaches, keyed by position.
         */
        override fun instantiateItem(container: ViewGroup?, position: Int): Any? {
            val fragment = super.instantiateItem(container, position);
            if (fragment is Fragment) {
                registeredFragments.put(position, fragment);
            }
            return fragment;
        }

        /**
         * Removing the entry keeps registeredFragments limited to live pages, so tab reselection
         * never reaches a page that has been torn down.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            registeredFragments.remove(position);
            super.destroyItem(container, position, obj);
        }

        fun getFragment(position: Int): Fragment? {
            return registeredFragments.get(position);
        }


    }


}
