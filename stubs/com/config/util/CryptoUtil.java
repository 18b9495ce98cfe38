// Stand-in for the closed com.config library: keeps one id per install in place of the
// encrypted id from remote config.
package com.config.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class CryptoUtil {

    private static final String PREFS_NAME = "crypto_util";
    private static final String KEY_UUID = "uuid_encrypt";

    public interface OnRemoteConfigLoaded {
        void onLoaded();
    }

    /**
     * Makes sure the id exists, then calls back on the main thread.
     */
    public static void initRemoteConfig(Context context, OnRemoteConfigLoaded callback) {
        getUuidEncrypt(context);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onLoaded);
        }
    }

    /**
     * A random UUID made on first use and kept in SharedPreferences.
     */
    public static synchronized String getUuidEncrypt(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }
}
