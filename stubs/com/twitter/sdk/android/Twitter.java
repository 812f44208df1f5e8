// Stand-in for the Twitter kit: no Twitter service is called. A Fabric kit holding the app's auth
// config, and the place where a test or the app's start hands over the account that
// TwitterAuthClient signs in with and TwitterApiClient's services answer with (setTestAccount).
// With no account handed, sign-in fails as a cancelled authorization.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

import io.fabric.sdk.android.Kit;

public class Twitter extends Kit {

    private static TwitterSession testSession;
    private static User testUser;

    private final TwitterAuthConfig authConfig;

    public Twitter(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    public TwitterAuthConfig getAuthConfig() {
        return authConfig;
    }

    /**
     * Hands over the account to sign in with: its session (user id, token) and its profile. A null
     * user makes the profile lookup fail while the sign-in itself succeeds.
     */
    public static synchronized void setTestAccount(TwitterSession session, User user) {
        testSession = session;
        testUser = user;
    }

    public static synchronized void clearTestAccount() {
        testSession = null;
        testUser = null;
    }

    public static synchronized TwitterSession getTestSession() {
        return testSession;
    }

    public static synchronized User getTestUser() {
        return testUser;
    }
}
