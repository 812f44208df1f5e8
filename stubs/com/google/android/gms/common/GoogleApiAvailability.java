// Stand-in for Google Play services' availability check: there are no device services here, so it
// answers SERVICE_MISSING unless a test sets another answer (setAvailabilityForTests).
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
    private static int availability = ConnectionResult.SERVICE_MISSING;

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public static synchronized void setAvailabilityForTests(int result) {
        availability = result;
    }

    /**
     * Returns the set value, ignoring the context; the real check inspects the services installed
     * on the device.
     */
    public synchronized int isGooglePlayServicesAvailable(Context context) {
        return availability;
    }

    /** Missing, outdated or disabled services are errors the user could resolve. */
    public boolean isUserResolvableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED;
    }
}
