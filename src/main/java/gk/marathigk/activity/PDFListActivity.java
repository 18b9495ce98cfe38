/*
 * Titles the screen with main_cat_name[position] and builds the arguments CategoryFragment reads.
 * These are the image from AppConstant.IMAGE_RES[position], the two flags, a column filter on
 * cat_id, is_load true, and the CategoryProperty that MainActivity stored for this id.
 */
package gk.marathigk.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.adssdk.PageAdsAppCompactActivity;

import gk.marathigk.R;
import gk.marathigk.database.DBBaseClass;
import gk.marathigk.fragment.CategoryFragment;
import gk.marathigk.util.AppConstant;
import gk.marathigk.util.AppData;

/**
 * The screen of a PDF category, opened with "position" (index into main_cat_name), "cat_id",
 * "web_view" and "_Click_Article" true: its list opens a tapped article's PDF.
 */
public class PDFListActivity extends PageAdsAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        // Without the extra, position 1 is used. The same value indexes both main_cat_name and
        // IMAGE_RES, so any position passed in must be within both arrays.
        int position = getIntent().getIntExtra("position", 1);
        getSupportActionBar().setTitle(getResources().getStringArray(R.array.main_cat_name)[position]);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After a recreation the fragment manager restores the fragment itself; adding one here
        // again would replace it.
        if (savedInstanceState == null) {
            int catId = getIntent().getIntExtra("cat_id", 0);
            Bundle args = new Bundle();
            args.putInt("cat_id", catId);
            args.putInt("image", AppConstant.IMAGE_RES[position]);
            args.putBoolean("web_view", getIntent().getBooleanExtra("web_view", true));
            args.putBoolean("_Click_Article", getIntent().getBooleanExtra("_Click_Article", true));
            // catId is an int, so the clause holds only digits, e.g. cat_id 103 gives "<cat id
            // column>=103".
            args.putString("query", DBBaseClass.COLUMN_CAT_ID + "=" + catId);
            args.putBoolean("is_load", true);
            // This is null when MainActivity has not registered this id.
            args.putSerializable("cat_property", AppData.getInstance().getCategoryPropertyHashMap().get(catId));
            Fragment fragment = new CategoryFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
