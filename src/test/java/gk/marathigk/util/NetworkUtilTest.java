/*
 * Checks NetworkUtil's requests against the content server that TestApp.start runs. Result
 * collects whichever callback fires, and await polls it while idling the main looper, so callbacks
 * posted there get to run. The tests cover paging a category by the last seen id, a failure when
 * the server URL points at a stopped server, and a failure when a body is not JSON.
 */
package gk.marathigk.util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.reflect.TypeToken;

import contentserver.ContentServer;
import gk.marathigk.TestApp;
import gk.marathigk.bean.ArticleModel;

import java.lang.reflect.Type;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

    private static final Type ARTICLES = new TypeToken<List<ArticleModel>>() {
    }.getType();

    /** Records the one callback that fires: the parsed data, or FAILED. */
    static class Result<T> implements NetworkUtil.OnNetworkCall<T> {
        /**
         * FAILED is a private sentinel, so a failure can't be mistaken for any parsed value, null
         * included.
         */
        static final Object FAILED = new Object();
        Object value;
        boolean done;

        @Override
        public void onResponse(T data) {
            value = data;
            done = true;
        }

        @Override
        public void onFailure() {
            value = FAILED;
            done = true;
        }

        Object await() throws InterruptedException {
            // The loop waits up to 500 rounds of 10 ms, about five seconds, and idles the main
            // looper on each round so callbacks queued there run.
            for (int i = 0; i < 500 && !done; i++) {
                Thread.sleep(10);
                shadowOf(getMainLooper()).idle();
            }
            assertTrue("no callback", done);
            return value;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    @Test
    public void pagesACategoryWithItsSubCategoriesNewestFirst() throws Exception {
        Result<List<ArticleModel>> first = new Result<>();
        // 100000000 is above any article id, so the first page starts from the newest article. It
        // returns 20 articles, led by id 1025.
        NetworkUtil.getPreviousContentCatId(101, 100000000L, ARTICLES, first);
        List<ArticleModel> page = (List<ArticleModel>) first.await();
        assertEquals(20, page.size());
        assertEquals(1025, page.get(0).getId());
        assertEquals("World news 24", page.get(1).getTitle());

        Result<List<ArticleModel>> next = new Result<>();
        // Passing the last id of the first page asks for older articles, and 5 remain.
        NetworkUtil.getPreviousContentCatId(101, page.get(19).getId(), ARTICLES, next);
        assertEquals(5, ((List<?>) next.await()).size());
    }

    @Test
    public void reportsFailureWhenServerIsDownOrBodyIsNotJson() throws Exception {
        // Starting on port 0 picks a free port, and stopping the server leaves a URL that refuses
        // connections.
        ContentServer down = new ContentServer();
        String url = down.start(0);
        down.stop();
        System.setProperty("content.server.url", url);
        try {
            Result<List<ArticleModel>> result = new Result<>();
            NetworkUtil.getArticle("1001", ARTICLES, result);
            assertEquals(Result.FAILED, result.await());
        } finally {
            // This restores the content.server.url that the other tests use.
            TestApp.start();
        }

        Result<List<ArticleModel>> bad = new Result<>();
        // The failure callback fires before the call returns, so value is read without await.
        NetworkUtil.handleTypedResponse(ARTICLES, bad, true, "<html>not json</html>");
        assertEquals(Result.FAILED, bad.value);
    }
}
