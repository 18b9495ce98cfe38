/*
 * Exercises the category screens the launcher opens, against the ContentServer that TestApp
 * starts. Each test taps a launcher category row and builds the screen from the Intent it sent. It
 * then polls a tab's RecyclerView until the expected row count arrives, since fetching and Room
 * reads finish off the main thread. Articles are also written straight into Room with store() to
 * stand for new data. TestApp's runner hold then shows that the rows read on a pause and resume, a
 * pull or a date pick appear only when the main looper runs.
 */
package gk.marathigk.activity;

import static gk.marathigk.TestApp.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import com.pelvivik.activity.PDFDownloadActivity;

import gk.marathigk.R;
import gk.marathigk.TestApp;
import gk.marathigk.adapter.HomeAdapter;
import gk.marathigk.bean.ArticleModel;
import gk.marathigk.database.DBManager;
import gk.marathigk.fragment.ArticleCalenderFragment;
import gk.marathigk.util.AppData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The category screens as the launcher opens them, on the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    /** A stored article, read off the main thread as Room requires. */
    private static ArticleModel stored(int id) throws Exception {
        // getArticle returns null for an id not stored. The id-only test relies on that while
        // waiting for the id sync.
        return TestApp.onWorker(() -> DBManager.getArticle(id));
    }

    /** Taps the launcher's category entry at index and returns the Intent it starts. */
    private static Intent fromLauncher(int index) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.list)).performItemClick(null, index, index);
        return shadowOf(main).getNextStartedActivity();
    }

    private static CategoryActivity open(Intent intent, int rows) throws Exception {
        return openController(intent, rows).get();
    }

    private static ActivityController<CategoryActivity> openController(Intent intent, int rows) throws Exception {
        ActivityController<CategoryActivity> controller = Robolectric.buildActivity(CategoryActivity.class, intent).setup();
        // Each tab fills asynchronously, so setup alone does not give the first tab its rows.
        waitFor(() -> count(tab(controller.get(), 0)) == rows);
        return controller;
    }

    private static RecyclerView tab(FragmentActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Reaches the tab's fragment through the pager's adapter and finds the list by its id. The
        // tab must already have a view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.itemsRecyclerView);
    }

    private static int count(RecyclerView list) {
        // A list with no adapter yet counts as zero rows, so waitFor can poll before the adapter
        // is attached.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Stores an article of category catId as a fetched page does. */
    private static void store(String json, int catId, boolean pdf) throws Exception {
        // The JSON is a single object, which is wrapped into a one-element list for the insert
        // call.
        List<ArticleModel> rows = Arrays.asList(new Gson().fromJson(json, ArticleModel.class));
        TestApp.onWorker(() -> {
            // catId is the category the row is stored under; pdf chooses whether it is stored as a
            // paper.
            DBManager.insertArticle(rows, catId, pdf, false);
            return null;
        });
    }

    @Test
    public void latestFillsFromServerAndKeepsRows() throws Exception {
        Intent intent = fromLauncher(0);
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(101, intent.getIntExtra("cat_id", 0));
        assertTrue(intent.getBooleanExtra("data", false));
        // The first page: twenty articles, newest first, with an empty ad slot at position 2.
        CategoryActivity activity = open(intent, 21);
        assertEquals("Current Affairs", activity.getSupportActionBar().getTitle());
        RecyclerView latest = tab(activity, 0);
        assertEquals("National news 25", text(latest, 0, R.id.tv_title));
        assertEquals("25 Mar 2024", text(latest, 0, R.id.tv_date));
        assertNull(row(latest, 2).findViewById(R.id.tv_title));
        // Article 1006 is the oldest of the twenty on the first page. Its sub-category comes from
        // the server's cat_id, here 1012.
        assertEquals("World news 6 1012", stored(1006).getTitle() + " " + stored(1006).getSubCatId());

        row(latest, 1).performClick();
        Intent desc = shadowOf(activity).getNextStartedActivity();
        assertEquals(DescActivity.class.getName(), desc.getComponent().getClassName());
        // Row 1 is the article with id 1024. The detail screen gets its id and the query that
        // selects within category 101.
        assertEquals(1024, desc.getIntExtra("data", 0));
        assertEquals("cat_id=101", desc.getStringExtra("query"));
    }

    @Test
    public void resumeShowsNewRowsThroughTheMainThread() throws Exception {
        ActivityController<CategoryActivity> controller = openController(fromLauncher(0), 21);
        RecyclerView latest = tab(controller.get(), 0);
        store("{\"id\":1030,\"cat_id\":1011,\"title\":\"National news 30\",\"date\":\"2024-03-30 09:00:00\"}", 101, false);
        CountDownLatch gate = TestApp.holdRunner();
        // The pause and resume starts a new read, which waits behind the held runner.
        controller.pause().resume();
        TestApp.releaseRunner(gate);
        // The read is done once the runner is released, but its rows have not reached the list.
        // The new row appears only when waitFor runs the main looper.
        assertEquals(21, count(latest));
        waitFor(() -> count(latest) == 22);
        // Dated 30 March, the new row is newer than every other row, so it is listed first.
        assertEquals("National news 30", text(latest, 0, R.id.tv_title));
    }

    @Test
    public void endOfListAsksForTheRowsBelowTheLastId() throws Exception {
        Intent intent = fromLauncher(0);
        // Without the id sync, the end of the list can only page.
        AppData.getInstance().getNetworkQue().put(101, true);
        RecyclerView latest = tab(open(intent, 21), 0);
        // Scrolling to the last row (the twentieth article plus the ad slot) triggers the next
        // load.
        row(latest, 20);
        // The next page brings the five older articles, ids 1005 down to 1001. So 21 + 5 = 26
        // rows, and the oldest is at position 25.
        waitFor(() -> count(latest) == 26);
        assertEquals("National news 1", text(latest, 25, R.id.tv_title));
    }

    @Test
    public void idOnlyRowGetsItsTitle() throws Exception {
        RecyclerView latest = tab(open(fromLauncher(0), 21), 0);
        // The id sync stored the ids the first page did not bring, without a title, and the list
        // took the newest of them as its max id: its end now asks for that id batch.
        waitFor(() -> stored(1001) != null);
        // Rows stored by the id sync have an id but no title.
        assertNull(stored(1001).getTitle());
        // The adapter keeps maxId in a private field, so reflection is the only way to read it.
        Field maxId = HomeAdapter.class.getDeclaredField("maxId");
        maxId.setAccessible(true);
        // 1005 is the newest of the id-only rows 1001 to 1005.
        waitFor(() -> maxId.getInt(latest.getAdapter()) == 1005);
        row(latest, 20);
        waitFor(() -> count(latest) == 26);
        // After the end-of-list load, the id-only row has its title from the server.
        assertEquals("National news 1", stored(1001).getTitle());
    }

    @Test
    public void favouriteToggledInLatestShowsInFavTab() throws Exception {
        ActivityController<CategoryActivity> controller = openController(fromLauncher(0), 21);
        // Row 1 is article 1024; its heart writes the favourite flag to Room asynchronously.
        row(tab(controller.get(), 0), 1).findViewById(R.id.iv_fav).performClick();
        waitFor(() -> stored(1024).isFav());
        // Turned, the screen shows the tabs it restored, and the Fav tab loads the one shown.
        controller.recreate();
        CategoryActivity activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        RecyclerView fav = tab(activity, 2);
        // Only the article just marked favourite shows in the Fav tab.
        waitFor(() -> count(fav) == 1);
        assertEquals("World news 24", text(fav, 0, R.id.tv_title));
    }

    @Test
    public void categoryTabOpensSubCategoryWithItsArticles() throws Exception {
        CategoryActivity activity = open(fromLauncher(0), 21);
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView grid = tab(activity, 1);
        // Tab 1 is a grid of two sub-categories, and National is first.
        waitFor(() -> count(grid) == 2);
        assertEquals("National", text(grid, 0, R.id.tv_name));
        row(grid, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubCatActivity.class.getName(), intent.getComponent().getClassName());
        // The sub-category screen gets National's id, 1011.
        assertEquals(1011, intent.getIntExtra("data", 0));

        SubCatActivity sub = Robolectric.buildActivity(SubCatActivity.class, intent).setup().get();
        RecyclerView list = sub.findViewById(R.id.itemsRecyclerView);
        // All thirteen National articles (one page) and the ad slot.
        waitFor(() -> count(list) == 14);
        assertEquals("National news 25", text(list, 0, R.id.tv_title));
        assertEquals("National", text(list, 0, R.id.tv_category));
        // The ad slot is at position 2, so the thirteenth article lands at position 13.
        assertEquals("National news 1", text(list, 13, R.id.tv_title));
    }

    @Test
    public void searchFindsByTitleWords() throws Exception {
        CategoryActivity activity = open(fromLauncher(0), 21);
        shadowOf(activity).clickMenuItem(R.id.action_search);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(101, intent.getIntExtra("data", 0));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        RecyclerView list = search.findViewById(R.id.itemsRecyclerView);

        box.setText("news 12");
        // The search runs on the keyboard's search action, not as the text changes.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(list) == 1);
        // Only World news 12 matches both words.
        assertEquals("World news 12", text(list, 0, R.id.tv_title));
        row(list, 0).performClick();
        Intent desc = shadowOf(search).getNextStartedActivity();
        assertEquals(DescActivity.class.getName(), desc.getComponent().getClassName());
        assertEquals(1012, desc.getIntExtra("data", 0));
        // The detail query selects both the id and the category.
        assertEquals("id=1012 AND cat_id=101", desc.getStringExtra("query"));

        box.setText("cricket");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(list) == 0);
        // An empty result shows the no-data view.
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_no_data).getVisibility());
    }

    private static void pick(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month is zero-based, as in Calendar: Calendar.MARCH is 2.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picker's callback posts its work to the main looper, so the looper is idled here.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void datePickedInCalendarListsThatDatesArticles() throws Exception {
        CategoryActivity activity = open(fromLauncher(0), 21);
        shadowOf(activity).clickMenuItem(R.id.action_calender);
        pick(2024, Calendar.MARCH, 5);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The date extra is year, short month name and two-digit day: 5 March 2024 becomes
        // 2024Mar05.
        assertEquals("2024Mar05", intent.getStringExtra("date"));
        ActivityController<ArticleCalenderActivity> dayController = Robolectric.buildActivity(ArticleCalenderActivity.class, intent).setup();
        ArticleCalenderActivity day = dayController.get();
        RecyclerView list = day.findViewById(R.id.itemsRecyclerView);
        // Not on the first page: fetched for 20240305, listed by its stored date 05 Mar 2024.
        waitFor(() -> count(list) == 1);
        assertEquals("National news 5", text(list, 0, R.id.tv_title));

        // A pull stores the date's rows and reads them again, and so does a resume: the rows
        // read reach the list through the main thread.
        store("{\"id\":1040,\"title\":\"Local news 40\",\"date\":\"2024-03-05 10:00:00\"}", 101, false);
        SwipeRefreshLayout swipe = day.findViewById(R.id.swipeRefreshLayout);
        CountDownLatch gate = TestApp.holdRunner();
        ((ArticleCalenderFragment) day.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        // The refresh spinner stops once the network part is done, while the reread still waits
        // behind the held runner.
        waitFor(() -> !swipe.isRefreshing());
        TestApp.releaseRunner(gate);
        // The runner has finished the reread, but the list still shows one row until the main
        // looper runs.
        assertEquals(1, count(list));
        waitFor(() -> count(list) == 2);
        store("{\"id\":1041,\"title\":\"Local news 41\",\"date\":\"2024-03-05 11:00:00\"}", 101, false);
        gate = TestApp.holdRunner();
        dayController.pause().resume();
        TestApp.releaseRunner(gate);
        // As with the pull, the resumed read's rows wait for the main looper.
        assertEquals(2, count(list));
        waitFor(() -> count(list) == 4);

        // The screen's own calendar opens on the date shown and lists another date.
        shadowOf(day).clickMenuItem(R.id.action_calender);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The screen's own picker opens on the date shown, not on today.
        assertEquals(Arrays.asList(2024, Calendar.MARCH, 5), Arrays.asList(picker.getDatePicker().getYear(),
                picker.getDatePicker().getMonth(), picker.getDatePicker().getDayOfMonth()));
        pick(2024, Calendar.MARCH, 20);
        // The list now shows only the new date's article.
        waitFor(() -> count(list) == 1 && "World news 20".equals(text(list, 0, R.id.tv_title)));
    }

    @Test
    public void pdfCategoryTapDownloadsTheArticlesPdf() throws Exception {
        Intent intent = fromLauncher(3);
        assertEquals(PDFListActivity.class.getName(), intent.getComponent().getClassName());
        // This extra marks that a tap on an article opens its PDF.
        assertTrue(intent.getBooleanExtra("_Click_Article", false));
        ActivityController<PDFListActivity> controller = Robolectric.buildActivity(PDFListActivity.class, intent).setup();
        PDFListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.itemsRecyclerView);
        waitFor(() -> count(list) == 2);
        assertEquals("Talathi 2023 paper", text(list, 0, R.id.tv_title));
        row(list, 0).performClick();
        // The download screen is started after background work, so the test polls for it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFDownloadActivity.class.getName(), download.getComponent().getClassName());
        // The URL is the server's base URL plus the article's PDF path. TestApp.start() returns
        // that base URL and does not start a second server.
        assertEquals(TestApp.start() + "pdf/4002/paper-4002.pdf", download.getStringExtra(PDFDownloadActivity.EXTRA_URL));
        // The file name is the part of the PDF path after its last slash.
        assertEquals("paper-4002.pdf", download.getStringExtra(PDFDownloadActivity.EXTRA_FILE_NAME));

        // A paper stored with no file after its "/" still opens the download screen.
        store("{\"id\":4003,\"title\":\"Gram Sevak paper\",\"date\":\"2024-01-07 12:00:00\",\"pdf\":\"\"}", 103, true);
        // The pause and resume rereads the list, so the paper stored directly appears.
        controller.pause().resume();
        waitFor(() -> count(list) == 4);
        row(list, 0).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PDFDownloadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dataInsertKeepsOnlyNewIdsAndStoresThemWithoutTitle() throws Exception {
        // Launcher row 1 opens category 102; its first tab settles at four rows.
        CategoryActivity activity = open(fromLauncher(1), 4);
        List<ArticleModel> ids = new ArrayList<>();
        for (int[] idCat : new int[][]{{12, 1}, {2003, 102}, {9, 1}, {12, 2}}) {
            ArticleModel model = new ArticleModel();
            model.setId(idCat[0]);
            model.setCatId(idCat[1]);
            ids.add(model);
        }
        // DataInsert is an inner class, so it is created on the activity and runs inside it.
        CategoryActivity.DataInsert insert = activity.new DataInsert(ids);
        // toIdString joins the ids in list order, duplicates included, inside parentheses.
        assertEquals("(12,2003,9,12)", insert.toIdString(ids));
        assertEquals("", insert.toIdString(new ArrayList<>()));
        assertEquals("", insert.toIdString(null));

        // execute() runs the insert in the background, so the test then polls Room for article 12.
        insert.execute();
        waitFor(() -> stored(12) != null);
        // 2003 is stored already (and keeps its title); the repeated 12 keeps its last category;
        // the ids come out ascending.
        assertEquals("[9/1, 12/2]", ids.stream().map(m -> m.getId() + "/" + m.getCatId()).collect(Collectors.toList()).toString());
        ArticleModel article = stored(12);
        // The stored row is filed under the screen's category 102, and the model's own cat_id
        // becomes its sub-category: 12 was given category 2, so its sub-category is 2.
        assertEquals("null 102 2", article.getTitle() + " " + article.getCatId() + " " + article.getSubCatId());
        // An already stored article is not overwritten by an id-only row.
        assertEquals("Longest river of India", stored(2003).getTitle());
    }
}
