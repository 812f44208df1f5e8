/*
 * Robolectric tests for the usage session that the app posts to /v2/sessions when it goes to the
 * background. women() opens the main screen and waits for Explore's women list, background()
 * imitates pressing Home through the instrumentation, and ids() reads the look lists of a posted
 * session. The first test checks that one session records a look as seen, liked and shopped. The
 * second checks that a session whose post fails is stored in Realm and posted at the next launch.
 * The third checks that a post failing after the app has come back stores the old session while
 * GLCurrentSession keeps the new one.
 */
package com.valnobex.gleam.core.sessions

import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.GLPhone
import com.valnobex.gleam.R
import com.valnobex.gleam.core.activities.GLLookDetailActivity
import com.valnobex.gleam.core.activities.GLMainActivity
import com.valnobex.gleam.core.fragments.GLExploreFragment
import com.valnobex.gleam.core.fragments.GLLookDetailFragment
import com.valnobex.gleam.core.fragments.looks_list.GLLooksListFragment
import com.valnobex.gleam.core.widgets.GLLikeButton
import com.valnobex.gleam.models.GLSession
import com.valnobex.gleam.models.storageModels.GLSessionModel
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.GLApiServer

/** The usage session posted when the app goes to the background, or kept until the next start. */
@RunWith(RobolectricTestRunner::class)
class GLCurrentSessionTest {

    private lateinit var server: GLApiServer

    @Before
    fun setUp() {
        server = GLPhone.reset()
        GLPhone.endProcess()
    }

    /** Signs in and returns the Women list of Explore once it shows looks. */
    private fun women(): GLLooksListFragment {
        val explore = GLPhone.main().supportFragmentManager.findFragmentByTag("explore") as GLExploreFragment
        lateinit var women: GLLooksListFragment
        assertTrue(GLPhone.waitFor {
            // The child lists are read again on each try and the one whose stream is "women" is
            // picked; the wait ends when it has items and is no longer refreshing.
            women = explore.childFragmentManager.fragments.filterIsInstance<GLLooksListFragment>().first { it.stream == "women" }
            women.adapter.dataSet.isNotEmpty() && !women.swipeLayout.isRefreshing
        })
        return women
    }

    /** The phone goes home: each screen still started pauses and stops, the finished ones first. */
    private fun background() {
        val phone = InstrumentationRegistry.getInstrumentation()
        val monitor = ActivityLifecycleMonitorRegistry.getInstance()
        // Every resumed screen pauses before any screen stops, keeping the platform's order of
        // pause before stop.
        monitor.getActivitiesInStage(Stage.RESUMED).forEach { phone.callActivityOnPause(it) }
        // sortedBy on !isFinishing puts false first, so finishing screens stop first. For [A open,
        // B finishing] the keys are [true, false], and B stops before A.
        monitor.getActivitiesInStage(Stage.PAUSED).sortedBy { !it.isFinishing }.forEach { phone.callActivityOnStop(it) }
    }

    /** A list of look ids in a posted session; the app sends each as the text of its list. */
    private fun ids(session: JSONObject, key: String) = JSONArray(session.get(key).toString()).let { a -> (0 until a.length()).map { a.getInt(it) } }

    @Test
    fun theBackgroundPostsTheSessionWithTheLooksSeenLikedAndShopped() {
        val women = women()
        val look = women.adapter.dataSet[0]
        val card = women.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        card.findViewById<GLLikeButton>(R.id.like).performClick()
        // The like is awaited on the server before going on, so the session is taken only after
        // the like has been recorded.
        assertTrue(GLPhone.waitFor { server.likes(1).contains(look.identifier) })
        card.performClick()
        val detail = GLPhone.follow() as GLLookDetailActivity
        (detail.supportFragmentManager.findFragmentById(R.id.content_fragment) as GLLookDetailFragment).lookActionsBar.shopButton.performClick()
        GLPhone.follow()

        background()
        assertTrue(GLPhone.waitFor { server.sessions().size == 1 })
        val session = server.sessions()[0]
        // One look covers all four lists: seen in Explore, seen in detail, liked and shopped; the
        // key names the failing list.
        for (key in listOf("looks_seen_in_explore", "looks_seen_in_detail", "looks_liked", "looks_shopped")) {
            assertTrue(key, ids(session, key).contains(look.identifier))
        }
    }

    @Test
    fun aSessionThatFailedToUploadReachesTheServerAtTheNextStart() {
        val seen = women().adapter.dataSet[0].identifier
        // With the route answering 500, the post made on backgrounding fails, and the session is
        // expected to be stored as one GLSessionModel.
        server.failRoute("/v2/sessions", 500)
        background()
        assertTrue(GLPhone.waitFor { GLApplication.realm.where(GLSessionModel::class.java).findAll().size == 1 })
        // The route answers normally again, as the successful post after the next launch shows.
        server.failRoute("/v2/sessions", 0)

        // A new process and launch, whose start must post the stored session.
        GLPhone.endProcess()
        GLPhone.launch()
        assertTrue(GLPhone.follow() is GLMainActivity)
        assertTrue(GLPhone.waitFor { server.sessions().size == 1 })
        // A session posted from storage carries online false.
        assertFalse(server.sessions()[0].getBoolean("online"))
        // It is the session stored earlier, holding the look seen then.
        assertTrue(ids(server.sessions()[0], "looks_seen_in_explore").contains(seen))
    }

    @Test
    fun aSessionWhoseUploadFailsAfterTheAppCameBackIsTheOneKept() {
        val women = women()
        val seen = women.adapter.dataSet[0].identifier
        server.failRoute("/v2/sessions", 500)
        // The delay makes the failed answer arrive after the activity has started again, so the
        // failure is handled while a new session is already current.
        server.delayRoute("/v2/sessions", 500)
        background()
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(women.activity)
        // The session that is current right after the return.
        val current = GLCurrentSession.session
        assertTrue(GLPhone.waitFor { GLApplication.realm.where(GLSessionModel::class.java).findAll().size == 1 })
        // The stored model, read back as a GLSession, holds the look seen before backgrounding, so
        // the old session is the one kept.
        val kept = GLSession(GLApplication.realm.where(GLSessionModel::class.java).findFirst()!!)
        assertTrue(kept.looksSeenInExplore.contains(seen))
        // Storing the failed session left the current one in place.
        assertTrue(GLCurrentSession.session === current)
    }
}
