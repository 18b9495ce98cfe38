/*
 * Shows the articles for one date of a category, reading local database rows first and then asking
 * the server for that date. Arguments set the category, date, query and display options, and
 * loadData reads rows on a background thread and hands them to setupList. On the first pass for a
 * date, fetchLatestData sends a request whose response DataInsert stores and then reads back.
 * homeBeen backs the adapter, isFirstHit gates the server call and the empty view, and
 * isNetWorkCall stops requests from overlapping. The menu reloads for a picked date or opens
 * search, and item clicks open details, look up a PDF or toggle a favourite.
 */
package gk.marathigk.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.task.TaskRunner;
import com.helper.util.Logger;

import gk.marathigk.AppApplication;
import gk.marathigk.R;
import gk.marathigk.activity.CategoryActivity;
import gk.marathigk.activity.DescActivity;
import gk.marathigk.activity.PDFListActivity;
import gk.marathigk.activity.SearchActivity;
import gk.marathigk.adapter.HomeAdapter;
import gk.marathigk.bean.ArticleModel;
import gk.marathigk.bean.CategoryModel;
import gk.marathigk.bean.CategoryProperty;
import gk.marathigk.database.DBBaseClass;
import gk.marathigk.database.DBManager;
import gk.marathigk.util.AppData;
import gk.marathigk.util.CustomLinearLayoutManager;
import gk.marathigk.util.SupportUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

public class ArticleCalenderFragment extends BaseFragmentGK implements HomeAdapter.OnClick, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Loads only on the first call and then sets isLoaded, after which onResume does the
     * reloading, so repeated calls from the host do not queue duplicate reads.
     */
    @Override
    public void onRefreshFragment() {
        if (!isLoaded) {
            loadData();
            isLoaded = true;
        }
    }

    private boolean isLoaded;
    /**
     * Passed to the adapter by reference, so it is cleared and refilled in place and never
     * replaced, and notifyDataSetChanged then shows the new rows.
     */
    private ArrayList<ArticleModel> homeBeen = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private HomeAdapter mAdapter;
    /**
     * When nonzero it takes the place of catId for the server request and the insert; see
     * getCatId.
     */
    private int subCatID;

    private View llNoData;
    private TextView tvNoData;
    private ProgressBar pbLoader;
    /**
     * Date text in the pattern yyyyMMMdd, which all three date helpers parse; the calendar picker
     * replaces it.
     */
    private String mDate;
    private CategoryProperty categoryProperty;

    private View view;
    /**
     * Stays true until the server has answered for the current date. While it is true, loadData
     * asks the server and showNoData keeps the empty view hidden.
     */
    private boolean isFirstHit = true;
    private int catId = 0;
    private boolean isTypePdf;
    private int image;
    private String query = "";
    private String title;
    private boolean isWebView;
    private Activity activity;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Blocks a second request while one is in flight. It is cleared in the response callback, on
     * pull-to-refresh and when a new date is picked.
     */
    private boolean isNetWorkCall = false;
    /**
     * Copy of homeBeen made in setupList and used only to decide whether the empty view shows.
     */
    private ArrayList<ArticleModel> mAdapterList = new ArrayList<>();

    /**
     * Filled from a background task in initCategoryNames, and the adapter gets whatever reference
     * it holds when the adapter is created.
     */
    private HashMap<Integer, String> hashMapCategoryNames;


    @SuppressLint("SetTextI18n")
    private void initUi() {
        llNoData = view.findViewById(R.id.ll_no_data);
        tvNoData = view.findViewById(R.id.tv_no_data);
        // Placeholder for the empty view until a load finishes.
        tvNoData.setText("Processing, Please wait...");
        pbLoader = view.findViewById(R.id.player_progressbar);
        mRecyclerView = view.findViewById(R.id.itemsRecyclerView);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(activity));

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Only shows the empty view and never hides it; setupList hides it when there are rows.
     */
    private void showNoData() {
        if (!isFirstHit && (homeBeen == null || homeBeen.size() < 1)) {
            SupportUtil.showNoData(llNoData, View.VISIBLE);
        }
    }


    /**
     * Copies the arguments into fields and starts the category-name lookup. If is_load is set, it
     * also starts loading at once.
     */
    private void initDataFromArg() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getSerializable("cat_property") != null) {
                categoryProperty = (CategoryProperty) bundle.getSerializable("cat_property");
            }
            catId = bundle.getInt("cat_id", 0);
            subCatID = bundle.getInt("data", 0);
            isTypePdf = bundle.getBoolean("_Click_Article", false);
            image = bundle.getInt("image");
            mDate = bundle.getString("date");
            isWebView = bundle.getBoolean("web_view", false);
            title = bundle.getString("Title");

            initCategoryNames();

            // The query argument is read only for a nonzero category, and a null query becomes an
            // empty string so the database reads and the detail query can append to it.
            if (catId != 0) {
                query = bundle.getString("query");
            }
            if (query == null) {
                query = "";
            }

            isLoaded = bundle.getBoolean("is_load", false);
            if (isLoaded) {
                loadData();
            }

        }


    }

    /**
     * Reads the category rows on a background thread, indexes their names by category id and
     * publishes the map to AppData. When no rows come back, the field keeps its previous value.
     */
    private void initCategoryNames() {
        TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                List<CategoryModel> list = DBManager.fetchCategoryData(catId, null, image);
                if (list != null && list.size() > 0) {
                    hashMapCategoryNames = new HashMap<>(list.size());
                    for (CategoryModel model : list) {
                        hashMapCategoryNames.put(model.getCategoryId(), model.getCategoryName());
                    }
                    AppData.getInstance().setCategoryNames(hashMapCategoryNames);
                }
                return null;
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search_calender, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * initDataFromArg may start loadData before initUi has run. This works because the result is
     * delivered on the main thread, which is still busy inside this method, so the views exist by
     * the time setupList reads them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_article_list, container, false);
        activity = getActivity();
        initDataFromArg();
        initUi();
        return view;
    }


    /**
     * Reloads local rows each time the fragment returns to the screen, but only after the first
     * load has been allowed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isLoaded) {
            loadData();
        }
    }

    /**
     * Reads local rows for mDate off the main thread, then fills the list on the main thread. Only
     * the first pass for a date also asks the server.
     */
    private void loadData() {
        TaskRunner.getInstance().executeAsync(() -> DBManager.fetchHomeDataByDate(getServerFormattedDate(mDate), query, isTypePdf), listTemp -> {
            homeBeen.clear();
            if (listTemp != null && listTemp.size() > 0) {
                homeBeen.addAll(listTemp);
            }
            setupList();
            // insert Data into Sqlite
            if (isFirstHit) {
                fetchLatestData(true);
            }
        });
    }

    /**
     * Old category rows are deleted on insert only for a daily fetch whose host is
     * PDFListActivity.
     */
    private boolean isCatDelete(boolean isDaily) {
        return isDaily && activity instanceof PDFListActivity;
    }

    /**
     * Turns mDate into the yyyy-MMM-dd text that the date picker is opened with, and returns "0"
     * if mDate does not parse.
     */
    private String getFormattedCurrentDate(String oldDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
        try {
            Date date1 = new SimpleDateFormat("yyyyMMMdd", Locale.US).parse(oldDate);
            return simpleDateFormat.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
            return "0";
        }

    }

    /**
     * Sends one request for the current category and date, shows the spinner and, on completion,
     * passes a non-empty parsed list to DataInsert. An empty result, a parse failure or a failed
     * call only triggers showNoData.
     */
    private void fetchLatestData(final boolean isDaily) {
        if (!isNetWorkCall) {
            isNetWorkCall = true;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
            pbLoader.setVisibility(View.VISIBLE);

            // The date is sent as yyyyMMdd, and the id comes from getCatId, so a subcategory id
            // takes priority over catId.
            Map map = new HashMap<String, String>(3);
            map.put("id", getCatId() + "");
            map.put("date", getFormattedDate(mDate));
            map.put("is_previous_or_next", "1");
            AppApplication.getInstance().getConfigManager().getData(0, "translater_host", "get-contents-by-next-or-previous-date", map,
                    new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean isSuccess, String result) {
                            Logger.e("fetchLatestData");
                            // Cleared before parsing so that showNoData can act on this response
                            // and later loadData calls skip the server.
                            isFirstHit = false;

                            List<ArticleModel> listTemp = null;
                            if (isSuccess && !SupportUtil.isEmptyOrNull(result)) {
                                try {
                                    // On malformed JSON the exception is caught and listTemp stays
                                    // null, which then falls through to showNoData.
                                    listTemp = ConfigManager.getGson().fromJson(result, new TypeToken<List<ArticleModel>>() {
                                    }.getType());
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                                Logger.e("fetchLatestData after convert");
                                if (listTemp != null && listTemp.size() > 0) {
                                    // insert into DB
                                    new DataInsert(listTemp, isCatDelete(isDaily)).execute();

                                } else {
                                    showNoData();
                                }
                            } else {
                                showNoData();
                            }
                            // Reset on every completion, success or not, so that a later refresh
                            // can send again.
                            isNetWorkCall = false;
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });

        }
    }


    /**
     * Stores fetched articles and re-reads the current date's rows in the background. On the main
     * thread it replaces homeBeen only when the row count has changed.
     */
    class DataInsert {
        private List<ArticleModel> articles;
        private boolean isDelete;
        /**
         * Becomes true when the re-read count differs from homeBeen. With an unchanged count the
         * list is left as it is and nothing is redrawn.
         */
        boolean isUpdateList = false;

        private DataInsert(List<ArticleModel> articles, boolean isDelete) {
            this.articles = articles;
            this.isDelete = isDelete;
        }


        public void execute() {
            TaskRunner.getInstance().executeAsync(new Callable<ArrayList<ArticleModel>>() {
                @Override
                public ArrayList<ArticleModel> call() throws Exception {
                    // Reads back with the same date, query and type as loadData, so the list
                    // matches what loadData would show.
                    String serverFormattedDate = getServerFormattedDate(mDate);
                    DBManager.insertArticle(articles, getCatId(), isTypePdf, isDelete);
                    return DBManager.fetchHomeDataByDate(serverFormattedDate, query, isTypePdf);
                }
            }, new TaskRunner.Callback<ArrayList<ArticleModel>>() {
                @Override
                public void onComplete(ArrayList<ArticleModel> list) {
                    // Runs on the main thread, where the adapter reads homeBeen. An empty re-read
                    // leaves homeBeen unchanged but still marks the list for update, so the empty
                    // state can show.
                    if (list != null && list.size() != homeBeen.size()) {
                        if (list.size() > 0) {
                            homeBeen.clear();
                            homeBeen.addAll(list);
                        }
                        isUpdateList = true;
                    }

                    if (isUpdateList) {
                        if (homeBeen.size() > 0) {
                            setupList();
                        } else {
                            showNoData();
                        }
                    }


                }
            });
        }

    }


    /**
     * Does nothing once the fragment is detached, because the adapter needs the host activity.
     */
    private void setupList() {
        if (null == homeBeen || !isAdded()) return;
        mAdapterList.clear();
        mAdapterList.addAll(homeBeen);
        if (mAdapter == null) {
            // Built once, holding homeBeen itself. Later calls only notify it, so image, category
            // property and names set here stay fixed for the adapter's lifetime.
            mAdapter = new HomeAdapter(activity, true, catId, homeBeen, this, null, null, activity, hashMapCategoryNames);
            mAdapter.setImageRes(image);
            if (categoryProperty != null) {
                mAdapter.setImageUrl(categoryProperty.getImageUrl());
            }
            mAdapter.setCategoryProperty(categoryProperty);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        if (mAdapterList.size() < 1) {
            showNoData();
        } else {
            SupportUtil.showNoData(llNoData, View.GONE);
        }
    }


    /**
     * Type 0 opens the item, and any other type toggles its favourite state.
     */
    @Override
    public void onCustomItemClick(final int position, int type) {

        if (type == 0) {
            if (!isTypePdf) {
                String serverFormattedDate = getServerFormattedDate(mDate);
                String detailQuery = query;
                // Narrows the detail screen's query to the shown date, converted by DBBaseClass,
                // so the detail view pages within the same day's articles.
                if (!SupportUtil.isEmptyOrNull(serverFormattedDate)) {
                    detailQuery += " AND date = '" + DBBaseClass.convertToDateFormat(serverFormattedDate) + "'";
                }
                Intent detailIntent = new Intent(activity, DescActivity.class);
                detailIntent.putExtra("data", homeBeen.get(position).getId());
                detailIntent.putExtra("query", detailQuery);
                detailIntent.putExtra("cat_id", catId);
                detailIntent.putExtra("image", image);
                if (categoryProperty != null) {
                    detailIntent.putExtra("date_visibility", categoryProperty.isDate());
                    detailIntent.putExtra("image_url", categoryProperty.getImageUrl());
                }

                detailIntent.putExtra("web_view", isWebView);
                activity.startActivity(detailIntent);
            } else {
                // Looks the PDF link up in the database off the main thread and keeps it in
                // urllast so onActivityResult can reopen it. A missing link shows a toast instead.
                TaskRunner.getInstance().executeAsync(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        return DBManager.getUrlForPDF(homeBeen.get(position).getId());
                    }
                }, new TaskRunner.Callback<String>() {
                    @Override
                    public void onComplete(String url) {
                        if (!SupportUtil.isEmptyOrNull(url)) {
                            urllast = url;
                            openPdf(url);
                        } else {
                            SupportUtil.showToastCentre(activity, "Error, Please click on other PDF.");
                        }
                    }
                });
            }
        } else {

            updateFavStatus(position);
        }

    }


    /**
     * Uses the old state to pick both the toast and the stored value. For example, a favourite
     * (fav 1) is flipped in memory, shows " Removed " and writes 0.
     */
    private void updateFavStatus(int position) {
        boolean status = homeBeen.get(position).isFav();
        int fav = status ? 1 : 0;
        homeBeen.get(position).setFav(!status);
        mAdapter.notifyDataSetChanged();

        SupportUtil.showToastCentre(activity, fav == 1 ? " Removed " : " Saved ");
        DBManager.updateArticleFavStatus(homeBeen.get(position).getId(), fav == 1 ? 0 : 1);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {


        switch (item.getItemId()) {

            case android.R.id.home:

                if (activity != null) {
                    activity.onBackPressed();
                }
                break;


            case R.id.action_search:
                Intent searchIntent = new Intent(activity,
                        SearchActivity.class);
                searchIntent.putExtra("data", catId);
                searchIntent.putExtra("image", image);
                searchIntent.putExtra("web_view", isWebView);
                searchIntent.putExtra("cat_property", AppData.getInstance().getCategoryPropertyHashMap().get(catId));
                startActivity(searchIntent);
                break;

            case R.id.action_calender:
                // Opens a picker starting at the current mDate with CategoryActivity's minimum
                // date.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(activity, CategoryActivity.DEFAULT_MINIMUM_DATE, new DatePickerDialog.DateSelectListener() {
                    @Override
                    public void onSelectDateClick(Date date, String selectedCalenderDate) {
                        // Hyphens are dropped because the date helpers parse mDate with
                        // hyphen-free patterns.
                        mDate = selectedCalenderDate.replace("-", "");
                        // Both flags are reset so that loadData for the new date also queries the
                        // server, even if a request for the old date is still pending.
                        isNetWorkCall = false;
                        isFirstHit = true;
                        loadData();
                    }
                });
                datePickerDialog.show(getFormattedCurrentDate(mDate));
                break;


        }
        // Returns the superclass result for every item, including the ones handled here.
        return super.onOptionsItemSelected(item);
    }


    /**
     * For example, subCatID 0 with catId 7 gives 7, and subCatID 12 gives 12.
     */
    private int getCatId() {
        return subCatID == 0 ? catId : subCatID;
    }

    /**
     * Last PDF link and list position that onActivityResult checks before reopening.
     */
    private int positionLast = 0;
    private String urllast;

    private void openPdf(String url) {
    }


    /**
     * Clears the in-flight guard first, so pulling to refresh always sends a request.
     */
    @Override
    public void onRefresh() {
        isNetWorkCall = false;
        fetchLatestData(true);
    }

    /**
     * Converts mDate to yyyy-MM-dd for the database reads, falling back to today's date when it
     * does not parse.
     */
    private String getServerFormattedDate(String oldDate) {
        SimpleDateFormat oldformat = new SimpleDateFormat("yyyyMMMdd", Locale.US);
        SimpleDateFormat newformat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date newDate = null;
        try {
            newDate = oldformat.parse(oldDate);
        } catch (ParseException e) {
            newDate = Calendar.getInstance().getTime();
        }
        return newformat.format(newDate);
    }

    /**
     * After request 1991 returns RESULT_OK, the stored link is reopened, as long as the list still
     * has more than positionLast rows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1991 && resultCode == Activity.RESULT_OK) {
            if (homeBeen != null && homeBeen.size() > positionLast) {
                openPdf(urllast);
            }
        }
    }

    /**
     * Converts mDate to yyyyMMdd for the server. Empty text or a parse failure both give today's
     * date.
     */
    private String getFormattedDate(String oldDate) {
        SimpleDateFormat oldFormat = new SimpleDateFormat("yyyyMMMdd", Locale.US);
        SimpleDateFormat newformat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Date date;
        String str = null;

        if (!TextUtils.isEmpty(oldDate)) {
            try {
                date = oldFormat.parse(oldDate);
            } catch (ParseException e) {
                date = Calendar.getInstance().getTime();
            }
            if (date != null) {
                str = newformat.format(date);
            }
        }

        if (SupportUtil.isEmptyOrNull(str)) {
            str = newformat.format(Calendar.getInstance().getTime());
        }
        return str;
    }

}
// End of File
