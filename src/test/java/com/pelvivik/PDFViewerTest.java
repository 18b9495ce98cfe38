/*
 * Drives the PDF download screen with Robolectric: each case starts it from an app screen, builds
 * it from the started intent and watches its status text, its toasts and the next intent it
 * starts. A failure must leave the screen open, with no stored file and no .part file in the
 * cache. A success must finish the screen, store the file and ask to view it as application/pdf.
 */
package com.pelvivik;

import static gk.marathigk.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivik.activity.PDFDownloadActivity;
import com.pelvivik.util.PDFFileUtil;

import gk.marathigk.R;
import gk.marathigk.TestApp;
import gk.marathigk.activity.MainActivity;
import gk.marathigk.activity.PDFListActivity;
import gk.marathigk.util.SupportUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The PDF SDK's download screen on the content server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PDFViewerTest {

    /**
     * FileProvider keeps the roots it found first for good, but each test has its own files
     * directory.
     */
    @Before
    public void resetFileProvider() throws Exception {
        // The cache is a private static field, so it is reached by reflection, and setAccessible
        // lifts the private access check.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the download screen that activity was asked to start. */
    private static PDFDownloadActivity runDownload(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Checking the class first makes a wrong intent fail here instead of inside setup.
        assertEquals(PDFDownloadActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PDFDownloadActivity.class, intent).setup().get();
    }

    private static void assertFails(MainActivity main, String url) throws Exception {
        SupportUtil.openPdfDownloadActivity(main, 1, "Paper", "paper-4001.pdf", url, "Papers", false, false);
        PDFDownloadActivity download = runDownload(main);
        TextView status = download.findViewById(R.id.pdf_tv_status);
        // contentEquals compares the CharSequence text without converting it to a String.
        waitFor(() -> "Download failed".contentEquals(status.getText()));
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertFalse(download.isFinishing());
        assertNull(shadowOf(download).getNextStartedActivity());
        // Both counts catch any partial download that was left behind.
        assertEquals(0, PDFFileUtil.getStorageFileList(main).size());
        assertEquals(0, main.getCacheDir().list((dir, name) -> name.endsWith(".part")).length);
    }

    @Test
    public void failedDownloadsLeaveNoFile() throws Exception {
        String base = TestApp.start();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // A file the server does not have.
        assertFails(main, base + "pdf/4001/unknown.pdf");
        // A server that is down.
        int port;
        // Port 0 lets the system pick a free port; closing the socket at once leaves that port
        // with no listener, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        assertFails(main, "http://127.0.0.1:" + port + "/pdf/4001/paper-4001.pdf");
    }

    @Test
    public void pdfArticleOfPdfCategoryDownloadsAndOpens() throws Exception {
        TestApp.start();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Question Papers (103), the fourth category entry of the launcher.
        ((ListView) main.findViewById(R.id.list)).performItemClick(null, 3, 3);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PDFListActivity.class.getName(), intent.getComponent().getClassName());
        PDFListActivity papers = Robolectric.buildActivity(PDFListActivity.class, intent).setup().get();
        RecyclerView list = papers.findViewById(R.id.itemsRecyclerView);
        // At least two papers must load before a row can be picked.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // The newest paper first.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> shadowOf(papers).peekNextStartedActivity() != null);
        PDFDownloadActivity download = runDownload(papers);
        // The screen finishes itself after a completed download, and the method reference polls
        // for that.
        waitFor(download::isFinishing);
        // The newest paper at row 0 is paper-4002, so that is the file expected in the store
        // directory.
        File file = new File(PDFFileUtil.getFileStoreDirectory(papers), "paper-4002.pdf");
        assertTrue(file.length() > 0);
        Intent view = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The content URI ends with the download folder and the file name.
        assertTrue(view.getData().toString().endsWith("/GK_DOWNLOADS/paper-4002.pdf"));
    }
}
