// Stand-in for Realm's io.realm.internal.android.JsonUtils: compile-only, for the generated proxies'
// JSON import, which nothing in the project calls.
package io.realm.internal.android;

import java.util.Date;

public class JsonUtils {
    /**
     * Realm's parses the text into a Date; this always throws.
     */
    public static Date stringToDate(String date) {
        throw new UnsupportedOperationException("Realm stand-in: no JSON import");
    }
}
