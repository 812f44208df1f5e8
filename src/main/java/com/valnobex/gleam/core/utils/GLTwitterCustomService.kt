package com.valnobex.gleam.core.utils

import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.models.User

/**
 * Twitter API calls the kit does not offer itself; MyTwitterApiClient hands it out for the
 * signed-in session.
 */
interface GLTwitterCustomService {

    /**
     * Looks up the profile of the user with this id (GET users/show.json?user_id=...).
     */
    fun show(userId: Long, callback: Callback<User>)
}
