/*
 * Asks the database whether one question is bookmarked for a given mock test and category. The
 * check runs inside callDBFunction on a TaskRunner worker, and the result is stored in
 * isQueBookmark and handed to the callback on completion.
 */
package com.landelio.tasks;

import com.helper.task.TaskRunner;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.database.MCQDbHelper;

import java.util.concurrent.Callable;

public class TaskBookmarkCheck {
    private final int catId;
    private final MCQBaseMockTestBean paidQuestion;
    private final int mockId;
    private MCQDbHelper dbHelper;
    private MCQCallback<Boolean> callback;
    /**
     * Starts as false, so false is what the callback receives if the database callable never
     * assigns it.
     */
    private Boolean isQueBookmark = false;

    public TaskBookmarkCheck(MCQDbHelper dbHelper, MCQBaseMockTestBean paidQuestion, int mockId, int catId, MCQCallback<Boolean> callback) {
        this.dbHelper = dbHelper;
        this.paidQuestion = paidQuestion;
        this.mockId = mockId;
        this.catId = catId;
        this.callback = callback;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // paidQuestion is dereferenced here, so it must be non-null; only its id
                        // is passed to the lookup.
                        isQueBookmark = dbHelper.checkBookmark(paidQuestion.getId(), mockId, catId);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                callback.onCallback(isQueBookmark);
            }
        });
    }
}
