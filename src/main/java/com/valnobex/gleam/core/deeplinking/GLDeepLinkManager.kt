/*
 * Turns incoming Hoko deep links into navigation to tabs of the main screen. setupDeepLinking
 * registers one handler per URL pattern. Each handler stores a Route, plus an id argument for the
 * detail routes, in this singleton's shared state. If the main activity is running, the handler
 * opens the link at once; otherwise it goes to the splash screen and the route stays stored for a
 * later openDeepLink call. openDeepLink turns the stored route into a GLNavigation.goToMain call
 * and then clears the state.
 */
package com.valnobex.gleam.core.deeplinking

import android.app.Activity
import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.GLConfiguration
import com.valnobex.gleam.core.GLNavigation
import com.valnobex.gleam.core.activities.GLMainActivity
import com.valnobex.gleam.core.interfaces.GLTabMenuInterface
import com.hokolinks.Hoko

object GLDeepLinkManager {

    /**
     * The pending route; EMPTY_ROUTE means no link is waiting, and openDeepLink then falls to the
     * plain goToMain call.
     */
    private var currentDeepLink: Route = Route.EMPTY_ROUTE
    /**
     * Route parameters kept for the detail routes, keyed "look_id" or "editorial_id"; null when
     * none are pending.
     */
    private var deeplinkArgs: Map<String, String>? = null

    /**
     * Hoko is set up with the token before the routes are mapped, and no link reaches a handler
     * until this has run.
     */
    fun setupDeepLinking(application: GLApplication) {
        Hoko.setup(application, GLConfiguration.getHokoToken())
        this.createDeeplinks()
    }

    /**
     * The three explore routes differ only in the last argument: 0 for woman, 1 for man, 2 for
     * popular.
     */
    fun openDeepLink(activity: Activity?) {
        when (currentDeepLink) {
            GLDeepLinkManager.Route.EXPLORE_WOMAN -> GLNavigation.goToMain(activity, GLTabMenuInterface.TAB_MENU.EXPLORE, null, false, 0)
            GLDeepLinkManager.Route.EXPLORE_MAN -> GLNavigation.goToMain(activity, GLTabMenuInterface.TAB_MENU.EXPLORE, null, false, 1)
            GLDeepLinkManager.Route.EXPLORE_POPULAR -> GLNavigation.goToMain(activity, GLTabMenuInterface.TAB_MENU.EXPLORE, null, false, 2)
            GLDeepLinkManager.Route.SEARCH -> GLNavigation.goToMain(activity, GLTabMenuInterface.TAB_MENU.SEACRH)
            GLDeepLinkManager.Route.CLOSET -> GLNavigation.goToMain(activity, GLTabMenuInterface.TAB_MENU.CLOSET)
            GLDeepLinkManager.Route.EDITORIAL -> GLNavigation.goToMain(activity, GLTabMenuInterface.TAB_MENU.EDITORIAL)
            GLDeepLinkManager.Route.PROFILE -> GLNavigation.goToMain(activity, GLTabMenuInterface.TAB_MENU.PROFILE)
            GLDeepLinkManager.Route.SETTINGS -> GLNavigation.goToMain(activity, GLTabMenuInterface.TAB_MENU.PROFILE, 1, true)
            // A missing editorial_id, or one that is not a decimal integer, passes null.
            GLDeepLinkManager.Route.EDITORIAL_DETAIL -> GLNavigation.goToMain(activity, GLTabMenuInterface.TAB_MENU.EDITORIAL, deeplinkArgs?.get("editorial_id")?.toIntOrNull(), true)
            GLDeepLinkManager.Route.LOOK_DETAIL -> GLNavigation.goToMain(activity, GLTabMenuInterface.TAB_MENU.EXPLORE, deeplinkArgs?.get("look_id")?.toIntOrNull(), true)
            else -> GLNavigation.goToMain(activity)
        }
        // Clearing after navigating means each stored link is opened once; a second call with
        // nothing pending just opens the main screen.
        this.clear()
    }

    private fun createDeeplinks() {
        Hoko.deeplinking().mapRoute("looks/:look_id") { deeplink ->
            val look_id: String? = deeplink.routeParameters["look_id"]
            currentDeepLink = Route.LOOK_DETAIL
            look_id?.let { deeplinkArgs = mapOf("look_id" to look_id) }
            this.openPendingDeepLink()
        }
        Hoko.deeplinking().mapRoute("explore/:tab") { deeplink ->
            val tab: String? = deeplink.routeParameters["tab"]
            // The comparison ignores case and accepts a null tab, so "MAN" selects EXPLORE_MAN,
            // while null, "women" or any other value selects EXPLORE_WOMAN.
            if (tab.equals("man", true)) currentDeepLink = Route.EXPLORE_MAN
            else if (tab.equals("popular", true)) currentDeepLink = Route.EXPLORE_POPULAR
            else currentDeepLink = Route.EXPLORE_WOMAN
            this.openPendingDeepLink()
        }
        Hoko.deeplinking().mapRoute("closet/") { deeplink ->
            currentDeepLink = Route.CLOSET
            this.openPendingDeepLink()
        }
        Hoko.deeplinking().mapRoute("search/") { deeplink ->
            currentDeepLink = Route.SEARCH
            this.openPendingDeepLink()
        }
        Hoko.deeplinking().mapRoute("settings/") { deeplink ->
            currentDeepLink = Route.SETTINGS
            this.openPendingDeepLink()
        }
        Hoko.deeplinking().mapRoute("editorial/") { deeplink ->
            currentDeepLink = Route.EDITORIAL
            this.openPendingDeepLink()
        }
        // Both "editorial/" and this parameterized pattern are mapped: the bare path gives
        // EDITORIAL, and a path with an id gives EDITORIAL_DETAIL.
        Hoko.deeplinking().mapRoute("editorial/:editorial_id") { deeplink ->
            currentDeepLink = Route.EDITORIAL_DETAIL
            val editorialId: String? = deeplink.routeParameters["editorial_id"]
            editorialId?.let{ deeplinkArgs = mapOf("editorial_id" to it) }
            this.openPendingDeepLink()
        }
    }

    fun clear() {
        currentDeepLink = Route.EMPTY_ROUTE
        deeplinkArgs = null
    }

    // Opens the pending deep link at once if the main screen is running, otherwise starts from the splash screen.
    private fun openPendingDeepLink() {
        if (GLMainActivity.isRunning()) openDeepLink(null) else GLNavigation.goToSplash()
    }

    enum class Route {
        EMPTY_ROUTE,
        EXPLORE_WOMAN,
        EXPLORE_MAN,
        EXPLORE_POPULAR,
        SEARCH,
        CLOSET,
        EDITORIAL,
        PROFILE,
        SETTINGS,
        EDITORIAL_DETAIL,
        LOOK_DETAIL
    }

    val DEEP_LINK_ID = "lqd_id"
    val DEEP_LINK_TITLE = "lqd_title"
    val DEEP_LINK_MESSAGE = "lqd_message"
    val DEEP_LINK_EXTRA = "hoko_deeplink"
}
