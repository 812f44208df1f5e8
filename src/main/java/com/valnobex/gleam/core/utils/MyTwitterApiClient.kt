package com.valnobex.gleam.core.utils

import com.twitter.sdk.android.core.TwitterApiClient
import com.twitter.sdk.android.core.TwitterSession

/**
 * Basic Twitter API client implementation which would allow
 * your app to make twitter calls
 */
class MyTwitterApiClient(session: TwitterSession) : TwitterApiClient(session) {
    /**
     * The getter calls getService on every access, and the service it returns is tied to the
     * session passed to this client.
     */
    val customService: GLTwitterCustomService
        get() = getService(GLTwitterCustomService::class.java)
}
