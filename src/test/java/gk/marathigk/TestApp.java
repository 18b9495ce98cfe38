package gk.marathigk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.Signature;
import android.widget.ListView;

import com.helper.task.TaskRunner;

import contentserver.ContentServer;

import gk.marathigk.activity.MainActivity;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the content server stand-in once on a free port and points content.server.url at it.
 * Also gives the app the signing certificate that an installed app has (SupportUtil.getSecurityCode),
 * and waits for background work the way the tests need.
 */
public final class TestApp {

    private static ContentServer server;

    public static synchronized String start() throws Exception {
        if (server == null) {
            server = new ContentServer();
            server.start(0);
        }
        System.setProperty("content.server.url", server.getBaseUrl());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[]{new Signature("30820122")};
        return server.getBaseUrl();
    }

    /** Runs the main looper until done holds; fails after 30 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not reached", done.call());
    }

    /** Runs call on a worker thread, as Room refuses the main thread. */
    public static <T> T onWorker(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /** Holds the app's task runner (one thread, work in order): work given meanwhile waits until release. */
    public static CountDownLatch holdRunner() {
        CountDownLatch gate = new CountDownLatch(1);
        TaskRunner.getInstance().executeAsync(() -> gate.await(30, TimeUnit.SECONDS));
        return gate;
    }

    /** Lets the runner go and waits until it has done the work given so far, with the main looper held. */
    public static void releaseRunner(CountDownLatch gate) throws Exception {
        gate.countDown();
        CountDownLatch done = new CountDownLatch(1);
        TaskRunner.getInstance().executeAsync(() -> {
            done.countDown();
            return null;
        });
        assertTrue(done.await(30, TimeUnit.SECONDS));
    }

    /** Starts the launcher, taps its entry of R.array.home_entries at index entry and returns the Intent it sends. */
    public static Intent launch(int entry) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int position = main.getResources().getIntArray(R.array.main_cat_id).length + entry;
        ((ListView) main.findViewById(R.id.list)).performItemClick(null, position, position);
        return shadowOf(main).getNextStartedActivity();
    }
}
