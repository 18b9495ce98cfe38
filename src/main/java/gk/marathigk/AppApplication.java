/*
 * Process-wide holder for the app's SDKs and shared objects, reached everywhere through
 * getInstance once onCreate has stored it. onCreate only builds Picasso, prepares the PDF download
 * folder and starts push notifications. The heavier setup of ads, config, login and the MCQ SDK
 * waits for initOnMain. Most getters build their object on first use, so whichever caller comes
 * first creates it. Login runs as a relay: the MCQ SDK asks for a login, the request's callback is
 * parked in a field, and a later registration success pushes user details into the SDKs and fires
 * that callback once.
 */
package gk.marathigk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatDelegate;

import gk.marathigk.notification.AppNotificationReceivedHandler;
import gk.marathigk.notification.AppNotificationOpenedHandler;

import com.adssdk.AdsSDK;
import com.config.config.ConfigManager;
import com.config.util.CryptoUtil;
import com.login.LoginSdk;
import com.login.model.LoginUser;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.OnLoginCallback;
import com.landelio.LoginDetail;
import com.landelio.MCQSdk;
import com.landelio.MCQTestHandler;
import com.landelio.MCQTheme;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQLoginCallback;
import com.landelio.listeners.MCQRatingListener;
import com.onesignal.OneSignal;
import com.pelvivik.PDFViewer;
import com.squareup.picasso.Picasso;

import gk.marathigk.database.AppDatabase;
import gk.marathigk.network.ApiEndpointInterface;
import gk.marathigk.util.AppData;
import gk.marathigk.util.AppPreferences;
import gk.marathigk.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;

public class AppApplication extends Application
{
    /**
     * Starts true and is changed only through the static setter; it is static, so it is shared
     * across the process rather than stored per instance.
     */
    private static boolean showAdsArticle = true;
    String TAG = "sam";
    private AdsSDK adsSDK;
    private Picasso picasso;

    /**
     * Pending MCQ login request, set by openLoginWindow and cleared after it fires in
     * loginSuccessfulUpdate. A second request before completion replaces the first, so only the
     * latest caller is notified.
     */
    private MCQLoginCallback.LoginSuccessful mcqLoginCallback;
    private LoginUser userDetail;

    private ApiEndpointInterface apiEndpointInterface, secondaryApiEndpointInterface;
    /**
     * Assigned in onCreate; getInstance returns null before that, and many methods here call
     * getInstance, so they depend on onCreate having run.
     */
    private static AppApplication instance;
    /**
     * Push message ids already seen in this process, used by isNotificationValid; it lives only in
     * memory, so it is empty again after a restart.
     */
    private List<Integer> notificationIdList = new ArrayList<>();
    private ConfigManager configManager;
    private MCQSdk mcqSdk;
    private MCQTestHandler mcqTestHandler;
    private LoginSdk loginSdk;
    private AppDatabase appDatabase;

    public static AppApplication getInstance()
    {
        return instance;
    }

    public static boolean isShowAdsArticle()
    {
        return showAdsArticle;
    }

    public static void setShowAdsArticle(boolean showAdsArticle)
    {
        AppApplication.showAdsArticle = showAdsArticle;
    }

    /**
     * Leaves null, http(s) and file: values unchanged and prefixes anything else with the base
     * image URL, e.g. "u/7.png" becomes SupportUtil.getUserImageUrl() + "u/7.png".
     */
    private String getUserImageUrl(String image)
    {
        String url = image;
        if (url != null && !url.startsWith("http") && !url.startsWith("file:")) {
            url = SupportUtil.getUserImageUrl() + url;
        }
        return url;
    }

    /**
     * One-time migration guarded by a preference flag: it rewrites the stored base URL from the
     * plain-HTTP address to the HTTPS host, saves it even when unchanged, then sets the flag so
     * later runs skip it.
     */
    private void handleHTTPSServer()
    {
        boolean statusHandled = AppPreferences.getBoolean(this, "isHandleHTTPSServer");

        if (!statusHandled) {
            String baseUrl = AppPreferences.getBaseUrl(this);
            if (baseUrl.toLowerCase().contains("http://203.0.113.10")) {
                baseUrl = baseUrl.replace(
                        "http://203.0.113.10",
                        "https://www.learning.example");
            }
            AppPreferences.setBaseUrl(this, baseUrl);

            AppPreferences.setBoolean(this, "isHandleHTTPSServer", true);
        }
    }

    /**
     * If registration is complete, it pushes the user to the SDKs and fires the pending callback.
     * Otherwise it opens the login page, but only when a context is available; makeLogin is passed
     * through unchanged.
     */
    private void handleUserLogin(Context context, boolean makeLogin)
    {
        if (getLoginSdk() != null && getLoginSdk().isRegComplete()) {
            updateUserDetailOnSdk();
            loginSuccessfulUpdate(true);
        }
        else {
            if (getInstance().getLoginSdk() != null && context != null) {
                getLoginSdk().openLoginPage(context, makeLogin);
            }
        }
    }

    /**
     * Runs its body only while configManager is null. If getConfigManager has already created the
     * manager, the loaded listener below is never registered, so this must run before any other
     * path touches the config manager.
     */
    private void initConfigManager()
    {
        if (configManager == null) {
            configManager = getConfigManager();
            configManager.getNetworkMonitor()
                    .setOnConfigLoadedList(success -> {
                        if (success) {
                            syncDataOnConfigLoaded();
                        }
                        return false;
                    });
            // The local load runs first. loadConfigFromServer then retries only if the config is
            // still not loaded, and initRemoteConfig fetches the encrypted UUID; its callback
            // retries the load again.
            configManager.loadConfig();

            loadConfigFromServer();
            initRemoteConfig();
        }
    }

    private void initFabricCrashlytics()
    {
    }

    /**
     * Order matters: initLoginSDK reads the configManager field directly, so initConfigManager
     * must come first. The MCQ SDK and the test handler are built after login so they see the user
     * already synced.
     */
    private void initLibs()
    {
        initAds();
        initConfigManager();
        initLoginSDK();
        mcqSdk = getMCQSdk();
        mcqTestHandler = new MCQTestHandler(instance);
        PDFViewer.getInstance().init(this);

    }

    private void initLoginSDK()
    {
        if (loginSdk == null) {
            loginSdk = LoginSdk.getInstance(this, configManager)
                    .setEnableFeatures(true, true)
                    .setLoginCallbackSingleton(new OnLoginCallback()
                    {
                        @Override
                        public void onLoginSuccess()
                        {
                            updateUserDetailOnSdk();
                            loginSuccessfulUpdate(true);
                        }

                        @Override
                        public void onLoginFailure(Exception exception)
                        {
                        }
                    });
            loginSdk.setUserImageUrl(SupportUtil.getUserImageUrl());

            if (!SupportUtil.isEmptyOrNull(getLoginSdk().getUserId())) {
                updateUserDetailOnSdk();
                loginSuccessfulUpdate(true);
            }
        }
    }

    /**
     * Push setup run from onCreate: notifications still show while the app is in the foreground,
     * and the device unsubscribes when notifications are disabled.
     */
    private void initOneSignal()
    {
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new AppNotificationOpenedHandler())
                .setNotificationReceivedHandler(new AppNotificationReceivedHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .autoPromptLocation(true)
                .init();
    }

    private void initRemoteConfig()
    {
        CryptoUtil.initRemoteConfig(instance, this::initRemoteConfigCallBack);
    }

    /**
     * Invoked after remote config arrives: it hands the freshly available encrypted UUID to the
     * config manager and reloads the config only if an earlier attempt has not already succeeded.
     */
    private void initRemoteConfigCallBack()
    {
        if (configManager != null) {
            configManager.setSecurityCodeEnc(CryptoUtil.getUuidEncrypt(instance));
            if (!configManager.isConfigLoaded()) {
                loadConfigFromServer();
            }
        }
    }

    /**
     * Returns true and updates the MCQ SDK only when the detail exists and has a non-empty user
     * id; otherwise the SDK is left untouched and the result is false, which is what onLoginStatus
     * reports.
     */
    private boolean syncUserDetails(LoginDetail loginDetail)
    {
        boolean isSynced = false;
        if (loginDetail != null && !TextUtils.isEmpty(loginDetail.getUserId())) {
            getMCQSdk().setLoginDetail(loginDetail);
            isSynced = true;
        }
        return isSynced;
    }

    private void syncToServer(String url)
    {
    }

    /**
     * Always reports registration as complete and resolves a relative profile image through
     * getUserImageUrl before forwarding.
     */
    private void updateUserDetailOnSdk()
    {
        refreshLoginDataForLibs(getInstance(),
                true,
                getLoginSdk().getUserId(),
                getLoginSdk().getUserFirebaseId(),
                getLoginSdk().getUserName(),
                getUserImageUrl(getLoginSdk().getUserImage()),
                getLoginSdk().getEmailId());
    }

    public AdsSDK getAdsSDK()
    {
        return adsSDK;
    }

    public AppDatabase getAppDatabase()
    {
        if (appDatabase == null) {
            appDatabase = AppDatabase.create(AppApplication.getInstance());
        }
        return appDatabase;
    }

    /**
     * Checks connectivity only when categories are not yet marked loaded; if they are, it does
     * nothing.
     */
    public void getCatData()
    {
        boolean isCatLoaded = AppPreferences.isCategoryLoaded(this);
        if (!isCatLoaded) {
            SupportUtil.isNotConnected(this);
        }
    }

    /**
     * The first caller creates the manager with the app security code and the encrypted UUID;
     * statistics are disabled.
     */
    public ConfigManager getConfigManager()
    {
        if (configManager == null) {
            configManager = ConfigManager.getInstance(this,
                                    SupportUtil.getSecurityCode(this),
                                    CryptoUtil.getUuidEncrypt(this),
                                    false)
                    .setSecurityCodeEnc(true)
                    .setEnableStatistics(false);
        }
        return configManager;
    }

    public SharedPreferences getDefaultSharedPref()
    {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }

    public LoginSdk getLoginSdk()
    {
        if (loginSdk == null) {
            initLoginSDK();
        }
        return loginSdk;
    }

    /**
     * Built once. The login callback answers status queries by syncing the stored LoginDetail, and
     * it answers login requests by parking the callback and starting a login without forcing one
     * (makeLogin false).
     */
    public MCQSdk getMCQSdk()
    {
        if (mcqSdk == null) {
            mcqSdk = MCQSdk.getInstance()
                    .setAdsSDK(AdsSDK.getInstance())
                    .setDebugMode(false)
                    .setBookmarkViewVisible(true)
                    .setMcqTheme(MCQTheme.Builder()
                            .setDesign(10002))
                    .setConfigManager(getConfigManager())
                    .setLoginCallback(new MCQLoginCallback()
                    {
                        @Override
                        public boolean onLoginStatus()
                        {
                            return syncUserDetails(LoginDetail.getInstance(
                                    AppApplication.getInstance()));
                        }

                        @Override
                        public void openLoginWindow(
                                Context activityContext,
                                MCQLoginCallback.LoginSuccessful loginSuccessful)
                        {
                            mcqLoginCallback = loginSuccessful;
                            handleUserLogin(activityContext, false);
                        }
                    })
                    .setRatingListener(new MCQRatingListener()
                    {
                        @Override
                        public void setRatingView(RelativeLayout ratingHolder)
                        {
                        }
                    });

            // The initial sync lets a user who is already logged in reach the SDK without a login
            // round trip.
            syncUserDetails(LoginDetail.getInstance(getInstance()));
        }

        return mcqSdk;
    }

    public MCQTestHandler getMcqTestHandler()
    {
        return mcqTestHandler;
    }

    public ApiEndpointInterface getNetworkObject()
    {
        return apiEndpointInterface;
    }

    public Picasso getPicasso()
    {
        return picasso;
    }

    public void init()
    {
        // No manifest merging here, so PicassoProvider, which Picasso.get() needs, never runs.
        picasso = new Picasso.Builder(this).build();
        // Called only to force the AppData singleton to exist.
        AppData.getInstance();
        PDFViewer.setDownloadDirectory(this, "GK_DOWNLOADS");
    }

    /**
     * The ads-enabled flag is set on every call, but the SDK object and its page count of 5 are
     * set only the first time.
     */
    public void initAds()
    {
        AdsSDK.setAdsEnable(this, true);
        if (adsSDK == null) {
            adsSDK = new AdsSDK(this, false, getPackageName());
            AdsSDK.getInstance().setPageCount(5);
        }
    }

    /**
     * onCreate does not call this, so all SDK setup waits until a caller invokes it.
     */
    public void initOnMain()
    {
        initLibs();
    }

    /**
     * Day mode selects MODE_NIGHT_NO and anything else selects MODE_NIGHT_YES; this sets the
     * process-wide default rather than one screen's mode.
     */
    public void initTheme(Context context)
    {
        int nightMode = AppPreferences.isDayMode(context)
                ? AppCompatDelegate.MODE_NIGHT_NO
                : AppCompatDelegate.MODE_NIGHT_YES;
        AppCompatDelegate.setDefaultNightMode(nightMode);
    }

    public void invalidateApiUrl(
            SupportUtil.OnCustomResponse onCustomResponse,
            boolean forceInvalidate)
    {
    }

    /**
     * The id must be numeric, since parseInt throws otherwise. For example, "42" returns true the
     * first time and false for every later call in this process.
     */
    public boolean isNotificationValid(String pushMessageId)
    {
        int id = Integer.parseInt(pushMessageId);
        boolean alreadySeen = notificationIdList.contains(id);
        if (!alreadySeen) {
            notificationIdList.add(id);
        }
        return !alreadySeen;
    }

    /**
     * Three cases. If the UUID is present or encryption is off, and the config is not loaded, the
     * config loads now. Otherwise, if the UUID is empty, remote config is fetched and its callback
     * retries. If neither applies (the config is already loaded and the UUID is present), nothing
     * happens. For example, an empty UUID with encryption on goes to initRemoteConfig.
     */
    public void loadConfigFromServer()
    {
        if ((!TextUtils.isEmpty(CryptoUtil.getUuidEncrypt(this)) || !getConfigManager().isSecurityCodeEnc)
                && !getConfigManager().isConfigLoaded())
        {

            getConfigManager().loadConfig();
        }
        else if (TextUtils.isEmpty(CryptoUtil.getUuidEncrypt(this))) {
            initRemoteConfig();
        }
    }

    /**
     * Fires only after registration completes, and clears the callback so the same request is
     * never notified twice.
     */
    public void loginSuccessfulUpdate(boolean loginStatus)
    {
        if (getLoginSdk().isRegComplete()) {
            if (mcqLoginCallback != null) {
                mcqLoginCallback.onLoginSuccessful(loginStatus);
                mcqLoginCallback = null;
            }
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Set before init so that anything reached from here can use getInstance.
        instance = this;

        init();
        initOneSignal();
    }

    public void openMCQBookmark(Context context)
    {
        getMCQSdk().openBookmarkActivity(context);
    }

    public void openMockTest(MCQCategoryProperty property, MCQMockHomeBean data, boolean doTest)
    {
        getMCQSdk().openMockTest(instance,
                data,
                property,
                doTest);
    }

    public void openMockTest(MCQCategoryProperty property,
                             MCQMockHomeBean data,
                             boolean doTest,
                             boolean isFree)
    {
        // Same as the three-argument overload but also forwards isFree; both pass the application,
        // not an activity, as the context.
        getMCQSdk().openMockTest(instance, data, property, doTest, isFree);
    }

    /**
     * The stored photoUrl comes from the login SDK's own image, not the userImage parameter. The
     * built detail is synced to the MCQ SDK, and the sync result is discarded.
     */
    public void refreshLoginDataForLibs(Context context,
                                        boolean regComplete,
                                        String userId,
                                        String firebaseUserId,
                                        String userName,
                                        String userImage,
                                        String emailId)
    {
        LoginSharedPrefUtil.setString("photoUrl",
                getUserImageUrl(getLoginSdk().getUserImage()));
        syncUserDetails(LoginDetail.getInstance(context)
                .setLoginComplete(regComplete)
                .setUserId(userId)
                .setUserFirebaseId(firebaseUserId)
                .setUserName(userName)
                .setUserImage(userImage)
                .setEmailId(emailId));
    }

    public void setApiEndpointInterface(ApiEndpointInterface apiEndpointInterface)
    {
        this.apiEndpointInterface = apiEndpointInterface;
    }

    /**
     * Touches LoginSdk.getInstance only when the loaded config defines a login_host alias.
     */
    public void syncDataOnConfigLoaded()
    {
        if (configManager != null
                && configManager.getHostAlias() != null
                && configManager.getHostAlias().get("login_host") != null) {
            LoginSdk.getInstance();
        }
    }
}
