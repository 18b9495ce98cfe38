/*
 * Toggles or stores a bookmark for one question, but only while fewer than 100 bookmarks exist.
 * The count and the update both run inside one callDBFunction block on a TaskRunner worker, and
 * the outcome is passed to the callback with the limit message.
 */
package com.landelio.tasks;

import com.helper.task.TaskRunner;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.listeners.MCQResponseCallback;
import com.landelio.util.database.MCQDbHelper;

import java.util.concurrent.Callable;

public class TaskBookmarkUpdate {
    private final int catId;
    private final int subCatId;
    private final MCQBaseMockTestBean paidQuestion;
    private final int mockId;
    private MCQDbHelper dbHelper;
    private MCQResponseCallback<Boolean> callback;
    private Boolean isQueBookmark = false;
    int queCount = 0;

    public TaskBookmarkUpdate(MCQDbHelper dbHelper, MCQBaseMockTestBean paidQuestion, int mockId, int catId, int subCatId, MCQResponseCallback<Boolean> callback) {
        this.dbHelper = dbHelper;
        this.paidQuestion = paidQuestion;
        this.mockId = mockId;
        this.catId = catId;
        this.subCatId = subCatId;
        this.callback = callback;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        queCount = dbHelper.bookmarkQueCount();
                        // With a count of 99 the update runs. At 100 or more it is skipped, and
                        // isQueBookmark stays false.
                        if (queCount < 100) {
                            isQueBookmark = dbHelper.updateBookmark(paidQuestion, mockId, catId, subCatId);
                        }
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // The limit message is passed on every completion. false comes both from the cap
                // and from updateBookmark returning false, so the message alone does not tell them
                // apart.
                callback.onResponseCallback(isQueBookmark, "You can Bookmark Maximum 100 Que.For Bookmark New Que after 100, you have to delete some of your old Que");
            }
        });
    }
}
