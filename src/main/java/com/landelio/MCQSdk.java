package com.landelio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;

import com.adssdk.AdsSDK;
import com.config.config.ConfigManager;
import com.landelio.activity.MCQBookmarkActivity;
import com.landelio.activity.MCQLeaderBoardActivity;
import com.landelio.activity.MCQMockTestActivity;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQLoginCallback;
import com.landelio.listeners.MCQRatingListener;
import com.landelio.util.database.MCQDbHelper;

/**
 * Entry point of the MCQ SDK: the host app configures the one instance through the chained
 * setters and opens the SDK's screens through it.
 */
public class MCQSdk {

    private static MCQSdk instance;

    private MCQDbHelper dbHelper;
    private AdsSDK adsSDK;
    private boolean debugMode;
    private boolean bookmarkViewVisible;
    private MCQTheme mcqTheme;
    private ConfigManager configManager;
    private MCQLoginCallback loginCallback;
    private MCQRatingListener ratingListener;
    private LoginDetail loginDetail;

    private MCQSdk() {
    }

    public static synchronized MCQSdk getInstance() {
        if (instance == null) {
            instance = new MCQSdk();
        }
        return instance;
    }

    public synchronized MCQDbHelper getDBObject(Context context) {
        if (dbHelper == null) {
            dbHelper = new MCQDbHelper(context.getApplicationContext());
        }
        return dbHelper;
    }

    /**
     * Follows the app-wide night mode that the host sets through AppCompatDelegate.
     */
    public boolean isDayMode() {
        return AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES;
    }

    public MCQSdk setAdsSDK(AdsSDK adsSDK) {
        this.adsSDK = adsSDK;
        return this;
    }

    public MCQSdk setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    /**
     * Whether the test screen shows its bookmark toggle.
     */
    public boolean isBookmarkViewVisible() {
        return bookmarkViewVisible;
    }

    public MCQSdk setBookmarkViewVisible(boolean bookmarkViewVisible) {
        this.bookmarkViewVisible = bookmarkViewVisible;
        return this;
    }

    public MCQSdk setMcqTheme(MCQTheme mcqTheme) {
        this.mcqTheme = mcqTheme;
        return this;
    }

    public MCQSdk setConfigManager(ConfigManager configManager) {
        this.configManager = configManager;
        return this;
    }

    public MCQSdk setLoginCallback(MCQLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        return this;
    }

    public MCQSdk setRatingListener(MCQRatingListener ratingListener) {
        this.ratingListener = ratingListener;
        return this;
    }

    public void setLoginDetail(LoginDetail loginDetail) {
        this.loginDetail = loginDetail;
    }

    public MCQTheme getMcqTheme() {
        return mcqTheme;
    }

    /**
     * Custom sub-categories (MCQCustomData) are not mixed into category lists in this app.
     */
    public boolean isMixContentInSingleCategory() {
        return false;
    }

    /**
     * Opens the timed test over the questions that property.getQuery() selects, once a user is
     * signed in (see the five-argument form). doTest is not used.
     */
    public void openMockTest(Context context, MCQMockHomeBean mockHomeBean, MCQCategoryProperty property, boolean doTest) {
        openMockTest(context, mockHomeBean, property, doTest, false);
    }

    /**
     * A free test opens at once. Any other asks the host whether a user is signed in and, if not,
     * opens the host's login window and the test once the login succeeds. The screen starts in a
     * new task, as context may be the Application.
     */
    public void openMockTest(Context context, MCQMockHomeBean mockHomeBean, MCQCategoryProperty property, boolean doTest, boolean isFree) {
        if (isFree || loginCallback == null || loginCallback.onLoginStatus()) {
            MCQMockTestActivity.start(context, mockHomeBean, property, isFree);
        } else {
            loginCallback.openLoginWindow(context, new MCQLoginCallback.LoginSuccessful() {
                @Override
                public void onLoginSuccessful(boolean isLoginSuccessful) {
                    if (isLoginSuccessful) {
                        MCQMockTestActivity.start(context, mockHomeBean, property, false);
                    }
                }
            });
        }
    }

    /**
     * Opens the list of bookmarked questions; from a context that is no Activity, in a new task.
     */
    public void openBookmarkActivity(Context context) {
        Intent intent = new Intent(context, MCQBookmarkActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the leaderboard. The host checks sign-in and connectivity first.
     */
    public void openLeaderBoard(Activity activity) {
        activity.startActivity(new Intent(activity, MCQLeaderBoardActivity.class));
    }
}
