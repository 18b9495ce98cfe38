// Stand-in for the closed com.login library: writes into the sign-in preferences.
package com.login.util;

import com.login.LoginSdk;

public class LoginSharedPrefUtil {

    /**
     * Does nothing before LoginSdk has been created.
     */
    public static void setString(String key, String value) {
        LoginSdk loginSdk = LoginSdk.getInstance();
        if (loginSdk != null) {
            loginSdk.getPreferences().edit().putString(key, value).apply();
        }
    }
}
