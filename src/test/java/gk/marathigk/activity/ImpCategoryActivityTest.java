package gk.marathigk.activity;

import static gk.marathigk.TestApp.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import gk.marathigk.AppApplication;
import gk.marathigk.R;
import gk.marathigk.TestApp;
import gk.marathigk.bean.ArticleModel;
import gk.marathigk.database.DBManager;
import gk.marathigk.util.AppPreferences;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ImpCategoryActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    /** Runs the main looper, with short sleeps for background and HTTP work, until done holds. */

    /** Database calls are not allowed on the main thread, which is the test's thread. */
    private static <T> T db(Callable<T> call) throws Exception {
        return TestApp.onWorker(call);
    }

    /** The launcher's Important Updates entry. */
    private static String label(ActivityController<MainActivity> launcher) {
        MainActivity main = launcher.get();
        ListView list = main.findViewById(R.id.list);
        return (String) list.getItemAtPosition(main.getResources().getIntArray(R.array.main_cat_id).length);
    }

    /** The screen open() opened. */
    private static ActivityController<ImpCategoryActivity> shown;

    /** Opens the screen from the launcher's Important Updates entry (home_entries index 0). */
    private static ImpCategoryActivity open(int rows) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.list);
        int position = main.getResources().getIntArray(R.array.main_cat_id).length;
        list.performItemClick(null, position, position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImpCategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1626, intent.getIntExtra("cat_id", 0));
        shown = Robolectric.buildActivity(ImpCategoryActivity.class, intent).setup();
        ImpCategoryActivity activity = shown.get();
        assertEquals("Important Updates", activity.getSupportActionBar().getTitle());
        waitFor(() -> count(activity) == rows);
        return activity;
    }

    private static int count(ImpCategoryActivity activity) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.itemsRecyclerView)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static View row(ImpCategoryActivity activity, int position) {
        RecyclerView recyclerView = activity.findViewById(R.id.itemsRecyclerView);
        recyclerView.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(ImpCategoryActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.tv_imp_title)).getText().toString();
    }

    /** Opens the important-notes view from the menu. */
    private static ImpCategoryActivity notes(ImpCategoryActivity activity) {
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.action_important_notes));
        shadowOf(activity).clickMenuItem(R.id.action_important_notes);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("type", false));
        return Robolectric.buildActivity(ImpCategoryActivity.class, intent).setup().get();
    }

    @Test
    public void listFillsFromServerAndIsStored() throws Exception {
        // Twenty updates, newest first, with an empty ad slot at position 2.
        ImpCategoryActivity activity = open(21);
        assertEquals("Important update 22", title(activity, 0));
        assertEquals("22 Mar 2024", ((TextView) row(activity, 0).findViewById(R.id.tv_imp_date)).getText().toString());
        assertNull(row(activity, 2).findViewById(R.id.tv_imp_title));
        assertEquals("Important update 3", title(activity, 20));
        ArticleModel stored = db(() -> DBManager.getArticle(5003));
        assertEquals("Important update 3", stored.getTitle());
        assertEquals(1626, stored.getCatId());
    }

    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        ImpCategoryActivity activity = open(21);
        row(activity, 20);
        waitFor(() -> count(activity) == 23);
        assertEquals("Important update 22", title(activity, 0));
        assertEquals("Important update 1", title(activity, 22));
        // At the new end the next page is empty: the load-more row goes, so a later end may load.
        row(activity, 22);
        waitFor(() -> activity.findViewById(R.id.ll_load_more).getVisibility() == View.GONE);
    }

    @Test
    public void restartShowsNewRowsThroughTheMainThread() throws Exception {
        ImpCategoryActivity activity = open(21);
        ArticleModel update = new ArticleModel();
        update.setId(5030);
        update.setCatId(1626);
        update.setTitle("Important update 30");
        update.setDate("30 Mar 2024");
        db(() -> AppApplication.getInstance().getAppDatabase().articleModelDAO().insertOnlySingleRecord(update));
        CountDownLatch gate = TestApp.holdRunner();
        shown.pause().stop().restart().start().resume();
        TestApp.releaseRunner(gate);
        assertEquals(21, count(activity));
        waitFor(() -> count(activity) == 22);
        assertEquals("Important update 30", title(activity, 0));
    }

    @Test
    public void favouriteSurvivesRefreshAndShowsInImportantNotes() throws Exception {
        ImpCategoryActivity activity = open(21);
        ImpCategoryActivity empty = notes(activity);
        waitFor(() -> empty.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, count(empty));

        row(activity, 1).findViewById(R.id.tv_imp_fav).performClick();
        assertTrue(row(activity, 1).findViewById(R.id.tv_imp_fav).isSelected());
        waitFor(() -> db(() -> DBManager.getArticle(5021)).isFav());
        // Pull to refresh; done, with the circle stopped, when the list is shown again from the database.
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout);
        swipe.setRefreshing(true);
        boolean[] shown = {false};
        ((RecyclerView) activity.findViewById(R.id.itemsRecyclerView)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown[0] = true;
            }
        });
        activity.onRefresh();
        waitFor(() -> shown[0]);
        assertFalse(swipe.isRefreshing());
        assertEquals(21, count(activity));
        assertTrue(row(activity, 1).findViewById(R.id.tv_imp_fav).isSelected());
        assertFalse(row(activity, 0).findViewById(R.id.tv_imp_fav).isSelected());

        ImpCategoryActivity favourites = notes(activity);
        waitFor(() -> count(favourites) == 1);
        assertEquals("Important update 21", title(favourites, 0));
    }

    @Test
    public void shareSendsTheTitleAndOpenStartsTheArticle() throws Exception {
        ImpCategoryActivity activity = open(21);
        row(activity, 0).findViewById(R.id.tv_imp_share).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Important update 22Download Marathi GK app."));

        row(activity, 1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(DescActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(5021, open.getIntExtra("data", 0));
        assertEquals(1626, open.getIntExtra("cat_id", 0));
        assertEquals("cat_id=1626", open.getStringExtra("query"));
    }

    @Test
    public void unreadCountFallsByOneAfterAnUpdateIsRead() throws Exception {
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "Important Updates (22)".equals(label(launcher)));
        open(21);
        DBManager.updateArticleReadStatus(5022, 1);
        waitFor(() -> db(() -> DBManager.getArticle(5022)).getIsRead() == 1);
        launcher.pause().resume();
        waitFor(() -> "Important Updates (21)".equals(label(launcher)));
    }

    @Test
    public void offlineTheCountComesFromTheDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppPreferences.setImpUpdates(context, "[5001, 5002, 5003]");
        ArticleModel read = new ArticleModel();
        read.setId(5002);
        read.setCatId(1626);
        read.setTitle("Important update 2");
        db(() -> {
            AppApplication.getInstance().getAppDatabase().articleModelDAO().insertOnlySingleRecord(read);
            AppApplication.getInstance().getAppDatabase().articleModelDAO().updateReadStatus(5002, 1);
            return null;
        });
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "Important Updates (2)".equals(label(launcher)));
    }
}
