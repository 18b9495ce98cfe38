// Stand-in for the closed OneSignal push library: what a notification carries; additionalData
// holds the app's keys (see onesignal.util.OneSignalModel).
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject additionalData;
}
