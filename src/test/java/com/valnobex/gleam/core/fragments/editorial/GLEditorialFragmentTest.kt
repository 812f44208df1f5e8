/*
 * Robolectric tests drive the editorials tab through the GLPhone helpers and compare what the
 * screens hold with JSON that the test reads itself from the local API server at localhost:3000.
 * setUp resets GLPhone before each test. editorials() then opens the main screen, taps the tab and
 * waits for the fragment's view, so every test starts from a freshly shown list. The first test
 * checks that a second page of four is appended on scroll and that the last row opens its
 * editorial. The second makes the stored first editorial stale in Realm, opens it, checks the
 * header, grid and looks against the served copy, then opens a look.
 */
package com.valnobex.gleam.core.fragments.editorial

import android.support.v7.widget.RecyclerView
import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.GLPhone
import com.valnobex.gleam.R
import com.valnobex.gleam.core.activities.editorial.GLEditorialDetailActivity
import com.valnobex.gleam.core.activities.editorial.GLEditorialLookDetailActivity
import com.valnobex.gleam.models.GLEditorial
import com.valnobex.gleam.models.queries.findById
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

/** The editorials tab, its pages, and an editorial with its looks. */
@RunWith(RobolectricTestRunner::class)
class GLEditorialFragmentTest {

    @Before
    fun setUp() {
        GLPhone.reset()
    }

    /** Signs in and taps the editorials tab; returns its list once its view is made. */
    private fun editorials(): GLEditorialFragment {
        val main = GLPhone.main()
        GLPhone.click(main, R.id.tab_editorial_button)
        // The safe call gives null while the tagged fragment is not yet added, so the condition
        // stays false rather than throwing, until the fragment's view exists.
        assertTrue(GLPhone.waitFor { main.supportFragmentManager.findFragmentByTag("editorial")?.view != null })
        return main.supportFragmentManager.findFragmentByTag("editorial") as GLEditorialFragment
    }

    /**
     * The raw body the server answers for a v2 route, fetched by the test itself as the expected
     * data.
     */
    private fun served(route: String) = URL("http://localhost:3000/v2/$route").readText()

    /**
     * The "id" of each object, in array order; for [{"id":5},{"id":9}] this gives [5, 9].
     */
    private fun ids(looks: JSONArray) = (0 until looks.length()).map { looks.getJSONObject(it).getInt("id") }

    @Test
    fun theFirstPageShowsThenTheNextOnScrollAndARowOpensItsEditorial() {
        val list = editorials()
        val recycler = list.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        val first = JSONArray(served("editorials?page=1&per_page=4"))
        val second = JSONArray(served("editorials?page=2&per_page=4"))
        val both = ids(first) + ids(second)
        // Only the first four entries are compared, so the check passes whether or not the next
        // page has already been appended.
        assertTrue(GLPhone.waitFor { list.adapter.dataSet.take(4).map { it.identifier } == ids(first) })
        // Scrolls far past the end so the list asks for its next page.
        recycler.scrollBy(0, 100000)
        // Exact equality with both proves the second page comes after the first, in order, with
        // nothing duplicated or extra, and the refresh indicator must have stopped.
        assertTrue(GLPhone.waitFor { list.adapter.dataSet.map { it.identifier } == both && !list.swipeLayout.isRefreshing })
        recycler.scrollToPosition(both.size - 1)
        // A holder exists only once its row is laid out, hence the wait after scrolling to
        // both.size - 1, for example 7 when each page holds four.
        assertTrue(GLPhone.waitFor { recycler.findViewHolderForAdapterPosition(both.size - 1) != null })
        val row = recycler.findViewHolderForAdapterPosition(both.size - 1)!!.itemView
        // The row shows the title in upper case, so the served main_title_en of the second page's
        // last editorial is upper-cased before the lookup.
        assertTrue(GLPhone.texts(row).contains(second.getJSONObject(second.length() - 1).getString("main_title_en").uppercase()))
        row.performClick()
        // GLPhone.follow gives the activity the click started, which must be showing the list's
        // last editorial.
        assertEquals(both.last(), (GLPhone.follow() as GLEditorialDetailActivity).editorialId)
    }

    @Test
    fun anEditorialShowsItsHeaderGridAndLooksAndALookSwipesThroughItsLooks() {
        val list = editorials()
        val recycler = list.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(GLPhone.waitFor { recycler.findViewHolderForAdapterPosition(0) != null })
        // The stored copy is out of date: the header shows it first, then the server's copy.
        GLApplication.realm.executeTransaction { GLEditorial.findById(list.adapter.dataSet[0].identifier)!!.setMainTextEn("Old text") }
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = GLPhone.follow() as GLEditorialDetailActivity
        val served = JSONObject(served("editorials/${detail.editorialId}.json"))
        lateinit var fragment: GLEditorialDetailFragment
        // detail.fragment may still be null, so it is captured inside the wait. The wait ends once
        // the adapter holds the served buyable_looks in the served order.
        assertTrue(GLPhone.waitFor {
            detail.fragment?.also { fragment = it }?.view != null && fragment.adapter.dataSet.map { it.identifier } == ids(served.getJSONArray("buyable_looks"))
        })
        val header = fragment.editorialHeaderViewHolder
        // containsAll needs all three served texts at once, so the header must have replaced the
        // stored "Old text" with the server's main text.
        assertTrue(GLPhone.waitFor { GLPhone.texts(header.headerView).containsAll(listOf("main_text_en", "secundary_title_en", "secundary_text_en").map { served.getString(it) }) })
        assertEquals(ids(served.getJSONArray("inspirational_looks")), fragment.viewModel!!.gridImages!!.map { it.identifier })

        // Position 1 is the first look, because position 0 holds the header, which is why the look
        // opened is expected to be dataSet[0].
        fragment.recyclerView.scrollToPosition(1)
        assertTrue(GLPhone.waitFor { fragment.recyclerView.findViewHolderForAdapterPosition(1) != null })
        fragment.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val look = (GLPhone.follow() as GLEditorialLookDetailActivity).getCurrentViewModel()!!
        assertEquals(fragment.adapter.dataSet[0].identifier, look.currentLook!!.identifier)
        // getLookIds may repeat an id. The swiping screen is expected to hold each look once, in
        // order of first appearance, as distinct keeps it.
        assertEquals(fragment.getLookIds().distinct(), look.looks!!.map { it.identifier })
    }
}
