/*
 * Shows a two-column grid of play levels for one category and starts a timed test when an unlocked
 * cell is tapped. The category arrives in the "cat_property" extra. The highest level reached is
 * read from AppPreferences by category id and pushed into LevelAdapter on create and again on
 * every resume. A valid tap downloads questions through the application's test handler. On success
 * it opens the mock test with a bean built from the stored level and closes this screen.
 */
package gk.marathigk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.PageAdsAppCompactActivity;
import com.helper.util.BaseUtil;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQTest;

import gk.marathigk.AppApplication;
import gk.marathigk.R;
import gk.marathigk.adapter.LevelAdapter;
import gk.marathigk.database.DBBaseClass;
import gk.marathigk.util.AppPreferences;
import gk.marathigk.util.SupportUtil;

public class LevelActivity extends PageAdsAppCompactActivity implements LevelAdapter.OnCustomClick {


    private LevelAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private Activity activity;
    private String query = "";
    int idSec,idFirst,catId;
    int position = 0;
    private MCQCategoryProperty categoryProperty;

    /**
     * Builds the test settings from the stored level: no negative marking, one mark per question,
     * answers hidden, and a time of 40 minus the level. For level 5 the time is 35. For level 38,
     * 40 > 40 fails, so the time stays at 3.
     */
    private MCQMockHomeBean getMockHomeBean() {
        int level = AppPreferences.getPlayLevel(getActivity(), categoryProperty.getCatId());
        MCQMockHomeBean bean = new MCQMockHomeBean();
        bean.setNegativeMarking(0);
        bean.setTestMarks(0);
        bean.setSeeAnswer(false);
        // Test time shrinks as the level rises, never below 3
        int testTime = 3;
        int time = 40 - level;
        if (40 > level + 2) {
            testTime = time;
        }
        bean.setTestTime(testTime);
        bean.setQuestMarks(1);
        bean.setTitle("Level " +( AppPreferences.getPlayLevel(getActivity(), categoryProperty.getCatId()) ));
        bean.setId(categoryProperty.getCatId());
        return bean;
    }


    private void handleMCQ() {
        try {
            BaseUtil.showDialog(this, "Downloading ...", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaces the value assigned in initObjects with a filter on this activity's own category
        // id.
        query = DBBaseClass.COLUMN_CAT_ID + "=" + catId;
        // The download reports back asynchronously. The dialog stays up until the callback hides
        // it, and only a successful result opens the test.
        AppApplication.getInstance().getMcqTestHandler().handleNormalMcqQue20(categoryProperty.getHost(), false, catId, query, new MCQTest.DownloadWithQuery() {
            @Override
            public void openMCQ(boolean isSuccess, String query) {
                try {
                    BaseUtil.hideDialog();
                } catch (Exception e) {
                }
                if (isSuccess) {
                    openMCQActivity(query);
                } else {
                    SupportUtil.showToastCentre(getActivity(), "Error , please try later.");
                }
            }
        });
    }

    private void initObjects() {
        // A missing extra leaves categoryProperty null, so the getCatId call below would throw.
        categoryProperty = (MCQCategoryProperty) getIntent().getSerializableExtra("cat_property");
        catId = categoryProperty.getCatId();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Play");
        query = DBBaseClass.COLUMN_CAT_ID + "=" + 256;
        initViews();
        setUpList();
    }

    private void initViews() {
        mRecyclerView = findViewById(R.id.itemsRecyclerView);
        // Uses the activity field, so onCreate must assign it before calling initObjects.
        mLayoutManager = new GridLayoutManager(activity, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }


    private void openMCQActivity(String query) {
        categoryProperty.setQuery(query);
        // Calling finish removes this grid from the back stack, so leaving the test does not
        // return here.
        AppApplication.getInstance().openMockTest(categoryProperty, getMockHomeBean(), false,true);
        finish();
    }

    private void setUpList() {
        mAdapter = new LevelAdapter(this);
        mAdapter.setLevel(AppPreferences.getPlayLevel(activity, categoryProperty.getCatId()));
        mRecyclerView.setAdapter(mAdapter);
    }


    public Activity getActivity() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        activity = this;
        initObjects();
        SupportUtil.initAds(findViewById(R.id.ll_ad), this);
    }

    @Override
    public void onCustomItemClick(int position) {
        // Only positions below the stored level react. With level 3, positions 0 to 2 start a
        // test, and taps on later cells do nothing.
        if (position < mAdapter.getLevel()) {
            this.position = position;
            handleMCQ();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the level each time the screen comes back to the front, so a level saved while
        // another screen was open shows without recreating the activity.
        mAdapter.setLevel(AppPreferences.getPlayLevel(activity, categoryProperty.getCatId()));
        mAdapter.notifyDataSetChanged();
    }
}
