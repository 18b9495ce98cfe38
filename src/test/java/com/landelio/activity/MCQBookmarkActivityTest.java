/*
 * Drives the quiz with Robolectric: openTest goes from the level grid to the first question of a
 * test, and a bookmark is checked both through the source drawable of its icon and through the
 * bookmark table's row count. The list and viewer screens are built from the intents that the
 * earlier screens start. The second test fills the table up to its cap of 100 before trying to add
 * one more.
 */
package com.landelio.activity;

import static gk.marathigk.TestApp.launch;
import static gk.marathigk.TestApp.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.util.database.MCQDbHelper;

import gk.marathigk.TestApp;
import gk.marathigk.activity.LevelActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Bookmarks made in a quiz test, listed from the launcher's Quiz Bookmarks entry and viewed one by
 * one, on the content server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MCQBookmarkActivityTest {

    private Application app;
    private MCQDbHelper db;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        app = RuntimeEnvironment.getApplication();
        // The SDK is a singleton that keeps its database between tests.
        db = MCQSdk.getInstance().getDBObject(app);
        // A null where clause deletes every row, so each test starts from zero bookmarks, which
        // the counts of 1 and 2 below depend on.
        db.getWritableDatabase().delete(MCQDbHelper.TABLE_BOOKMARK, null, null);
    }

    /** Play Levels, level 1: the test screen on its first question. */
    private MCQMockTestActivity openTest() throws Exception {
        // setup() takes the screen through create, start and resume, so its grid exists before the
        // looper is idled.
        LevelActivity levels = Robolectric.buildActivity(LevelActivity.class, launch(2)).setup().get();
        RecyclerView grid = levels.findViewById(gk.marathigk.R.id.itemsRecyclerView);
        // Idling lets the adapter bind its rows; before that, findViewHolderForAdapterPosition(0)
        // would give null.
        shadowOf(getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click only records the started intent; peeking leaves it queued so
        // getNextStartedActivity can take it on the next line.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        MCQMockTestActivity test = Robolectric.buildActivity(MCQMockTestActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The counter reading 1/20 shows that the questions have loaded and that the first one is
        // on screen.
        waitFor(() -> "1/20".equals(text(test, R.id.tv_que_count)));
        return test;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean bookmarked(Activity activity) {
        // The shadow remembers which resource a drawable was made from; only the filled icon
        // counts as bookmarked.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_bookmark)).getDrawable()).getCreatedFromResId() == R.drawable.ic_bookmark_fill_dark;
    }

    @Test
    public void bookmarksFromATestAreListedViewedAndRemoved() throws Exception {
        MCQMockTestActivity test = openTest();
        test.findViewById(R.id.iv_bookmark).performClick();
        // Waiting on both conditions makes the check cover the screen and the stored row together.
        waitFor(() -> bookmarked(test) && db.bookmarkQueCount() == 1);
        test.findViewById(R.id.btn_next).performClick();
        // The next question starts out unbookmarked, so the following click adds a second row
        // instead of removing the first.
        waitFor(() -> !bookmarked(test));
        test.findViewById(R.id.iv_bookmark).performClick();
        waitFor(() -> bookmarked(test) && db.bookmarkQueCount() == 2);

        Intent intent = launch(5);
        ActivityController<MCQBookmarkActivity> controller = Robolectric.buildActivity(MCQBookmarkActivity.class, intent).setup();
        MCQBookmarkActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.mcq_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Without a measure and layout pass in a 1080×1920 box, no row holders are bound and row 1
        // could not be clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // The row click passes its own position along with the whole list, so the viewer opens on
        // the second of the 2 questions.
        assertEquals(1, open.getIntExtra("position", -1));
        assertEquals(2, ((ArrayList<?>) open.getSerializableExtra("data")).size());

        MCQBookmarkViewActivity view = Robolectric.buildActivity(MCQBookmarkViewActivity.class, open).setup().get();
        waitFor(() -> bookmarked(view));
        // Position 1 is shown one-based, out of 2.
        assertEquals("(2/2)", text(view, R.id.tv_total_que));
        view.findViewById(R.id.ll_pre).performClick();
        // The counter is read straight after the click, with no waitFor in between.
        assertEquals("(1/2)", text(view, R.id.tv_total_que));
        view.findViewById(R.id.ll_next).performClick();
        assertEquals("(2/2)", text(view, R.id.tv_total_que));
        view.findViewById(R.id.iv_bookmark).performClick();
        // Unbookmarking in the viewer deletes the stored row, which leaves 1.
        waitFor(() -> !bookmarked(view) && db.bookmarkQueCount() == 1);

        // After a pause and resume, the list is expected to show the one remaining row.
        controller.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theHundredAndFirstBookmarkIsRefused() throws Exception {
        for (int i = 0; i < 100; i++) {
            // Each of the 100 rows gets a distinct id, from 900000 to 900099.
            MCQBaseMockTestBean question = ConfigManager.getGson().fromJson("{\"id\": " + (900000 + i) + ", \"option_question\": \"Q\"}", MCQBaseMockTestBean.class);
            db.updateBookmark(question, 1, 1, 0);
        }
        MCQMockTestActivity test = openTest();
        test.findViewById(R.id.iv_bookmark).performClick();
        // The refusal shows only a toast, so the test waits until one appears.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("You can Bookmark Maximum 100 Que.For Bookmark New Que after 100, you have to delete some of your old Que", ShadowToast.getTextOfLatestToast());
        // The count stays at 100 and the icon stays unfilled, because the 101st question is not
        // stored.
        assertEquals(100, db.bookmarkQueCount());
        assertTrue(!bookmarked(test));
    }
}
