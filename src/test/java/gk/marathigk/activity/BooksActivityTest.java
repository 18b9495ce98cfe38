/*
 * Follows the Books entry from the launcher to its subject list, then to one subject's books,
 * against the ContentServer that TestApp starts. A book download runs the PDF download screen,
 * which opens the stored file and finishes. The books screen is then cycled through its lifecycle
 * so it marks the book as downloaded. The downloaded-only and delete tests build on that state.
 * They use TestApp's runner hold to show that results of database reads reach the lists only when
 * the main looper runs.
 */
package gk.marathigk.activity;

import static gk.marathigk.TestApp.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivik.PDFViewerTest;
import com.pelvivik.activity.PDFDownloadActivity;
import com.pelvivik.util.PDFFileUtil;

import gk.marathigk.AppApplication;
import gk.marathigk.R;
import gk.marathigk.TestApp;
import gk.marathigk.fragment.SubjectListFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Books from the launcher's Books entry on the content server stand-in: subjects, the books of a
 * subject, download, downloaded-only and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class BooksActivityTest {

    @Before
    public void setUp() throws Exception {
        // Called before each test so every screen sees the server URL and the package signature.
        // The server itself is started only once per run.
        TestApp.start();
        new PDFViewerTest().resetFileProvider();
    }

    private static RecyclerView list(android.app.Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    private static View row(android.app.Activity activity, int position) {
        // A holder exists only for a laid-out row. Scrolling and then idling the looper binds the
        // row, so the lookup does not return null for positions off screen.
        list(activity).scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(android.app.Activity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.tv_title)).getText().toString();
    }

    /** The launcher's Books entry (home_entries index 1), then its subjects. */
    private static SubjectListActivity openSubjects() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home entry index 1, offset past the category rows, the same way the launcher orders its
        // list.
        int position = main.getResources().getIntArray(R.array.main_cat_id).length + 1;
        ((ListView) main.findViewById(R.id.list)).performItemClick(null, position, position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Class 201 is the books class. The subject rows are fetched and stored under it, as the
        // database check in the first test shows.
        assertEquals(201, intent.getIntExtra("classid", 0));
        SubjectListActivity activity = Robolectric.buildActivity(SubjectListActivity.class, intent).setup().get();
        assertEquals("Books", activity.getSupportActionBar().getTitle());
        // Rows come from the server asynchronously. Polling lets the looper deliver them, and the
        // count of 2 means History and Geography have both arrived.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
        return activity;
    }

    /** A subject's books: History (301) has three, with an empty ad slot at position 2. */
    private static ActivityController<BooksActivity> openHistory() throws Exception {
        SubjectListActivity subjects = openSubjects();
        assertEquals("History", title(subjects, 0));
        row(subjects, 0).performClick();
        Intent intent = shadowOf(subjects).getNextStartedActivity();
        assertEquals(BooksActivity.class.getName(), intent.getComponent().getClassName());
        // The Intent carries the subject's id, which the books screen uses to fetch that subject's
        // books.
        assertEquals(301, intent.getIntExtra("subjectId", 0));
        ActivityController<BooksActivity> controller = Robolectric.buildActivity(BooksActivity.class, intent).setup();
        // Four rows: the three History books plus the empty ad slot. So the third book sits at
        // position 3, not 2.
        waitFor(() -> list(controller.get()).getAdapter().getItemCount() == 4);
        return controller;
    }

    private static File stored(String name) {
        return new File(PDFFileUtil.getFileStoreDirectory(AppApplication.getInstance()), name);
    }

    /** Taps the first book, runs the download screen it opens and comes back to the books. */
    private static void downloadFirstBook(ActivityController<BooksActivity> books) throws Exception {
        row(books.get(), 0).performClick();
        Intent intent = shadowOf(books.get()).getNextStartedActivity();
        assertEquals(PDFDownloadActivity.class.getName(), intent.getComponent().getClassName());
        PDFDownloadActivity download = Robolectric.buildActivity(PDFDownloadActivity.class, intent).setup().get();
        // The download screen finishes on its own once the file is stored and the viewer is
        // started, so its finish state marks the end of the download.
        waitFor(download::isFinishing);
        Intent view = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The file is exposed through the app's FileProvider under the pdf_downloads path, not by
        // a file path.
        assertEquals("content://gk.marathigk.pdf.fileprovider/pdf_downloads/GK_DOWNLOADS/history-1.pdf", view.getData().toString());
        // Walks the books screen back to the foreground, as when the user returns from the viewer.
        // The downloaded mark appears only after this.
        books.pause().stop().restart().start().resume();
        waitFor(() -> row(books.get(), 0).findViewById(R.id.tv_downloaded).getVisibility() == View.VISIBLE);
    }

    @Test
    public void subjectsAreFetchedStoredListedAndSearched() throws Exception {
        SubjectListActivity activity = openSubjects();
        assertEquals("Geography", title(activity, 1));
        // A row as wide as the list shows the item layout fills the width.
        assertEquals(list(activity).getWidth(), row(activity, 1).getWidth());
        // A failed refresh leaves the listed subjects without the no-data view.
        ((SubjectListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).onCustomResponse(false);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_data).getVisibility());
        // Room refuses queries on the main thread, so the count is read on a worker thread.
        assertEquals(2, (int) TestApp.onWorker(
                () -> AppApplication.getInstance().getAppDatabase().subjectModelDao().fetchQuoteData(201).size()));
        Toolbar toolbar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.app_bar_search).getActionView();
        // The query filters as it is typed, without submitting: 'geo' keeps only Geography.
        searchView.setQuery("geo", false);
        waitFor(() -> list(activity).getAdapter().getItemCount() == 1);
        assertEquals("Geography", title(activity, 0));
    }

    @Test
    public void bookDownloadsOpensAndShowsAsDownloaded() throws Exception {
        ActivityController<BooksActivity> books = openHistory();
        assertEquals("History", books.get().getSupportActionBar().getTitle());
        assertEquals("History part 1", title(books.get(), 0));
        assertEquals(list(books.get()).getWidth(), row(books.get(), 0).getWidth());
        // Position 2 is the ad slot, whose view has no title.
        assertNull(row(books.get(), 2).findViewById(R.id.tv_title));
        assertEquals("History part 3", title(books.get(), 3));
        downloadFirstBook(books);
        assertTrue(new String(Files.readAllBytes(stored("history-1.pdf").toPath()), "US-ASCII").startsWith("%PDF-"));
        // Only the stored book is marked; the second book's mark stays hidden.
        assertEquals(View.GONE, row(books.get(), 1).findViewById(R.id.tv_downloaded).getVisibility());
        // A stored book opens at once.
        row(books.get(), 0).performClick();
        // The first tap went to the download screen. This time the PDF viewer starts at once.
        assertEquals(Intent.ACTION_VIEW, shadowOf(books.get()).getNextStartedActivity().getAction());
    }

    @Test
    public void downloadedOnlyShowsTheDownloadedBookOrSaysThereIsNone() throws Exception {
        ActivityController<BooksActivity> books = openHistory();
        shadowOf(books.get()).clickMenuItem(R.id.action_downloaded_check);
        // With nothing stored, the toggle shows a toast and leaves the full list of four rows in
        // place.
        assertEquals("Download files not found.", ShadowToast.getTextOfLatestToast());
        assertEquals(4, list(books.get()).getAdapter().getItemCount());
        downloadFirstBook(books);
        // The books read reach the list through the main thread.
        CountDownLatch gate = TestApp.holdRunner();
        shadowOf(books.get()).clickMenuItem(R.id.action_downloaded_check);
        TestApp.releaseRunner(gate);
        // The runner has finished the read, but the list still has four rows until the main looper
        // runs. waitFor idles the looper, and only then does it drop to one row.
        assertEquals(4, list(books.get()).getAdapter().getItemCount());
        waitFor(() -> list(books.get()).getAdapter().getItemCount() == 1);
        assertEquals("History part 1", title(books.get(), 0));
        // The subjects list narrows to the subject of that book too. Offline, the stored subjects
        // show with no network refresh that would race the toggle.
        shadowOf((ConnectivityManager) books.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SubjectListActivity subjects = openSubjects();
        // Two quick taps: the second read's subjects stay listed.
        gate = TestApp.holdRunner();
        // The first tap turns the filter on and the second turns it off. Both reads wait behind
        // the held runner, and the second read's full list of two is the one that stays.
        shadowOf(subjects).clickMenuItem(R.id.action_downloaded_check);
        shadowOf(subjects).clickMenuItem(R.id.action_downloaded_check);
        TestApp.releaseRunner(gate);
        shadowOf(getMainLooper()).idle();
        assertEquals(2, list(subjects).getAdapter().getItemCount());
        shadowOf(subjects).clickMenuItem(R.id.action_downloaded_check);
        // A third tap turns the filter on again: only History has a stored book.
        waitFor(() -> list(subjects).getAdapter().getItemCount() == 1);
        assertEquals("History", title(subjects, 0));
    }

    @Test
    public void deletingAfterConfirmingRemovesTheFile() throws Exception {
        ActivityController<BooksActivity> books = openHistory();
        downloadFirstBook(books);
        // Delete asks first; nothing is removed until the dialog's positive button is pressed.
        row(books.get(), 0).findViewById(R.id.btn_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The file is removed in the background, so the test polls for it.
        waitFor(() -> !stored("history-1.pdf").exists());
        waitFor(() -> row(books.get(), 0).findViewById(R.id.tv_downloaded).getVisibility() == View.GONE);
        assertEquals("File is deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(stored("history-1.pdf").exists());
    }
}
