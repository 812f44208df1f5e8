/*
 * Robolectric tests that drive the look detail screens against the local API server. Each test
 * resets the phone and server in setUp, then opens a detail either through detail(), by tapping
 * the first card of the Women feed, or by starting GLSingleLookDetailActivity with a look_id.
 * shown() reads the fragment that fills the content container, tap() waits for visibility before
 * clicking, and shop() chains both to reach the shop web view. Assertions compare the screens with
 * replies fetched straight from the server and with the requests the server recorded.
 */
package com.valnobex.gleam.core.activities

import android.content.Intent
import android.os.AsyncTask
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.valnobex.gleam.GLPhone
import com.valnobex.gleam.R
import com.valnobex.gleam.core.fragments.GLExploreFragment
import com.valnobex.gleam.core.fragments.GLLookDetailFragment
import com.valnobex.gleam.core.fragments.looks_list.GLLooksListFragment
import com.valnobex.gleam.core.widgets.GLLookCarouselHeadListView
import com.valnobex.gleam.models.GLLook
import com.valnobex.gleam.models.queries.findById
import com.valnobex.gleam.models.saveData
import com.valnobex.gleam.models.serialization.deserialize
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.GLApiServer
import java.net.URL
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** A look's detail from the Explore feed, its related looks, zoom, share, shop and help. */
@RunWith(RobolectricTestRunner::class)
class GLLookDetailActivityTest {

    /**
     * Handle returned by GLPhone.reset; it fails routes and reads back the requests, open-buys and
     * reports the server recorded.
     */
    private lateinit var server: GLApiServer

    @Before
    fun setUp() {
        server = GLPhone.reset()
    }

    /** Signs in, taps the first card of the Women feed and returns the detail it opens. */
    private fun detail(): GLLookDetailActivity {
        val explore = GLPhone.main().supportFragmentManager.findFragmentByTag("explore") as GLExploreFragment
        lateinit var women: GLLooksListFragment
        // The Women list is looked up inside the wait because the child fragments and their data
        // arrive later. The tap waits until the list has items and its refresh has stopped, since
        // the !! below needs a view holder at position 0.
        assertTrue(GLPhone.waitFor {
            women = explore.childFragmentManager.fragments.filterIsInstance<GLLooksListFragment>().first { it.stream == "women" }
            women.adapter.dataSet.isNotEmpty() && !women.swipeLayout.isRefreshing
        })
        women.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return GLPhone.follow() as GLLookDetailActivity
    }

    /**
     * Reads whichever GLLookDetailFragment currently fills R.id.content_fragment. Tapping a
     * related look replaces it, so callers call this again instead of keeping an old reference.
     */
    private fun shown(detail: GLLookDetailActivity) =
            detail.supportFragmentManager.findFragmentById(R.id.content_fragment) as GLLookDetailFragment

    /** Taps a view that a person can see. */
    private fun tap(view: View) {
        assertTrue(GLPhone.waitFor { view.isShown })
        view.performClick()
    }

    /** From the detail's bar to the shop screen of the look shown. */
    private fun shop(): Pair<GLLook, GLShopWebViewActivity> {
        val fragment = shown(detail())
        tap(fragment.lookActionsBar.shopButton)
        // currentLook is read before follow, so the pair holds the look whose button was tapped.
        return Pair(fragment.currentLook!!, GLPhone.follow() as GLShopWebViewActivity)
    }

    @Test
    fun aFeedTapShowsTheLookItsBarAndItsRelatedLooksWhichOpenAndGoBack() {
        val detail = detail()
        val fragment = shown(detail)
        val look = fragment.currentLook!!
        // Fetches the first page of similar looks, up to 40, straight from the server, so the test
        // knows which look should come first and how many the stream must hold.
        val similar = JSONArray(URL("http://localhost:3000/v2/looks/${look.identifier}/similar.json?page=1&per_page=40").readText())
        val firstId = similar.getJSONObject(0).getInt("id")
        // Waits until that look is stored locally and its feed text is on screen; while it is not
        // stored, the ?.let yields null and the check is false.
        assertTrue(GLPhone.waitFor { GLLook.findById(firstId)?.let { GLPhone.texts(fragment.view!!).contains(it.feed) } == true })
        val first = GLLook.findById(firstId)!!
        assertEquals(similar.length(), fragment.currentSimilarLooksStream!!.looks.size)
        // The bar's wording depends on isBuyable: a buyable look shows the shop label, any other
        // look the source label.
        val shopWord = detail.getString(if (look.isBuyable) R.string.looks_action_shop else R.string.looks_action_source)
        assertTrue(GLPhone.texts(fragment.view!!).containsAll(listOf(look.title, fragment.lookActionsBar.price.text.toString(), shopWord)))
        assertEquals(look.title.uppercase(Locale.getDefault()), detail.supportActionBar!!.title)

        val list = fragment.carouselHeaderListView
        // Scans the laid-out children of the carousel list for the first related-look item holder
        // and skips the others, such as the header.
        val card = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .first { it is GLLookCarouselHeadListView.ItemViewHolder }
        tap(card.itemView)
        assertEquals(first.identifier, shown(detail).currentLook!!.identifier)
        assertEquals(first.title.uppercase(Locale.getDefault()), detail.supportActionBar!!.title)

        // The first back returns to the original look inside the same activity; only the second
        // back finishes it.
        detail.onBackPressed()
        assertEquals(look.identifier, shown(detail).currentLook!!.identifier)
        assertFalse(detail.isFinishing)
        detail.onBackPressed()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun scrolledToTheEndTheRelatedLooksArePaddedFromTheLastOneToTheListHeight() {
        val fragment = shown(detail())
        val list = fragment.carouselHeaderListView
        // Waits until the related looks have loaded and the adapter holds at least one row besides
        // them.
        assertTrue(GLPhone.waitFor { fragment.currentSimilarLooksStream?.looks?.let { it.isNotEmpty() && list.adapter!!.itemCount > it.size } == true })
        // The padding read before scrolling is the reference height. After scrolling to the end,
        // the padding must equal that height minus the last item's bottom; for example, 1200 with
        // a bottom at 400 gives 800.
        val height = list.paddingBottom
        list.scrollBy(0, list.computeVerticalScrollRange())
        val last = list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView
        assertEquals(height - last.bottom, list.paddingBottom)
    }

    @Test
    fun aLookNotStoredYetShowsOnceFetchedEvenWhenItsLikesComeBackEmpty() {
        GLPhone.main()
        // The likes request is made to answer 204 with no body. The detail must still show look 29
        // once the look itself is fetched.
        server.failRoute("/v2/likes.json", 204)
        // GLPhone.main runs first so a user is signed in; the single-look screen is then started
        // directly with look_id 29.
        val detail = GLPhone.start(Intent(GLPhone.app, GLSingleLookDetailActivity::class.java).putExtra("look_id", 29))
        assertTrue(GLPhone.waitFor { shown(detail as GLLookDetailActivity).currentLook?.identifier == 29 })
    }

    @Test
    fun aStoredLookWithoutImagesShowsWhileItsFetchFails() {
        GLPhone.main()
        // Stores look 29 as the server sends it but with an empty images array, then makes its
        // route answer 500, so the screen can only show the stored copy.
        val json = JSONObject(URL("http://localhost:3000/v2/looks/29").readText()).apply { put("images", JSONArray()) }
        saveData { GLLook.deserialize(json, null, it) }
        server.failRoute("/v2/looks/29", 500)
        val detail = GLPhone.start(Intent(GLPhone.app, GLSingleLookDetailActivity::class.java).putExtra("look_id", 29))
        assertTrue(GLPhone.waitFor { shown(detail as GLLookDetailActivity).currentLook?.identifier == 29 })
    }

    @Test
    fun tappingTheLookOpensItsFullImageToZoomAndAZoomClosedBeforeItsImageKeepsNone() {
        val fragment = shown(detail())
        val image = fragment.carouselHeaderListView.findViewById<View>(R.id.image)
        val time = SystemClock.uptimeMillis()
        // A down and an up 50 ms later at the same point act as a tap on the image, and that tap
        // opens the zoom screen.
        image.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        image.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        val zoom = GLPhone.follow() as GLImageZoomActivity
        assertEquals(fragment.currentLook!!.fullImage!!.urlString, zoom.intent.getStringExtra("image_url"))
        // The bitmap arrives asynchronously, so the test waits for it before zooming; setScale(2f)
        // must then read back as 2 within 0.01.
        assertTrue(GLPhone.waitFor { zoom.bitmap != null })
        zoom.attacher.setScale(2f)
        assertEquals(2f, zoom.attacher.scale, 0.01f)

        // A zoom closed before its image arrives keeps no bitmap.
        val closed = Robolectric.buildActivity(GLImageZoomActivity::class.java, zoom.intent).create().start().resume()
        // The latch task is queued on AsyncTask's serial executor after the screen has started, so
        // it counts down only after earlier tasks on that executor have run. Destroy comes before
        // the wait, so that work finishes on a closed screen, and idling the main looper delivers
        // whatever it posted.
        val loaded = CountDownLatch(1)
        AsyncTask.SERIAL_EXECUTOR.execute { loaded.countDown() }
        closed.pause().stop().destroy()
        assertTrue(loaded.await(10, TimeUnit.SECONDS))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(closed.get().bitmap)
    }

    @Test
    fun shareHandsTheChooserTheLinkBuiltForTheLook() {
        val detail = detail()
        val look = shown(detail).currentLook!!
        // Share is picked through the options menu. The chooser is read from the application's
        // started activities, and its EXTRA_INTENT carries the link as text.
        shadowOf(detail).clickMenuItem(R.id.action_share)
        lateinit var chooser: Intent
        assertTrue(GLPhone.waitFor { shadowOf(GLPhone.app).nextStartedActivity?.also { chooser = it } != null })
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("gleam://looks/${look.identifier}?referrer=app", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theBarsShopButtonLoadsTheLookLinkAndRecordsTheOpenBuy() {
        val (look, shop) = shop()
        assertEquals(look.link, shadowOf(shop.webView).lastLoadedUrl)
        // The open-buy is posted asynchronously, hence the wait for a server record carrying this
        // look's id.
        assertTrue(GLPhone.waitFor { server.openBuys().any { it.getInt("look_id") == look.identifier } })
    }

    @Test
    fun needHelpSendsTheChosenReasonAsItsIndex() {
        val (look, shop) = shop()
        val bar = shop.findViewById(R.id.bottomBar) as android.view.ViewGroup
        // The help entry has no id to find it by, so it is matched by its label among the bottom
        // bar's children.
        tap((0 until bar.childCount).map { bar.getChildAt(it) }
                .first { it is TextView && it.text == shop.getString(R.string.detail_need_help) })
        val options = shop.dialog!!.listView
        // Clicks the row at index 2. The recorded report must carry message_id 2, the row's index
        // rather than its text. With no mail app installed, the snack bar then says so.
        options.performItemClick(options.adapter.getView(2, null, options), 2, 2)
        assertTrue(GLPhone.waitFor { server.reports().any { it.getInt("look_id") == look.identifier && it.getInt("message_id") == 2 } })
        assertEquals(shop.getString(R.string.no_app_to_send_email), GLPhone.snackBarText())
    }
}
