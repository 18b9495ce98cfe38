/*
 * Lists a category's articles from the local database, or only its favourites when the "type"
 * extra is true, and refreshes them from the network. onStart reads the database every time the
 * screen becomes visible. For a non-bookmark list, the first read also starts a network fetch. The
 * fetched rows are inserted, the database is read again, and the adapter is notified. Scrolling
 * near the end requests an older page keyed by the last article's id. Tapping an item opens
 * DescActivity with the same query, so it pages through the same set.
 */
package gk.marathigk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adssdk.PageAdsAppCompactActivity;
import com.google.gson.reflect.TypeToken;
import com.helper.task.TaskRunner;

import gk.marathigk.R;
import gk.marathigk.adapter.ImpCatListAdapter;
import gk.marathigk.bean.ArticleModel;
import gk.marathigk.database.DBBaseClass;
import gk.marathigk.database.DBManager;
import gk.marathigk.util.NetworkUtil;
import gk.marathigk.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ImpCategoryActivity extends PageAdsAppCompactActivity implements ImpCatListAdapter.OnCustomClick, ImpCatListAdapter.OnLoadMore, SwipeRefreshLayout.OnRefreshListener {

    private List<ArticleModel> list = new ArrayList<>();
    private ImpCatListAdapter adapter;
    private boolean isBookmark;
    private String title;
    private String query;
    /**
     * Visible while a load-more request runs. loadMoreData treats it as the in-progress flag.
     */
    private View viewLoadMore;
    private int catId;
    /**
     * Set by showData and cleared by showNoData, so paging stops once a load ends with nothing to
     * show.
     */
    private boolean canLoadMore;
    /**
     * Cleared by fetchData, so only the first database read starts the automatic network refresh.
     */
    private boolean isFirst = true;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_article_list);
        initDataFromArg();
        setupToolbar();
        initObjects();
    }


    private void initObjects() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        viewLoadMore = findViewById(R.id.ll_load_more);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_OK);
    }

/**
 * *************************************************
 * Fetch Data
 * *************************************************
 */

    private void fetchData(boolean isRefresh) {
        // Cleared before the connectivity check, so even an offline attempt counts as the first
        // fetch.
        isFirst = false;
        if (!SupportUtil.isNotConnected(this)) {
            long id;
            // A refresh sends the fixed value 100000000L. Load-more sends the id of the last
            // listed article as its cursor.
            if (isRefresh) id = 100000000L;
            else id = list.get(list.size() - 1).getId();
            NetworkUtil.getPreviousContentCatId(catId, id, new TypeToken<List<ArticleModel>>() {
            }.getType(), new NetworkUtil.OnNetworkCall<List<ArticleModel>>() {
                @Override
                public void onFailure() {
                    swipeRefreshLayout.setRefreshing(false);
                    viewLoadMore.setVisibility(View.GONE);
                    // Failure, an empty response and being offline all end the same way: the
                    // spinners stop, and the no-data view appears only if nothing is listed yet.
                    if (list == null || list.size() <= 0) showNoData();
                }

                @Override
                public void onResponse(List<ArticleModel> listBeen) {
                    if (listBeen != null && listBeen.size() > 0) requestDataFromDB(listBeen, isRefresh);
                    else onFailure();
                }
            });
        } else {
            swipeRefreshLayout.setRefreshing(false);
            viewLoadMore.setVisibility(View.GONE);
            if (list == null || list.size() <= 0) showNoData();
        }
    }

    @Override
    public void onRefresh() {
        if (!isBookmark) fetchData(true);
    }

    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    private void loadMoreData() {
        // Skips when a load is already running, when fewer than 20 articles are listed, or when
        // paging was stopped. Example: 19 articles means no request.
        if (viewLoadMore.getVisibility() != View.GONE || list == null || list.size() <= 19 || !canLoadMore)
            return;
        viewLoadMore.setVisibility(View.VISIBLE);
        fetchData(false);
    }

/**
 * *************************************************
 * init
 * *************************************************
 */
    private void initDataFromArg() {
        int clickedArticle = 0;
        if (getIntent() != null) {
            isBookmark = getIntent().getBooleanExtra("type", false);
            title = getIntent().getStringExtra("Title");
            catId = getIntent().getIntExtra("cat_id", 1626);
            boolean isNotification = getIntent().getBooleanExtra("Category", false);
            // A notification launch that names an article opens DescActivity at once. Its query
            // limits results to that article id and category, and it passes "Category" so
            // DescActivity may download the article if it is missing locally.
            if (isNotification) {
                clickedArticle = getIntent().getIntExtra("_Click_Article", 0);
                if (clickedArticle != 0) {
                    Intent intent = new Intent(ImpCategoryActivity.this, DescActivity.class);
                    intent.putExtra("data", clickedArticle);
                    intent.putExtra("query", DBBaseClass.COLUMN_ID+"="+clickedArticle+" AND "+DBBaseClass.COLUMN_CAT_ID+"="+catId);
                    intent.putExtra("cat_id", catId);
                    intent.putExtra("Category", isNotification);
                    intent.putExtra("web_view", true);
                    startActivity(intent);
                }
            }
        }
        // The query is a filter on column names. For example, catId 5 in bookmark mode gives
        // COLUMN_CAT_ID=5 AND COLUMN_FAV=1, with the column constants' values in place of their
        // names.
        query = DBBaseClass.COLUMN_CAT_ID+"="+catId;
        if (isBookmark) query += " AND " + DBBaseClass.COLUMN_FAV + "=1";
    }

    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if(!SupportUtil.isEmptyOrNull(title))getSupportActionBar().setTitle(title);
    }

    /**
     * *************************************************
     * Show Data
     * *************************************************
     */
    private void showData() {
        viewLoadMore.setVisibility(View.GONE);
        canLoadMore = true;
        // The adapter is built once around the shared list. Later loads change that list in place
        // and only notify.
        if(adapter==null){
            findViewById(R.id.ll_no_data).setVisibility(View.GONE);
            RecyclerView recyclerView = findViewById(R.id.itemsRecyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new ImpCatListAdapter(this, list,this,this);
            recyclerView.setAdapter(adapter);
        }else adapter.notifyDataSetChanged();

    }

    private void requestDataFromDB(List<ArticleModel> listBeen, boolean isRefresh) {
        // Rows are read into their own list and reach the adapter's list on the main thread.
        final List<ArticleModel> rows = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (listBeen != null && listBeen.size() > 0)
                    DBManager.insertArticle(listBeen, catId, false,isRefresh);
                DBManager.fetchImpCatData(rows, query);
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // An empty read leaves the current list untouched, so a failed refresh does not
                // blank the screen.
                if (rows.size() > 0) {
                    list.clear();
                    list.addAll(rows);
                }
                swipeRefreshLayout.setRefreshing(false);
                if (list != null && list.size() > 0) showData();
                else if (isBookmark) showNoData();
                if (isFirst && !isBookmark)fetchData(true);
            }
        });

    }



    private void showNoData() {
        viewLoadMore.setVisibility(View.GONE);
        canLoadMore = false;
        findViewById(R.id.player_progressbar).setVisibility(View.GONE);
        findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
    }

    /**
     * *************************************************
     * Actions
     * *************************************************
     */

    @Override
    public void onCustomClick(int position, int action) {
        // Action codes from the adapter: 0 opens the article, 1 shares it, 2 toggles its favourite
        // flag.
        switch (action) {
            case 0:
                openDesc(position);
                break;
            case 1:
                share(position);
                break;
            case 2:
                updateFavStatus(position);
                break;
        }
    }

        private void openDesc(int position) {
        Intent intent = new Intent(this, DescActivity.class);
        intent.putExtra("data", list.get(position).getId());
        intent.putExtra("query", query);
        intent.putExtra("cat_id", catId);
        intent.putExtra("web_view", true);
        startActivity(intent);
    }

    /**
     * Memory and the screen update first, then the database gets 1 when the article was not a
     * favourite and 0 when it was.
     */
    private void updateFavStatus(int position) {
        boolean isFav = list.get(position).isFav();
        list.get(position).setFav(!isFav);
        adapter.notifyDataSetChanged();
        DBManager.updateArticleFavStatus(list.get(position).getId(), isFav ? 0 : 1);
    }

    private void share(int position) {
        SupportUtil.share(list.get(position).getTitle(), this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Bookmark lists get no menu, so the notes action cannot open a list inside a list.
        if(!isBookmark)getMenuInflater().inflate(R.menu.menu_imp_notes, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_important_notes:
                openImpCatActivity(getSupportActionBar().getTitle().toString(), true);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens this same activity in bookmark mode with the current title and always passes category
     * 1626, whatever catId is.
     */
    private void openImpCatActivity(String title, boolean isBookmark) {
        Intent intent = new Intent(this, ImpCategoryActivity.class);
        intent.putExtra("cat_id", 1626);
        intent.putExtra("Title", title);
        intent.putExtra("type", isBookmark);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rereading on every start shows favourite changes made in DescActivity when the user
        // comes back. On the first start it also leads to the network refresh.
        requestDataFromDB(null, false);
    }
}
