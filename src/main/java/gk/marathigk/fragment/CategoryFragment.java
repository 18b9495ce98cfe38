/*
 * Shows the articles of one category, or of a favourites or PDF query, as a list that fills first
 * from the local database and then from a server. Stored rows are read on a TaskRunner worker,
 * copied into the list the adapter shares on the main thread, and redrawn. Server pages come
 * through ConfigManager, are written by DataInsert, and then the list is read again from the
 * database. Load-more first asks for stored ids that still lack content while isMoreIds holds,
 * then pages backwards from lastIdOfList. The flags isNetWorkCall, isFirstHit, isMoreIds and
 * canLoadMore are shared by all these callbacks and decide which request may start.
 */
package gk.marathigk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import retrofit2.Call;
import retrofit2.Response;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.network.BaseNetworkManager;
import com.helper.task.TaskRunner;
import com.helper.util.Logger;

import gk.marathigk.AppApplication;
import gk.marathigk.R;
import gk.marathigk.activity.CategoryActivity;
import gk.marathigk.activity.DescActivity;
import gk.marathigk.activity.PDFListActivity;
import gk.marathigk.adapter.HomeAdapter;
import gk.marathigk.bean.ArticleModel;
import gk.marathigk.bean.CategoryModel;
import gk.marathigk.bean.CategoryProperty;
import gk.marathigk.database.DBBaseClass;
import gk.marathigk.database.DBManager;
import gk.marathigk.util.AppData;
import gk.marathigk.util.AppPreferences;
import gk.marathigk.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Acts as its own listener for adapter clicks, load-more, next-load, swipe refresh and server
 * responses, so every list event comes back to the methods below.
 */
public class CategoryFragment extends BaseFragmentGK implements HomeAdapter.OnLoadMore, HomeAdapter.OnClick, HomeAdapter.OnNextLoad, SwipeRefreshLayout.OnRefreshListener, SupportUtil.OnCustomResponse {

    /**
     * Built with no Looper argument, so it posts to the looper of the thread that creates the
     * fragment; only callIdFunc uses it.
     */
    private final Handler handler = new Handler();
    private View view;
    private Activity activity;
    /**
     * The adapter holds this same list, so it is only changed in place with clear and addAll,
     * never reassigned.
     */
    private ArrayList<ArticleModel> homeBeen = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TextView tvNoData;
    /**
     * viewLoadMore's visibility also serves as a guard: loadMoreData starts a request only while
     * it is GONE.
     */
    private View llNoData, pbLoader,viewLoadMore;
    private HomeAdapter mAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * isNotFavTab is false when the query names the favourite column; isFirstHit clears after the
     * first server reply; isMoreIds stays true until no stored ids remain; canLoadMore changes
     * only after that point.
     */
    private boolean canLoadMore = true, isNotFavTab = true, isFirstHit = true, isMoreIds = true,isDataFetchSuccessfullyFromServer;
    private int catId = 0;
    private String query = "";
    /**
     * Filled by DBManager.fetchLatestEmptyIds; the first entry is parsed as an int to give the
     * adapter its max id.
     */
    private String[] ids;
    private boolean isWebView,isTypePdf;
    /**
     * The one in-flight guard shared by fetchArticleForId and fetchLatestData, so at most one of
     * them is pending at a time.
     */
    private boolean isNetWorkCall = false;
    private CategoryProperty categoryProperty = null;
    /**
     * Value returned by fetchHomeData after each reload; it is sent as max_content_id when paging.
     */
    private int lastIdOfList = 0;
    private int image;
    private boolean isLoaded = false;
    /**
     * Stays null until initCategoryNames finds category rows.
     */
    HashMap<Integer, String> hashMapCategoryNames = null;
    private int subCatID;
    private boolean isNotification;
    String TAG="amit";

    /**
     * With zero delay the task still runs after the current message; fetchIds(false) only
     * refreshes ids and the adapter's max id, then hides the load-more view.
     */
    public void callIdFunc() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                new fetchIds(false).execute();
            }
        }, 0);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.layout_article_list, container, false);
        activity = getActivity();
        // Arguments go first because setupList hands catId, image, isNotFavTab and
        // categoryProperty to the adapter; initViews must come before setupList so mRecyclerView
        // exists.
        initDataFromArg();
        initViews();
        initCategoryNames();
        setupList();
        return view;
    }

    /**
     * Builds an id-to-name map on the worker, publishes it to AppData, and then hands it to the
     * adapter on completion; with no category rows the field keeps its old value, which may be
     * null.
     */
    private void initCategoryNames() {
        TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                List<CategoryModel> categoryModelList = DBManager.fetchCategoryData(catId, null, image);
                if (categoryModelList != null && categoryModelList.size() > 0) {
                    hashMapCategoryNames = new HashMap<>(categoryModelList.size());
                    for (CategoryModel model : categoryModelList) {
                        hashMapCategoryNames.put(model.getCategoryId(), model.getCategoryName());
                    }
                    AppData.getInstance().setCategoryNames(hashMapCategoryNames);
                }
                return null;
            }
        }, new TaskRunner.Callback<Boolean>() {
            @Override
            public void onComplete(Boolean aBoolean) {
                // Uses mAdapter, so setupList must already have run when this callback fires.
                mAdapter.setHashMapCategoryNames(hashMapCategoryNames);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initDataFromArg() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing cat_id reads as 0, and then no query is read and query stays "".
            catId = bundle.getInt("cat_id");
            subCatID = bundle.getInt("data", 0);
            isWebView = bundle.getBoolean("web_view", false);
            isTypePdf=bundle.getBoolean("_Click_Article", false);
            isNotification=bundle.getBoolean("type", false);
            image = bundle.getInt("image");
            if (catId != 0) {
                query = bundle.getString("query");
            }
            if (query == null)
                query = "";
            // The favourites list gets no load-more listeners and skips the automatic server
            // fetch.
            isNotFavTab = !query.contains(DBBaseClass.COLUMN_FAV);
            // Exact class comparison, so a subclass of CategoryProperty is ignored and
            // categoryProperty stays null.
            if (bundle.getSerializable("cat_property") != null && bundle.getSerializable("cat_property").getClass() == CategoryProperty.class) {
                categoryProperty = (CategoryProperty) bundle.getSerializable("cat_property");
            }
            // When is_load is true the data loads now and onResume reloads it; otherwise the first
            // onRefreshFragment does the loading.
            isLoaded = bundle.getBoolean("is_load", false);
            if (isLoaded)
                loadData();
        }
    }

    private void initViews() {
        if (view != null) {
            mRecyclerView = view.findViewById(R.id.itemsRecyclerView);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
            swipeRefreshLayout.setOnRefreshListener(this);
            llNoData = view.findViewById(R.id.ll_no_data);
            viewLoadMore = view.findViewById(R.id.ll_load_more);
            tvNoData = view.findViewById(R.id.tv_no_data);
            tvNoData.setText("Processing, Please wait...");
            pbLoader = view.findViewById(R.id.player_progressbar);
        }
    }

    private void setupList() {
        // Passing null for the second and third listeners on the favourites list turns off
        // load-more and next-load there.
        mAdapter = new HomeAdapter(activity, true, catId, homeBeen, this, isNotFavTab ? this : null, isNotFavTab ? this : null, activity, hashMapCategoryNames);
        mAdapter.setImageRes(image);
        if (categoryProperty != null) {
            mAdapter.setImageUrl(categoryProperty.getImageUrl());
        }
        mAdapter.setCategoryProperty(categoryProperty);
        if (mRecyclerView != null)
            mRecyclerView.setAdapter(mAdapter);
    }

    private void loadData() {
        new DataFromDB().execute();
    }

    @Override
    public void onCustomItemClick(final int position, int type) {

        // type 0 opens the item. Any other value toggles its favourite state.
        if (type == 0) {
            // A normal article opens DescActivity with its id and the list's query, category,
            // web-view and date settings.
            if(!isTypePdf){
                Intent intent = new Intent(activity, DescActivity.class);
                intent.putExtra("data", homeBeen.get(position).getId());
                intent.putExtra("query", query);
                intent.putExtra("cat_id", catId);
                intent.putExtra("web_view", isWebView);
                if (categoryProperty != null) {
                    intent.putExtra("date_visibility", categoryProperty.isDate());
                    intent.putExtra("image_url", categoryProperty.getImageUrl());
                }
                activity.startActivity(intent);
            }else{
                // Saved so that onActivityResult can act on the same row later.
                positionLast = position;
                TaskRunner.getInstance().executeAsync(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        // The PDF path lookup runs on the worker; position is read again when the
                        // callback runs.
                        return DBManager.getUrlForPDF(homeBeen.get(position).getId());
                    }
                }, new TaskRunner.Callback<String>() {
                    @Override
                    public void onComplete(String url) {

                        if (!SupportUtil.isEmptyOrNull(url)) {
                            // Only the last segment of the stored path is used as the file name.
                            // For "x/file.pdf", the URL becomes the PDF base path + article id +
                            // "/file.pdf".
                            String[] segments = url.split("/");
                            url = AppPreferences.getPdfPathUrl(activity)+homeBeen.get(position).getId()+"/"+segments[segments.length - 1];
                            openPDF(url,homeBeen.get(position),segments[segments.length - 1]);

                        } else {
                            SupportUtil.showToastCentre(activity, "Error, Please click on other PDF.");
                        }
                    }
                });
            }}
        else
            updateFavStatus(position);
    }

    /**
     * Same as loadData; it rereads the local rows and, on a first hit, starts the server fetch.
     */
    public void refreshFragment() {
        new DataFromDB().execute();
    }

    /**
     * Flips the flag in memory and redraws before the database write, so the row changes at once;
     * the toast uses the old value, so a favourite shows " Removed ", and the DB gets 1 for saved
     * and 0 for removed.
     */
    private void updateFavStatus(final int position) {
        final boolean isFav = homeBeen.get(position).isFav();
        homeBeen.get(position).setFav(!isFav);
        mAdapter.notifyDataSetChanged();
        SupportUtil.showToastCentre(activity, isFav ? " Removed " : " Saved ");
        // This write runs directly on the calling thread, not through TaskRunner.
        DBManager.updateArticleFavStatus(homeBeen.get(position).getId(), !isFav ? 1 : 0);
    }


    /**
     * Called by the adapter and by DataInsert when a server page arrived but the reloaded list is
     * still empty; nothing happens while offline.
     */
    @Override
    public void onCustomLoadMore() {
        if (SupportUtil.isConnected(activity))
            loadMoreData();
    }


    /**
     * Responses during the stored-id phase do not change canLoadMore, so an empty reply there does
     * not stop later paging.
     */
    @Override
    public void onCustomResponse(boolean canLoad) {

        hideView(viewLoadMore);
        if (!isMoreIds)
            canLoadMore = canLoad;
    }

    /**
     * Unlike loadMoreData, this skips the connection and load-more visibility checks.
     */
    @Override
    public void onNextLoad() {
        manageMoreData();
    }

    /**
     * With isNetWorkUpdate true, after refreshing ids it picks the same branch as manageMoreData
     * but without checking isNetWorkCall first; with false it only hides the load-more view.
     */
    class fetchIds {
        private boolean isNetWorkUpdate;

        public fetchIds(boolean isNetWorkUpdate) {
            this.isNetWorkUpdate = isNetWorkUpdate;
        }

        public void execute() {
            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Once isMoreIds is false, ids keeps its last value.
                    if (isMoreIds) {
                        ids = DBManager.fetchLatestEmptyIds(query);

                        if (mAdapter != null)
                            mAdapter.setMaxId((ids != null && ids.length > 0) ? Integer.parseInt(ids[0]) : 0);
                    }
                    return null;
                }
            }, new TaskRunner.Callback<Void>() {
                @Override
                public void onComplete(Void object) {

                    if (isNetWorkUpdate) {
                        if (ids != null && ids.length > 0 && isMoreIds)
                            fetchArticleForId(ids);
                        else {
                            isMoreIds = false;
                            fetchLatestData(false);
                        }

                    } else {
                        hideView(viewLoadMore);
                    }
                }
            });
        }
    }

    private void loadMoreData() {
        if (!SupportUtil.isNotConnected(activity)) {
            // Starts only when no request is pending, the load-more view is hidden, and the last
            // page reported more data.
            if (!isNetWorkCall && viewLoadMore != null && viewLoadMore.getVisibility() == View.GONE && canLoadMore) {
                showView(viewLoadMore);
                manageMoreData();
            }
        } else
            hideView(viewLoadMore);
    }

    /**
     * Picks the phase: for example, with ids ["12","9"] and isMoreIds true it fetches those two;
     * with no ids it sets isMoreIds false for good and pages by lastIdOfList.
     */
    private void manageMoreData() {
        if (!isNetWorkCall) {
            if (ids != null && ids.length > 0 && isMoreIds)
                fetchArticleForId(ids);
            else {
                isMoreIds = false;
                fetchLatestData(false);
            }

        } else
            hideView(viewLoadMore);
    }

    /**
     * A nonzero sub-category wins; for example, subCatID 0 and catId 5 give 5.
     */
    private int getCatId() {
        return (subCatID == 0 ? catId : subCatID);
    }

    /**
     * Sends the ids as one id_array such as "[12,9]"; a non-empty reply is stored without deleting
     * and reported as more data, and an empty or unparsable body reports none.
     */
    public void fetchArticleForId(final String[] ids) {
        if (!isNetWorkCall) {
            isNetWorkCall = true;
            Map<String, String> map = new HashMap<>(1);
            map.put("id_array", toString(ids));
            AppApplication.getInstance().getConfigManager().getData(0, "translater_host", "get-content-by-product-ids-array", map, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean isSuccess, String body) {

                    if (isSuccess && !SupportUtil.isEmptyOrNull(body)) {
                        List<ArticleModel> temp = null;
                        try {
                            // A Gson syntax error is caught and logged, leaving temp null so the
                            // empty branch runs.
                            temp = ConfigManager.getGson().fromJson(body, new TypeToken<List<ArticleModel>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        if (temp != null && temp.size() > 0) {
                            new DataInsert(temp, false).execute();
                            // Reported at once, while the insert is still running on the worker.
                            onCustomResponse(true);
                        } else
                            onCustomResponse(false);

                    } else
                        onCustomResponse(false);
                    // isNetWorkCall is reset only inside onComplete; onFailure and onResponse just
                    // call the interface defaults.
                    isNetWorkCall = false;
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    ConfigManager.OnNetworkCall.super.onFailure(call, t);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    ConfigManager.OnNetworkCall.super.onResponse(call, response);
                }
            });
        }
    }

    /**
     * Runs synchronously and is called from the worker bodies of DataInsert and DataFromDB.
     */
    private void getMoreIds() {
        if (isMoreIds) {
            ids = DBManager.fetchLatestEmptyIds(query);

            if (mAdapter != null && activity != null)
                mAdapter.setMaxId((ids != null && ids.length > 0) ? Integer.parseInt(ids[0]) : 0);
        }
    }

    // Joins the values as "[a,b,c]" without spaces after the commas.
    public String toString(Object[] array) {
        // null gives "null" and an empty array gives "[]"; the loop has no exit test and ends
        // through the return when i reaches iMax, so {12,9} gives "[12,9]".
        if (array == null)
            return "null";
        int iMax = array.length - 1;
        if (iMax == -1)
            return "[]";

        StringBuilder b = new StringBuilder();
        b.append('[');
        for (int i = 0; ; i++) {
            b.append(String.valueOf(array[i]));
            if (i == iMax)
                return b.append(']').toString();
            b.append(",");
        }
    }

    private void fetchLatestData(final boolean isLatestId) {
        // A latest fetch sends the fixed value 100000000, and paging sends lastIdOfList; for
        // example, catId 5 and lastIdOfList 340 send id=5 and max_content_id=340.
        long id = isLatestId ? 100000000 : lastIdOfList;
        if (!isNetWorkCall) {
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(true);
            isNetWorkCall = true;
            Map<String, String> map = new HashMap<>(2);
            map.put("id", getCatId() + "");
            map.put("max_content_id", id + "");
            AppApplication.getInstance().getConfigManager().getData(0, "translater_host", "get-previous-content-by-cat-id-v2", map, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean isSuccess, String body) {
                    Logger.e("fetchLatestData");
                    // Cleared on any completed reply, so later DataFromDB loads refresh ids and do
                    // not fetch again automatically.
                    isFirstHit = false;
                    if (isSuccess && !SupportUtil.isEmptyOrNull(body)) {
                        BaseNetworkManager.parseConfigData(body, "data", new TypeToken<List<ArticleModel>>() {
                                }.getType(), new BaseNetworkManager.ParserConfigData<List<ArticleModel>>() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        onCustomResponse(false);
                                    }

                                    @Override
                                    public void onSuccess(List<ArticleModel> articleModels, String lineId, String pdfPath) {
                                        // The PDF path from the reply is saved before the rows are
                                        // checked, even when the page is empty.
                                        AppPreferences.setPdfPath(AppApplication.getInstance(),pdfPath );
                                        Logger.e("fetchLatestData after convert");
                                        if (articleModels != null && articleModels.size() > 0) {
                                            isDataFetchSuccessfullyFromServer=true;
                                            // isCatDelete is true only for a latest fetch inside
                                            // CategoryActivity or PDFListActivity, and it is
                                            // passed to insertArticle as its delete flag.
                                            new DataInsert(articleModels, isCatDelete(isLatestId)).execute();
                                            if (isCatDelete(isLatestId)){
                                                if (activity instanceof CategoryActivity){
                                                    ((CategoryActivity)activity).fetchLatestIds(100000000);
                                                }
                                            }

                                            onCustomResponse(true);
                                        }
                                        else {
                                            isDataFetchSuccessfullyFromServer=false;
                                            // An empty page ends load-more when paging, while an
                                            // empty latest fetch may show the no-data view.
                                            if (!isLatestId) {
                                                onCustomResponse(false);}
                                            else
                                                showNoData();
                                        }
                                    }
                                }
                        );
                    } else
                        showNoData();
                    isNetWorkCall = false;
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    ConfigManager.OnNetworkCall.super.onFailure(call, t);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    ConfigManager.OnNetworkCall.super.onResponse(call, response);
                }
            });
        }
    }

    /**
     * Shows the no-data view only after the first server reply and only when the list is empty.
     */
    private void showNoData() {
        if (!isFirstHit && (homeBeen == null || homeBeen.size() < 1))
            showNoDataViews();
    }

    @Override
    public void onRefreshFragment() {
        // The first call loads and sets isLoaded, so onResume reloads from then on; later calls
        // only repair missing category names when rows exist.
        if (!isLoaded) {
            loadData();
            isLoaded = true;
        } else if (hashMapCategoryNames == null && homeBeen != null && homeBeen.size() > 0) {
            initCategoryNames();
            // Builds a new adapter over the same homeBeen list so it gets the loaded names.
            setupList();
        }
    }

    /**
     * Writes a server page, rereads the list with the same query and PDF filter, and refreshes
     * stored ids, all in one worker task and in that order.
     */
    class DataInsert {
        private List<ArticleModel> idBeen;
        private boolean isDelete;

        DataInsert(List<ArticleModel> idBeen, boolean isDelete) {
            this.idBeen = idBeen;
            this.isDelete = isDelete;
        }

        public void execute() {
            final ArrayList<ArticleModel> rows = new ArrayList<>();
            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Insert, reload and id lookup run in order on the worker thread, so
                    // lastIdOfList and ids reflect the rows just stored. The rows reach the
                    // adapter's list on the main thread.
                    DBManager.insertArticle(idBeen, catId, isTypePdf,isDelete);
                    // Reloads after the insert, so lastIdOfList and ids reflect the rows just
                    // written.
                    lastIdOfList = DBManager.fetchHomeData(rows, query,isTypePdf);
                    getMoreIds();

                    return null;
                }
            }, new TaskRunner.Callback<Void>() {
                @Override
                public void onComplete(Void object) {
                    showRows(rows);
                    // If the server sent rows but the reread list is still empty, it asks for the
                    // next page at once instead of showing the empty state.
                    if (isDataFetchSuccessfullyFromServer && (homeBeen != null && homeBeen.size() <= 0))
                        onCustomLoadMore();
                    else{
                        handleData();
                    }
                }
            });
        }
    }

    /**
     * Puts rows read on the worker into the adapter's list, on the main thread; no rows leave the
     * list as it was.
     */
    private void showRows(ArrayList<ArticleModel> rows) {
        // An empty read keeps the old rows rather than clearing the list.
        if (rows.size() > 0) {
            homeBeen.clear();
            homeBeen.addAll(rows);
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With rows it hides the no-data view and posts a redraw to the RecyclerView's queue; with
     * none it shows no-data only after the first server reply or on the favourites list, so a
     * first load keeps "Processing, Please wait...".
     */
    private void handleData() {
        if (homeBeen != null && homeBeen.size() > 0 && llNoData != null && mRecyclerView != null && mAdapter != null) {
            llNoData.setVisibility(View.GONE);
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
        } else if (!isFirstHit || !isNotFavTab)
            showNoDataViews();
    }


    /**
     * Reads the stored rows first; on a first hit of a normal, non-notification list it then
     * fetches the latest page, and otherwise it refreshes the stored ids.
     */
    class DataFromDB {
        public void execute() {
            final ArrayList<ArticleModel> rows = new ArrayList<>();
            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    lastIdOfList = DBManager.fetchHomeData(rows, query,isTypePdf);
                    // This test and the one after showRows are exact opposites, so each load does
                    // one or the other, never both.
                    if (!isNotFavTab || !isFirstHit || isNotification)
                        getMoreIds();
                    return null;
                }
            }, new TaskRunner.Callback<Void>() {
                @Override
                public void onComplete(Void object) {
                    showRows(rows);
                    handleData();
                    if (isNotFavTab && isFirstHit && !isNotification)
                        fetchLatestData(true);
                }
            });
        }
    }


    private void hideView(View view) {
        if (view != null)
            view.setVisibility(View.GONE);
    }

    private void showView(View view) {
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the "Processing, Please wait..." text with "No data." and hides the loader.
     */
    private void showNoDataViews() {
        showView(llNoData);
        showView(tvNoData);
        if (tvNoData != null)
            tvNoData.setText("No data.");
        hideView(pbLoader);
    }

    @Override
    public void onRefresh() {
        // Swipe refresh fetches from the server only on non-favourite, non-notification lists;
        // elsewhere the circle stops at once.
        if (isNotFavTab && !isNotification)
            fetchLatestData(true);
        else if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }
    /**
     * Row index of the last PDF tapped, read back in onActivityResult.
     */
    int positionLast;
    String urllast;
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request 1991 with RESULT_OK, and only if positionLast still falls inside
        // the current list.
        if (requestCode == 1991 && resultCode== Activity.RESULT_OK){
            if (homeBeen!=null&&homeBeen.size()>positionLast){
                openPdf(positionLast,urllast,false);
            }
        }
    }
    /**
     * Opens the download screen only with an activity, an article and a non-empty URL; any
     * exception is caught and printed.
     */
    private void openPDF(String url,ArticleModel articleModel,String fileName ) {
        try {
            if (activity!=null&&articleModel!=null&&!TextUtils.isEmpty(url))
                SupportUtil.openPdfDownloadActivity(activity,articleModel.getId(), articleModel.getTitle(), fileName, url,getCatTitle( articleModel.getTitle() ),false,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private String getCatTitle(String str){
        // Uses the action bar title when one is set and non-empty, and otherwise the string passed
        // in, here the article title.
        if (activity != null && activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null && !TextUtils.isEmpty(((AppCompatActivity) activity).getSupportActionBar().getTitle()))
            return ((AppCompatActivity) activity).getSupportActionBar().getTitle().toString();
        return str;
    }

    private void openPdf(int position, String url, boolean isFetch) {
    }


    @Override
    public void onResume() {
        super.onResume();

        // Once loading has started, every resume rereads the rows from the database.
        if (isLoaded)
            loadData();
    }

    private boolean isCatDelete(boolean isLatestId){
        // For example, a latest fetch in PDFListActivity gives true, while a paging fetch anywhere
        // gives false.
        return isLatestId && (activity instanceof CategoryActivity || activity instanceof PDFListActivity);
    }
}
