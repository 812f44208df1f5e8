/*
 * Drives the closet tab of the main activity against the GLApiServer that GLPhone.reset returns.
 * Each check compares what the screens show with what that server answers when asked directly over
 * HTTP. served reads a route with the session token, and servedRows turns the stylebook reply into
 * the text rows the closet list should show. tab clicks a tab button and waits with step 0 until
 * that fragment's view is shown. The tests cover an empty closet sending the user to Explore, a
 * category opening its looks and then a look's detail, and the closet tutorial showing once.
 */
package com.valnobex.gleam.core.fragments

import com.valnobex.gleam.GLPhone
import com.valnobex.gleam.GLSharedPreferences
import com.valnobex.gleam.R
import com.valnobex.gleam.core.activities.GLClosetDetailActivity
import com.valnobex.gleam.core.activities.GLLookDetailActivity
import com.valnobex.gleam.core.activities.GLMainActivity
import com.valnobex.gleam.core.activities.tutorials.GLClosetTutorialFragment
import com.valnobex.gleam.core.fragments.looks_list.GLClosetCategoryLooksListFragment
import com.valnobex.gleam.core.fragments.looks_list.GLLooksListFragment
import com.valnobex.gleam.core.interfaces.GLTabMenuInterface.TAB_MENU
import com.valnobex.gleam.core.widgets.GLLikeButton
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.GLApiServer
import java.net.URL

/** The closet tab's categories, a category's looks and the closet tutorial. */
@RunWith(RobolectricTestRunner::class)
class GLClosetFragmentTest {

    /**
     * Set anew before every test from GLPhone.reset; the tests call clearLikes and likes on it.
     */
    private lateinit var server: GLApiServer

    @Before
    fun setUp() {
        server = GLPhone.reset()
    }

    /** Taps the tab's button and returns its fragment once its view is made, the clock held. */
    private fun tab(main: GLMainActivity, button: Int, tag: String): android.support.v4.app.Fragment {
        GLPhone.click(main, button)
        // A missing fragment or view turns the check false instead of throwing, so the wait keeps
        // trying until the fragment exists and its view is shown.
        assertTrue(GLPhone.waitFor(step = 0) { main.supportFragmentManager.findFragmentByTag(tag)?.view?.isShown == true })
        // The wait above has already found this tag, so the !! holds.
        return main.supportFragmentManager.findFragmentByTag(tag)!!
    }

    /** A stand-in reply as the signed-in app gets it. */
    private fun served(route: String): String {
        val connection = URL("http://localhost:3000/v2/$route").openConnection()
        // The token is the one the app keeps in GLSharedPreferences, so the reply is for the same
        // user the screens show.
        connection.setRequestProperty(GLApiServer.TOKEN_HEADER, GLSharedPreferences.sessionToken)
        return connection.getInputStream().reader().readText()
    }

    /** The closet's rows as the stand-in's stylebook gives them: name, then count. */
    private fun servedRows(): List<String> {
        // stylebooks/0 is read as an object whose categories array has one entry per closet row,
        // in row order.
        val categories = JSONObject(served("stylebooks/0")).getJSONArray("categories")
        return (0 until categories.length()).map { categories.getJSONObject(it) }.flatMap {
            // Each category gives two texts, so a category named shoes with look_count 3 gives
            // "SHOES" and then "3 items".
            listOf(it.getJSONObject("tag").getString("name").uppercase(), "${it.getInt("look_count")} items")
        }
    }

    @Test
    fun anEmptyClosetLeadsToExploreAndTheLikesMadeThereShowOnTheClosetTab() {
        // clearLikes(1) empties user 1's likes so the closet starts empty, and the seen flag keeps
        // the closet tutorial out of this test.
        server.clearLikes(1)
        GLSharedPreferences.setHasSeenClosetTutorial(true)
        val main = GLPhone.main()
        val closet = tab(main, R.id.tab_closet_button, "closet") as GLClosetFragment
        assertTrue(GLPhone.waitFor { closet.emptyView.isShown })
        // likeAwayButton on the empty view must switch to Explore; this is checked through both
        // the fragment's visibility and the main activity's current tab.
        GLPhone.click(main, R.id.likeAwayButton)
        assertTrue(GLPhone.waitFor { main.supportFragmentManager.findFragmentByTag("explore")!!.isVisible })
        assertEquals(TAB_MENU.EXPLORE.position, main.currentTab)

        val explore = main.supportFragmentManager.findFragmentByTag("explore") as GLExploreFragment
        lateinit var like: GLLikeButton
        assertTrue(GLPhone.waitFor {
            val women = explore.childFragmentManager.fragments.filterIsInstance<GLLooksListFragment>().firstOrNull { it.stream == "women" }
            // The like button is captured only once the first women card is bound; the also stores
            // it, so the click below has a target.
            women?.recyclerView?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<GLLikeButton>(R.id.like)?.also { like = it }?.isShown == true
        })
        like.performClick()
        // Waiting for the server to record exactly one like for user 1 makes sure servedRows
        // already sees it.
        assertTrue(GLPhone.waitFor { server.likes(1).size == 1 })
        val rows = servedRows()
        // One like fills one category, which gives two texts: its name and its count.
        assertEquals(2, rows.size)
        tab(main, R.id.tab_closet_button, "closet")
        // The reply comes before the spinner's delayed start, which must then not happen.
        assertTrue(GLPhone.waitFor(step = 0) { GLPhone.texts(closet.recyclerView) == rows })
        // The condition never holds, and its result is ignored; the call only lets the clock move
        // far enough for any delayed spinner start to run.
        GLPhone.waitFor(1) { false }
        assertFalse(closet.swipeLayout.isRefreshing)
    }

    @Test
    fun aCategoryShowsItsLooksAndALookOpensItsDetail() {
        val closet = tab(GLPhone.main(), R.id.tab_closet_button, "closet") as GLClosetFragment
        assertTrue(GLPhone.waitFor { GLPhone.texts(closet.recyclerView) == servedRows() })
        // The first adapter entry backs the first row, so its tag names the detail that the click
        // opens.
        val category = closet.adapter.dataSet[0]
        closet.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = GLPhone.follow() as GLClosetDetailActivity
        assertEquals(category.tag!!.localizedName.uppercase(), detail.title)

        // The first page of 20 looks for that category, asked of the server directly, gives the
        // expected ids in order.
        val served = JSONArray(served("stylebooks/0/category/${category.tag!!.identifier}?page=1&per_page=20"))
        val ids = (0 until served.length()).map { served.getJSONObject(it).getInt("id") }
        val list = detail.supportFragmentManager.findFragmentById(R.id.content_fragment) as GLClosetCategoryLooksListFragment
        // Both the data and a bound row at position 0 are awaited, because the click below needs
        // that view holder.
        assertTrue(GLPhone.waitFor { list.adapter.dataSet.map { it.identifier } == ids && list.recyclerView.findViewHolderForAdapterPosition(0) != null })
        list.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val look = (GLPhone.follow() as GLLookDetailActivity).getCurrentViewModel()!!
        assertEquals(ids[0], look.currentLook!!.identifier)
        // The detail starts on the tapped look and holds the whole category page in the same
        // order.
        assertEquals(ids, look.looks!!.map { it.identifier })
    }

    @Test
    fun theTutorialShowsOnceAndDismissedOnAnEmptyClosetOpensExplore() {
        // The tutorial flag is left unset here, so the closet tutorial appears on the first visit.
        server.clearLikes(1)
        val main = GLPhone.main()
        val closet = tab(main, R.id.tab_closet_button, "closet") as GLClosetFragment
        tab(main, R.id.tab_explore_button, "explore")
        // Going to Explore and back shows the closet a second time; a count of one tutorial
        // fragment shows it was not added twice.
        tab(main, R.id.tab_closet_button, "closet")
        assertTrue(GLPhone.waitFor { closet.emptyView.isShown })
        assertEquals(1, closet.childFragmentManager.fragments.filterIsInstance<GLClosetTutorialFragment>().size)
        // likeaway_button is a different id from the empty view's likeAwayButton; tapping it must
        // both store the tutorial as seen and switch to Explore.
        GLPhone.click(main, R.id.likeaway_button)
        assertTrue(GLSharedPreferences.hasSeenClosetTutorial())
        assertTrue(GLPhone.waitFor { main.supportFragmentManager.findFragmentByTag("explore")!!.isVisible })

        tab(main, R.id.tab_closet_button, "closet")
        assertTrue(GLPhone.waitFor { closet.emptyView.isShown })
        // On the next visit the tutorial's button is no longer in the view tree, though the empty
        // view still shows.
        assertNull(main.findViewById(R.id.likeaway_button))
    }
}
