// Stand-in for the closed OneSignal push library: a notification the user opened.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
