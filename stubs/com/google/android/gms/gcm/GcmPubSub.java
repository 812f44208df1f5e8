// Stand-in for GCM's topic subscriptions: no push service exists here; it keeps the topics
// subscribed to, for tests to read.
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.util.LinkedHashSet;
import java.util.Set;

public class GcmPubSub {

    private static final GcmPubSub INSTANCE = new GcmPubSub();

    private final Set<String> topics = new LinkedHashSet<>();

    public static GcmPubSub getInstance(Context context) {
        return INSTANCE;
    }

    /** The topic must start with "/topics/". */
    public synchronized void subscribe(String registrationToken, String topic, Bundle extras) {
        if (registrationToken == null || registrationToken.isEmpty()) {
            throw new IllegalArgumentException("No registration token");
        }
        if (topic == null || !topic.startsWith("/topics/")) {
            throw new IllegalArgumentException("Not a topic: " + topic);
        }
        // Only records the topic; GCM's subscribe makes a blocking network request that can throw
        // IOException.
        topics.add(topic);
    }

    public synchronized Set<String> getSubscribedTopics() {
        return new LinkedHashSet<>(topics);
    }
}
