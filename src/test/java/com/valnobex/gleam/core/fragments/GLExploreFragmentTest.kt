/*
 * Exercises the Explore tab's three streams, women, men and popular, which sit in a view pager at
 * positions 0, 1 and 2. page moves the pager and waits until that stream's list has looks and has
 * stopped refreshing. serverIds asks the server for a looks route directly to get the expected
 * ids. The tests compare the shown ids with those replies, follow paging by scrolling, check likes
 * on the card, the stored look, the current user and the server, and check that the tutorial
 * appears only until it is dismissed.
 */
package com.valnobex.gleam.core.fragments

import android.support.v7.widget.RecyclerView
import com.valnobex.gleam.GLPhone
import com.valnobex.gleam.GLSharedPreferences
import com.valnobex.gleam.R
import com.valnobex.gleam.core.activities.GLLookDetailActivity
import com.valnobex.gleam.core.activities.GLMainActivity
import com.valnobex.gleam.core.activities.tutorials.GLExploreTutorialFragment
import com.valnobex.gleam.core.fragments.looks_list.GLLooksListFragment
import com.valnobex.gleam.core.widgets.GLLikeButton
import com.valnobex.gleam.models.GLLook
import com.valnobex.gleam.models.GLStream
import com.valnobex.gleam.models.GLUser
import com.valnobex.gleam.models.queries.findById
import com.valnobex.gleam.models.queries.findByType
import com.valnobex.gleam.models.queries.getCurrentUser
import androidx.test.platform.app.InstrumentationRegistry
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.GLApiServer
import java.net.URL

/** The Explore feed's streams, paging, likes and its tutorial. */
@RunWith(RobolectricTestRunner::class)
class GLExploreFragmentTest {

    private lateinit var server: GLApiServer

    @Before
    fun setUp() {
        server = GLPhone.reset()
    }

    private fun explore(): GLExploreFragment {
        // A fresh main screen is started on each call, and Explore is found on it by its fragment
        // tag.
        return GLPhone.main().supportFragmentManager.findFragmentByTag("explore") as GLExploreFragment
    }

    /** The list on an Explore page, once it shows looks. */
    private fun page(explore: GLExploreFragment, position: Int): GLLooksListFragment {
        explore.viewPager.currentItem = position
        lateinit var list: GLLooksListFragment
        assertTrue(GLPhone.waitFor {
            // Lists of other pages may be attached too, so the list is picked by its stream name;
            // the position indexes the names, so 2 gives popular.
            list = explore.childFragmentManager.fragments.filterIsInstance<GLLooksListFragment>()
                    .first { it.stream == listOf("women", "men", "popular")[position] }
            // A list that is still refreshing does not count, even if it holds looks, so a
            // half-loaded page is never compared.
            list.adapter.dataSet.isNotEmpty() && !list.swipeLayout.isRefreshing
        })
        return list
    }

    private fun shownIds(list: GLLooksListFragment) = list.adapter.dataSet.map { it.identifier }

    private fun serverIds(route: String): List<Int> {
        val looks = JSONArray(URL("http://localhost:3000/v2/looks/$route").readText())
        return (0 until looks.length()).map { looks.getJSONObject(it).getInt("id") }
    }

    @Test
    fun eachStreamShowsItsFirstPageThenScrollingAppendsTheNextAndAnEmptyLastPageKeepsThem() {
        val explore = explore()
        val women = page(explore, 0)
        // The shown list must equal page 1 of 20 from the server, order included.
        assertEquals(serverIds("women.json?page=1&per_page=20"), shownIds(women))
        women.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The card click is read from the shadow's next started activity instead of being
        // followed, so the test stays on the main screen.
        val detail = shadowOf(GLPhone.app).nextStartedActivity
        assertEquals(GLLookDetailActivity::class.java.name, detail.component!!.className)
        // getIntExtra falls back to 0 when look_id is missing, which can't match a real identifier
        // here.
        assertEquals(women.adapter.dataSet[0].identifier, detail.getIntExtra("look_id", 0))
        assertEquals("women", detail.getStringExtra("stream"))
        assertEquals(serverIds("men.json?page=1&per_page=20"), shownIds(page(explore, 1)))
        val popular = page(explore, 2)
        // The popular page is checked against the trending route.
        assertEquals(serverIds("trending.json?page=1&per_page=20"), shownIds(popular))

        // Scrolling far past the end must load page 2 and append it, so the list becomes page 1
        // followed by page 2.
        popular.recyclerView.scrollBy(0, 100000)
        val twoPages = serverIds("trending.json?page=1&per_page=20") + serverIds("trending.json?page=2&per_page=20")
        assertTrue(GLPhone.waitFor { shownIds(popular) == twoPages })

        // The women stream holds exactly one page: its empty page 2 leaves the list as it was.
        val womenAgain = page(explore, 0)
        // Requests made so far are counted, so only those after the scroll are searched for the
        // page-2 call.
        val asked = server.requests().size
        womenAgain.recyclerView.scrollBy(0, 100000)
        // Waiting for both the request and the end of refreshing makes sure the empty reply has
        // been handled before the list is compared.
        assertTrue(GLPhone.waitFor { server.requests().drop(asked).any { "women.json?page=2" in it } && !womenAgain.swipeLayout.isRefreshing })
        assertEquals(serverIds("women.json?page=1&per_page=20"), shownIds(womenAgain))
        // The stored women stream must still match the list, so the empty page cleared neither the
        // screen nor the store.
        assertEquals(shownIds(womenAgain), GLStream.findByType("women")!!.looks.map { it.identifier })
    }

    @Test
    fun likeThenUnlikeChangesTheCardTheStoredLookAndTheServer() {
        val women = page(explore(), 0)
        val look = women.adapter.dataSet[0]
        val likes = server.likeCount(look.identifier)
        // Counts are read before the click so the checks can expect one more and then the starting
        // value again.
        val userLikes = GLUser.getCurrentUser()!!.likesCount
        val card = women.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        val button = card.findViewById<GLLikeButton>(R.id.like)
        // The first card starts unliked, so the first click is a like and the second an unlike.
        assertFalse(button.isSelected)

        button.performClick()
        // The button's answer also counts the like on the signed-in user, on the main thread.
        assertTrue(GLPhone.waitFor { GLUser.getCurrentUser()!!.likesCount == userLikes + 1 })
        // These are read once the user's count has changed, so by then the server and the stored
        // look must both show the like.
        assertTrue(server.likes(1).contains(look.identifier) && GLLook.findById(look.identifier)!!.isLiked)
        assertTrue(button.isSelected)
        assertEquals(likes + 1, server.likeCount(look.identifier))
        // The server's count and the stored look's count both go up by one, for example 12 to 13.
        assertEquals(likes + 1, GLLook.findById(look.identifier)!!.likes)

        button.performClick()
        assertTrue(GLPhone.waitFor { GLUser.getCurrentUser()!!.likesCount == userLikes })
        assertTrue(!server.likes(1).contains(look.identifier) && !GLLook.findById(look.identifier)!!.isLiked)
        assertFalse(button.isSelected)
        assertEquals(likes, server.likeCount(look.identifier))
    }

    @Test
    fun aLikeInTheDetailShowsOnTheCardWhenTheFeedComesBack() {
        val main = GLPhone.main()
        val women = page(main.supportFragmentManager.findFragmentByTag("explore") as GLExploreFragment, 0)
        val look = women.adapter.dataSet[0]
        women.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The phone pauses the main screen under the detail and resumes it on coming back.
        val phone = InstrumentationRegistry.getInstrumentation()
        phone.callActivityOnPause(main)
        val detail = GLPhone.follow() as GLLookDetailActivity
        (detail.supportFragmentManager.findFragmentById(R.id.content_fragment) as GLLookDetailFragment).lookActionsBar.like.performClick()
        // The wait covers both the stored look and the server, since the like in the detail must
        // reach both.
        assertTrue(GLPhone.waitFor { GLLook.findById(look.identifier)!!.isLiked && server.likes(1).contains(look.identifier) })
        detail.onBackPressed()
        // Only after main is resumed is the first card's button expected to become selected.
        phone.callActivityOnResume(main)
        assertTrue(GLPhone.waitFor {
            women.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<GLLikeButton>(R.id.like).isSelected
        })
    }

    @Test
    fun theTutorialShowsOnTheFirstStartOnly() {
        val first = explore()
        // On a first start the tutorial fills explore_container; the cast fails if anything else
        // is there.
        val tutorial = first.childFragmentManager.findFragmentById(R.id.explore_container) as GLExploreTutorialFragment
        tutorial.view!!.findViewById<android.view.View>(R.id.getstarted_button).performClick()
        assertTrue(GLSharedPreferences.hasSeenExploreTutorial())

        // After the tutorial was dismissed, a new launch followed to the main screen finds
        // explore_container empty.
        GLPhone.launch()
        val main = GLPhone.follow() as GLMainActivity
        val again = main.supportFragmentManager.findFragmentByTag("explore") as GLExploreFragment
        assertNull(again.childFragmentManager.findFragmentById(R.id.explore_container))
    }
}
