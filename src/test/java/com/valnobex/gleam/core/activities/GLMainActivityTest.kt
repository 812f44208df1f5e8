/*
 * Tests GLMainActivity's tab and deep-link extras. setUp resets the phone, signs in and follows to
 * the main screen, and main() then starts a fresh GLMainActivity with the given extras. The tab
 * extra takes a TAB_MENU position, and a look_detail or editorial_detail extra makes the main
 * screen start the matching detail activity with the id passed on.
 */
package com.valnobex.gleam.core.activities

import android.content.Intent
import com.valnobex.gleam.GLPhone
import com.valnobex.gleam.core.activities.editorial.GLEditorialDetailActivity
import com.valnobex.gleam.core.fragments.GLClosetFragment
import com.valnobex.gleam.core.fragments.GLExploreFragment
import com.valnobex.gleam.core.interfaces.GLTabMenuInterface.TAB_MENU
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen's tabs and the extras that pick a tab and open a screen over it. */
@RunWith(RobolectricTestRunner::class)
class GLMainActivityTest {

    @Before
    fun setUp() {
        GLPhone.reset()
        GLPhone.signIn()
        GLPhone.follow()
    }

    /**
     * The lambda runs on the Intent through apply, so callers write putExtra calls directly.
     */
    private fun main(extras: Intent.() -> Unit) =
            GLPhone.start(Intent(GLPhone.app, GLMainActivity::class.java).apply(extras)) as GLMainActivity

    @Test
    fun theTabExtraPicksTheTabAndSelectMenuTabSwitches() {
        val main = main { putExtra("tab", TAB_MENU.CLOSET.position) }
        val closet = main.supportFragmentManager.findFragmentByTag("closet")
        assertTrue(closet is GLClosetFragment && closet.isVisible)

        main.selectMenuTab(TAB_MENU.EXPLORE.position)
        // The result is ignored; the call is made so that the tab switch has run before the
        // fragments are checked.
        GLPhone.waitFor { true }
        assertTrue(main.supportFragmentManager.findFragmentByTag("explore") is GLExploreFragment)
        assertFalse(closet!!.isVisible)
    }

    @Test
    fun detailExtrasOpenTheLookOrTheEditorialOverTheirTab() {
        main { putExtra("tab", TAB_MENU.EXPLORE.position); putExtra("look_detail", 7) }
        // nextStartedActivity takes the intent that was started last, so each main() call's detail
        // intent is read right after it.
        val look = shadowOf(GLPhone.app).nextStartedActivity
        assertEquals(GLSingleLookDetailActivity::class.java.name, look.component!!.className)
        assertEquals(7, look.getIntExtra("look_id", 0))

        main { putExtra("tab", TAB_MENU.EDITORIAL.position); putExtra("editorial_detail", 3) }
        val editorial = shadowOf(GLPhone.app).nextStartedActivity
        assertEquals(GLEditorialDetailActivity::class.java.name, editorial.component!!.className)
        assertEquals(3, editorial.getIntExtra("editorial_id", 0))
    }
}
