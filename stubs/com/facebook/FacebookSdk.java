// Stand-in for the Facebook SDK's set-up class: no Facebook service is called. It keeps the app id
// and holds the account that a test or the app's start hands over (setTestAccount); LoginManager
// signs in with that account and GraphRequest answers "me" with its fields. With no account handed,
// a login is cancelled and a "me" request answers with an error.
package com.facebook;

import android.content.Context;

import org.json.JSONObject;

import java.util.Date;

public final class FacebookSdk {

    private static String applicationId;
    private static boolean initialized;
    private static AccessToken testToken;
    private static JSONObject testMe;

    private FacebookSdk() {
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void sdkInitialize(Context context) {
        // Only sets a flag; the SDK's sdkInitialize also loads settings such as the application id
        // from the manifest.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Hands over the account the next logins sign in with: its access token, when that token
     * expires, and the Graph "me" object (e.g. id, name, email, birthday, gender). A null "me"
     * makes the "me" request answer with an error while the login itself still succeeds.
     */
    public static synchronized void setTestAccount(String token, Date expires, JSONObject me) {
        testToken = new AccessToken(token, expires);
        testMe = me;
    }

    /** Takes the handed account back: logins are cancelled again. */
    public static synchronized void clearTestAccount() {
        testToken = null;
        testMe = null;
    }

    public static synchronized AccessToken getTestAccessToken() {
        return testToken;
    }

    public static synchronized JSONObject getTestMe() {
        return testMe;
    }
}
