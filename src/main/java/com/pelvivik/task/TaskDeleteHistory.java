/*
 * Deletes one history entry by id on a TaskRunner background thread, then reports true through the
 * given status callback.
 */
package com.pelvivik.task;

import android.content.Context;

import com.helper.model.HistoryModelResponse;
import com.helper.task.TaskRunner;
import com.pelvivik.PDFHandler;
import com.pelvivik.util.PDFCallback;

import java.util.concurrent.Callable;

public class TaskDeleteHistory {

    private final PDFHandler pdfHandler;
    private final PDFCallback.Status<Boolean> callback;
    private final HistoryModelResponse mItem;

    public TaskDeleteHistory(Context context, HistoryModelResponse historyModelResponse, PDFCallback.Status<Boolean> status) {
        pdfHandler = new PDFHandler(context);
        mItem = historyModelResponse;
        callback = status;
    }

    /**
     * Each call starts a new background delete for the same stored item.
     */
    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                pdfHandler.deleteHistory(mItem.getId());
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // Always reports true; nothing from deleteHistory is checked.
                callback.onSuccess(true);
            }
        });
    }
}
