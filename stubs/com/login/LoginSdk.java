// Stand-in for the closed com.login library: signs in one local user, kept in
// SharedPreferences so the sign-in survives restarts.
package com.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.config.config.ConfigManager;
import com.login.util.OnLoginCallback;

import java.util.UUID;

public class LoginSdk {

    private static final String PREFS_NAME = "login_sdk";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_FIREBASE_ID = "firebaseId";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_PHOTO_URL = "photoUrl";
    private static final String KEY_EMAIL_ID = "emailId";
    private static final String KEY_REG_COMPLETE = "regComplete";
    private static final String LOCAL_USER_NAME = "Local user";

    private static LoginSdk instance;

    private final SharedPreferences preferences;
    private OnLoginCallback loginCallback;

    private LoginSdk(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized LoginSdk getInstance(Context context, ConfigManager configManager) {
        if (instance == null) {
            instance = new LoginSdk(context);
        }
        return instance;
    }

    /**
     * Null until getInstance(Context, ConfigManager) has run.
     */
    public static LoginSdk getInstance() {
        return instance;
    }

    /**
     * The preferences the sign-in is kept in, shared with LoginSharedPrefUtil.
     */
    public SharedPreferences getPreferences() {
        return preferences;
    }

    public LoginSdk setEnableFeatures(boolean first, boolean second) {
        // The local sign-in has no optional features.
        return this;
    }

    public LoginSdk setLoginCallbackSingleton(OnLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        return this;
    }

    public void setUserImageUrl(String imageUrl) {
        // The local user has no picture, so no image base URL is needed.
    }

    /**
     * Signs the local user in (once; later calls keep the same user) and reports success on the
     * main thread.
     */
    public void openLoginPage(Context context, boolean makeLogin) {
        if (!isRegComplete()) {
            String userId = UUID.randomUUID().toString();
            preferences.edit()
                    .putString(KEY_USER_ID, userId)
                    .putString(KEY_FIREBASE_ID, userId)
                    .putString(KEY_USER_NAME, LOCAL_USER_NAME)
                    .putBoolean(KEY_REG_COMPLETE, true)
                    .apply();
        }
        if (loginCallback != null) {
            new Handler(Looper.getMainLooper()).post(() -> loginCallback.onLoginSuccess());
        }
    }

    public boolean isRegComplete() {
        return preferences.getBoolean(KEY_REG_COMPLETE, false);
    }

    public String getUserId() {
        return preferences.getString(KEY_USER_ID, null);
    }

    public String getUserFirebaseId() {
        return preferences.getString(KEY_FIREBASE_ID, null);
    }

    public String getUserName() {
        return preferences.getString(KEY_USER_NAME, null);
    }

    public String getUserImage() {
        return preferences.getString(KEY_PHOTO_URL, null);
    }

    public String getEmailId() {
        return preferences.getString(KEY_EMAIL_ID, null);
    }
}
