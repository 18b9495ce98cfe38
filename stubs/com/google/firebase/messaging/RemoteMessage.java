// Stand-in for the closed Firebase Cloud Messaging library: one received message.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    /** The notification part of a message. */
    public static class Notification {
    }

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    /**
     * Null for a data-only message.
     */
    public Notification getNotification() {
        return notification;
    }
}
