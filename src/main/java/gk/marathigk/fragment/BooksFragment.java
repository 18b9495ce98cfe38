/*
 * Shows one subject's book PDFs in a horizontal list that is filled from the local database.
 * onCreateView reads the arguments, sets up ads and the list, and starts loadData. loadData looks
 * up the highest stored book id off the main thread and passes it to
 * SupportUtil.fetchBooksPdfName. That call's callback, onCustomResponse, and onStart both call
 * fetchDataFromDB, which refills the shared beanArrayList that the adapter draws. Deleting runs
 * from onDelete through a confirm dialog and an optional storage-permission request to deleteFile,
 * and bookToDelete carries the chosen item across those steps.
 */
package gk.marathigk.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.AdsSDK;
import com.adssdk.util.AdsCallBack;
import com.helper.task.TaskRunner;
import com.pelvivik.PDFViewer;
import com.pelvivik.util.PDFFileUtil;

import gk.marathigk.R;
import gk.marathigk.adapter.SubjectsAdapter;
import gk.marathigk.bean.BooksModel;
import gk.marathigk.database.DBManager;
import gk.marathigk.util.SupportUtil;
import gk.marathigk.util.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class BooksFragment extends Fragment implements SubjectsAdapter.OnCustomClick, SubjectsAdapter.OnDelete, SupportUtil.OnCustomResponse, AdsCallBack {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private int subjectId = 0;
    private View view;
    private String subjectName = "";
    private ArrayList<BooksModel> beanArrayList = new ArrayList<>();
    private Activity activity;
    private View llNoData;
    /**
     * Stays true until the first remote fetch answers, or until loadData finds no connection, so
     * an empty list is not shown as no-data before the fetch has run.
     */
    private Boolean isFirstHit = true;
    private Boolean ismiscellaneous = false;
    /**
     * This is copied from ismiscellaneous when the field is initialised, so it starts false;
     * getDataIntent later changing ismiscellaneous does not reach it.
     */
    private Boolean isDownloadedShow = ismiscellaneous;
    /**
     * Set by each fetchDataFromDB run and read by the menu toggle, so the toggle goes by the
     * result of the last finished fetch.
     */
    private boolean isDownloadedFileExists = false;
    private boolean isBackButtonEnable = true;
    private boolean isNativeCallBack = false;
    private String tagDownload;
    /**
     * Holds the item picked in onDelete until the dialog and any permission request finish,
     * because those steps return through callbacks that carry no item.
     */
    private BooksModel bookToDelete;


    /**
     * Shows a toast for success or failure and reloads the list in both cases, so the row's
     * download state matches the files on disk. A null item does nothing.
     */
    private void deleteFile(BooksModel item) {
        if (item != null) {
            PDFViewer.deletePdfByFileName(activity, item.getId(), item.getPdf(), new TaskRunner.Callback<Boolean>() {
                @Override
                public void onComplete(Boolean result) {
                    SupportUtil.showToastCentre(activity, result ? "File is deleted" : "Error, File is not deleted");
                    fetchDataFromDB();
                }
            });
        }

    }

    /**
     * getDataIntent must run first, because loadData and initView read subjectId, subjectName and
     * tagDownload from the arguments.
     */
    private void init() {
        getDataIntent();
        if (view != null && activity != null) {
            SupportUtil.initAds(view.findViewById(R.id.adViewtop), activity);
            loadData();
            initView();
        }
    }

    private void initNativeAds() {
        // Registers only while the native ad cache is empty and no cache callback has arrived yet.
        // The key is the class name plus subjectId, and onNativeAdsCache removes the same key.
        if (AdsSDK.getInstance() != null && AdsSDK.getInstance().getAdsNative() != null && !AdsSDK.getInstance().getAdsNative().isNativeAdCache() && !isNativeCallBack) {
            AdsSDK.getInstance().setAdsCallBack(getClass().getName() + subjectId, this);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        llNoData = view.findViewById(R.id.ll_no_data);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter keeps beanArrayList itself, which is why fetchDataFromDB changes that list
        // in place instead of replacing it.
        adapter = new SubjectsAdapter(activity, beanArrayList, 3, this, tagDownload, subjectName);

        ((SubjectsAdapter) adapter).setOnDelete(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Negates PDFFileUtil.shouldAskPermissions, so true means no permission prompt is needed.
     */
    private boolean isReadPermission() {
        return !PDFFileUtil.shouldAskPermissions(activity);
    }

    private void loadData() {
        if (SupportUtil.isConnected(activity)) {

            TaskRunner.getInstance().executeAsync(new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    return DBManager.fetchMaxBookId(subjectId);
                }
            }, new TaskRunner.Callback<Integer>() {
                @Override
                public void onComplete(Integer maxBookId) {
                    // A missing id falls back to 0; for example, a subject with no stored books
                    // asks the remote side from id 0.
                    if (maxBookId == null) {
                        maxBookId = 0;
                    }
                    SupportUtil.fetchBooksPdfName(subjectId, maxBookId, BooksFragment.this);
                }
            });

        } else {
            // Offline, no remote fetch will come to clear isFirstHit, so it is cleared here and an
            // empty result from onStart's fetch can show the no-data view.
            SupportUtil.customToast(activity, "Check Internet connection to Download Files");
            isFirstHit = false;
        }

    }

    private void proceedForDelete() {
        // When a prompt is needed, the delete goes on in onRequestPermissionsResult, which reads
        // bookToDelete again.
        if (PDFFileUtil.shouldAskPermissions(activity)) {
            askPermissions();
        } else {
            deleteFile(bookToDelete);
        }
    }

    private void showDialogForDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme);
        builder.setMessage("Are you sure you want to delete this PDF?").setPositiveButton("Delete", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                proceedForDelete();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Request code 200 must match the check in onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void askPermissions() {
        String[] permissions = {
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };
        int requestCode = 200;
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 200) {
            // Only the first result, the read permission, is checked. A denial or an empty result
            // closes the whole activity.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                deleteFile(bookToDelete);
            } else {
                activity.finish();
            }
        }
    }

    public void fetchDataFromDB() {
        // The copy is taken on the main thread, so the background work never touches the list the
        // adapter is drawing.
        final ArrayList<BooksModel> list = new ArrayList<>(beanArrayList);
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Runs off the main thread and refills a copy of beanArrayList. The adapter holds
                // beanArrayList, so it takes the copy and is told to redraw in onComplete. The
                // result decides whether the downloaded-only toggle is allowed.
                isDownloadedFileExists = DBManager.fetchBooksPdfNamesWithStatus(list, subjectId, isDownloadedShow, isReadPermission());
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // The fragment may have been detached while the query ran; in that case the
                // results are dropped.
                if (view != null && activity != null && isAdded()) {
                    beanArrayList.clear();
                    beanArrayList.addAll(list);
                    if (beanArrayList.size() > 0) {
                        if (recyclerView != null)
                            recyclerView.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                    } else {
                        // While isFirstHit is true an empty list leaves both views as they are,
                        // since the remote fetch may still add rows.
                        if (!isFirstHit) {
                            if (recyclerView != null)
                                recyclerView.setVisibility(View.GONE);

                            SupportUtil.showNoData(llNoData, View.VISIBLE);
                        }

                    }
                    recyclerView.getRecycledViewPool().clear();
                    adapter.notifyDataSetChanged();

                }

            }
        });
    }

    public void getDataIntent() {
        // If no arguments are given, the activity is closed. activity is already set here, because
        // onCreateView assigns it before calling init.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isBackButtonEnable = bundle.getBoolean("back_button", true);
            subjectId = bundle.getInt("subjectId");
            subjectName = bundle.getString("subjectName");
            ismiscellaneous = bundle.getBoolean("miscellaneous");
            tagDownload = bundle.getString("tag_download", "");
        } else {
            activity.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.activity_subjects, container, false);
        // This is assigned before init, since getDataIntent and loadData use activity.
        activity = getActivity();
        setHasOptionsMenu(true);
        init();
        return view;
    }

    @Override
    public void onCustomClick(BooksModel item) {

    }

    @Override
    public void onCustomResponse(boolean isSuccess) {
        // The remote fetch has finished, whether it succeeded or failed, so the database is read
        // again and an empty result may now show no-data.
        isFirstHit = false;
        fetchDataFromDB();
    }

    @Override
    public void onNativeAdsCache() {
        // isNativeCallBack makes this run once and also stops initNativeAds from registering
        // again.
        if (!isNativeCallBack) {
            isNativeCallBack = true;
            if (AdsSDK.getInstance() != null) {
                AdsSDK.getInstance().removeAdsCallBack(getClass().getName() + subjectId);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads every time the fragment becomes visible, for example after a PDF was downloaded
        // elsewhere; this runs after onCreateView has started loadData.
        fetchDataFromDB();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            if (activity != null)
                activity.onBackPressed();
            return true;
        } else if (id == R.id.action_downloaded_check) {

            // Toggling is refused until a fetch has found at least one downloaded file. The icon
            // and toast show the newly chosen mode.
            if (isDownloadedFileExists) {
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

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDelete(BooksModel item) {
        // The item must be stored before the dialog opens, because the Delete button reaches
        // deleteFile only through proceedForDelete.
        bookToDelete = item;
        showDialogForDelete();
    }
}
