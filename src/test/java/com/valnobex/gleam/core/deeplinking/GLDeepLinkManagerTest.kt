package com.valnobex.gleam.core.deeplinking

import android.content.Intent
import android.net.Uri
import com.hokolinks.activity.HokoActivity
import com.valnobex.gleam.GLPhone
import com.valnobex.gleam.core.activities.GLMainActivity
import com.valnobex.gleam.core.activities.GLSettingsActivity
import com.valnobex.gleam.core.activities.onboarding.GLSplashActivity
import com.valnobex.gleam.core.fragments.GLExploreFragment
import com.valnobex.gleam.core.interfaces.GLTabMenuInterface.TAB_MENU
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A deep link opened with the main screen running, and from a cold start. */
@RunWith(RobolectricTestRunner::class)
class GLDeepLinkManagerTest {

    @Before
    fun setUp() {
        GLPhone.reset()
    }

    /** Opens a link the way the phone does, through the activity that holds the app's scheme. */
    private fun open(link: String) {
        // setClass sends the intent straight to HokoActivity rather than leaving it to intent
        // resolution.
        GLPhone.start(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(GLPhone.app, HokoActivity::class.java))
    }

    @Test
    fun aLinkOpensItsTabOnTheRunningMainScreen() {
        GLPhone.main()
        open("gleam://explore/popular")
        val main = GLPhone.follow() as GLMainActivity
        assertEquals(TAB_MENU.EXPLORE.position, main.currentTab)
        // The popular path selects the third page of the Explore pager, index 2, after women at 0
        // and men at 1.
        assertEquals(2, (main.supportFragmentManager.findFragmentByTag("explore") as GLExploreFragment).viewPager.currentItem)

        // An id that is not a number opens the tab without a detail.
        open("gleam://looks/new")
        assertEquals(TAB_MENU.EXPLORE.position, (GLPhone.follow() as GLMainActivity).currentTab)
    }

    @Test
    fun aLinkFromAColdStartGoesThroughTheSplashWithTheStoredUser() {
        GLPhone.main()
        // Ending the process after main() leaves only what was stored, so the splash has to
        // rebuild the session from it.
        GLPhone.endProcess()
        open("gleam://settings/")
        // Each follow result is checked in turn, which fixes the order: splash, then main on the
        // profile tab, then settings.
        assertTrue(GLPhone.follow() is GLSplashActivity)
        val main = GLPhone.follow() as GLMainActivity
        assertEquals(TAB_MENU.PROFILE.position, main.currentTab)
        assertTrue(GLPhone.follow() is GLSettingsActivity)
    }
}
