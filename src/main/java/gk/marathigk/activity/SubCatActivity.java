package gk.marathigk.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.adssdk.PageAdsAppCompactActivity;

import gk.marathigk.R;
import gk.marathigk.database.DBBaseClass;
import gk.marathigk.fragment.CategoryFragment;
import gk.marathigk.util.AppData;

/**
 * The articles of one sub-category, opened from the Category tab with the parent "cat_id", the
 * sub-category id as "data", "image", "_Click_Article" and "web_view". The list asks the server
 * for the sub-category and shows the stored rows of that sub-category.
 */
public class SubCatActivity extends PageAdsAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            int catId = args.getInt("cat_id", 0);
            args.putString("query", DBBaseClass.COLUMN_SUB_CAT_ID + "=" + args.getInt("data", 0));
            args.putBoolean("is_load", true);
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
