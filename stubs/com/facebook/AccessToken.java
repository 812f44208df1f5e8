// Stand-in for the Facebook SDK's access token: a plain token string with its expiry, and the
// current token that a stand-in login sets and LoginManager.logOut clears.
package com.facebook;

import java.util.Date;

public final class AccessToken {

    private static AccessToken current;

    private final String token;
    private final Date expires;

    public AccessToken(String token, Date expires) {
        this.token = token;
        this.expires = expires;
    }

    public String getToken() {
        return token;
    }

    public Date getExpires() {
        return expires;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Only sets a field here; the SDK also caches the token and tells AccessTokenTrackers.
     */
    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    @Override
    public String toString() {
        return "AccessToken{token=" + token + ", expires=" + expires + "}";
    }
}
