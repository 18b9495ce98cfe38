/*
 * Adds a mock test to the statistics list only when the database holds no resumable state for it.
 * The resume check runs through callDBFunction on a TaskRunner worker. The completion callback
 * then reads isResumeAvailable and calls MCQStatsCreator.saveStatsData.
 */
package com.landelio.stats;

import android.content.Context;

import com.helper.task.TaskRunner;
import com.landelio.MCQSdk;

import java.util.concurrent.Callable;

public class TaskSaveStatistics {

    private final int catId;
    private final int mockTestId;
    private final int subCatId;
    /**
     * Written on the worker and read in onComplete. It stays false if the database callable never
     * runs, and in that case the save goes ahead.
     */
    private boolean isResumeAvailable;
    private final Context activity;

    public TaskSaveStatistics(Context activity, int mockTestId, int catId, int subCatId) {
        this.activity = activity;
        this.mockTestId = mockTestId;
        this.catId = catId;
        this.subCatId = subCatId;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                MCQSdk.getInstance().getDBObject(activity).callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        // The int id is concatenated into the clause, giving for example
                        // "mock_test_id = 12".
                        String where = "mock_test_id = " + mockTestId;
                        isResumeAvailable = MCQSdk.getInstance().getDBObject(activity).isTestResume(where);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                if (!isResumeAvailable) {
                    MCQStatsCreator.saveStatsData(activity, mockTestId, catId, subCatId);
                }
            }
        });
    }
}
