package com.pelvivik;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.helper.task.TaskRunner;
import com.pelvivik.activity.PDFDownloadActivity;
import com.pelvivik.util.PDFFileUtil;

import java.io.File;

/**
 * Entry point of the PDF SDK: downloads PDFs into the download directory and opens them.
 */
public class PDFViewer {

    private static PDFViewer instance;
    private static String downloadDirectory = "PDF_DOWNLOADS";

    private PDFViewer() {
    }

    public static synchronized PDFViewer getInstance() {
        if (instance == null) {
            instance = new PDFViewer();
        }
        return instance;
    }

    /**
     * Nothing to prepare: the download directory and each call's own context are all it needs.
     */
    public void init(Context context) {
    }

    /**
     * Names the folder, under the app's files directory, that downloaded PDFs go to.
     */
    public static void setDownloadDirectory(Context context, String folderName) {
        downloadDirectory = folderName;
    }

    public static String getDownloadDirectory() {
        return downloadDirectory;
    }

    /**
     * Opens fileName from the download directory at once when it is stored there; otherwise the
     * download screen stores url under fileName (through the host alias host) and then opens it.
     */
    public static void openPdfDownloadActivity(Activity activity, int id, String title, String fileName, String url, String demoUrl, boolean isOffline, boolean isHideAd, String host) {
        File file = new File(PDFFileUtil.getFileStoreDirectory(activity), fileName);
        if (file.exists()) {
            openPdf(activity, file);
            return;
        }
        Intent intent = new Intent(activity, PDFDownloadActivity.class);
        intent.putExtra(PDFDownloadActivity.EXTRA_TITLE, title);
        intent.putExtra(PDFDownloadActivity.EXTRA_FILE_NAME, fileName);
        intent.putExtra(PDFDownloadActivity.EXTRA_URL, url);
        intent.putExtra(PDFDownloadActivity.EXTRA_HOST, host);
        activity.startActivity(intent);
    }

    /**
     * Hands the stored file to a PDF viewer app through the SDK's FileProvider.
     */
    public static void openPdf(Activity activity, File file) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + activity.getString(R.string.file_provider), file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.pdf_no_viewer, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes fileName from the download directory; callback gets whether it was deleted, on the
     * main thread.
     */
    public static void deletePdfByFileName(Activity activity, int id, String fileName, TaskRunner.Callback<Boolean> callback) {
        File file = new File(PDFFileUtil.getFileStoreDirectory(activity), fileName);
        TaskRunner.getInstance().executeAsync(file::delete, callback);
    }
}
