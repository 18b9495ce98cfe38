/*
 * Takes a title, file name, URL and host alias from the intent and runs the download on
 * TaskRunner. The result comes back as a Boolean to a callback on the screen. download resolves
 * the alias to a base URL through ConfigManager and fetches the URL with FileDownloadService. It
 * streams the body into a temporary file in the cache directory, posting percentages to the
 * progress bar with runOnUiThread, then renames that file into the download directory. On true
 * PDFViewer opens the file and the screen finishes; on false the bar is hidden and the failure
 * text is shown in the status line and a toast.
 */
package com.pelvivik.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.config.config.ConfigManager;
import com.helper.task.TaskRunner;
import com.pelvivik.PDFViewer;
import com.pelvivik.R;
import com.pelvivik.network.FileDownloadService;
import com.pelvivik.util.PDFFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The download screen: shows the title and the progress while the PDF at "url" is stored as
 * "file_name" in the download directory, then opens it. A failed download says so and leaves no
 * file behind.
 */
public class PDFDownloadActivity extends AppCompatActivity {

    /**
     * Intent extra keys. The value under EXTRA_HOST is a key into ConfigManager's host alias map,
     * not a URL.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_FILE_NAME = "file_name";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_HOST = "host";

    private ProgressBar progressBar;
    private TextView tvStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_activity_download);
        ((TextView) findViewById(R.id.pdf_tv_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        progressBar = findViewById(R.id.pdf_progress);
        tvStatus = findViewById(R.id.pdf_tv_status);
        // The name is resolved inside the download directory, which getFileStoreDirectory creates,
        // so the rename target's parent exists before download runs.
        final File file = new File(PDFFileUtil.getFileStoreDirectory(this), getIntent().getStringExtra(EXTRA_FILE_NAME));
        final String url = getIntent().getStringExtra(EXTRA_URL);
        final String host = getIntent().getStringExtra(EXTRA_HOST);
        // A null result is treated like false, so any outcome other than an explicit true shows
        // the failure state.
        TaskRunner.getInstance().executeAsync(() -> download(url, host, file), result -> {
            if (result != null && result) {
                PDFViewer.openPdf(this, file);
                finish();
            } else {
                progressBar.setVisibility(View.GONE);
                tvStatus.setText(R.string.pdf_download_failed);
                Toast.makeText(this, R.string.pdf_download_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Streams the body into a file of the cache directory and moves it to file only when it is
     * complete; the partial file is deleted in every case.
     */
    private boolean download(String url, String host, File file) {
        File part = null;
        try {
            // If the alias is missing, the map yields null and Retrofit's builder throws. The
            // RuntimeException catch turns that into false.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(ConfigManager.getInstance().getHostAlias().get(host)).build();
            // execute() blocks until the response arrives, which is why this runs inside
            // executeAsync and touches views only through runOnUiThread.
            Response<ResponseBody> response = retrofit.create(FileDownloadService.class).downloadFileWithDynamicUrlAsync(url).execute();
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            // createTempFile gives each call a unique name, so two downloads never write the same
            // partial file.
            part = File.createTempFile("pdf", ".part", getCacheDir());
            try (ResponseBody body = response.body(); InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                // contentLength is -1 when the server sends no length. Then total > 0 fails and
                // the bar is not updated, but the bytes are still copied.
                long total = body.contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    done += count;
                    if (total > 0) {
                        // The product is taken in long, so large files don't overflow. Example:
                        // 8192 of 40000 bytes gives 819200 / 40000 = 20 percent.
                        final int percent = (int) (done * 100 / total);
                        runOnUiThread(() -> progressBar.setProgress(percent));
                    }
                }
            }
            // The method's result is the rename's result. After a successful rename part no longer
            // exists, so the delete in finally does nothing.
            return part.renameTo(file);
        } catch (IOException | RuntimeException e) {
            Log.e("PDFDownloadActivity", "Download failed: " + url, e);
            return false;
        } finally {
            // part stays null when the response fails before the temporary file is made, so there
            // is nothing to delete.
            if (part != null) {
                part.delete();
            }
        }
    }
}
