package gk.marathigk.notification;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.m0_2;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onCreate() {
        // Calling the parent keeps the base service's own start-up; this override adds nothing
        // after it.
        super.onCreate();

    }

    @Override
    public void onMessageReceived(m0_2 remoteMessage) {
        // Data payload and notification are read but not handled further.
        remoteMessage.l1().size();
        remoteMessage.m1();
    }

    private void sendNotification(m0_2 messageBody) {

    }
}
