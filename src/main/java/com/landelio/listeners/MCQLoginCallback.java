package com.landelio.listeners;

import android.content.Context;

/**
 * The host app's login: the SDK asks whether the user is logged in and, if not, asks the host to
 * show its login window, which reports back through LoginSuccessful.
 */
public interface MCQLoginCallback {
    boolean onLoginStatus();

    void openLoginWindow(Context activityContext, LoginSuccessful loginSuccessful);

    interface LoginSuccessful {
        void onLoginSuccessful(boolean isLoginSuccessful);
    }
}
