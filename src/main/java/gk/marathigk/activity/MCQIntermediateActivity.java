/*
 * Offers three choices whose meaning depends on the boolean "data" extra. In training mode they
 * are Individual, Group and All; in challenge mode they are Beginner, Intermediate and Advanced,
 * each with its own icon. The Individual and Group training choices forward the category to
 * SelectCategoryActivity. Every other choice sets a time and starts a test. Starting a test first
 * asks the application's test handler about questions for the category query. If needed and
 * online, it downloads them, then opens the mock test with a bean carrying the chosen time and
 * finishes this screen.
 */
package gk.marathigk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adssdk.PageAdsAppCompactActivity;
import com.helper.util.BaseUtil;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQTest;

import gk.marathigk.AppApplication;
import gk.marathigk.R;
import gk.marathigk.database.DBBaseClass;
import gk.marathigk.util.SupportUtil;

public class MCQIntermediateActivity extends PageAdsAppCompactActivity implements View.OnClickListener {

    private int idSec, idFirst;
    MCQCategoryProperty categoryProperty;
    /**
     * time starts at 0 and changes only in onClick's challenge branches. Both getMockHomeBean and
     * openCategory read it.
     */
    private int catId, position,time = 0;
    private String title;
    private String query = "";
    private String[] trainingMode = new String[]{"Individual", "Group", "All"};
    private String[] challengeMode = new String[]{"Beginner", "Intermediate", "Advanced"};
    private int[] trainingImg = new int[]{R.drawable.ic_individual, R.drawable.ic_group, R.drawable.ic_all};
    private int[] challengeImg = new int[]{R.drawable.ic_beginner, R.drawable.ic_intermediate, R.drawable.ic_advance};
    private ImageView[] imageViews;
    private TextView[] textViews;
    private boolean isTrainingMode;

    private void getDataFromArg() {
        categoryProperty = (MCQCategoryProperty) getIntent().getSerializableExtra("cat_property");
        // Training mode is assumed when the caller omits the flag.
        isTrainingMode = getIntent().getBooleanExtra("data", true);
        catId = getIntent().getIntExtra("cat_id", 0);
        position = getIntent().getIntExtra("position", 0);
        title = getIntent().getStringExtra("Title");
        if (getSupportActionBar() != null) {
            if (!TextUtils.isEmpty(title)) {
                getSupportActionBar().setTitle(title);
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Built once from catId, which defaults to 0 if the "cat_id" extra is absent. Both the
        // check and the download in handleMCQ reuse it.
        query = DBBaseClass.COLUMN_CAT_ID + "=" + catId;
    }

    private MCQMockHomeBean getMockHomeBean() {
        MCQMockHomeBean bean = new MCQMockHomeBean();
        bean.setNegativeMarking(0);
        bean.setTestMarks(0);
        // Carries the time set by the most recent tap: 20, 15 or 10 in challenge mode, unchanged
        // otherwise.
        bean.setTestTime(time);
        bean.setQuestMarks(1);
        bean.setTitle(title);
        bean.setSeeAnswer(false);
        bean.setId(catId);
        return bean;
    }


    private void handleMCQ() {
        // On a true result the test opens at once; on false the questions are downloaded first.
        // The trailing 20 is passed to the handler along with the query.
        AppApplication.getInstance().getMcqTestHandler().getMockTestCatId(query, new MCQCallback<Boolean>() {
            @Override
            public void onCallback(Boolean value) {
                if (!value) {
                    // Offline, only a toast appears and no test opens.
                    if (SupportUtil.isNotConnected(MCQIntermediateActivity.this)) {
                        SupportUtil.showToastInternet(MCQIntermediateActivity.this);
                    } else {
                        BaseUtil.showDialog(MCQIntermediateActivity.this, "Downloading ...", true);
                        AppApplication.getInstance().getMcqTestHandler().handleNormalMcqQue20(categoryProperty.getHost(), false, catId, query, new MCQTest.DownloadWithQuery() {
                            @Override
                            public void openMCQ(boolean isSuccess, String query) {
                                BaseUtil.hideDialog();
                                if (isSuccess) {
                                    // Passes the activity's own query field, not the query handed
                                    // to the callback, so the test uses the filter built in
                                    // getDataFromArg.
                                    openMCQActivity(MCQIntermediateActivity.this.query);
                                } else {
                                    SupportUtil.showToastCentre(MCQIntermediateActivity.this, "Error , Please try later");
                                }
                            }
                        });
                    }
                } else {
                    openMCQActivity(query);
                }
            }
        }, 20);

    }

    private void initView() {
        // Sized to three to match the three labels, because setDataInView indexes both arrays up
        // to the mode array's length.
        imageViews = new ImageView[3];
        textViews = new TextView[3];
        textViews[0] = findViewById(R.id.tv_mcq_one);
        textViews[1] = findViewById(R.id.tv_mcq_two);
        textViews[2] = findViewById(R.id.tv_mcq_three);
        imageViews[0] = findViewById(R.id.iv_mcq_one);
        imageViews[1] = findViewById(R.id.iv_mcq_two);
        imageViews[2] = findViewById(R.id.iv_mcq_three);

    }

    private void openCategory(boolean isGroup, String title) {
        Intent intent = new Intent(MCQIntermediateActivity.this, SelectCategoryActivity.class);
        intent.putExtra("cat_property", categoryProperty);
        intent.putExtra("cat_id", catId);
        // Here "data" carries isGroup, which is false for Individual and true for Group.
        intent.putExtra("data", isGroup);
        intent.putExtra("position", position);
        intent.putExtra("Title", title);
        // In training mode, onClick never sets time, so this sends whatever value it already
        // holds, 0 unless a challenge tap changed it.
        intent.putExtra("_Click_Article", time);
        startActivity(intent);
    }

    private void openMCQActivity(String query) {
        categoryProperty.setQuery(query);
        AppApplication.getInstance().openMockTest(categoryProperty, getMockHomeBean(), false);
        // Finishing removes this chooser from the back stack once the test is opened.
        finish();
    }

    private void setDataInView() {
        String[] mode;
        int[] img;
        // Picks the label and icon arrays as a pair, so index i gets a matching text and image.
        if (isTrainingMode) {
            mode = trainingMode;
            img = trainingImg;
        } else {
            mode = challengeMode;
            img = challengeImg;
        }
        for (int i = 0; i < mode.length; i++) {
            textViews[i].setText(mode[i]);
            imageViews[i].setImageResource(img[i]);
        }
    }

    private void setOnClickOnView() {
        findViewById(R.id.ll_one).setOnClickListener(this);
        findViewById(R.id.ll_two).setOnClickListener(this);
        findViewById(R.id.ll_three).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // After the toast the method carries on into the switch, and handleMCQ checks connectivity
        // again before any download.
        if (SupportUtil.isNotConnected(this)) {
            SupportUtil.showToastInternet(this);
        }
        // In challenge mode the three cells set time to 20, 15 and 10, then fall through to
        // handleMCQ; Advanced, for example, yields a test time of 10. In training mode the third
        // cell, All, leaves time unchanged and goes straight to handleMCQ.
        switch (v.getId()) {
            case R.id.ll_one:
                if (isTrainingMode) {
                    openCategory(false, trainingMode[0]);
                    return;
                } else {
                    time = 20;
                }
                break;
            case R.id.ll_two:
                if (isTrainingMode) {
                    openCategory(true, trainingMode[1]);
                    return;
                } else {
                    time = 15;
                }
                break;
            case R.id.ll_three:
                if (!isTrainingMode) {
                    time = 10;
                }
                break;
            default:
                return;
        }
        handleMCQ();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq_inter);
        // Extras must be read first, and views bound before labels are set, because setDataInView
        // uses both isTrainingMode and the arrays filled by initView.
        getDataFromArg();
        initView();
        setOnClickOnView();
        setDataInView();

        SupportUtil.initAds(findViewById(R.id.ll_ad), this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_share) {
            // Shares with an empty string as the text argument.
            SupportUtil.share("", this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
