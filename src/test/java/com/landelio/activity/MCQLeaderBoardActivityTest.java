/*
 * Checks the launcher's Leaderboard entry in three states. When signed out it starts nothing and
 * asks for a login; when signed in but offline it starts nothing and reports no connection; when
 * signed in and online it opens the board, whose rows show rank, name and score, with only the
 * user's own row tinted. setUp builds the launcher and clears the login SDK's stored preferences
 * so that no sign-in carries over from another test.
 */
package com.landelio.activity;

import static gk.marathigk.TestApp.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.R;
import com.login.LoginSdk;

import gk.marathigk.AppApplication;
import gk.marathigk.TestApp;
import gk.marathigk.activity.MainActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MCQLeaderBoardActivityTest {

    private MainActivity launcher;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // LoginSdk is a static singleton that outlives a test: start signed out.
        LoginSdk.getInstance().getPreferences().edit().clear().commit();
    }

    /** Clicks the launcher's Leaderboard entry (home_entries 6) and returns the screen it starts, or null. */
    private Intent clickLeaderboard() {
        ListView list = launcher.findViewById(gk.marathigk.R.id.list);
        // The launcher list holds one row per category id followed by the fixed entries, so with 4
        // category ids the Leaderboard entry sits at position 10.
        int position = launcher.getResources().getIntArray(gk.marathigk.R.array.main_cat_id).length + 6;
        // performItemClick with a null view calls the list's item click listener directly.
        list.performItemClick(null, position, position);
        // Idling runs anything the click posted before the started intent is read.
        shadowOf(getMainLooper()).idle();
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void signedOutAsksForLogin() {
        // A null intent means no screen was started.
        assertNull(clickLeaderboard());
        assertEquals("Please login first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineSaysSo() {
        // Signing in first gets past the login check, so only the network state decides the
        // outcome here.
        AppApplication.getInstance().getLoginSdk().openLoginPage(launcher, true);
        Context context = RuntimeEnvironment.getApplication();
        // With a null active network, the app sees no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(clickLeaderboard());
        assertEquals("No internet connection. ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedInListsRankedRowsWithTheUserMarked() throws Exception {
        AppApplication.getInstance().getLoginSdk().openLoginPage(launcher, true);
        shadowOf(getMainLooper()).idle();
        Intent intent = clickLeaderboard();
        assertEquals(MCQLeaderBoardActivity.class.getName(), intent.getComponent().getClassName());
        MCQLeaderBoardActivity activity = Robolectric.buildActivity(MCQLeaderBoardActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.mcq_list);
        // The fourth row is the signed-in user, listed last with a score of 0.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String[] names = {"Rahul Jadhav", "Sneha Kulkarni", "Asha Patil", "Local user"};
        String[] scores = {"87", "65", "42", "0"};
        // Only the user's row gets this colour; every other row must have a ColorDrawable with
        // value 0, which is fully transparent.
        int marked = ContextCompat.getColor(activity, R.color.mcq_leaderboard_background_color_user_selection_gk);
        for (int i = 0; i < names.length; i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // The rank text is the one-based row position.
            assertEquals(String.valueOf(i + 1), ((TextView) row.itemView.findViewById(R.id.tv_rank)).getText().toString());
            assertEquals(names[i], ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
            assertEquals(scores[i], ((TextView) row.itemView.findViewById(R.id.tv_score)).getText().toString());
            assertEquals(i == 3 ? marked : 0, ((ColorDrawable) row.itemView.getBackground()).getColor());
        }
    }
}
