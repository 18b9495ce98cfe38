// Stand-in for the closed OneSignal push library (3.x-style init): keeps the app's handlers and
// hands them a notification when told to (deliver).
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {

    private static NotificationOpenedHandler notificationOpenedHandler;
    private static NotificationReceivedHandler notificationReceivedHandler;

    public enum OSInFocusDisplayOption {
        Notification
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public static class Builder {

        private NotificationOpenedHandler openedHandler;
        private NotificationReceivedHandler receivedHandler;

        private Builder() {
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            receivedHandler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public Builder autoPromptLocation(boolean prompt) {
            return this;
        }

        public void init() {
            notificationOpenedHandler = openedHandler;
            notificationReceivedHandler = receivedHandler;
        }
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * Delivers a notification as the push service does: the received handler first, then the
     * opened handler when the user opened it.
     */
    public static void deliver(int androidNotificationId, JSONObject data, boolean opened) {
        OSNotification notification = new OSNotification();
        notification.payload = new OSNotificationPayload();
        notification.androidNotificationId = androidNotificationId;
        notification.payload.additionalData = data;
        if (notificationReceivedHandler != null) {
            notificationReceivedHandler.notificationReceived(notification);
        }
        if (opened && notificationOpenedHandler != null) {
            OSNotificationOpenResult result = new OSNotificationOpenResult();
            result.notification = notification;
            notificationOpenedHandler.notificationOpened(result);
        }
    }
}
