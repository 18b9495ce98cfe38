package gk.marathigk.activity;

import static gk.marathigk.TestApp.launch;
import static gk.marathigk.TestApp.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelio.MCQSdk;
import com.landelio.activity.MCQMockTestActivity;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.util.database.MCQDbHelper;

import gk.marathigk.AppApplication;
import gk.marathigk.R;
import gk.marathigk.TestApp;
import gk.marathigk.util.AppPreferences;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Play levels, challenge and training from the launcher, through the SDK's test screen and its
 * result, on the content server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        app = RuntimeEnvironment.getApplication();
        // The SDK is a singleton that keeps its database between tests.
        MCQSdk.getInstance().getDBObject(app).getWritableDatabase().delete(MCQDbHelper.TABLE_MOCK_TEST, null, null);
    }

    private static View row(Activity activity, int position) {
        RecyclerView recyclerView = activity.findViewById(R.id.itemsRecyclerView);
        recyclerView.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the SDK to start its test screen, checks its settings and opens it. */
    private MCQMockTestActivity openTest(String title, int minutes, int questions) throws Exception {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MCQMockTestActivity.class.getName(), intent.getComponent().getClassName());
        MCQMockHomeBean bean = (MCQMockHomeBean) intent.getSerializableExtra("mock_home_bean");
        assertEquals(title, bean.getTitle());
        assertEquals(minutes, bean.getTestTime());
        MCQMockTestActivity test = Robolectric.buildActivity(MCQMockTestActivity.class, intent).setup().get();
        waitFor(() -> ("1/" + questions).equals(text(test, R.id.tv_que_count)));
        assertEquals(title, test.getTitle().toString());
        return test;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row of option A, B, C or D. */
    private static View option(Activity activity, String letter) {
        return activity.findViewById(new int[]{R.id.ll_option_a, R.id.ll_option_b, R.id.ll_option_c, R.id.ll_option_d}["ABCD".indexOf(letter)]);
    }

    private static void tap(Activity activity, String letter) {
        option(activity, letter).performClick();
    }

    private static int background(Activity activity, String letter) {
        return shadowOf(option(activity, letter).getBackground()).getCreatedFromResId();
    }

    private static String wrong(String answer) {
        return answer.equals("A") ? "B" : "A";
    }

    @Test
    public void levelDownloadsOpensTestScoresAndUnlocksNextLevel() throws Exception {
        LevelActivity levels = Robolectric.buildActivity(LevelActivity.class, launch(2)).setup().get();
        row(levels, 0).performClick();
        // Level 1: 40 - 1 minutes.
        MCQMockTestActivity test = openTest("Level 1", 39, 20);
        assertTrue(levels.isFinishing());
        List<MCQBaseMockTestBean> stored = MCQSdk.getInstance().getDBObject(app).fetchMockTest("cat_id=256");
        // Right, then wrong (a second tap cannot change it), then cleared.
        tap(test, stored.get(0).getOptionAns());
        assertEquals(R.drawable.bg_mcq_selected_gk, background(test, stored.get(0).getOptionAns()));
        test.findViewById(R.id.btn_next).performClick();
        assertEquals("2/20", text(test, R.id.tv_que_count));
        tap(test, wrong(stored.get(1).getOptionAns()));
        tap(test, stored.get(1).getOptionAns());
        test.findViewById(R.id.btn_next).performClick();
        tap(test, stored.get(2).getOptionAns());
        test.findViewById(R.id.btn_clear).performClick();
        assertEquals(R.drawable.bg_mcq_rounded_corner_grey_gk, background(test, stored.get(2).getOptionAns()));
        test.findViewById(R.id.btn_pre).performClick();
        assertEquals(R.drawable.bg_mcq_selected_gk, background(test, wrong(stored.get(1).getOptionAns())));
        test.findViewById(R.id.btn_submit).performClick();
        assertEquals("Correct: 1", text(test, R.id.tv_correct));
        assertEquals("Wrong: 1", text(test, R.id.tv_wrong));
        assertEquals("Unanswered: 18", text(test, R.id.tv_unanswered));
        assertEquals("Marks: 1 / 20", text(test, R.id.tv_marks));
        assertEquals(2, AppPreferences.getPlayLevel(app, 256));
        // Opened again, levels 1 and 2 are open and level 3 is locked.
        levels = Robolectric.buildActivity(LevelActivity.class, launch(2)).setup().get();
        assertEquals(View.GONE, row(levels, 1).findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.VISIBLE, row(levels, 2).findViewById(R.id.iv_lock).getVisibility());
    }

    @Test
    public void lockedLevelDoesNothingAndTestTimeStopsAtThreeMinutes() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("play_level_256", 38).commit();
        LevelActivity levels = Robolectric.buildActivity(LevelActivity.class, launch(2)).setup().get();
        row(levels, 38).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(app).peekNextStartedActivity());
        row(levels, 37).performClick();
        openTest("Level 38", 3, 20);
    }

    @Test
    public void challengeBeginnerOpensTwentyMinuteTestThatSubmitsWhenTimeRunsOut() throws Exception {
        Intent intent = launch(4);
        assertEquals(MCQIntermediateActivity.class.getName(), intent.getComponent().getClassName());
        MCQIntermediateActivity challenge = Robolectric.buildActivity(MCQIntermediateActivity.class, intent).setup().get();
        assertEquals("Beginner", text(challenge, R.id.tv_mcq_one));
        challenge.findViewById(R.id.ll_one).performClick();
        // Not a free test: the local user is signed in first.
        MCQMockTestActivity test = openTest("Challenge", 20, 20);
        assertTrue(AppApplication.getInstance().getLoginSdk().isRegComplete());
        assertEquals("20:00", text(test, R.id.tv_timer));
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(19));
        assertEquals("01:00", text(test, R.id.tv_timer));
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("Unanswered: 20", text(test, R.id.tv_unanswered));
        assertEquals("Marks: 0 / 20", text(test, R.id.tv_marks));
    }

    @Test
    public void trainingIndividualAndGroupStartTestsOnTheChosenSubCategories() throws Exception {
        Intent intent = launch(3);
        MCQIntermediateActivity training = Robolectric.buildActivity(MCQIntermediateActivity.class, intent).setup().get();
        training.findViewById(R.id.ll_one).performClick();
        SelectCategoryActivity individual = Robolectric.buildActivity(SelectCategoryActivity.class,
                shadowOf(training).getNextStartedActivity()).setup().get();
        // The sub-categories come from the server the first time.
        waitFor(() -> ((RecyclerView) individual.findViewById(R.id.itemsRecyclerView)).getAdapter().getItemCount() == 2);
        assertEquals("History", ((TextView) row(individual, 0).findViewById(R.id.tv_name)).getText().toString());
        row(individual, 0).performClick();
        openTest("History", 0, 20);
        assertEquals(20, MCQSdk.getInstance().getDBObject(app).mockTestCount("sub_cat_id=2571"));

        training.findViewById(R.id.ll_two).performClick();
        SelectCategoryActivity group = Robolectric.buildActivity(SelectCategoryActivity.class,
                shadowOf(training).getNextStartedActivity()).setup().get();
        waitFor(() -> ((RecyclerView) group.findViewById(R.id.itemsRecyclerView)).getAdapter().getItemCount() == 2);
        group.findViewById(R.id.btn_start).performClick();
        assertEquals("Tick at least one category", ShadowToast.getTextOfLatestToast());
        row(group, 0).performClick();
        row(group, 1).performClick();
        group.findViewById(R.id.btn_start).performClick();
        MCQMockTestActivity test = openTest("Group", 0, 40);
        assertEquals(20, MCQSdk.getInstance().getDBObject(app).mockTestCount("sub_cat_id=2572"));
        assertEquals(View.GONE, test.findViewById(R.id.tv_timer).getVisibility());
    }

    @Test
    public void offlineWithNothingStoredShowsNoInternet() throws Exception {
        MCQIntermediateActivity challenge = Robolectric.buildActivity(MCQIntermediateActivity.class, launch(4)).setup().get();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ShadowToast.reset();
        challenge.findViewById(R.id.ll_two).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("No internet connection. ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void failedDownloadShowsTheError() throws Exception {
        MCQIntermediateActivity challenge = Robolectric.buildActivity(MCQIntermediateActivity.class, launch(4)).setup().get();
        String url = System.getProperty("content.server.url");
        // Nothing listens on port 1.
        System.setProperty("content.server.url", "http://127.0.0.1:1/");
        try {
            challenge.findViewById(R.id.ll_three).performClick();
            waitFor(() -> "Error , Please try later".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("content.server.url", url);
        }
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
