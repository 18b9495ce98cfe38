/*
 * Lists the sub-categories of catId through TaskFetchCategoryList, whose result arrives in
 * onCategoryLoaded. When nothing is stored, fetchCategories asks the server, inserts the reply
 * into the MCQ database and runs the same task again. In group mode a row tap toggles it in ticked
 * and the Start button tests the ticked ones; otherwise a tap tests that single row. startTest
 * hands off to download, which requests the categories one at a time and OR-joins the returned
 * selections. At the end it sets the joined query on categoryProperty, opens the mock test and
 * finishes.
 */
package gk.marathigk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.PageAdsAppCompactActivity;
import com.google.gson.reflect.TypeToken;
import com.helper.task.TaskRunner;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQTest;
import com.landelio.tasks.TaskFetchCategoryList;
import com.landelio.util.database.MCQDbHelper;
import com.landelio.util.database.MCQDbUtil;

import gk.marathigk.AppApplication;
import gk.marathigk.R;
import gk.marathigk.util.NetworkUtil;
import gk.marathigk.util.SupportUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Training by category: lists the stored sub-categories of "cat_id", fetching them from the
 * server when none are stored. Individual ("data" false) starts a test on the tapped one; Group
 * ("data" true) on the ticked ones, each adding twenty downloaded questions.
 */
public class SelectCategoryActivity extends PageAdsAppCompactActivity implements MCQDbUtil.CategoryCallback {

    /**
     * Supplies the host for each question download and receives the joined query just before the
     * test opens.
     */
    private MCQCategoryProperty categoryProperty;
    private MCQDbHelper dbHelper;
    private int catId;
    /**
     * Test time read from the int extra "_Click_Article"; it is 0 when absent.
     */
    private int time;
    private boolean isGroup;
    private String title;
    private final ArrayList<MCQCategoryBean> categories = new ArrayList<>();
    /**
     * contains and remove compare with equals. Ticks survive a reload of categories only if the
     * reloaded beans are equal to the old ones.
     */
    private final ArrayList<MCQCategoryBean> ticked = new ArrayList<>();
    private RecyclerView.Adapter<CategoryHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);
        categoryProperty = (MCQCategoryProperty) getIntent().getSerializableExtra("cat_property");
        catId = getIntent().getIntExtra("cat_id", 0);
        isGroup = getIntent().getBooleanExtra("data", false);
        title = getIntent().getStringExtra("Title");
        time = getIntent().getIntExtra("_Click_Article", 0);
        // The action bar may be absent for this screen's theme; the title is set only when one was
        // passed.
        if (getSupportActionBar() != null) {
            if (!TextUtils.isEmpty(title)) {
                getSupportActionBar().setTitle(title);
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        dbHelper = MCQSdk.getInstance().getDBObject(this);
        RecyclerView recyclerView = findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<CategoryHolder>() {
            @NonNull
            @Override
            public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_category, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
                holder.tvName.setText(categories.get(position).getCategoryName());
                holder.cbSelect.setVisibility(isGroup ? View.VISIBLE : View.GONE);
                // The check state is recomputed on every bind from ticked, because a recycled
                // holder would otherwise keep the box of its previous row.
                holder.cbSelect.setChecked(ticked.contains(categories.get(position)));
            }

            @Override
            public int getItemCount() {
                return categories.size();
            }
        };
        recyclerView.setAdapter(adapter);
        View start = findViewById(R.id.btn_start);
        // The Start button exists only in group mode; in individual mode a row tap starts the
        // test.
        start.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        start.setOnClickListener(v -> {
            if (ticked.isEmpty()) {
                SupportUtil.showToastCentre(this, getString(R.string.select_category_none));
            } else {
                // A copy is passed, so ticking rows while the downloads run does not change the
                // list being downloaded.
                startTest(new ArrayList<>(ticked), title);
            }
        });
        SupportUtil.initAds(findViewById(R.id.ll_ad), this);
        new TaskFetchCategoryList(dbHelper, categoryProperty, 0, null, this).execute();
    }

    @Override
    public void onCategoryLoaded(ArrayList<MCQCategoryBean> categoryList, HashMap<Integer, String> categoryNames, HashMap<Integer, String> categoryImages) {
        // An empty or null list sends the screen to the server. After a successful insert the task
        // runs again and lands back here.
        if (categoryList != null && categoryList.size() > 0) {
            categories.clear();
            categories.addAll(categoryList);
            adapter.notifyDataSetChanged();
        } else {
            fetchCategories();
        }
    }

    /**
     * Stores the sub-categories the server has for catId and lists them again.
     */
    private void fetchCategories() {
        // Offline, only the internet toast shows and the list stays empty.
        if (SupportUtil.isNotConnected(this)) {
            SupportUtil.showToastInternet(this);
            return;
        }
        NetworkUtil.getCatData(getPackageName(), catId, new TypeToken<ArrayList<MCQCategoryBean>>() {
        }.getType(), new NetworkUtil.OnNetworkCall<ArrayList<MCQCategoryBean>>() {
            @Override
            public void onResponse(ArrayList<MCQCategoryBean> data) {
                // An empty reply counts as failure, so nothing is inserted and the list is not
                // reloaded.
                if (data == null || data.isEmpty()) {
                    onFailure();
                    return;
                }
                // The insert runs on TaskRunner through callDBFunction, and the reload starts in
                // the callback, so it reads the rows just written.
                TaskRunner.getInstance().executeAsync(() -> dbHelper.callDBFunction(() -> {
                    dbHelper.insertCategory(catId, data);
                    return null;
                }), result -> new TaskFetchCategoryList(dbHelper, categoryProperty, 0, null, SelectCategoryActivity.this).execute());
            }

            @Override
            public void onFailure() {
                SupportUtil.showToastCentre(SelectCategoryActivity.this, "Error , Please try later");
            }
        });
    }

    /**
     * Downloads the categories one after the other, then opens one test over all of them.
     */
    private void startTest(List<MCQCategoryBean> chosen, String testTitle) {
        // Connectivity is checked once, before the whole chain of downloads.
        if (SupportUtil.isNotConnected(this)) {
            SupportUtil.showToastInternet(this);
        } else {
            download(chosen, 0, "", testTitle);
        }
    }

    private void download(List<MCQCategoryBean> chosen, int index, String query, String testTitle) {
        // Recursion ends when index reaches the size. Example: selections A, B, C give "A", then
        // "A OR B", then "A OR B OR C", and index 3 opens the test.
        if (index == chosen.size()) {
            categoryProperty.setQuery(query);
            AppApplication.getInstance().openMockTest(categoryProperty, getMockHomeBean(testTitle), false);
            // The screen closes once the test has been handed to openMockTest.
            finish();
            return;
        }
        // Asks for 20 questions of one sub-category under catId from the property's host. The next
        // request starts only inside this callback, so requests never overlap.
        SupportUtil.downloadMCQWithSubCatID(catId, chosen.get(index).getCategoryId(), categoryProperty.getHost(), 20, this, new MCQTest.DownloadWithQuery() {
            @Override
            public void openMCQ(boolean isSuccess, String selection) {
                if (isSuccess) {
                    download(chosen, index + 1, query.isEmpty() ? selection : query + " OR " + selection, testTitle);
                } else {
                    // A failure stops the chain: no test opens and the selections gathered so far
                    // are dropped.
                    SupportUtil.showToastCentre(SelectCategoryActivity.this, "Error , Please try later");
                }
            }
        });
    }

    private MCQMockHomeBean getMockHomeBean(String testTitle) {
        // One mark per question, no negative marking, answers hidden, the id of the parent
        // category, and the time from the extra.
        MCQMockHomeBean bean = new MCQMockHomeBean();
        bean.setNegativeMarking(0);
        bean.setTestMarks(0);
        bean.setTestTime(time);
        bean.setQuestMarks(1);
        bean.setTitle(testTitle);
        bean.setSeeAnswer(false);
        bean.setId(catId);
        return bean;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvName;
        final CheckBox cbSelect;

        CategoryHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            cbSelect = itemView.findViewById(R.id.cb_select);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A row being removed or rebound can report NO_POSITION, and indexing categories with
            // it would throw.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            MCQCategoryBean category = categories.get(position);
            if (!isGroup) {
                startTest(Collections.singletonList(category), category.getCategoryName());
            } else if (!ticked.remove(category)) {
                ticked.add(category);
            }
            // Only this row is redrawn, so its check box follows ticked.
            adapter.notifyItemChanged(position);
        }
    }
}
