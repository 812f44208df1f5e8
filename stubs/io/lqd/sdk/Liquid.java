// Stand-in for the Liquid analytics SDK: nothing is sent anywhere. It keeps in memory what the app
// tracks (each event's name and attributes, in order), the identified user and the user's
// attributes, the push sender id and the GCM registration id, for tests to read.
// Each initialize starts a fresh instance with nothing tracked.
package io.lqd.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The state sits in one static instance that getInstance hands out; getInstance throws until
 * initialize has run, and a later initialize drops everything tracked so far. The getters return
 * copies of the event list and user attributes, and identifyUser adds its attributes to those
 * already held until resetUser clears them.
 */
public class Liquid {

    /** One tracked event: its name and a copy of its attributes. */
    public static final class TrackedEvent {
        private final String name;
        private final Map<String, Object> attributes;

        TrackedEvent(String name, Map<String, Object> attributes) {
            this.name = name;
            this.attributes = Collections.unmodifiableMap(new HashMap<>(attributes));
        }

        public String getName() {
            return name;
        }

        public Map<String, Object> getAttributes() {
            return attributes;
        }

        @Override
        public String toString() {
            return name + " " + attributes;
        }
    }

    private static Liquid instance;

    private final String apiToken;
    private final boolean developmentMode;
    private final List<TrackedEvent> events = new ArrayList<>();
    private final Map<String, Object> userAttributes = new HashMap<>();
    private String userIdentifier;
    private String pushSenderId;
    private String gcmRegistrationId;

    private Liquid(String apiToken, boolean developmentMode) {
        this.apiToken = apiToken;
        this.developmentMode = developmentMode;
    }

    public static Liquid initialize(Context context, String apiToken) {
        return initialize(context, apiToken, false);
    }

    public static synchronized Liquid initialize(Context context, String apiToken, boolean developmentMode) {
        instance = new Liquid(apiToken, developmentMode);
        return instance;
    }

    public static synchronized Liquid getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Liquid.initialize has not been called");
        }
        return instance;
    }

    public synchronized void setupPushNotifications(String senderId) {
        pushSenderId = senderId;
    }

    public void track(String eventName) {
        track(eventName, new HashMap<>());
    }

    public synchronized void track(String eventName, HashMap<String, Object> attributes) {
        events.add(new TrackedEvent(eventName, attributes != null ? attributes : new HashMap<>()));
    }

    public synchronized void resetUser() {
        userIdentifier = null;
        userAttributes.clear();
    }

    public synchronized void identifyUser(String identifier, HashMap<String, Object> attributes) {
        userIdentifier = identifier;
        if (attributes != null) {
            userAttributes.putAll(attributes);
        }
    }

    public synchronized void setUserAttribute(String key, Object value) {
        userAttributes.put(key, value);
    }

    public synchronized void setGCMregistrationID(String registrationId) {
        gcmRegistrationId = registrationId;
    }

    // Read by tests.

    public String getApiToken() {
        return apiToken;
    }

    public boolean isDevelopmentMode() {
        return developmentMode;
    }

    public synchronized List<TrackedEvent> getTrackedEvents() {
        return new ArrayList<>(events);
    }

    /** The names of the tracked events, in order. */
    public synchronized List<String> getTrackedEventNames() {
        List<String> names = new ArrayList<>();
        for (TrackedEvent event : events) {
            names.add(event.getName());
        }
        return names;
    }

    public synchronized String getUserIdentifier() {
        return userIdentifier;
    }

    public synchronized Map<String, Object> getUserAttributes() {
        return new HashMap<>(userAttributes);
    }

    public synchronized String getPushSenderId() {
        return pushSenderId;
    }

    public synchronized String getGCMregistrationID() {
        return gcmRegistrationId;
    }
}
