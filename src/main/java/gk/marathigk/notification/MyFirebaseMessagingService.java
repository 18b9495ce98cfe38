/*
 * Receives Firebase Cloud Messaging messages as an Android service, touching each message's data
 * map and notification part without acting on them.
 */
package gk.marathigk.notification;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onCreate() {
        // The superclass runs first so the Firebase service does its own setup.
        super.onCreate();

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data payload and notification are read but not handled further.
        remoteMessage.getData().size();
        remoteMessage.getNotification();
    }

    private void sendNotification(RemoteMessage messageBody) {

    }
}
