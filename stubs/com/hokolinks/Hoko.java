// Stand-in for the Hoko deep-link SDK's entry point: no Hoko service is called. It keeps the token
// and gives the one Deeplinking that maps routes, opens incoming links and builds share links.
package com.hokolinks;

import android.app.Application;

import com.hokolinks.deeplinking.Deeplinking;

public final class Hoko {

    private static final Deeplinking DEEPLINKING = new Deeplinking();
    private static String token;

    private Hoko() {
    }

    public static synchronized void setup(Application application, String token) {
        Hoko.token = token;
    }

    public static synchronized String getToken() {
        return token;
    }

    public static Deeplinking deeplinking() {
        return DEEPLINKING;
    }
}
