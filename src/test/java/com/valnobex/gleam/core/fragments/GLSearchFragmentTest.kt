/*
 * Tests the search tab, its suggestion field, the results screen with its filter, and the tutorial
 * tips. Every list is checked against what the server returns for the same request asked directly.
 * searchTab opens the tab and waits for the fragment's view. all flattens a view tree so withText
 * can find a TextView by its exact text. serverIds posts a search body with page 1 and 20 per
 * page, and assertShows waits until a results screen shows exactly those ids with refreshing
 * stopped. section opens a filter section by its title before its rows are used.
 */
package com.valnobex.gleam.core.fragments

import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.andexert.expandablelayout.library.ExpandableLayout
import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.GLPhone
import com.valnobex.gleam.GLSharedPreferences
import com.valnobex.gleam.R
import com.valnobex.gleam.core.activities.GLSearchActivity
import com.valnobex.gleam.core.fragments.search.GLFilterFragment
import com.valnobex.gleam.core.fragments.search.GLSearchFragment
import com.valnobex.gleam.core.widgets.tooltips.ToolTipView
import com.valnobex.gleam.models.GLTagNode
import com.valnobex.gleam.models.queries.findByTagName
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.GLApiServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The search tab, its suggestions, the filter and the search tutorial. */
@RunWith(RobolectricTestRunner::class)
class GLSearchFragmentTest {

    private lateinit var server: GLApiServer
    /**
     * Base of every direct request the tests make to the server.
     */
    private val api = "http://localhost:3000/v2"

    @Before
    fun setUp() {
        server = GLPhone.reset()
    }

    private fun searchTab(): GLSearchFragment {
        val main = GLPhone.main()
        GLPhone.click(main, R.id.tab_search_button)
        lateinit var search: GLSearchFragment
        assertTrue(GLPhone.waitFor {
            (main.supportFragmentManager.findFragmentByTag("search") as GLSearchFragment?)?.also { search = it }?.view != null
        })
        return search
    }

    private fun all(view: View): List<View> =
            listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else listOf()

    /**
     * first throws NoSuchElementException when no TextView has exactly this text, which fails the
     * test at once.
     */
    private fun withText(root: View, text: String) = all(root).first { it is TextView && it.text.toString() == text }

    /** The looks the stand-in finds for a search body, first page. */
    private fun serverIds(body: JSONObject): List<Int> {
        val post = URL("$api/looks/search").openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.doOutput = true
        // JSONObject.put changes the caller's object and returns it, so a body passed here keeps
        // page and per_page afterwards.
        post.outputStream.use { it.write(body.put("page", 1).put("per_page", 20).toString().toByteArray()) }
        val looks = JSONArray(post.inputStream.reader().readText())
        return (0 until looks.length()).map { looks.getJSONObject(it).getInt("id") }
    }

    /** Waits for the results screen to show the stand-in's looks for the body, and that they are some. */
    private fun assertShows(results: GLSearchActivity, body: JSONObject) {
        val expected = serverIds(body)
        // Requiring some ids stops an empty result screen from passing the comparison.
        assertTrue(expected.isNotEmpty())
        assertTrue(GLPhone.waitFor {
            // looksListFragment may still be null; the let with == true counts a missing list as
            // not ready yet.
            results.looksListFragment?.let { it.adapter.dataSet.map { look -> look.identifier } == expected && !it.swipeLayout.isRefreshing } == true
        })
    }

    private fun section(filter: GLFilterFragment, title: Int): ExpandableLayout {
        // Each section is found by a view tag equal to its title string.
        val section = filter.wrapper.findViewWithTag<ExpandableLayout>(filter.getString(title))
        // The header is clicked only when the section is closed, so repeated calls never click an
        // open section.
        if (!section.isOpened) section.headerLayout.performClick()
        return section
    }

    @Test
    fun aRecommendedRowSearchesItsNameAndKeepsSearchingAfterARotation() {
        val recycler = searchTab().rootView.findViewById<RecyclerView>(R.id.recyclerView)
        // The first recommended search's name is the row that gets tapped.
        val name = JSONArray(URL("$api/looks/recommended_searches").readText()).getJSONObject(0).getString("name")
        assertTrue(GLPhone.waitFor { name in GLPhone.texts(recycler) })
        // The click goes to the row containing the text, not to the TextView itself.
        recycler.findContainingItemView(withText(recycler, name))!!.performClick()
        val results = GLPhone.follow() as GLSearchActivity
        val body = JSONObject().put("query", JSONArray().put(name))
        assertShows(results, body)

        // Rotated, the screen shows the search in its bar and the drawer filter still runs it again.
        val rotated = Robolectric.buildActivity(GLSearchActivity::class.java, results.intent).setup().recreate().get()
        // The recreated screen must run the same search again from its intent.
        assertShows(rotated, body)
        assertTrue(rotated.searchView!!.isShown)
        rotated.findViewById(R.id.filter).performClick()
        val filter = rotated.filterFragment!!
        assertTrue(GLPhone.waitFor { filter.view != null })
        withText(section(filter, R.string.search_styles), "Casual").performClick()
        // put adds tags to the same body object, so the re-run is expected to keep the query and
        // add the tag.
        assertShows(rotated, body.put("tags", JSONArray().put(60)))
    }

    @Test
    fun twoCharactersShowTheStandInsSuggestionsAndOneRunsTheSearch() {
        val field = searchTab().searchView
        field.setText("d")
        // The second letter is typed apart from the first, and only one suggested_search request
        // is expected, so a single letter asks nothing.
        field.append("e")
        assertTrue(GLPhone.waitFor { field.isPopupShowing })
        assertEquals(1, server.requests().count { "suggested_search" in it })
        val expected = JSONObject(URL("$api/looks/suggested_search?text=de").readText()).getJSONArray("suggestions")
        // The field's suggestions must match the server's list, in the same order.
        assertEquals((0 until expected.length()).map { expected.getString(it) }, (0 until field.adapter.count).map { field.adapter.getItem(it) })

        val list = shadowOf(GLPhone.app).latestListPopupWindow.listView!!
        assertTrue(GLPhone.waitFor { list.childCount > 0 })
        // Tapping the first suggestion opens results for that suggestion as the query.
        list.performItemClick(list.getChildAt(0), 0, list.adapter.getItemId(0))
        assertShows(GLPhone.follow() as GLSearchActivity, JSONObject().put("query", JSONArray().put(expected.getString(0))))
    }

    @Test
    fun aBackspaceInTheFirstTokenRemovesItAndTheClearIconLetsGoOfTheField() {
        val field = searchTab().searchView
        field.requestFocus()
        field.setText("red")
        // The search action ends the text as a token followed by "|".
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        field.append("dress")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("red|dress|", field.text.toString())
        // Deleting one character inside the first token removes the whole token: "red|dress|"
        // becomes "dress|".
        field.text.delete(1, 2)
        assertEquals("dress|", field.text.toString())

        // The clear icon empties the field and lets go of it, as any loss of focus does.
        field.append("de")
        assertTrue(GLPhone.waitFor { field.isPopupShowing })
        val time = SystemClock.uptimeMillis()
        // The touch lands one pixel left of the right padding and halfway down the field, where
        // the clear icon is expected.
        val x = field.width - field.paddingRight - 1f
        field.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, field.height / 2f, 0))
        // The down at time and the up 50 ms later make a single tap.
        field.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, field.height / 2f, 0))
        assertEquals("", field.text.toString())
        assertFalse(field.isFocused || field.isPressed || field.isPopupShowing)
    }

    @Test
    fun filtersAndGoShowTheirLooksTheDrawerReRunsTheSearchAndCategoriesHoldAccessoriesChildren() {
        // The tag tree lands before the tags, as it often does on a phone.
        server.delayRoute("/v2/tags.json", 500)
        val search = searchTab()
        // The result is ignored; the wait only gives the Accessories nodes time to be stored
        // before the filter opens.
        GLPhone.waitFor { GLTagNode.findByTagName("Accessories", GLApplication.realm)!!.isNotEmpty() }
        search.rootView.findViewById<View>(R.id.filterButton).performClick()
        val results = GLPhone.follow() as GLSearchActivity
        val filter = results.filterFragment!!
        assertTrue(GLPhone.waitFor { filter.view != null })

        // With no gender chosen: the first-level categories and the children of Accessories.
        assertEquals(listOf("Accessories", "Bags", "Coats", "Dresses", "Hats", "Jackets", "Jeans", "Jewelry", "Knitwear",
                "Shirts", "Shoes", "Skirts", "Sneakers", "Sunglasses", "T-Shirts", "Tops", "Trousers", "Watches"),
                GLPhone.texts(section(filter, R.string.search_categories).contentLayout))

        assertTrue(GLPhone.waitFor { section(filter, R.string.gender).isOpened })
        withText(section(filter, R.string.gender), "Woman").performClick()
        withText(section(filter, R.string.search_prices), "$50 - $100").performClick()
        GLPhone.click(results, R.id.go)
        // Woman and the price tier give a body with only tags and price_tiers, without a query.
        assertShows(results, JSONObject().put("tags", JSONArray().put(1)).put("price_tiers", JSONArray().put(2)))

        // In the drawer each change runs the search again and counts in the badge.
        results.findViewById(R.id.filter).performClick()
        val drawerFilter = results.filterFragment!!
        assertTrue(GLPhone.waitFor { drawerFilter.view != null })
        withText(section(drawerFilter, R.string.search_styles), "Casual").performClick()
        // The drawer change adds a second tag to the same search, and the price tier stays.
        assertShows(results, JSONObject().put("tags", JSONArray().put(1).put(60)).put("price_tiers", JSONArray().put(2)))
        // Woman, the price tier and Casual are three chosen filters, hence a badge of "3".
        assertTrue(GLPhone.waitFor { (results.findViewById(R.id.badge) as TextView).let { it.isShown && it.text.toString() == "3" } })

        // Leaving within 200 ms of a change: the delayed category rebuild finds the filter gone.
        withText(section(drawerFilter, R.string.search_styles), "Casual").performClick()
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(results); callActivityOnStop(results); callActivityOnDestroy(results) }
        // Running the looper 300 ms takes it past the 200 ms delay; the test passes if the delayed
        // rebuild runs without throwing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    @Test
    fun theTutorialPointsAtTheSearchBoxThenTheFilterAndIsSeenOnceDismissed() {
        val search = searchTab()
        val overlay = search.rootView.findViewById<ViewGroup>(R.id.tooltip_layout)
        fun tip() = all(overlay).filterIsInstance<ToolTipView>().firstOrNull()
        fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        // A tip is below its anchor when its top is at or under the anchor's bottom: for an anchor
        // at 100 and 48 high, the tip's top must be 148 or more.
        fun below(anchor: Int) = search.rootView.findViewById<View>(anchor).let { a -> tip()?.let { top(it) >= top(a) + a.height } == true }

        // The tip shows below its anchor, clear of the search box brought over the overlay.
        assertTrue(GLPhone.waitFor { below(R.id.searchWrapper) })
        // The tip shows exactly one text, the search-box hint.
        assertEquals(search.getString(R.string.search_tutorial_seach), GLPhone.texts(tip()!!).single())
        tip()!!.performClick()
        assertTrue(GLPhone.waitFor { below(R.id.tutorial_helper) })
        assertEquals(search.getString(R.string.search_tutorial_refine), GLPhone.texts(tip()!!).single())
        // After only the first tip the tutorial is not yet stored as seen.
        assertFalse(GLSharedPreferences.hasSeenSearchTutorial())
        tip()!!.performClick()
        // Tapping the second tip hides the whole overlay and stores the tutorial as seen.
        assertEquals(View.GONE, overlay.visibility)
        assertTrue(GLSharedPreferences.hasSeenSearchTutorial())
    }
}
