package com.valnobex.gleam.network

import com.valnobex.gleam.GLConfiguration

/**
 * Each URL is built as base path, then API version, then route. Templates use %s placeholders,
 * which String.format fills in the order they appear.
 */
object GLNetworkRoutes {
    //! The production base path
    val PROD_BASE_PATH: String = "https://api.sparkleapp.example"
    //! The staging base path
    val STAGING_BASE_PATH: String = "http://localhost:3000"
    //! The base path that will be used for calling the backend
    val BASE_PATH: String
        get() = if (GLConfiguration.isProduction()) PROD_BASE_PATH else STAGING_BASE_PATH

    /**
     * This returns the BASE_PATH getter, so it follows the current configuration instead of a
     * value captured when the object was created.
     */
    fun getBaseUrl() : String {
        return BASE_PATH
    }
    //! API version
    val API_VERSION: String = "/v2"

    //! Route for the user sign in with email
    val ROUTE_USER_LOGIN_EMAIL = "/tokens.json"
    //! Route for the user sign up with email
    val ROUTE_USER_REGISTER_EMAIL = "/users.json"
    //! Route to connect user with Facebook
    val ROUTE_USER_FACEBOOK_CONNECT = "/users/facebook_connect.json"
    //! Route to connect user with Twitter
    val ROUTE_USER_TWITTER_CONNECT = "/users/twitter_connect.json"
    //! Route for a user, identified by the id
    val ROUTE_USER = "/users/%s.json"
    //! Route for the avatar upload
    val ROUTE_USER_UPDATE_AVATAR = "/users/avatar"
    //! Route for user liked looks
    val ROUTE_USER_LIKED_LOOKS = "/users/%s/looks.json?page=%s&per_page=%s"
    //! Route for getting the top gleamers
    val ROUTE_USER_TOP_GLEAMER = "/users/top.json"
    //! Route for refreshing the user session
    val ROUTE_USER_SESSION_REFRESH = "/users/session_refresh.json"
    //! Route for password recovery
    val ROUTE_USER_RECOVER_PASSWORD = "/users/reset_password"
    //! Route to link into a Facebook account
    val ROUTE_USER_FACEBOOK_LINK = "/users/facebook_link.json"
    //! Route for uploading session beacons
    val ROUTE_SESSION_UPLOAD = "/sessions"
    //! Route for getting all the available looks
    val ROUTE_LOOKS = "/looks.json?page=%s&per_page=%s"
    //! Route for getting all the available looks for women
    val ROUTE_LOOKS_WOMEN = "/looks/women.json?page=%s&per_page=%s"
    //! Route for getting all the available looks for men
    val ROUTE_LOOKS_MEN = "/looks/men.json?page=%s&per_page=%s"
    //! Route for the most popular looks
    val ROUTE_LOOKS_POPULAR = "/looks/trending.json?page=%s&per_page=%s"
    //! Call the like route, corresponding to the looks, identified by the id
    val ROUTE_LOOKS_LIKE = "/looks/%s/like.json"
    //! Call the unlike route, corresponding to the looks, identified by the id
    val ROUTE_LOOKS_UNLIKE = "/looks/%s/unlike.json"
    //! Route for the similar looks api
    val ROUTE_LOOKS_SIMILAR = "/looks/similar.json"
    //! Route for the similar looks api that returns similar looks with the given look id
    val ROUTE_LOOKS_SIMILAR_WITH_LOOK = "/looks/%s/similar.json?page=%s&per_page=%s"
    //! Route for the info of a look, identified by the id
    val ROUTE_LOOK_INFO = "/looks/%s"
    //! Route for the report messages
    val ROUTE_LOOKS_REPORT_MESSAGES = "/look_report_messages"
    //! Route for submitting a look report
    val ROUTE_LOOKS_REPORT_MESSAGES_SUBMIT = "/looks/%s/report/%s"
    //! Route for getting the looks of the day
    val ROUTE_LOOKS_OF_THE_DAY = "/looks_of_the_day"
    //! Get the look route, identified by the look id
    val ROUTE_LOOK_GET_THE_LOOK = "/looks/%s/get_the_look"
    //! Wear it with looks
    val ROUTE_LOOK_WEAR_WITH_IT = "/looks/%s/wear_it_with"
    //! Route for getting all the editorials
    val ROUTE_EDITORIAL_LIST = "/editorials?page=%s&per_page=%s"
    //! Route for getting the editorials
    val ROUTE_EDITORIAL = "/editorials/%s.json"
    //! Route for closets request
    val ROUTE_CLOSETS = "/stylebooks.json"
    //! Route for the closet categories request
    val ROUTE_CLOSETS_CATEGORIES = "/stylebooks/%s"
    //! Route for the closet looks of the category
    val ROUTE_CLOSETS_CATEGORIES_LOOKS = "/stylebooks/%s/category/%s?page=%s&per_page=%s"
    //! Route for the closet inspirational looks, closetId
    val ROUTE_CLOSETS_INSPIRATIONAL_LOOKS = "/stylebooks/%s/inspirationals"
    //! Route for tags request
    val ROUTE_TAGS = "/tags.json"
    //! Route for hierarquies of tags
    val ROUTE_TAGS_HIERARQUIES = "/tags/hierarquies_v2"
    //! Route for updating device info
    val ROUTE_DEVICES_UPDATE = "/devices.json"
    //! Route for getting or updating likes
    val ROUTE_LIKES = "/likes.json"
    //! Route for open buy list
    val ROUTE_OPEN_BUYS = "/open_buy.json"
    //! Route for searching looks
    val ROUTE_LOOK_SEARCH = "/looks/search"
    //! Route for looks recommended searches
    val ROUTE_LOOK_RECOMMENDED_SEARCHES = "/looks/recommended_searches?language=%s&with_images=true"
    //! Route for looks top searches
    val ROUTE_LOOK_TOP_SEARCHES = "/looks/top_searches?language=%s"
    //! Route for suggested search
    val ROUTE_LOOK_SUGGESTED_SEARCH = "/looks/suggested_search?text=%s&language=%s"
    //! Route for price tiers
    val ROUTE_PRICE_TIERS = "/price_tiers"

    //! Builds the full URL from the base path, the API version and the given path
    fun route(path : String) : String {
        return BASE_PATH + API_VERSION + path
    }

    fun getFacebookConnectRoute() : String {
        return route(ROUTE_USER_FACEBOOK_CONNECT)
    }

    fun getRegisterWithEmailRoute() : String {
        return route(ROUTE_USER_REGISTER_EMAIL)
    }

    fun getSignInWithEmailRoute() : String {
        return route(ROUTE_USER_LOGIN_EMAIL)
    }

    fun getTwitterConnectRoute() : String {
        return route(ROUTE_USER_TWITTER_CONNECT)
    }

    fun getUserRoute(userId : Int?) : String {
        val path = String.format(ROUTE_USER, userId?.toString())
        return route(path)
    }

    fun getUserUpdateAvatarRoute() : String {
        return route(ROUTE_USER_UPDATE_AVATAR)
    }

    fun getUserLikedLooksRoute(userId: Int, page: Int, per_page: Int) : String {
        // The arguments fill user id, page and per_page in that order. getUserLikedLooksRoute(7,
        // 1, 20) gives ".../v2/users/7/looks.json?page=1&per_page=20".
        val path = String.format(ROUTE_USER_LIKED_LOOKS, userId.toString(), page.toString(), per_page.toString())
        return route(path)
    }

    fun getUserTopGleamers() : String {
        return route(ROUTE_USER_TOP_GLEAMER)
    }

    fun getUserSessionRefresh() : String {
        return route(ROUTE_USER_SESSION_REFRESH)
    }

    fun getUserRecoverPasswordRoute() : String {
        return route(ROUTE_USER_RECOVER_PASSWORD)
    }

    fun getUserFacebookLink() : String {
        return route(ROUTE_USER_FACEBOOK_LINK)
    }

    fun getSessionUpload() : String {
        return route(ROUTE_SESSION_UPLOAD)
    }

    fun getLooksRoute(page: Int, per_page: Int) : String {
        // An Int passed straight to %s prints the same as toString(). getLooksRoute(2, 20) gives
        // ".../v2/looks.json?page=2&per_page=20".
        val path = String.format(ROUTE_LOOKS, page, per_page)
        return route(path)
    }

    fun getLooksWomenRoute(page: Int, per_page: Int) : String {
        val path = String.format(ROUTE_LOOKS_WOMEN, page, per_page)
        return route(path)
    }

    fun getLooksMenRoute(page: Int, per_page: Int) : String {
        val path = String.format(ROUTE_LOOKS_MEN, page, per_page)
        return route(path)
    }

    fun getLookLikeRoute(lookId: Int) : String {
        val lookIdString = lookId.toString()
        val path = String.format(ROUTE_LOOKS_LIKE, lookIdString)
        return route(path)
    }

    fun getLookUnlikeRoute(lookId: Int) : String {
        val lookIdString = lookId.toString()
        val path = String.format(ROUTE_LOOKS_UNLIKE, lookIdString)
        return route(path)
    }

    fun getLooksPopularRoute(page: Int, per_page: Int) : String {
        val path = String.format(ROUTE_LOOKS_POPULAR, page, per_page)
        return route(path)
    }

    /**
     * This no-argument overload targets the generic similar endpoint. The overload below builds a
     * paged URL for one look.
     */
    fun getLooksSimilarRoute() : String {
        return route(ROUTE_LOOKS_SIMILAR)
    }

    fun getLooksSimilarRoute(lookId: Int, page: Int, per_page: Int) : String {
        // The look id comes first, then page and per_page. getLooksSimilarRoute(5, 1, 10) gives
        // ".../v2/looks/5/similar.json?page=1&per_page=10".
        val path = String.format(ROUTE_LOOKS_SIMILAR_WITH_LOOK, lookId.toString(), page.toString(), per_page.toString())
        return route(path)
    }

    /**
     * Without arguments this lists the report messages. The overload below fills
     * "/looks/{lookId}/report/{messageId}" to submit a report.
     */
    fun getLooksReportMessagesRoute() : String {
        return route(ROUTE_LOOKS_REPORT_MESSAGES)
    }

    fun getLooksReportMessagesRoute(lookId: Int, messageId: Int) : String {
        // The look id must come before the message id to match the template order.
        val path = String.format(ROUTE_LOOKS_REPORT_MESSAGES_SUBMIT, lookId.toString(), messageId.toString())
        return route(path)
    }

    fun getLooksOfTheDay() : String {
        return route(ROUTE_LOOKS_OF_THE_DAY)
    }

    fun getLookInfoRoute(lookId: Int) : String {
        val lookIdString = lookId.toString()
        val path = String.format(ROUTE_LOOK_INFO, lookIdString)
        return route(path)
    }

    fun getLooksGetTheLook(lookId: Int) : String {
        val lookIdString = lookId.toString()
        val path = String.format(ROUTE_LOOK_GET_THE_LOOK, lookIdString)
        return route(path)
    }

    fun getLooksWearItWith(lookId: Int) : String {
        val lookIdString = lookId.toString()
        val path = String.format(ROUTE_LOOK_WEAR_WITH_IT, lookIdString)
        return route(path)
    }

    fun getEditorialListRoute(page: Int, per_page: Int) : String {
        val pageString = page.toString()
        val perPageString = per_page.toString()
        // The page and per_page strings fill the two query placeholders in order. Example: (3, 15)
        // gives ".../v2/editorials?page=3&per_page=15".
        val path = String.format(ROUTE_EDITORIAL_LIST, pageString, perPageString)
        return route(path)
    }

    fun getEditorialRoute(editorialId: Int) : String {
        val editorialIdString = editorialId.toString()
        val path = String.format(ROUTE_EDITORIAL, editorialIdString)
        return route(path)
    }

    /**
     * This no-argument overload returns the bare likes route. The overload below adds a looks
     * query.
     */
    fun getLikes() : String {
        return route(ROUTE_LIKES)
    }

    /**
     * lookIds is appended after "?looks=" exactly as given, so the caller must supply it in the
     * form the server expects. Example: "1,2" gives ".../v2/likes.json?looks=1,2".
     */
    fun getLikes(lookIds: String) : String {
        val path = String.format("%s%s%s", ROUTE_LIKES, "?looks=", lookIds)
        return route(path)
    }

    fun getClosetsRoute() : String {
        return route(ROUTE_CLOSETS)
    }

    fun getClosetCategoriesRoute(closetId: Int) : String {
        val closetIdString = closetId.toString()
        val path = String.format(ROUTE_CLOSETS_CATEGORIES, closetIdString)
        return route(path)
    }

    fun getClosetCategoryRoute(closetId: Int?, tagId: Int?, page: Int?, per_page: Int) : String {
        // The placeholders take closet id, tag id, page and per_page, in that order.
        val path = String.format(ROUTE_CLOSETS_CATEGORIES_LOOKS, closetId?.toString(), tagId?.toString(), page.toString(), per_page.toString())
        return route(path)
    }

    fun getClosetInspirationalRoute(closetId: Int) : String {
        val closetIdString = closetId.toString()
        val path = String.format(ROUTE_CLOSETS_INSPIRATIONAL_LOOKS, closetIdString)
        return route(path)
    }

    fun getTagsRoute() : String {
        return route(ROUTE_TAGS)
    }

    fun getTagsHierarquiesRoute() : String {
        return route(ROUTE_TAGS_HIERARQUIES)
    }

    fun getUpdateDeviceInfoRoute() : String {
        return route(ROUTE_DEVICES_UPDATE)
    }

    fun getOpenBuy() : String {
        return route(ROUTE_OPEN_BUYS)
    }

    fun getLooksSearch() : String {
        return route(ROUTE_LOOK_SEARCH)
    }

    fun getLooksRecommendedSearches(language: String) : String {
        // The template fixes with_images=true, so only the language is filled in.
        val path = String.format(ROUTE_LOOK_RECOMMENDED_SEARCHES, language)
        return route(path)
    }

    fun getLooksTopSearches(language: String) : String {
        val path = String.format(ROUTE_LOOK_TOP_SEARCHES, language)
        return route(path)
    }

    fun getLooksSuggestedSearch(text: String, language: String) : String {
        // text fills the first placeholder and language the second, both inserted as given.
        val path = String.format(ROUTE_LOOK_SUGGESTED_SEARCH, text, language)
        return route(path)
    }

    fun getPriceTiersRoute() : String {
        return route(ROUTE_PRICE_TIERS)
    }
}
