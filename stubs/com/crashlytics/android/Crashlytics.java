// Stand-in for Crashlytics: no crash report is sent anywhere. A Fabric kit that keeps its listener
// and the last user identifier, name and e-mail set, for tests to read.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static String userIdentifier;
    private static String userName;
    private static String userEmail;

    private final CrashlyticsListener listener;
    private final boolean disabled;

    private Crashlytics(CrashlyticsListener listener, boolean disabled) {
        this.listener = listener;
        this.disabled = disabled;
    }

    public CrashlyticsListener getListener() {
        return listener;
    }

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * Only stores the value here; the library attaches the user identifier to the crash reports it
     * sends.
     */
    public static synchronized void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static synchronized void setUserName(String name) {
        userName = name;
    }

    public static synchronized void setUserEmail(String email) {
        userEmail = email;
    }

    public static synchronized String getUserIdentifier() {
        return userIdentifier;
    }

    public static synchronized String getUserName() {
        return userName;
    }

    public static synchronized String getUserEmail() {
        return userEmail;
    }

    public static class Builder {
        private CrashlyticsListener listener;
        private boolean disabled;

        public Builder listener(CrashlyticsListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(listener, disabled);
        }
    }
}
