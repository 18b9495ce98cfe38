/*
 * Loads all bookmarked questions and labels each with a category name. Inside one callDBFunction
 * block, it first builds a SparseArray from category id to name out of every category row. It then
 * fetches the bookmark list and sets each bookmark's name from that map. The list is delivered to
 * the callback on completion.
 */
package com.landelio.tasks;

import android.util.SparseArray;

import com.helper.task.TaskRunner;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.database.MCQDbHelper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class TaskBookmarkFetch {

    private MCQDbHelper dbHelper;
    private MCQCallback<ArrayList<MCQBaseMockTestBean>> callback;
    private ArrayList<MCQBaseMockTestBean> bookmarkList;

    public TaskBookmarkFetch(MCQDbHelper dbHelper, MCQCallback<ArrayList<MCQBaseMockTestBean>> callback) {
        this.dbHelper = dbHelper;
        this.callback = callback;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        SparseArray<String> catData = new SparseArray<>();
                        // null filters, null image resources and 0 fetch every category, so any
                        // bookmark can find its name.
                        final ArrayList<MCQCategoryBean> categoryBeen = dbHelper.mockFetchCategoryData(null, null, 0);
                        if (categoryBeen != null && categoryBeen.size() > 0) {
                            for (MCQCategoryBean model : categoryBeen) {
                                catData.put(model.getCategoryId(), model.getCategoryName());
                            }
                        }

                        bookmarkList = dbHelper.fetchBookmarkList();
                        // The loop dereferences the list, so fetchBookmarkList is expected to
                        // return a list, possibly empty.
                        for (MCQBaseMockTestBean mcqBaseMockTestBean : bookmarkList) {
                            // The lookup is keyed by the bookmark's sub-category id.
                            // SparseArray.get returns null for an absent key, so an unknown id
                            // leaves the name null.
                            mcqBaseMockTestBean.setCatName(catData.get(mcqBaseMockTestBean.getSubCatId()));
                        }

                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // The callback receives null if the database callable never assigned bookmarkList.
                callback.onCallback(bookmarkList);
            }
        });
    }
}
