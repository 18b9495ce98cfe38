// Stand-in for the closed com.helper library: error logging through android.util.Log.
package com.helper.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "Logger";

    /**
     * One argument is logged as the message under a fixed tag; with more, the first is the tag
     * and the rest are joined by spaces as the message.
     */
    public static void e(String... values) {
        if (values == null || values.length == 0) {
            return;
        }
        if (values.length == 1) {
            Log.e(TAG, String.valueOf(values[0]));
            return;
        }
        StringBuilder message = new StringBuilder();
        for (int i = 1; i < values.length; i++) {
            if (i > 1) {
                message.append(' ');
            }
            message.append(values[i]);
        }
        Log.e(values[0] == null ? TAG : values[0], message.toString());
    }
}
