/*
 * Searches the stored articles of one category. onCreate binds a HomeAdapter to list. Any editor
 * action on the search field calls search, which builds a parameterised Room query and runs it
 * through TaskRunner. The callback replaces list's contents and shows or hides the no-data text.
 * onCustomItemClick is the adapter's callback: type 0 opens DescActivity for the row, and any
 * other type flips the favourite flag in memory and in the database.
 */
package gk.marathigk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.adssdk.PageAdsAppCompactActivity;
import com.helper.task.TaskRunner;

import gk.marathigk.AppApplication;
import gk.marathigk.R;
import gk.marathigk.adapter.HomeAdapter;
import gk.marathigk.bean.ArticleModel;
import gk.marathigk.bean.CategoryProperty;
import gk.marathigk.database.DBBaseClass;
import gk.marathigk.database.DBManager;
import gk.marathigk.util.AppData;
import gk.marathigk.util.SupportUtil;

import java.util.ArrayList;

/**
 * Finds the stored articles of one category (the "data" extra) whose title holds every word typed,
 * newest first; a tap opens the article, the heart toggles its favourite state.
 */
public class SearchActivity extends PageAdsAppCompactActivity implements HomeAdapter.OnClick, TextView.OnEditorActionListener {

    /**
     * The adapter holds this very list, so results are put in with clear/addAll and the field is
     * never reassigned.
     */
    private final ArrayList<ArticleModel> list = new ArrayList<>();
    private HomeAdapter adapter;
    private TextView tvNoData;
    private int catId;
    private boolean isWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The category id comes from "data", not "cat_id", and is used both as the query filter
        // and for the opened article.
        catId = getIntent().getIntExtra("data", 0);
        isWebView = getIntent().getBooleanExtra("web_view", true);
        CategoryProperty categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");

        tvNoData = findViewById(R.id.tv_no_data);
        RecyclerView recyclerView = findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeAdapter(this, true, catId, list, this, null, null, this, AppData.getInstance().getCategoryNames());
        adapter.setImageRes(getIntent().getIntExtra("image", 0));
        if (categoryProperty != null) {
            adapter.setImageUrl(categoryProperty.getImageUrl());
        }
        recyclerView.setAdapter(adapter);
        ((EditText) findViewById(R.id.et_search)).setOnEditorActionListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every editor action, including the enter key, runs a search and is consumed.
        search(v.getText().toString());
        return true;
    }

    /**
     * Every word is bound as a "title LIKE" value, so the typed text never becomes SQL.
     */
    private void search(String text) {
        // Splits on runs of whitespace after trimming: "  old  fort " gives ["old", "fort"]. Empty
        // text gives [""], which becomes "%%" and matches every title of the category.
        String[] words = text.trim().split("\\s+");
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(DBBaseClass.TABLE_ARTICLE)
                .append(" WHERE ").append(DBBaseClass.COLUMN_CAT_ID).append(" = ?");
        // Slot 0 is for the category placeholder and slot i + 1 for word i, so there is one value
        // for each "?".
        Object[] args = new Object[words.length + 1];
        args[0] = catId;
        for (int i = 0; i < words.length; i++) {
            sql.append(" AND ").append(DBBaseClass.COLUMN_TITLE).append(" LIKE ?");
            // Example: "old fort" adds two "LIKE ?" terms with values "%old%" and "%fort%". A
            // typed % or _ still acts as a LIKE wildcard.
            args[i + 1] = "%" + words[i] + "%";
        }
        // Highest id first.
        sql.append(" ORDER BY ").append(DBBaseClass.COLUMN_ID).append(" DESC");
        TaskRunner.getInstance().executeAsync(() -> AppApplication.getInstance().getAppDatabase().articleModelDAO()
                .getList(new SimpleSQLiteQuery(sql.toString(), args)), result -> {
            // A null result leaves list empty, which shows the no-data text.
            list.clear();
            if (result != null) {
                list.addAll(result);
            }
            adapter.notifyDataSetChanged();
            tvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onCustomItemClick(int position, int type) {
        ArticleModel model = list.get(position);
        // Type 0 is a tap on the row; any other type is the favourite toggle.
        if (type == 0) {
            Intent intent = new Intent(this, DescActivity.class);
            intent.putExtra("data", model.getId());
            // Both ids are ints, so the filter is digits only and selects this one article within
            // the category.
            intent.putExtra("query", DBBaseClass.COLUMN_ID + "=" + model.getId() + " AND " + DBBaseClass.COLUMN_CAT_ID + "=" + catId);
            intent.putExtra("cat_id", catId);
            intent.putExtra("web_view", isWebView);
            startActivity(intent);
        } else {
            // The flag is flipped first, so the toast and the stored 1/0 both reflect the new
            // state.
            model.setFav(!model.isFav());
            adapter.notifyDataSetChanged();
            SupportUtil.showToastCentre(this, model.isFav() ? " Saved " : " Removed ");
            DBManager.updateArticleFavStatus(model.getId(), model.isFav() ? 1 : 0);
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
