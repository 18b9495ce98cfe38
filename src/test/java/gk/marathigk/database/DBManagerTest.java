/*
 * Checks DBManager's storage rules against the app's Room database under Robolectric. Each test
 * builds rows by parsing JSON with the json helper and writes them through DBManager. It then
 * reads them back through DBManager or the DAOs. Every database call goes through bg, which blocks
 * the test thread until a worker thread finishes, so each assertion sees the finished write. The
 * tests cover how articles are inserted and merged, how list placeholders are placed, how
 * important-update reads are counted, how duplicate categories are handled, and how subjects are
 * marked as having a downloaded book.
 */
package gk.marathigk.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.SparseIntArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvivik.util.PDFFileUtil;

import gk.marathigk.AppApplication;
import gk.marathigk.bean.ArticleModel;
import gk.marathigk.bean.BooksModel;
import gk.marathigk.bean.CategoryModel;
import gk.marathigk.bean.SubjectModel;
import gk.marathigk.util.AppPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * DBManager's rules on the app's real Room database. Room refuses the main thread, so every call
 * runs on a worker thread as it does in the app.
 */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    /**
     * Uses a fresh single-thread executor for each call, and get() blocks until the call ends. An
     * exception thrown on the worker comes back wrapped in an ExecutionException, which fails the
     * test.
     */
    private static <T> T bg(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /**
     * Void DBManager calls resolve to this overload. get() returns null here but still waits for
     * the write to finish.
     */
    private static void bg(Runnable run) throws Exception {
        Executors.newSingleThreadExecutor().submit(run).get();
    }

    /** Parses rows as the content server sends them. */
    private static <T> List<T> json(String json, Class<T> type) {
        // getParameterized builds List<type> at runtime, so one helper serves ArticleModel,
        // CategoryModel, SubjectModel and BooksModel alike.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    /**
     * Returns null when no row has that id, as the clearOld step below relies on.
     */
    private static ArticleModel article(int id) throws Exception {
        return bg(() -> DBManager.getArticle(id));
    }

    @Test
    public void insertArticleFillsIdOnlyRowsSkipsTitledRowsAndInsertsNewOnes() throws Exception {
        // The rows go under category 101, and each server cat_id (1011, 1012) is kept as the
        // sub-category. Row 5's sub-category is checked further down.
        bg(() -> DBManager.insertArticleId(json("[{\"id\":5,\"cat_id\":1011},{\"id\":6,\"cat_id\":1012}]", ArticleModel.class), 101));
        // Ids come back as strings, highest first: 6 before 5.
        assertArrayEquals(new String[]{"6", "5"}, bg(() -> DBManager.fetchLatestEmptyIds("cat_id=101")));
        // Returns null, not an empty array, when no title-less row matches the filter.
        assertNull(bg(() -> DBManager.fetchLatestEmptyIds("cat_id=102")));
        // An empty title in another category stays out of this one's ids.
        bg(() -> DBManager.insertArticle(json("[{\"id\":12,\"title\":\"\",\"date\":\"2024-03-05\"}]", ArticleModel.class), 102, false, false));
        assertArrayEquals(new String[]{"6", "5"}, bg(() -> DBManager.fetchLatestEmptyIds("cat_id=101")));

        // Row 5 exists without a title, so it is updated in place and keeps its sub-category.
        bg(() -> DBManager.insertArticle(json("[{\"id\":5,\"cat_id\":9,\"title\":\"T5\",\"date\":\"2024-03-05 09:00:00\",\"description\":\"d5\"},"
                + "{\"id\":7,\"cat_id\":1012,\"title\":\"T7\",\"date\":\"2024-03-07 09:00:00\",\"description\":\"d7\"}]", ArticleModel.class), 101, false, false));
        ArticleModel five = article(5);
        assertEquals("T5", five.getTitle());
        // The stored date is rewritten from "2024-03-05 09:00:00" to day, short month and year,
        // and the time is dropped.
        assertEquals("05 Mar 2024", five.getDate());
        assertEquals("d5", five.getDescription());
        // 1011 comes from the earlier insertArticleId, and the cat_id 9 in this update is ignored.
        assertEquals(1011, five.getSubCatId());
        // Row 7 is new: inserted with the server's category as sub-category.
        assertEquals(101, article(7).getCatId());
        assertEquals(1012, article(7).getSubCatId());
        // Row 5 now has a title, so only 6 is still empty.
        assertArrayEquals(new String[]{"6"}, bg(() -> DBManager.fetchLatestEmptyIds("cat_id=101")));

        // A titled row is never overwritten, neither by insertArticle nor by insertArticleId.
        bg(() -> DBManager.insertArticle(json("[{\"id\":5,\"title\":\"changed\",\"date\":\"2024-03-05\"}]", ArticleModel.class), 101, false, false));
        bg(() -> DBManager.insertArticleId(json("[{\"id\":5,\"cat_id\":3}]", ArticleModel.class), 101));
        assertEquals("T5", article(5).getTitle());
        assertEquals(1011, article(5).getSubCatId());

        // clearOld first deletes the category's rows that are neither favourite nor read.
        bg(() -> AppApplication.getInstance().getAppDatabase().articleModelDAO().updateFavourite(7, 1));
        // The fourth argument true clears the category even though the list is empty. Row 5 was
        // neither favourite nor read, so it is gone. Row 7 was made favourite just above, so it
        // stays.
        bg(() -> DBManager.insertArticle(new ArrayList<>(), 101, false, true));
        assertNull(article(5));
        assertTrue(article(7).isFav());
    }

    @Test
    public void insertArticleBuildsPdfAndGovtJobLinks() throws Exception {
        // With the third argument true, the pdf link is built as id + "/" + file name: 8 and q.pdf
        // give "8/q.pdf".
        bg(() -> DBManager.insertArticle(json("[{\"id\":8,\"title\":\"Paper\",\"date\":\"2024-01-02\",\"pdf\":\"q.pdf\"}]", ArticleModel.class), 103, true, false));
        assertEquals("8/q.pdf", bg(() -> DBManager.getUrlForPDF(8)));

        // Category 182 fills the job links. Row 9: option_b's HTML tags are stripped, leaving the
        // bare URL as applyOnline, and the pdf becomes readDetails "9/j.pdf". Row 10 has no
        // option_b: option_c f.pdf becomes applyOnline "10/f.pdf", and the full URL in option_a is
        // wrapped in the embedded viewer link.
        bg(() -> DBManager.insertArticle(json("[{\"id\":9,\"title\":\"Job\",\"date\":\"2024-01-02\",\"description\":\"d\",\"pdf\":\"j.pdf\",\"option_b\":\"<p>http://a/apply</p>\"},"
                + "{\"id\":10,\"title\":\"Job2\",\"date\":\"2024-01-02\",\"description\":\"d\",\"option_a\":\"http://a/n.pdf\",\"option_c\":\"f.pdf\"}]", ArticleModel.class), 182, false, false));
        assertEquals("http://a/apply", article(9).getApplyOnline());
        assertEquals("9/j.pdf", article(9).getReadDetails());
        assertEquals("10/f.pdf", article(10).getApplyOnline());
        assertEquals("http://drive.google.com/viewerng/viewer?embedded=true&url=http://a/n.pdf", article(10).getReadDetails());
    }

    @Test
    public void listsGetPlaceholderRowsAtNativeAdPositions() throws Exception {
        // Rows 2 and 3 share a date, which fetchHomeDataByDate uses below.
        bg(() -> DBManager.insertArticle(json("[{\"id\":1,\"title\":\"a\",\"date\":\"2024-03-01\"},{\"id\":2,\"title\":\"b\",\"date\":\"2024-03-02\"},"
                + "{\"id\":3,\"title\":\"c\",\"date\":\"2024-03-02\"}]", ArticleModel.class), 101, false, false));
        bg(() -> DBManager.insertArticleId(json("[{\"id\":4}]", ArticleModel.class), 101));

        // Newest first, the id-only row 4 left out, a placeholder at index 2 carrying id 2.
        ArrayList<ArticleModel> list = new ArrayList<>();
        // The list is filled in place. The call here returns 1.
        assertEquals(1, (int) bg(() -> DBManager.fetchHomeData(list, "cat_id=101", false)));
        assertEquals(4, list.size());
        int[] ids = {3, 2, 2, 1};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], list.get(i).getId());
            // modelId 1 marks the placeholder row. Real rows keep 0.
            assertEquals(i == 2 ? 1 : 0, list.get(i).getModelId());
        }
        // The expected 3 is the index of id 1 in the four-item list built above.
        assertEquals(3, (int) bg(() -> DBManager.fetchDescData(list, "cat_id=101", 1)));

        // Two rows leave no item at position 2, so no placeholder goes in.
        ArrayList<ArticleModel> byDate = bg(() -> DBManager.fetchHomeDataByDate("2024-03-02", "cat_id=101", false));
        // Only rows 2 and 3 match the date, and neither placeholder nor row 1 is added.
        assertEquals(2, byDate.size());
    }

    @Test
    public void getImpReadCountCountsStoredIdsNotRead() throws Exception {
        AppApplication app = AppApplication.getInstance();
        // With no stored important-update ids, the count is 0.
        assertEquals(0, (int) bg(DBManager::getImpReadCount));
        AppPreferences.setImpUpdates(app, "[]");
        assertEquals(0, (int) bg(DBManager::getImpReadCount));

        bg(() -> DBManager.insertArticle(json("[{\"id\":5,\"title\":\"a\",\"date\":\"2024-03-01\"},{\"id\":6,\"title\":\"b\",\"date\":\"2024-03-01\"}]", ArticleModel.class), 1626, false, false));
        bg(() -> app.getAppDatabase().articleModelDAO().updateReadStatus(5, 1));
        // Five ids, one of them read: id 7 has no row and counts as unread.
        AppPreferences.setImpUpdates(app, "[5, 6, 7, 8, 9]");
        assertEquals(4, (int) bg(DBManager::getImpReadCount));
    }

    @Test
    public void insertCatKeepsTheFirstRowOfACategory() throws Exception {
        bg(() -> DBManager.insertCat(json("[{\"category_id\":1011,\"parent_id\":101,\"category_name\":\"National\",\"order_id\":1},"
                + "{\"category_id\":1012,\"parent_id\":101,\"category_name\":\"International\",\"order_id\":2}]", CategoryModel.class)));
        // A second row with category_id 1011 is ignored, so the name stays "National".
        bg(() -> DBManager.insertCat(json("[{\"category_id\":1011,\"parent_id\":101,\"category_name\":\"Renamed\"}]", CategoryModel.class)));
        // A null list is accepted without throwing.
        bg(() -> DBManager.insertCat(null));

        // Images are taken from the array by position: the first category gets 7. The second has
        // no array entry, so it gets the default 9.
        List<CategoryModel> categories = bg(() -> DBManager.fetchCategoryData(101, new int[]{7}, 9));
        assertEquals(2, categories.size());
        // Only one row with id 1011 exists despite the duplicate insert.
        assertEquals(1011, (int) bg(() -> AppApplication.getInstance().getAppDatabase().categoryModelDAO().fetchMaxCategoryId(1011, 101)));
        assertEquals("National", categories.get(0).getCategoryName());
        assertEquals(7, categories.get(0).getCategoryImage());
        assertEquals(9, categories.get(1).getCategoryImage());
        SparseIntArray parents = new SparseIntArray();
        // This overload returns id-to-name pairs and fills the passed SparseIntArray with each
        // category's parent id.
        assertEquals("International", bg(() -> DBManager.fetchCategoryData(parents, 0)).get(1012));
        assertEquals(101, parents.get(1012));
    }

    @Test
    public void fetchQuoteDataWithStatusMarksSubjectsWithADownloadedBook() throws Exception {
        AppApplication app = AppApplication.getInstance();
        bg(() -> DBManager.insertSubjects(json("[{\"id\":1,\"title\":\"Maths\"},{\"id\":2,\"title\":\"Science\"},{\"id\":3,\"title\":\"History\"}]", SubjectModel.class), 201));
        bg(() -> DBManager.insertPdfBooks(json("[{\"id\":11,\"title\":\"M1\",\"pdf\":\"m1.pdf\"}]", BooksModel.class), 1));
        bg(() -> DBManager.insertPdfBooks(json("[{\"id\":21,\"title\":\"S1\",\"pdf\":\"s1.pdf\"}]", BooksModel.class), 2));
        // The highest book id stored for a subject, or 0 when the subject has none.
        assertEquals(21, (int) bg(() -> DBManager.fetchMaxBookId(2)));
        assertEquals(0, (int) bg(() -> DBManager.fetchMaxBookId(3)));

        List<BooksModel> list = new ArrayList<>();
        // Returns false while no subject's book file exists in the store directory.
        assertFalse(bg(() -> DBManager.fetchQuoteDataWithStatus(app, list, 201, false, true)));
        // An empty file named like Maths' pdf is enough for it to count as downloaded.
        assertTrue(new File(PDFFileUtil.getFileStoreDirectory(app), "m1.pdf").createNewFile());
        assertTrue(bg(() -> DBManager.fetchQuoteDataWithStatus(app, list, 201, false, true)));
        // Maths, Science, placeholder, History.
        assertEquals(4, list.size());
        assertEquals(1, list.get(2).getModelId());
        assertTrue(list.get(0).isDownloaded());
        assertFalse(list.get(1).isDownloaded());

        // With the fourth argument true, the same list is refilled with downloaded subjects only,
        // and no placeholder is added.
        assertTrue(bg(() -> DBManager.fetchQuoteDataWithStatus(app, list, 201, true, true)));
        assertEquals(1, list.size());
        assertEquals("Maths", list.get(0).getTitle());
    }
}
