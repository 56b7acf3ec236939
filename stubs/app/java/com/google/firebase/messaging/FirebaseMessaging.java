/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (not served here): there is no
 * messaging server behind it, so subscribing to a topic has no effect; messages reach the app
 * only when the host starts its messaging service with one.
 */
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing; Firebase subscribes the install to the topic.
     */
    public void subscribeToTopic(String topic) {
    }
}
