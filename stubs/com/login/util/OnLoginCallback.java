// Stand-in for the closed com.login library: told how a sign-in ended.
package com.login.util;

public interface OnLoginCallback {
    void onLoginSuccess();

    void onLoginFailure(Exception exception);
}
