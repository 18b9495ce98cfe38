package gk.marathigk.activity;

import static gk.marathigk.TestApp.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvivik.activity.PDFDownloadActivity;

import gk.marathigk.R;
import gk.marathigk.TestApp;
import gk.marathigk.bean.ArticleModel;
import gk.marathigk.database.DBManager;
import gk.marathigk.util.AppPreferences;
import gk.marathigk.util.SupportUtil;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * DescActivity opened with the Intent a list sends (CategoryFragment, ImpCategoryActivity) or a
 * notification sends (CategoryActivity), on rows stored through DBManager and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DescActivityTest {

    private String base;

    @Before
    public void setUp() throws Exception {
        base = TestApp.start();
    }

    /** Room refuses the main thread, so database reads run on a worker as in the app. */
    private static ArticleModel article(int id) throws Exception {
        return TestApp.onWorker(() -> DBManager.getArticle(id));
    }

    /** Stores General Knowledge rows as the list does: shown 2003, 2002, ad slot, 2001. */
    private static void storeGk() throws Exception {
        List<ArticleModel> rows = new Gson().fromJson("[{\"id\":2001,\"cat_id\":102,\"title\":\"Largest state of India\",\"date\":\"2024-02-01 10:00:00\",\"description\":\"<p>Rajasthan.</p>\"},"
                + "{\"id\":2002,\"cat_id\":102,\"title\":\"Capital of Maharashtra\",\"date\":\"2024-02-02 10:00:00\",\"description\":\"<p>Mumbai.</p>\"},"
                + "{\"id\":2003,\"cat_id\":102,\"title\":\"Longest river of India\",\"date\":\"2024-02-03 10:00:00\",\"description\":\"<p>Ganga.</p>\"}]",
                new TypeToken<List<ArticleModel>>() {
                }.getType());
        TestApp.onWorker(() -> {
            DBManager.insertArticle(rows, 102, false, false);
            return null;
        });
    }

    /** The Intent of CategoryFragment.onCustomItemClick (ImpCategoryActivity sends web_view true). */
    private static DescActivity open(int id, int catId, boolean webView) throws Exception {
        Intent intent = new Intent().setClassName("gk.marathigk", DescActivity.class.getName());
        intent.putExtra("data", id);
        intent.putExtra("query", "cat_id=" + catId);
        intent.putExtra("cat_id", catId);
        intent.putExtra("web_view", webView);
        return start(intent);
    }

    private static DescActivity start(Intent intent) throws Exception {
        DescActivity activity = Robolectric.buildActivity(DescActivity.class, intent).setup().visible().get();
        waitFor(() -> page(activity) != null || activity.isFinishing());
        return activity;
    }

    /** The page the pager shows. */
    private static View page(DescActivity activity) {
        ViewPager pager = activity.findViewById(R.id.vp_detail);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getAdapter() != null && pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static String title(DescActivity activity) {
        TextView title = page(activity).findViewById(R.id.tv_desc_title);
        return title == null ? null : title.getText().toString();
    }

    private static void swipeTo(DescActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.vp_detail)).setCurrentItem(position, false);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void tappedArticleShowsIsMarkedReadAndSwipingShowsTheNext() throws Exception {
        storeGk();
        DescActivity activity = open(2002, 102, false);
        assertEquals("Capital of Maharashtra", title(activity));
        assertEquals("02 Feb 2024", ((TextView) page(activity).findViewById(R.id.tv_desc_date)).getText().toString());
        assertEquals("Mumbai.", ((TextView) page(activity).findViewById(R.id.tv_desc_text)).getText().toString().trim());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_more).getVisibility());
        waitFor(() -> article(2002).isRead());
        assertFalse(article(2001).isRead());

        swipeTo(activity, 2);
        assertNull(title(activity));
        swipeTo(activity, 3);
        assertEquals("Largest state of India", title(activity));
        waitFor(() -> article(2001).isRead());
    }

    @Test
    public void favouriteTogglesTheStoredFlagAndTheIcon() throws Exception {
        storeGk();
        DescActivity activity = open(2003, 102, false);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        MenuItem fav = toolbar.getMenu().findItem(R.id.action_fav);
        assertEquals(R.drawable.like_non_fill, shadowOf(fav.getIcon()).getCreatedFromResId());

        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_fav, 0));
        waitFor(() -> article(2003).isFav());
        assertEquals(R.drawable.like_fill, shadowOf(fav.getIcon()).getCreatedFromResId());

        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_fav, 0));
        waitFor(() -> !article(2003).isFav());
        assertEquals(R.drawable.like_non_fill, shadowOf(fav.getIcon()).getCreatedFromResId());
    }

    private static Dialog fontDialog(DescActivity activity) {
        activity.findViewById(R.id.fb_main).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fb_font).getVisibility());
        activity.findViewById(R.id.fb_font).performClick();
        shadowOf(getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void fontPlusAndMinusChangeTheStoredSizeAndThePage() throws Exception {
        storeGk();
        DescActivity activity = open(2003, 102, false);
        Dialog dialog = fontDialog(activity);
        dialog.findViewById(R.id.dlg_plus_font).performClick();
        dialog.findViewById(R.id.dlg_plus_font).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(18, AppPreferences.getFontSize(activity));
        assertEquals(18f, ((TextView) page(activity).findViewById(R.id.tv_desc_text)).getTextSize(), 0.01f);
        dialog.findViewById(R.id.dlg_minus_font).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(17f, ((TextView) page(activity).findViewById(R.id.tv_desc_text)).getTextSize(), 0.01f);

        // In a WebView the zoom changes instead.
        DescActivity web = open(2003, 102, true);
        fontDialog(web).findViewById(R.id.dlg_minus_font).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(90, AppPreferences.getZoomSize(web));
        assertEquals(17, AppPreferences.getFontSize(web));
        LinearLayout body = page(web).findViewById(R.id.ll_desc_page);
        assertEquals(90, ((WebView) body.getChildAt(body.getChildCount() - 1)).getSettings().getTextZoom());
    }

    private static boolean opensBrowser(DescActivity activity, int link, String url) {
        activity.findViewById(link).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null && BrowserActivity.class.getName().equals(next.getComponent().getClassName())
                && url.equals(next.getStringExtra("data")) && next.getStringExtra("_Click_Article") != null;
    }

    @Test
    public void governmentJobLinksOpenTheBrowserOrThePdf() throws Exception {
        int[] stored = new int[1];
        SupportUtil.downloadArticle("3001", (ok, model) -> stored[0] += ok ? 1 : 0, 182, false);
        SupportUtil.downloadArticle("3002", (ok, model) -> stored[0] += ok ? 1 : 0, 182, false);
        waitFor(() -> stored[0] == 2);
        DescActivity activity = open(3001, 182, true);
        assertEquals("Clerk recruitment 2024", title(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_apply_online).getVisibility());
        assertTrue(opensBrowser(activity, R.id.tv_read_details, base + "jobs/3001"));
        assertTrue(opensBrowser(activity, R.id.tv_apply_online, base + "jobs/3001"));

        // 3002's read-details link is its PDF (3002/job-3002.pdf): it goes to the PDF download.
        swipeTo(activity, 0);
        assertEquals("Police recruitment 2024", title(activity));
        assertTrue(opensBrowser(activity, R.id.tv_apply_online, base + "jobs/3002"));
        assertFalse(opensBrowser(activity, R.id.tv_read_details, ""));

        // A read-details link that is a whole address of a PDF downloads that PDF by its name.
        List<ArticleModel> bank = new Gson().fromJson("[{\"id\":3003,\"title\":\"Bank recruitment 2024\",\"date\":\"2024-03-13 11:00:00\","
                + "\"description\":\"<p>Clerks.</p>\",\"option_a\":\"" + base + "papers/bank-3003.pdf\"}]", new TypeToken<List<ArticleModel>>() {
        }.getType());
        TestApp.onWorker(() -> {
            DBManager.insertArticle(bank, 182, false, false);
            return null;
        });
        DescActivity bankPage = open(3003, 182, true);
        bankPage.findViewById(R.id.tv_read_details).performClick();
        Intent download = shadowOf(bankPage).getNextStartedActivity();
        assertEquals(PDFDownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("bank-3003.pdf", download.getStringExtra(PDFDownloadActivity.EXTRA_FILE_NAME));
        assertEquals(AppPreferences.getPdfPathUrl(bankPage) + "/bank-3003.pdf", download.getStringExtra(PDFDownloadActivity.EXTRA_URL));
    }

    /** The Intent CategoryActivity sends for a notification's article. */
    private static DescActivity notification(int id) throws Exception {
        Intent intent = new Intent().setClassName("gk.marathigk", DescActivity.class.getName());
        intent.putExtra("data", id);
        intent.putExtra("query", "id=" + id + " AND cat_id=102");
        intent.putExtra("cat_id", 102);
        intent.putExtra("Category", true);
        intent.putExtra("web_view", false);
        return start(intent);
    }

    @Test
    public void missingArticleIsDownloadedAndAnUnknownOneClosesTheScreen() throws Exception {
        DescActivity activity = notification(2001);
        assertEquals("Largest state of India", title(activity));
        assertEquals("Largest state of India", article(2001).getTitle());

        assertTrue(notification(9999).isFinishing());

        // Opened from a list whose row is gone, the screen has no article: the favourite does nothing.
        Intent intent = new Intent().setClassName("gk.marathigk", DescActivity.class.getName()).putExtra("data", 9998).putExtra("query", "id=9998");
        DescActivity empty = Robolectric.buildActivity(DescActivity.class, intent).setup().get();
        TestApp.releaseRunner(TestApp.holdRunner());
        shadowOf(getMainLooper()).idle();
        assertTrue(((Toolbar) empty.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_fav, 0));
        assertNull(article(9998));
    }
}
