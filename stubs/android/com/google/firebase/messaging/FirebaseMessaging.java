package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the push service client (not served here; no push server runs on this machine):
 * keeps the topics the app subscribes to in this process.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        boolean valid = topic != null && !topic.isEmpty();
        if (valid) {
            topics.add(topic);
        }
        return new Task<>(valid);
    }
}
