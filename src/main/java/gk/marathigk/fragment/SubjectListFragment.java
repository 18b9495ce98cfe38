/*
 * Shows a horizontal, searchable list of subject entries for the class id given in the arguments.
 * Each onResume re-reads the list from the database on a background task. If the list is still
 * empty, it asks SupportUtil to fetch subject titles from the network, and the result returns
 * through onCustomResponse, which triggers another database read on success. A menu item switches
 * between all entries and downloaded entries only by re-running the same read with a flag, and the
 * search box filters through the adapter. Tapping an entry opens BooksActivity for that subject.
 */
package gk.marathigk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.PageAdsAppCompactActivity;
import com.helper.task.TaskRunner;
import com.pelvivik.util.PDFFileUtil;

import gk.marathigk.R;
import gk.marathigk.activity.BooksActivity;
import gk.marathigk.adapter.SubjectsAdapter;
import gk.marathigk.bean.BooksModel;
import gk.marathigk.database.DBManager;
import gk.marathigk.util.SupportUtil;
import gk.marathigk.util.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class SubjectListFragment extends Fragment implements SupportUtil.OnCustomResponse, SubjectsAdapter.OnCustomClick {
    private View view;
    private Activity activity;
    int classId = 0;
    String tagDownload;
    private RecyclerView recyclerView;
    private View llNoData;
    private SubjectsAdapter adapter;
    private String title;
    private ArrayList<BooksModel> beanArrayList = new ArrayList<>();
    /**
     * True until the first network attempt reports back or is skipped offline; while true, an
     * empty read does not show the no-data view.
     */
    private Boolean isFirstHit = true;
    private Boolean isSubjectAgainOpen = false;
    private Menu globalMenu;
    /**
     * Passed to every database read; when true the read is restricted to downloaded entries.
     */
    private Boolean isDownloadedShow = false;
    /**
     * Overwritten by the result of each database read, on the background thread, and gates the
     * downloaded-only toggle.
     */
    private boolean isDownloadedFileExists = false;
    private boolean isContentArticle = false;
    ///////////////////
    public SubjectListFragment() {
        // Required empty public constructor
    }

    private void init() {
        getDataIntent();
        initView();
    }

    private void initView() {
        llNoData = view.findViewById(R.id.ll_no_data);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // The adapter keeps this same beanArrayList instance, so fetchDataFromDB refills it in
        // place rather than replacing it.
        adapter = new SubjectsAdapter(activity, beanArrayList, 2, this, tagDownload, "subject");
        recyclerView.setAdapter(adapter);
    }

    private boolean isReadPermission() {
        // Read permission counts as granted when PDFFileUtil says no permission request is needed;
        // the result is passed to the database read.
        return !PDFFileUtil.shouldAskPermissions(activity);
    }

    private boolean isValidPos(int position) {
        return position >= 0 && position < beanArrayList.size();
    }

    private void loadData() {

        if (!SupportUtil.isConnected(activity)) {
            // Offline, the first hit ends at once, so later empty reads show the no-data view
            // instead of waiting for a network answer.
            isFirstHit = false;
            SupportUtil.customToast(activity, "Check Internet connection to Download Files");
        } else {
            // Passes this fragment as the callback, so the outcome arrives in onCustomResponse.
            SupportUtil.fetchSubjectTitle(classId , this);
        }

    }

    public void fetchDataFromDB() {
        // Staging buffer of this read alone. It is filled on the background thread, then copied
        // into beanArrayList on the main thread, so the adapter's list is never touched off the
        // main thread.
        final ArrayList<BooksModel> duplicatebeanArrayList = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                isDownloadedFileExists = DBManager.fetchQuoteDataWithStatus(activity, duplicatebeanArrayList, classId, isDownloadedShow, isReadPermission());
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // The callback can arrive after the fragment has left its activity, so views are
                // touched only while it is still added.
                if (activity != null && view != null && isAdded()) {
                    if (duplicatebeanArrayList.size() > 0) {
                        llNoData.setVisibility(View.GONE);
                    } else if (!isFirstHit) {
                        SupportUtil.showNoData(llNoData, View.VISIBLE);
                    }
                    // The list is emptied and announced before refilling, so the adapter never
                    // reports rows that were removed; then the new rows are announced as a changed
                    // range.
                    beanArrayList.clear();
                    adapter.notifyDataSetChanged();
                    beanArrayList.addAll(duplicatebeanArrayList);
                    duplicatebeanArrayList.clear();
                    adapter.setOriginalData(beanArrayList);
                    adapter.notifyItemRangeChanged(0, beanArrayList.size());

                }
            }
        });
    }

    public void getDataIntent() {
        Bundle b = getArguments();
        if (b != null) {
            classId = b.getInt("classid");
            title = b.getString("Title");
            tagDownload = b.getString("tag_download");
            isContentArticle = b.getBoolean("IS_CONTENT_ARTICLE", false);
            isSubjectAgainOpen = b.getBoolean("isSubjectAgainOpen", false);

        } else {
            // Needs activity already set, which onCreateView does before calling init.
            activity.finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment keeps this instance across configuration changes, so beanArrayList,
        // isFirstHit and the toggle flags survive rotation.
        setRetainInstance(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.app_bar_search);
        final SearchView searchView = (SearchView) item.getActionView();
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke, so submitting has nothing left to do but drop focus.
                adapter.setSearchQuery(newText);
                adapter.getFilter().filter(newText);
                return false;
            }

            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                return false;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.activity_subjects, container, false);
        // Must be set before init, because getDataIntent and initView both use it.
        activity = getActivity();
        setHasOptionsMenu(true);
        init();
        return view;
    }

    @Override
    public void onCustomClick(BooksModel booksModel) {
        if (booksModel != null) {
            try {
                if (activity != null) {
                    // Being offline only shows a toast; BooksActivity still opens.
                    if (SupportUtil.isNotConnected(activity)) {
                        SupportUtil.showToastInternet(activity);
                    }

                    Intent intent = new Intent(activity, BooksActivity.class);
                    intent.putExtra("subjectId", booksModel.getId());
                    intent.putExtra("subjectName", booksModel.getTitle());
                    intent.putExtra("miscellaneous", false);
                    startActivity(intent);

                }
            } catch (ArrayIndexOutOfBoundsException e) {

            }

        }
    }


    @Override
    public void onCustomResponse(boolean success) {
        // Any answer, success or failure, ends the first-hit phase.
        isFirstHit = false;
        if (success) {
            // On success the fetched titles are read back from the database.
            fetchDataFromDB();
        } else if (beanArrayList.size() == 0) {
            SupportUtil.showNoData(llNoData, View.VISIBLE);
        } else {
            llNoData.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (activity instanceof PageAdsAppCompactActivity) {
                ((PageAdsAppCompactActivity) activity).onBackPressed();
            } else {
                activity.onBackPressed();
            }
            return true;
        } else if (id == R.id.action_downloaded_check) {
            // If the filter is on but the last filtered read reported no downloaded files, the
            // flag is forced true so the toggle below can still switch back. With show true and
            // exists false, exists becomes true, then show flips to false and all entries are read
            // again.
            if (isDownloadedShow) {
                if (!isDownloadedFileExists) {
                    isDownloadedFileExists = true;
                    isDownloadedShow = true;
                }
            }

            if (isDownloadedFileExists) {
                // Flips the mode and re-reads; the icon and toast describe the new mode.
                isDownloadedShow = !isDownloadedShow;
                fetchDataFromDB();
                if (isDownloadedShow) {
                    item.setIcon(getResources().getDrawable(R.drawable.downloded));
                    Toast.makeText(activity, "Show Only Downloaded Files", Toast.LENGTH_SHORT).show();
                } else {
                    item.setIcon(getResources().getDrawable(R.drawable.allpdfs));
                    Toast.makeText(activity, "Show All Files", Toast.LENGTH_SHORT).show();
                }


            } else {
                Toast.makeText(activity, "Download files not found.", Toast.LENGTH_SHORT).show();
            }
        }

        // Home returns true early; the download toggle falls through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (view != null && activity != null && isAdded()) {
            // The no-data view stays visible until a read finds rows, which fetchDataFromDB then
            // hides.
            llNoData.setVisibility(View.VISIBLE);
            fetchDataFromDB();
            // This check runs before the read just started has finished, so it sees the previous
            // contents. On the first resume the list is empty, so the network load starts
            // alongside the database read.
            if (beanArrayList.size() == 0)
                loadData();

        }
    }
}
