/*
 * Shows a two-column grid of categories for the category id given in the fragment arguments. The
 * grid is filled only from database rows, read on a background task. When a read finds nothing,
 * the fragment asks the network once for the same id. It stores any non-empty reply in the
 * database on a background task and then reads the database again. Tapping a cell opens
 * SubCatActivity with the parent id, the tapped category's id and image, and the two flags taken
 * from the arguments.
 */
package gk.marathigk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.helper.task.TaskRunner;

import gk.marathigk.R;
import gk.marathigk.activity.SubCatActivity;
import gk.marathigk.adapter.CategoryListAdapter;
import gk.marathigk.bean.CategoryModel;
import gk.marathigk.database.DBManager;
import gk.marathigk.util.AppData;
import gk.marathigk.util.NetworkUtil;
import gk.marathigk.util.SupportUtil;

import java.util.List;
import java.util.concurrent.Callable;

public class CategoryListFragment extends Fragment implements CategoryListAdapter.OnCustomClick {

    private View view;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Written by the background read in requestDataFromDB and read in its completion callback and
     * on clicks, so click positions index the same list the adapter was built from.
     */
    private List<CategoryModel> categoryBeen;
    private View llNoData;

    private Activity activity;

    /**
     * Stays 0 when the arguments are missing or lack "cat_id"; in that case initObjects builds no
     * views and loads nothing.
     */
    private int catId = 0;
    private int image;
    private boolean isTypePdf;
    private boolean isWebView;
    private SwipeRefreshLayout swipeRefreshLayout;

    ///////////////network handling//////////////////
    private boolean isFirstHitCategory=true;


    /**
     * Requests the network at most once per fragment instance, because the flag is cleared before
     * the connectivity check. An offline first attempt is therefore never retried. After an insert
     * the database is read again, and if that read is still empty this method is reached again but
     * returns at once, so the two methods cannot loop.
     */
    private void handleCat(){
        if(isFirstHitCategory){
            isFirstHitCategory=false;
            if(!SupportUtil.isNotConnected(activity)) {
                NetworkUtil.getCatData(activity.getPackageName(),catId,
                        new TypeToken<List<CategoryModel>>(){}.getType(), new NetworkUtil.OnNetworkCall<List<CategoryModel>>() {
                            @Override
                            public void onFailure() {

                            }

                            @Override
                            public void onResponse(List<CategoryModel> data) {
                                // A null or empty reply, like onFailure, leaves the screen
                                // unchanged.
                                if(data!=null && data.size()>0){
                                    // db Insertion

                                    TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
                                        @Override
                                        public Boolean call() throws Exception {
                                            DBManager.insertCat(data);
                                            return true;
                                        }
                                    }, new TaskRunner.Callback<Boolean>() {
                                        @Override
                                        public void onComplete(Boolean result) {
                                            // Runs only after the insert has finished, so the
                                            // re-read sees the new rows.
                                            requestDataFromDB();
                                        }
                                    });

                                }
                            }
                        });
            }
        }

    }


    private void initObjects() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            catId = bundle.getInt("cat_id");
            image = bundle.getInt("image");
            isTypePdf = bundle.getBoolean("_Click_Article", false);
            isWebView = bundle.getBoolean("web_view", false);

            // initViews must run before requestDataFromDB, since the completion callback reaches
            // setUpList, which uses mRecyclerView and llNoData.
            if (catId != 0) {
                initViews();
                requestDataFromDB();
            }
        }
    }

    private void initViews() {

        mRecyclerView = view.findViewById(R.id.itemsRecyclerView);
        mLayoutManager = new GridLayoutManager(activity, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh is turned off; fresh data arrives only through the read-then-network
        // path.
        swipeRefreshLayout.setEnabled(false);
        llNoData = view.findViewById(R.id.ll_no_data);
    }

    private void requestDataFromDB() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Passes the image resource AppData holds for catId, together with the image
                // argument, to the query.
                categoryBeen = DBManager.fetchCategoryData(catId, AppData.getInstance().getImageRes().get(catId), image);
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // A non-empty read builds the grid; an empty or null one falls back to the
                // one-time network fetch.
                if (categoryBeen != null && categoryBeen.size() > 0) {
                    setUpList();
                }
                else {
                    handleCat();
                }
            }
        });

    }

    private void setUpList() {
        llNoData.setVisibility(View.GONE);
        // Each successful read creates a new adapter over the latest list, replacing any earlier
        // one.
        mAdapter = new CategoryListAdapter(categoryBeen, this, R.layout.item_grid);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.layout_article_list, container, false);
        // Captured before initObjects because initViews builds the layout manager with it and
        // handleCat uses it for the connectivity check and package name.
        activity = getActivity();
        initObjects();
        return view;
    }

    @Override
    public void onCustomItemClick(int position) {
        Intent intent = new Intent(activity, SubCatActivity.class);
        intent.putExtra("cat_id", catId);
        // Relies on position being a valid index into categoryBeen as given to the adapter.
        intent.putExtra("data", categoryBeen.get(position).getCategoryId());
        intent.putExtra("image", categoryBeen.get(position).getCategoryImage());
        intent.putExtra("_Click_Article", isTypePdf);
        intent.putExtra("web_view", isWebView);
        activity.startActivity(intent);
    }


}
