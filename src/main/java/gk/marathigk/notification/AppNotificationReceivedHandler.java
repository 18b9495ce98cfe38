package gk.marathigk.notification;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import gk.marathigk.AppApplication;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Handles a push notification as it arrives: a notification id is let through only the first
 * time it is received.
 */
public class AppNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

    /**
     * Ids let through and not yet opened; AppNotificationOpenedHandler opens only these.
     */
    private static final Set<String> validIds = Collections.synchronizedSet(new HashSet<>());

    @Override
    public void notificationReceived(OSNotification notification) {
        String id = String.valueOf(notification.androidNotificationId);
        if (AppApplication.getInstance().isNotificationValid(id)) {
            validIds.add(id);
        }
    }

    /**
     * True once for each id that was let through.
     */
    static boolean takeValid(String id) {
        return validIds.remove(id);
    }
}
