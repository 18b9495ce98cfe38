/*
 * Checks how an opened push notification is routed. Each test delivers a notification with an id
 * and a JSON payload through OneSignal.deliver, then reads the Intent the app started. The test
 * follows that Intent by building the next screen, down to the article screen's title. The setUp
 * order matters: TestApp.start comes first, and MainActivity must be set up before any delivery,
 * because launching it registers the handlers. The payload keys pick the route. Category and data
 * go to a category or the important-update list, web_url goes to the in-app browser, and
 * web_outer_url goes to an outside viewer after a delay. A repeated notification id is ignored.
 */
package gk.marathigk.notification;

import static gk.marathigk.TestApp.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.onesignal.OneSignal;

import gk.marathigk.R;
import gk.marathigk.TestApp;
import gk.marathigk.activity.BrowserActivity;
import gk.marathigk.activity.CategoryActivity;
import gk.marathigk.activity.DescActivity;
import gk.marathigk.activity.ImpCategoryActivity;
import gk.marathigk.activity.MainActivity;
import gk.marathigk.bean.ArticleModel;
import gk.marathigk.database.DBManager;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Notifications delivered through the push stand-in to the handlers AppApplication registers when
 * the launcher starts.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Delivers an opened notification and returns the Intent it started, or null. */
    private static Intent open(int id, String data) throws Exception {
        // The third argument marks the notification as opened, which is what makes the handler
        // start a screen.
        OneSignal.deliver(id, new JSONObject(data), true);
        // getNextStartedActivity removes the Intent it returns, so each later call sees only newer
        // starts. It returns null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertStarts(Class<? extends Activity> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    private static ArticleModel stored(int id) throws Exception {
        // Room refuses the main thread, so the read runs on a worker.
        return TestApp.onWorker(() -> DBManager.getArticle(id));
    }

    /** Runs the article screen an Intent opens and returns the title it shows. */
    private static String articleTitle(Intent intent) throws Exception {
        assertStarts(DescActivity.class, intent);
        DescActivity desc = Robolectric.buildActivity(DescActivity.class, intent).setup().get();
        // The title view may appear only after the article loads, so the test waits for it before
        // reading it.
        waitFor(() -> desc.findViewById(R.id.tv_desc_title) != null);
        return ((TextView) desc.findViewById(R.id.tv_desc_title)).getText().toString();
    }

    /** The category screen the notification opened, created, and the article Intent it sent. */
    private static Intent categoryArticle(Intent intent, int catId, int articleId) {
        assertStarts(CategoryActivity.class, intent);
        // The Intent needs FLAG_ACTIVITY_NEW_TASK because it is started from the application
        // context, not from an activity.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(catId, intent.getIntExtra("cat_id", 0));
        assertEquals(articleId, intent.getIntExtra("article_id", 0));
        // Creating the screen is enough for it to start the article screen, with the article id in
        // the "data" extra.
        Robolectric.buildActivity(CategoryActivity.class, intent).create();
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(articleId, article.getIntExtra("data", 0));
        return article;
    }

    @Test
    public void storedArticleOpensInTheArticleScreen() throws Exception {
        List<ArticleModel> rows = new Gson().fromJson("[{\"id\":2002,\"cat_id\":102,\"title\":\"Capital of Maharashtra\","
                + "\"date\":\"2024-02-02 10:00:00\",\"description\":\"<p>Mumbai.</p>\"}]", new TypeToken<List<ArticleModel>>() {
        }.getType());
        TestApp.onWorker(() -> {
            DBManager.insertArticle(rows, 102, false, false);
            return null;
        });
        // The payload's Category and data become the cat_id and article_id extras.
        Intent intent = open(11, "{\"Category\":102,\"data\":2002,\"title\":\"Maharashtra\"}");
        assertEquals(1, intent.getIntExtra("position", 0));
        assertEquals("Capital of Maharashtra", articleTitle(categoryArticle(intent, 102, 2002)));
    }

    @Test
    public void articleNotStoredIsDownloadedFromTheServer() throws Exception {
        Intent article = categoryArticle(open(12, "{\"Category\":102,\"data\":2003}"), 102, 2003);
        // Opening the category screen did not store the article.
        assertNull(stored(2003));
        assertEquals("Longest river of India", articleTitle(article));
        // Running the article screen downloaded the article and saved it.
        assertEquals("Longest river of India", stored(2003).getTitle());
    }

    @Test
    public void importantUpdateOpensItsListThenTheArticle() throws Exception {
        // Category 1626 routes to the important-update list instead of the category screen, with a
        // true "Category" extra.
        Intent intent = open(13, "{\"Category\":1626,\"data\":5003}");
        assertStarts(ImpCategoryActivity.class, intent);
        assertTrue(intent.getBooleanExtra("Category", false));
        Robolectric.buildActivity(ImpCategoryActivity.class, intent).setup();
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Important update 3", articleTitle(article));
    }

    @Test
    public void linksOpenInTheBrowserScreenOrOutside() throws Exception {
        Intent intent = open(14, "{\"web_url\":\"http://127.0.0.1/page\",\"title\":\"Page\"}");
        assertStarts(BrowserActivity.class, intent);
        assertEquals("http://127.0.0.1/page", intent.getStringExtra("data"));
        assertEquals("Page", intent.getStringExtra("Title"));

        // An outer link starts nothing at once.
        assertNull(open(15, "{\"web_outer_url\":\"http://127.0.0.1/out\"}"));
        // Advancing the main looper two seconds lets the delayed start run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent outside = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://127.0.0.1/out", outside.getDataString());
    }

    @Test
    public void sameNotificationIdIsLetThroughOnce() throws Exception {
        assertStarts(CategoryActivity.class, open(16, "{\"Category\":102,\"data\":2001}"));
        // A second delivery with id 16 starts nothing, even with the same payload.
        assertNull(open(16, "{\"Category\":102,\"data\":2001}"));
        // A new id with the same payload is let through again.
        assertStarts(CategoryActivity.class, open(17, "{\"Category\":102,\"data\":2001}"));
    }

    @Test
    public void messagingServiceIsDeclaredForMessages() {
        // queryIntentServices resolves against the manifest, so this proves the MESSAGING_EVENT
        // action is declared for the app's own service.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("gk.marathigk");
        assertEquals(MyFirebaseMessagingService.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(event, 0).get(0).serviceInfo.name);
    }
}
