// Stand-in for the closed OneSignal push library: a received notification.
package com.onesignal;

public class OSNotification {
    public int androidNotificationId;
    public OSNotificationPayload payload;
}
