// Stand-in for the closed com.helper library: runs work on one background thread, in the order
// it was given, and hands the result back on the main thread.
package com.helper.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner {

    private static final String TAG = "TaskRunner";
    private static final TaskRunner INSTANCE = new TaskRunner();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });

    public interface Callback<R> {
        void onComplete(R result);
    }

    private TaskRunner() {
    }

    public static TaskRunner getInstance() {
        return INSTANCE;
    }

    public <R> void executeAsync(Callable<R> callable) {
        executeAsync(callable, null);
    }

    /**
     * Runs the callable on a background thread. The callback, if any, gets the result on the main
     * thread; an exception in the callable is logged and gives a null result.
     */
    public <R> void executeAsync(Callable<R> callable, Callback<R> callback) {
        executor.execute(() -> {
            R result = null;
            try {
                result = callable.call();
            } catch (Exception e) {
                Log.e(TAG, "Task failed", e);
            }
            if (callback != null) {
                final R value = result;
                new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(value));
            }
        });
    }
}
