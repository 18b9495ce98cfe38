/*
 * Deletes one history entry on a TaskRunner worker through MCQTestHandler, passing the item's auto
 * id and id along with the uniqueness flag. The callback then reports true.
 */
package com.landelio.tasks;

import android.content.Context;

import com.helper.model.HistoryModelResponse;
import com.helper.task.TaskRunner;
import com.landelio.MCQTestHandler;
import com.landelio.listeners.MCQCallback;

import java.util.concurrent.Callable;

public class TaskDeleteHistory {

    private final MCQCallback<Boolean> callback;
    private final boolean isUniqueMcqIdsInList;
    private final MCQTestHandler testHandler;
    private final HistoryModelResponse mItem;

    public TaskDeleteHistory(Context context, HistoryModelResponse mItem, boolean isUniqueMcqIdsInList, MCQCallback<Boolean> callback) {
        // The handler is built at construction, on the caller's thread, and used later on the
        // worker.
        testHandler = new MCQTestHandler(context);
        this.mItem = mItem;
        this.isUniqueMcqIdsInList = isUniqueMcqIdsInList;
        this.callback = callback;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                testHandler.deleteHistory(mItem.getAutoId(), mItem.getId(), isUniqueMcqIdsInList);
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // Reports true whatever deleteHistory did, since its outcome is not checked.
                callback.onCallback(true);
            }
        });

    }

}
