/*
 * Keeps the host's logged-in user in a private preferences file named mcq_login_detail, shared
 * through one lazily created instance. Each setter writes one key with apply(), so the disk write
 * happens in the background, and returns the same instance so that calls can be chained. Getters
 * read the stored string back, or null when the key was never written.
 */
package com.landelio;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user as the host app reports it. Kept in preferences, so a user logged in before
 * a restart is still known; a non-empty user id means logged in.
 */
public class LoginDetail {

    private static LoginDetail instance;
    private final SharedPreferences preferences;

    private LoginDetail(Context context) {
        preferences = context.getSharedPreferences("mcq_login_detail", Context.MODE_PRIVATE);
    }

    /**
     * It is synchronized so that two threads making the first call at once still share one
     * instance. A context passed to any later call is ignored.
     */
    public static synchronized LoginDetail getInstance(Context context) {
        if (instance == null) {
            // The application context is used, so no Activity is held for the life of the process.
            instance = new LoginDetail(context.getApplicationContext());
        }
        return instance;
    }

    public String getUserId() {
        return preferences.getString("user_id", null);
    }

    public LoginDetail setUserId(String userId) {
        return putString("user_id", userId);
    }

    public LoginDetail setLoginComplete(boolean loginComplete) {
        preferences.edit().putBoolean("login_complete", loginComplete).apply();
        return this;
    }

    public LoginDetail setUserFirebaseId(String userFirebaseId) {
        return putString("user_firebase_id", userFirebaseId);
    }

    public String getUserName() {
        return preferences.getString("user_name", null);
    }

    public LoginDetail setUserName(String userName) {
        return putString("user_name", userName);
    }

    public LoginDetail setUserImage(String userImage) {
        return putString("user_image", userImage);
    }

    public LoginDetail setEmailId(String emailId) {
        return putString("email_id", emailId);
    }

    /**
     * All string setters go through here. Per the SharedPreferences editor contract, a null value
     * removes the key, so the matching getter returns null again.
     */
    private LoginDetail putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
        return this;
    }
}
