/*
 * Shows one category's articles in a tabbed pager with Latest, an optional Category list and Fav
 * pages, plus toolbar search and a date picker that opens articles for a chosen day. onCreate must
 * read the intent extras first, because the toolbar title and every fragment's argument bundle are
 * built from the fields they set. fetchLatestIds asks the remote config service for content ids
 * newer than a given id and hands them to DataInsert. DataInsert drops the ids that
 * filterArticleId reports, inserts the rest on a background task, then has page 0 reload through
 * callIdFunc. The adapter field links that callback and onPageSelected to the live fragments.
 */
package gk.marathigk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.adssdk.PageAdsAppCompactActivity;
import com.config.config.ConfigManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.task.TaskRunner;
import com.helper.util.Logger;

import gk.marathigk.AppApplication;
import gk.marathigk.R;
import gk.marathigk.bean.ArticleModel;
import gk.marathigk.bean.CategoryProperty;
import gk.marathigk.database.DBBaseClass;
import gk.marathigk.database.DBManager;
import gk.marathigk.fragment.BaseFragmentGK;
import gk.marathigk.fragment.CategoryFragment;
import gk.marathigk.fragment.CategoryListFragment;
import gk.marathigk.fragment.DatePickerDialog;
import gk.marathigk.util.AppConstant;
import gk.marathigk.util.AppData;
import gk.marathigk.util.SupportUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class CategoryActivity extends PageAdsAppCompactActivity implements ViewPager.OnPageChangeListener {

    /**
     * Passed to DatePickerDialog as the earliest selectable date; it uses the year-month name-day
     * pattern shown here.
     */
    public static final String DEFAULT_MINIMUM_DATE  = "2019-Jun-01";

    private ViewPagerAdapter adapter;

    /**
     * position indexes both R.array.main_cat_name and AppConstant.IMAGE_RES, so it must be a valid
     * index into each or those lookups throw; image holds the resource read from IMAGE_RES.
     */
    private int              image  ,
                             catID  ,
                             position;

    /**
     * initRepeatTask only ever sets isRepeat to false, so the chained second request in
     * fetchLatestIds stays off unless isRepeat is set to true somewhere.
     */
    private boolean isWebView, isCategory, isNotification, isPDF = false, isRepeat ;

    private String title = "";

    private CategoryProperty categoryProperty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        initDataFromArg();
        initRepeatTask();
        setupToolbar();
        setupViewPager();

        SupportUtil.initAds(findViewById(R.id.ll_ad), this, 0);
    }

    /**
     * Builds a new Bundle on each call, so the Latest and Category fragments each get their own
     * copy and can be given different is_load values afterwards.
     */
    private Bundle getCategoryBundle(){
        Bundle args = new Bundle();
        args.putInt("cat_id", catID);
        args.putInt("image", image);
        args.putInt("position", position);
        args.putBoolean("web_view", isWebView);
        args.putBoolean("type", isNotification);
        args.putBoolean("_Click_Article", isPDF);
        // Falls back to the app-wide property map keyed by catID when no CategoryProperty is held
        // here.
        args.putSerializable("cat_property",  (categoryProperty == null) ? (AppData.getInstance().getCategoryPropertyHashMap().get(catID)) : (categoryProperty));
        // With catID 0 no query is set, so the fragment gets no category filter; catID 5 gives
        // COLUMN_CAT_ID + "=5".
        if (catID != 0) {
            args.putString("query", DBBaseClass.COLUMN_CAT_ID + "=" + catID);
        }

        return args;
    }

    /**
     * Limits the chained request in fetchLatestIds to one extra round: the first chained call sets
     * it to false.
     */
    private boolean isSecond = true;

    public void fetchLatestIds(long article_maxID){
        // Proceeds only when the network queue holds an entry for this category and that entry is
        // false; a missing or true entry skips the request.
        if(AppData.getInstance().getNetworkQue().get(catID) != null && !AppData.getInstance().getNetworkQue().get(catID).booleanValue()){

            if(!isNotification) {
                Map<String, String> map = new HashMap<>(2);
                map.put("id", catID + "");
                map.put("max_content_id", article_maxID + "");

                AppApplication.getInstance().getConfigManager().getData(0, "translater_host", "get-content-and-subcat-ids-by-cat-id", map, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean isSuccess, String data) {
                        // The response is expected to be a JSON array of ArticleModel objects;
                        // only JsonSyntaxException is caught, so any other exception raised while
                        // parsing is not handled here.
                        if (isSuccess && !SupportUtil.isEmptyOrNull(data)) {
                            try {
                                List<ArticleModel> modelList = ConfigManager.getGson().fromJson(data, TypeToken.getParameterized(List.class, ArticleModel.class).getType());

                                if (modelList != null && modelList.size() > 0) {
                                    new DataInsert(modelList).execute();

                                    // When chaining is on, the id of the last model in the
                                    // response becomes the next max_content_id, paging forward
                                    // from where this batch ended.
                                    if (isRepeat && isSecond) {
                                        isSecond = false;
                                        fetchLatestIds(modelList.get(modelList.size() - 1).getId());
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Holds one batch of ids from the server; execute filters and stores them off the calling
     * thread, then asks page 0 to reload.
     */
    class DataInsert{
        private List<ArticleModel> idBeen;
        public DataInsert(List<ArticleModel> idBeen) {
            this.idBeen = idBeen;
        }

        // Removes ids that are already stored locally, keeping only new ones in the list
        private void filterIdBeen(List<ArticleModel> idBeen, int cat_id){
            try {
                if(idBeen != null && idBeen.size() > 0) {
                    String result = toIdString(idBeen);

                    if(!TextUtils.isEmpty(result)) {
                        // The where clause reads COLUMN_ID + " IN (7,9)" for ids 7 and 9.
                        StringBuilder sb = new StringBuilder(DBBaseClass.COLUMN_ID).append(" IN ").append(result);

                        // Keying by article id collapses duplicate ids, keeping the catId seen
                        // last, and the list rebuilt from it comes out in ascending id order,
                        // because SparseIntArray keeps its keys sorted.
                        SparseIntArray mapIds = new SparseIntArray(idBeen.size());

                        Logger.e("filterIdBeen", "Size before filter : " + idBeen.size());
                        for (ArticleModel idBe : idBeen)
                            mapIds.put(idBe.getId(), idBe.getCatId());

                        List<Integer> deletedIds = DBManager.filterArticleId(sb.toString());

                        if (deletedIds != null && deletedIds.size() > 0) {
                            for (Integer id : deletedIds) {
                                mapIds.delete(id);
                                Logger.e("filterIdBeen", "Deleted id : " + id);
                            }
                        }

                        // The caller's list is emptied and refilled in place, so the same list
                        // object that execute then passes to insertArticleId holds only the
                        // filtered ids.
                        idBeen.clear();

                        if (mapIds.size() > 0) {
                            for (int i = 0, len = mapIds.size(); i < len; i++) {
                                ArticleModel idBe = new ArticleModel();
                                idBe.setId(mapIds.keyAt(i));
                                idBe.setCatId(mapIds.valueAt(i));
                                idBeen.add(idBe);
                            }
                        }

                        Logger.e("filterIdBeen", "Size after filter : " + idBeen.size());
                    }
                }
            }catch (Exception e){
                // Any failure is only printed, and the list is left in whatever state it had
                // reached at that point.
                e.printStackTrace();
            }
        }

        public void execute(){
            // The filter must run before the insert inside the same task, since insertArticleId
            // reads the list that filterIdBeen rewrote.
            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    filterIdBeen(idBeen, catID);
                    DBManager.insertArticleId(idBeen, catID);
                    return null;
                }
            }, new TaskRunner.Callback<Void>() {
                @Override
                public void onComplete(Void result) {
                    // Index 0 is always the Latest page, and after a restore instantiateItem has
                    // put the live fragment in that slot.
                    Fragment fragment = adapter.getItem(0);
                    if(fragment != null && fragment instanceof CategoryFragment){
                        ((CategoryFragment) fragment).callIdFunc();
                    }
                }
            });
        }

        /**
         * Joins the ids as "(7,9)"; an empty list never reaches the closing parenthesis and
         * returns "", which filterIdBeen treats as nothing to filter.
         */
        public String toIdString(List<ArticleModel> idBeen) {
            if (idBeen == null)
                return "";

            int iMax = idBeen.size();
            StringBuilder b = new StringBuilder();
            b.append('(');

            for (int i = 0; i < iMax; i++) {
                b.append(""+idBeen.get(i).getId());
                if (i == iMax - 1)
                    return b.append(')').toString();
                b.append(",");
            }
            return "";
        }
    }

    private void initRepeatTask(){
        isRepeat = false;
    }

    /**
     * Unlike initDataFromArg, reads "_Click_Article" as an int article id rather than a boolean,
     * and sets the isNotification field from "Category".
     */
    private void handleNotification(){
        isNotification = getIntent().getBooleanExtra("Category", false);

        if(isNotification){
            int id = getIntent().getIntExtra("_Click_Article", 0);
            if(id != 0) {
                Intent intent = new Intent(CategoryActivity.this, DescActivity.class);
                intent.putExtra("data", id);
                intent.putExtra("query", DBBaseClass.COLUMN_ID + "=" + id + " AND " + DBBaseClass.COLUMN_CAT_ID + "=" + catID);
                intent.putExtra("cat_id", catID);
                intent.putExtra("Category", isNotification);
                intent.putExtra("web_view", isWebView);
                if(categoryProperty != null)
                    intent.putExtra("date_visibility", categoryProperty.isDate());

                startActivity(intent);
            }
        }
    }

    /**
     * Same as initDataFromArg except that a non-empty "Title" extra replaces the array title, and
     * it starts no other activity.
     */
    private void initDataForUnStructure(){
        position         = getIntent().getIntExtra("position", 1);
        catID            = getIntent().getIntExtra("cat_id", 0);
        isCategory       = getIntent().getBooleanExtra("data", true);
        isWebView        = getIntent().getBooleanExtra("web_view", true);
        title = SupportUtil.isEmptyOrNull(getIntent().getStringExtra("Title"))? getResources().getStringArray(R.array.main_cat_name)[position] :
                getIntent().getStringExtra("Title");
        image    = AppConstant.IMAGE_RES[position];
    }

    private void initDataFromArg() {
        // position defaults to 1 when the extra is absent, so the title and image fall back to
        // entry 1 of their arrays.
        position         = getIntent().getIntExtra("position", 1);
        catID            = getIntent().getIntExtra("cat_id", 0);
        isCategory       = getIntent().getBooleanExtra("data", true);
        isWebView        = getIntent().getBooleanExtra("web_view", true);
        title    = getResources().getStringArray(R.array.main_cat_name)[position];
        image    = AppConstant.IMAGE_RES[position];
        // This local variable is separate from the isNotification field; the field is not assigned
        // by this method.
        boolean isNotification = getIntent().getBooleanExtra("Category", false);
        isPDF     = getIntent().getBooleanExtra("_Click_Article", false);
        // Forwarding to DescActivity happens only for a notification launch without the PDF flag
        // and with an article_id above 1; this activity still starts and stays beneath it.
        if (!isPDF && isNotification) {
            int article_id  = getIntent().getIntExtra("article_id", 0);
            if (article_id > 1) {
                Intent intent = new Intent(CategoryActivity.this, DescActivity.class);
                intent.putExtra("data", article_id);
                intent.putExtra("query", DBBaseClass.COLUMN_ID + "=" + article_id + " AND " + DBBaseClass.COLUMN_CAT_ID + "=" + catID);
                intent.putExtra("cat_id", catID);
                intent.putExtra("Category", isNotification);
                intent.putExtra("web_view", isWebView);

                startActivity(intent);
            }
        }
    }

    /**
     * The date has its hyphens removed before being sent, so "2020-05-14" is passed as "20200514";
     * the other extras match getCategoryBundle so the calendar screen can build the same kind of
     * list.
     */
    private void openArticleWithDate(Activity activity, String date){
        Intent intent = new Intent(CategoryActivity.this, ArticleCalenderActivity.class);
        intent.putExtra("Title", title);
        intent.putExtra("date", date.replace("-", ""));
        intent.putExtra("is_load", true);

        intent.putExtra("cat_id", catID);
        intent.putExtra("image", image);
        intent.putExtra("position", position);
        intent.putExtra("web_view", isWebView);
        intent.putExtra("type", isNotification);
        if (catID != 0)
            intent.putExtra("query", DBBaseClass.COLUMN_CAT_ID + "=" + catID);
        intent.putExtra("cat_property",  (categoryProperty == null) ? (AppData.getInstance().getCategoryPropertyHashMap().get(catID)) : (categoryProperty));

        activity.startActivity(intent);
    }

    private void setupToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Uses the title set in initDataFromArg, which is why setup runs after it in onCreate.
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupViewPager(){
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(this);
        setupViewPager(viewPager);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // Tab labels come from the adapter's getPageTitle, so the adapter must be attached before
        // this call.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Pages end up as Latest at 0, Category at 1 only when isCategory is true, and Fav last;
     * Latest and Fav are both CategoryFragment and differ only in their arguments.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        Fragment mLatestFragment = new CategoryFragment();
        Fragment mFavoriteFragment = new CategoryFragment();

        Bundle args = getCategoryBundle();
        // Only the Latest page gets is_load true; the Category and Fav pages are given false.
        args.putBoolean("is_load", true);

        mLatestFragment.setArguments(args);
        adapter.addFrag(mLatestFragment, "Latest");

        Bundle argsCat = getCategoryBundle();
        argsCat.putBoolean("is_load", false);
        if (isCategory){
            Fragment mCategoryFragment = new CategoryListFragment();
            mCategoryFragment.setArguments(argsCat);
            adapter.addFrag(mCategoryFragment, "Category");
        }

        // Built by hand instead of through getCategoryBundle, so the Fav page gets no position,
        // type or cat_property.
        Bundle favArgs = new Bundle();
        favArgs.putInt("cat_id", catID);
        favArgs.putInt("image", image);
        favArgs.putBoolean("web_view", isWebView);
        favArgs.putBoolean("_Click_Article", isPDF);
        if (catID != 0) {
            // Limits the list to favourites of this category, for example COLUMN_FAV + "=1 AND " +
            // COLUMN_CAT_ID + "=5".
            favArgs.putString("query", DBBaseClass.COLUMN_FAV + "=1 AND " + DBBaseClass.COLUMN_CAT_ID + "=" + catID);
        }

        favArgs.putBoolean("is_load", false);
        mFavoriteFragment.setArguments(favArgs);
        adapter.addFrag(mFavoriteFragment, "Fav");

        viewPager.setAdapter(adapter);
        // With at most three pages and a limit of three on each side, every page is created at
        // once and kept alive.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_calender, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home)
            onBackPressed();
        else if (id == R.id.action_search) {
            Intent intent = new Intent(CategoryActivity.this, SearchActivity.class);
            // SearchActivity receives the category id under the "data" key, and its cat_property
            // always comes from the app-wide map, not from the field.
            intent.putExtra("data", catID);
            intent.putExtra("image", image);
            intent.putExtra("web_view", isWebView);
            intent.putExtra("_Click_Article", isPDF);
            intent.putExtra("cat_property", AppData.getInstance().getCategoryPropertyHashMap().get(catID));
            startActivity(intent);
        }else if(id == R.id.action_calender){
            DatePickerDialog.newInstance(this, DEFAULT_MINIMUM_DATE, new DatePickerDialog.DateSelectListener() {
                @Override
                public void onSelectDateClick(Date date, String simpleDate) {
                    openArticleWithDate(CategoryActivity.this, simpleDate);
                }
            }).show();
        }

        // Each branch falls through to the superclass, so its handling still runs after the local
        // action.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Since every page stays alive, selecting a page would not recreate it, so this tells the
        // selected fragment to refresh itself.
        if(adapter != null) {
            Fragment fragment = adapter.getItem(position);
            if(fragment != null && fragment instanceof BaseFragmentGK){
                ((BaseFragmentGK) fragment).onRefreshFragment();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Keeps two parallel lists, one of fragments and one of titles, where the same index refers to
     * the same page; addFrag must be called for every page before the adapter is given to the
     * pager.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>(3);
        private final List<String> mFragmentTitleList = new ArrayList<>(3);

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored fragment instead of creating one, so it also serves callers that
            // need the fragment currently shown, such as DataInsert and onPageSelected.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * After a restore the pager shows the fragments the manager kept, not the new ones from
         * addFrag, so the list takes the one shown and getItem returns it.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragmentList.set(position, fragment);
            return fragment;
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
