package com.landelio.util;

import android.util.Log;

public class Logger {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * The tag for a log line, e.g. "com.landelio.adapter.MCQQueAdapter.onClick".
     */
    public static String getClassPath(Class<?> aClass, String methodName) {
        return aClass.getName() + "." + methodName;
    }
}
