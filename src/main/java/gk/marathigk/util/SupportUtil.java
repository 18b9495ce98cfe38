/*
 * Static helpers shared across the app's screens: network fetches that write their results to the
 * local database off the main thread and then report back through the small callback interfaces
 * declared below, plus connectivity checks, toasts, image loading, store and browser intents, and
 * package inspection. Each download method follows the same order: send the request, check the
 * parsed list, write it through TaskRunner or the MCQ database helper, and only then call the
 * caller's callback. As a result, success is reported only after the write step has returned. Most
 * helpers reach the application through AppApplication.getInstance(), so they expect that
 * singleton to exist when called.
 */
package gk.marathigk.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.task.TaskRunner;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.listeners.MCQTest;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbHelper;
import com.pelvivik.PDFViewer;

import gk.marathigk.AppApplication;
import gk.marathigk.R;
import gk.marathigk.activity.BrowserActivity;
import gk.marathigk.bean.ArticleModel;
import gk.marathigk.bean.BooksModel;
import gk.marathigk.bean.ImpCatBean;
import gk.marathigk.bean.SubjectModel;
import gk.marathigk.database.DBManager;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;

import retrofit2.Call;

public class SupportUtil {
    public static void actionBarColor(Activity activity, ActionBar actionBar) {
        actionBar.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.action_bar_bg));
    }

    public static void customToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches articles matching searchKey. A non-empty list is inserted under catId on a
     * background task, and success is then reported with only the first article. A null or empty
     * list, or a network failure, reports false with a null model. The callback may be null, in
     * which case the result is dropped.
     */
    public static void downloadArticle(String searchKey, OnArticleResponse onCustomResponse, int catId, boolean isPdf) {
        Type typeToken = new TypeToken<List<ArticleModel>>() {
        }.getType();
        NetworkUtil.getArticle(searchKey, typeToken, new NetworkUtil.OnNetworkCall<List<ArticleModel>>() {
            @Override
            public void onResponse(List<ArticleModel> articleModels) {
                if (articleModels != null && articleModels.size() > 0) {
                    TaskRunner.getInstance().executeAsync(() -> {
                        DBManager.insertArticle(articleModels, catId, isPdf,false);
                        return true;
                    }, result -> {
                        if (onCustomResponse != null)
                            onCustomResponse.onCustomResponse(true, articleModels.get(0));
                    });

                } else {
                    if (onCustomResponse != null)
                        onCustomResponse.onCustomResponse(false, null);
                }
            }

            @Override
            public void onFailure() {
                if (onCustomResponse != null)
                    onCustomResponse.onCustomResponse(false, null);
            }
        });
    }

    /**
     * Builds two ten-question mock tests from one server call and hands the caller a SQL-style
     * filter that selects both. The id sent is subCatID when it is 1 or more, otherwise catId; for
     * example catId 5 with subCatID 0 sends id "5". A missing application or MCQ handler, a failed
     * or empty response, unparsable JSON, or fewer questions than queCount all end in
     * openMCQ(false, "").
     */
    public static void downloadMCQWithSubCatID(int catId, int subCatID, String host, int queCount, Context context, MCQTest.DownloadWithQuery dwq) {
        if (AppApplication.getInstance() == null || AppApplication.getInstance().getMcqTestHandler() == null) {
            dwq.openMCQ(false, "");
            return;
        }
        MCQUtil.showDialog(context, "Downloading...");
        Map<String, String> params = new HashMap<>(1);
        params.put("id", (subCatID < 1 ? catId : subCatID) + "");
        params.put("count", queCount + "");
        ConfigManager.getInstance().getData(0, host, "get-latest-mock-test-v2", params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean result, String response) {
                // The progress dialog is closed before any result handling, so it is dismissed on
                // the error paths as well as on success.
                MCQUtil.hideDialog();
                if (!result || MCQUtil.isEmptyOrNull(response)) {
                    dwq.openMCQ(false, "");
                    return;
                }
                try {
                    Type typeToken = new TypeToken<List<MCQBaseMockTestBean>>() {
                    }.getType();
                    List<MCQBaseMockTestBean> dataList = ConfigManager.getGson().fromJson(response, typeToken);
                    if (dataList != null && dataList.size() > 0 && dataList.size() >= queCount) {
                        int questionsPerTest = 10;
                        for (int i = 0; i < dataList.size(); i++) {
                            // Questions whose id is below this cutoff have their description
                            // cleared before they are stored.
                            if (dataList.get(i).getId() < 143317) {
                                dataList.get(i).setDescription(null);
                            }
                        }
                        MCQDbHelper db = MCQSdk.getInstance().getDBObject(context);
                        // Both inserts and the success callback run inside callDBFunction, so
                        // openMCQ(true, ...) is reached only after both batches have been written.
                        db.callDBFunction(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                ArrayList<MCQBaseMockTestBean> data = new ArrayList<>(questionsPerTest);
                                // Items 0 to 9 form the first test, which is stored under the id
                                // of its last question; for example, if that question has id 501,
                                // the test's mock_test_id is 501.
                                setDataList(dataList, data, 0);
                                int firstId = data.get(data.size() - 1).getId();
                                db.insertMockTest(data, firstId, catId);

                                // The same list object is cleared and refilled with items 10 to
                                // 19, which is why the first insert must happen before this call.
                                // The second test takes the id of the twentieth question.
                                setDataList(dataList, data, questionsPerTest);
                                int lastId = data.get(data.size() - 1).getId();
                                db.insertMockTest(data, lastId, catId);

                                // With test ids 501 and 512 this produces "mock_test_id IN
                                // (501,512)", which the caller uses to open exactly these two
                                // tests.
                                String query = "mock_test_id IN (" + firstId + "," + lastId + ")";
                                dwq.openMCQ(true, query);
                                return null;
                            }
                        });

                    } else {
                        dwq.openMCQ(false, "");
                    }
                } catch (JsonSyntaxException e) {
                    dwq.openMCQ(false, "");
                }
            }
        });


    }


    /**
     * Clears data and copies ten consecutive items starting at startFrom. dataList must hold at
     * least startFrom + 10 items, or get throws IndexOutOfBoundsException.
     */
    private static void setDataList(List<MCQBaseMockTestBean> dataList, ArrayList<MCQBaseMockTestBean> data, int startFrom) {
        data.clear();
        for (int i = startFrom; i < startFrom + 10; i++) {
            data.add(dataList.get(i));
        }
    }

    /**
     * Opens a PDF viewer's store listing. The market scheme is tried first; if no app handles it,
     * the web store page is opened instead. NO_HISTORY keeps the store screen out of the back
     * stack once the user leaves it, and the document flags open it as a separate task entry.
     */
    public static void downloadPdfReader(Context context) {
        Uri uri = Uri.parse("market://details?id=com.google.android.apps.pdfviewer");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.apps.pdfviewer")));
        }
    }

    /**
     * Requests book PDF names for subjectId and maxBookId. Any non-null list, even an empty one,
     * is stored under subjectId on a background task and reported as true. A null list or a
     * network failure reports false.
     */
    public static void fetchBooksPdfName(int subjectId, int maxBookId, OnCustomResponse onCustomResponse) {
        Type typeToken = new TypeToken<List<BooksModel>>() {
        }.getType();
        NetworkUtil.getBooksPdfNames(subjectId, maxBookId, typeToken, new NetworkUtil.OnNetworkCall<List<BooksModel>>() {
            @Override
            public void onResponse(List<BooksModel> booksModels) {
                if (booksModels != null) {
                    TaskRunner.getInstance().executeAsync(() -> {
                        DBManager.insertPdfBooks(booksModels, subjectId);
                        return true;
                    }, result -> {
                        if (onCustomResponse != null)
                            onCustomResponse.onCustomResponse(true);
                    });
                } else {
                    if (onCustomResponse != null)
                        onCustomResponse.onCustomResponse(false);
                }
            }

            @Override
            public void onFailure() {
                if (onCustomResponse != null)
                    onCustomResponse.onCustomResponse(false);
            }
        });

    }

    /**
     * Same contract as fetchBooksPdfName: any non-null list, even an empty one, is stored under
     * classId and reported as true.
     */
    public static void fetchSubjectTitle(int classId, OnCustomResponse onCustomResponse) {
        Type typeToken = new TypeToken<List<SubjectModel>>() {
        }.getType();
        NetworkUtil.getSubjectTitles(classId, typeToken, new NetworkUtil.OnNetworkCall<List<SubjectModel>>() {
            @Override
            public void onResponse(List<SubjectModel> subjectModels) {
                if (subjectModels != null) {
                    TaskRunner.getInstance().executeAsync(() -> {
                        DBManager.insertSubjects(subjectModels, classId);
                        return true;
                    }, result -> {
                        if (onCustomResponse != null)
                            onCustomResponse.onCustomResponse(true);
                    });
                } else {
                    if (onCustomResponse != null)
                        onCustomResponse.onCustomResponse(false);
                }
            }

            @Override
            public void onFailure() {
                if (onCustomResponse != null)
                    onCustomResponse.onCustomResponse(false);
            }
        });
    }

    public static Spanned fromHtml(String html) {
        // From API 24 the call needs an explicit mode flag. FROM_HTML_MODE_LEGACY keeps the same
        // block spacing as the single-argument call used on older versions.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html);
    }

    public static int getColor(int id, Context context) {
        return ContextCompat.getColor(context, id);
    }

    public static String getDeviceId() {
        // Reads Settings.Secure.ANDROID_ID through the application's content resolver, so it
        // depends on the application instance rather than on a caller's context.
        return android.provider.Settings.Secure.getString(AppApplication.getInstance().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    /**
     * Reports the count from DBManager.getImpReadCount. When offline, the count is read straight
     * from the database. When online, the server's important-category ids are first saved to
     * preferences as Arrays.toString text such as "[3, 7]", and the count is read afterward. A
     * null or empty list, a network failure or an exception while sending means onImpCount is
     * never called.
     */
    public static void getImpCount(OnImpCount onImpCount) {
        if (isNotConnected(AppApplication.getInstance())) {
            getImpCountFromDB(onImpCount);
            return;
        }
        String pkg = AppApplication.getInstance().getPackageName();
        try {
            Type typeToken = new TypeToken<List<ImpCatBean>>() {
            }.getType();
            NetworkUtil.getImpListIds(pkg, typeToken, new NetworkUtil.OnNetworkCall<List<ImpCatBean>>() {
                @Override
                public void onResponse(List<ImpCatBean> beanList) {
                    if (beanList != null && beanList.size() > 0) {
                        List<Integer> data = new ArrayList<>(beanList.size());
                        for (ImpCatBean b : beanList
                        ) {
                            data.add(b.getId());
                        }
                        AppPreferences.setImpUpdates(AppApplication.getInstance(), Arrays.toString(data.toArray()));
                        getImpCountFromDB(onImpCount);
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs the count query on a TaskRunner background task and delivers the result through
     * TaskRunner's completion callback. onImpCount must not be null.
     */
    public static void getImpCountFromDB(OnImpCount onImpCount) {
        TaskRunner.getInstance().executeAsync(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return DBManager.getImpReadCount();
            }
        }, new TaskRunner.Callback<Integer>() {
            @Override
            public void onComplete(Integer result) {
                onImpCount.onImpCount(result);

            }
        });
    }

    /**
     * Builds category settings for the MCQ SDK with position 0, type 7, subcategories and web view
     * enabled, and dates turned off. A null or empty host falls back to "translater_host".
     */
    public static MCQCategoryProperty getMcqCategoryProperty(int catId, String title, int resId, String host, boolean isSeeAnswers) {
        MCQCategoryProperty bean = new MCQCategoryProperty();
        bean.setTitle(title);
        bean.setPosition(0);
        bean.setCatId(catId);
        bean.setImageResId(resId);
        bean.setType(7);
        bean.setSubCat(true);
        bean.setWebView(true);
        bean.setHost(TextUtils.isEmpty(host) ? "translater_host" : host);
        bean.setSeeAnswer(isSeeAnswers);
        bean.setDate(false);
        bean.setType(7);
        return bean;
    }

    public static String getRequestBody(Call call) {
        // Returns the request's toString text, or "" when either the call or its request is null.
        return call != null && call.request() != null ? call.request().toString() : "";
    }

    /**
     * result is true only when the server returned a non-null list and the database write has
     * finished.
     */
    public interface OnCustomResponse {
        void onCustomResponse(boolean result);
    }

    /**
     * model is the first downloaded article on success and null on every failure path.
     */
    public interface OnArticleResponse {
        void onCustomResponse(boolean result, ArticleModel model);
    }

    /**
     * Receives the important-item count that getImpCountFromDB read from the database.
     */
    public interface OnImpCount {
        void onImpCount(int count);
    }

    /**
     * Hashes each signing certificate with SHA and Base64-encodes the digest without line breaks.
     * When there are several signatures, only the last one's hash is kept. Returns null when the
     * package lookup or the digest algorithm fails, or when there are no signatures.
     */
    public static String getSecurityCode(Context context) {
        String result = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature s : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(s.toByteArray());
                result = Base64.encodeToString(md.digest(), Base64.NO_WRAP);

            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {
        }
        return result;
    }

    public static String getUserImageUrl() {
        return AppPreferences.getUserImageUrl(AppApplication.getInstance());
    }

    /**
     * Attaches the adaptive banner only when the application, its ads SDK, the layout and the
     * activity are all non-null; otherwise it does nothing.
     */
    public static void initAds(RelativeLayout layout, Activity activity) {
        if (AppApplication.getInstance() != null && AppApplication.getInstance().getAdsSDK() != null && layout != null && activity != null)
            AppApplication.getInstance().getAdsSDK().setAdoptiveBannerAdsOnView(layout, activity);
    }

    /**
     * This overload checks only the ads SDK. The application instance must therefore exist, and
     * layout and activity are passed on unchecked.
     */
    public static void initAds(RelativeLayout layout, Activity activity, int val) {
        if (AppApplication.getInstance().getAdsSDK() != null)
            AppApplication.getInstance().getAdsSDK().setAdoptiveBannerAdsOnView(layout, activity);
    }

    /**
     * Collects the package names of installed apps that lack FLAG_SYSTEM and returns them as JSON
     * array text, for example ["a.b","c.d"]. With no such apps it returns "[]".
     */
    public static String installedApps() {
        ArrayList<String> myImpApps = new ArrayList<>();
        List<PackageInfo> packages =
                AppApplication.getInstance().getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo p = packages.get(i);
            if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                String appName = p.applicationInfo.loadLabel(AppApplication.getInstance().getPackageManager()).toString();
                myImpApps.add(p.applicationInfo.packageName);
            }
        }
        return new JSONArray(myImpApps).toString();
    }


    /**
     * True only when an active network exists and is fully connected. A null context gives false.
     */
    public static boolean isConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        } else
            return false;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so both count as empty here.
     */
    public static boolean isEmptyOrNull(String string) {
        return string == null || TextUtils.isEmpty(string);
    }

    /**
     * The language checks compare the running package name exactly, so a build under any other
     * application id matches none of them.
     */
    public static boolean isMarathi(Context context) {
        return context.getPackageName().equals("gk.marathigk");
    }

    /**
     * This is not the exact negation of isConnected. A network that is still connecting counts as
     * connected here, and a null context counts as not connected.
     */
    public static boolean isNotConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork == null || !activeNetwork.isConnectedOrConnecting();
        } else
            return true;
    }

    public static boolean isTamil(Context context) {
        return context.getPackageName().equals("gk.tamilgk");
    }

    public static boolean isTelugu(Context context) {
        return context.getPackageName().equals("gk.telugugk");
    }

    /**
     * Uses the app's default drawable as the placeholder.
     */
    public static void loadUserImage(String url, ImageView imageView) {
        loadUserImage(url, imageView, R.drawable.place__holder);
    }

    public static void loadUserImage(String url, ImageView imageView, int placeHolderId) {
        if (!isEmptyOrNull(url)) {
            String newUrl = url;
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                newUrl = getUserImageUrl() + url;
            }

            AppApplication.getInstance().getPicasso().load(newUrl).resize(80, 80).centerCrop().placeholder(placeHolderId).transform(new CircleTransform()).into(imageView);
        } else {
            imageView.setImageResource(placeHolderId);
        }
    }

    /**
     * Tries the market scheme first and falls back to the https store page when no app handles it.
     */
    public static void openAppInPlayStore(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }

    }

    /**
     * Opens the URL in an outside app after a 2000 ms delay. The delay runs on a Handler bound to
     * the calling thread's Looper, so that thread must have one. A null context is skipped, and a
     * failure to start is printed rather than thrown.
     */
    public static void openLinkInOutsideBrowser(Context context, String webUrl) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    if (context != null) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Handler h = new Handler();
        h.postDelayed(r, 2000);

    }

    public static void openLinkInWebView(Context context, String val, String title) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("data", val);
        intent.putExtra("Title", title);
        // NEW_TASK lets a non-activity context (a notification handler) start the activity.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * The leaderboard opens only when the login SDK exists, registration is complete and a network
     * is available. A failed login or network check shows a centered toast, while a missing login
     * SDK returns silently.
     */
    public static void openMockLeaderBoard(Activity activity) {
        if (AppApplication.getInstance().getLoginSdk() == null) return;
        if (!AppApplication.getInstance().getLoginSdk().isRegComplete()) {
            SupportUtil.showToastCentre(activity,
                    "Please login first");
        } else if (SupportUtil.isNotConnected(activity)) {
            SupportUtil.showToastInternet(activity);
        } else {
            AppApplication.getInstance().getMCQSdk().openLeaderBoard(activity);
        }
    }

    /**
     * Forwards every argument to PDFViewer and always passes "translater_host" as the host.
     */
    public static void openPdfDownloadActivity(Activity activity, int id, String title, String fileName, String url, String demoUrl, boolean isOffline, boolean isHideAd) {
        PDFViewer.openPdfDownloadActivity(activity, id, title, fileName, url, demoUrl, isOffline, isHideAd, "translater_host");
    }

    /**
     * Opens the fixed policy page in BrowserActivity, using the same "data" and "Title" extras as
     * openLinkInWebView.
     */
    public static void openPolicy(Activity activity) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("data", "https://quizportal.example/lederboard-privacy-policy");
        intent.putExtra("Title", "Leader Board Privacy Policy");
        activity.startActivity(intent);
    }

    /**
     * On versions below API 19 the window is left unchanged. From API 19 on, the status bar is
     * made translucent and the window runs full screen.
     */
    public static void setFullScreenActivity(Window w) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    public static void share(String title, Context context) {

        String shareBody =
                "";
        // The text ends with the store URL prefix, and the package name is appended when the extra
        // is added. For example, title "Quiz " gives "Quiz Download " followed by the app name, "
        // app.", a newline, and the link.
        shareBody = title + "Download " + context.getString(R.string.app_name) + " app. \n" + "Link : http://play.google.com/store/apps/details?id=";
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody + context.getPackageName());
        shareIntent.setType("text/plain");
        context.startActivity(shareIntent);
    }

    /**
     * Always applies visibility to the view. Only when it is VISIBLE is the progress bar hidden
     * and the message chosen with isNotConnected, so a network that is still connecting shows "No
     * Data".
     */
    public static void showNoData(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                TextView txtNoData = view.findViewById(R.id.tv_no_data);
                if (view.findViewById(R.id.player_progressbar) != null)
                    view.findViewById(R.id.player_progressbar).setVisibility(View.GONE);
                if (txtNoData != null) {
                    txtNoData.setVisibility(View.VISIBLE);
                    txtNoData.setText(isNotConnected(view.getContext()) ? "No Internet Connection" : "No Data");
                }
            }
        }
    }

    /**
     * CENTER_HORIZONTAL combined with CENTER and zero offsets places the toast in the middle of
     * the screen.
     */
    public static void showToastCentre(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Uses the same centered placement as showToastCentre, with a fixed no-connection message.
     */
    public static void showToastInternet(Context context) {

        Toast toast = Toast.makeText(context, "No internet connection. ", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
        toast.show();
    }
}
