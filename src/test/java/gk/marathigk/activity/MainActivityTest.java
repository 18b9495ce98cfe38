package gk.marathigk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;

import gk.marathigk.AppApplication;
import gk.marathigk.R;
import gk.marathigk.TestApp;
import gk.marathigk.util.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void appStartsAndLauncherListsItsEntries() throws Exception {
        TestApp.start();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = activity.findViewById(R.id.list);
        String[] categories = activity.getResources().getStringArray(R.array.main_cat_name);
        String[] others = activity.getResources().getStringArray(R.array.home_entries);
        assertEquals(categories.length + others.length, list.getAdapter().getCount());
        assertEquals("Current Affairs", list.getAdapter().getItem(0));
        assertEquals("Rough Work", list.getAdapter().getItem(list.getAdapter().getCount() - 1));
        // initOnMain ran: the SDK objects exist and each category is known to AppData.
        assertNotNull(AppApplication.getInstance().getMcqTestHandler());
        assertNotNull(AppApplication.getInstance().getAdsSDK());
        assertEquals(Boolean.FALSE, AppData.getInstance().getNetworkQue().get(101));
    }
}
