/*
 * Loads the sub-categories of one category on a TaskRunner worker and hands them to a callback
 * with two maps, id to name and id to image URL. When mixing content in a single category is on,
 * custom entries from MCQCustomData are appended. Beans with neither an image URL nor a drawable
 * get the fallback imageUrl. categoryBeen and the maps are filled inside callDBFunction and read
 * in onComplete.
 */
package com.landelio.tasks;

import android.text.TextUtils;

import com.helper.task.TaskRunner;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.util.MCQCustomData;
import com.landelio.util.database.MCQDbHelper;
import com.landelio.util.database.MCQDbUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class TaskFetchCategoryList {

    private final int image;
    private final String imageUrl;
    private final MCQDbHelper dbHelper;
    private final MCQCategoryProperty categoryProperty;
    private ArrayList<MCQCategoryBean> categoryBeen;
    private HashMap<Integer, String> hashMapCategoryImages;
    private HashMap<Integer, String> hashMapCategoryNames;
    private final MCQDbUtil.CategoryCallback categoryCallback;

    public TaskFetchCategoryList(MCQDbHelper dbHelper, MCQCategoryProperty categoryProperty, int image, String imageUrl, MCQDbUtil.CategoryCallback categoryCallback) {
        this.dbHelper = dbHelper;
        this.categoryProperty = categoryProperty;
        this.image = image;
        this.imageUrl = imageUrl;
        this.categoryCallback = categoryCallback;
    }

    /**
     * Appends the custom sub-category list for this category when mixing content in one category
     * is on and the list is non-empty.
     */
    private void updateCategoryListForCustomData() {
        // Each level of the chain is null-checked before the next get. The appended beans are the
        // same objects held in MCQCustomData's map, so the image-URL fill in execute changes them
        // there too.
        if (categoryBeen != null && MCQSdk.getInstance() != null && MCQSdk.getInstance().isMixContentInSingleCategory() && MCQCustomData.getInstance().getCatSubCatListHashMap()!=null && MCQCustomData.getInstance().getCatSubCatListHashMap().get(categoryProperty.getCatId()) != null && MCQCustomData.getInstance().getCatSubCatListHashMap().get(categoryProperty.getCatId()).size() > 0) {
            categoryBeen.addAll(MCQCustomData.getInstance().getCatSubCatListHashMap().get(categoryProperty.getCatId()));
        }
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() {
                // If dbHelper or categoryProperty is null, nothing is loaded, and the callback
                // still runs with three nulls.
                if (dbHelper != null && categoryProperty != null) {
                    dbHelper.callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            int[] imgRes = null;
                            // Picks the image-resource array registered for this category id, or
                            // leaves it null when there is none.
                            if (categoryProperty.getImageRes() != null && categoryProperty.getImageRes().get(categoryProperty.getCatId()) != null) {
                                imgRes = categoryProperty.getImageRes().get(categoryProperty.getCatId());
                            }
                            // The id is concatenated into the clause, giving for example
                            // "cat_id=4". The image argument is passed to the fetch as given.
                            categoryBeen = dbHelper.mockFetchCategoryData("cat_id=" + categoryProperty.getCatId(), imgRes, image);
                            if (categoryBeen != null && categoryBeen.size() > 0) {
                                // Custom entries are added only when the database returned at
                                // least one row. With an empty result they are not shown, and both
                                // maps stay null.
                                updateCategoryListForCustomData();
                                hashMapCategoryNames = new HashMap<>(categoryBeen.size());
                                hashMapCategoryImages = new HashMap<>(categoryBeen.size());
                                for (MCQCategoryBean model : categoryBeen) {
                                    //If model does not has any image url and mock has.
                                    if (imageUrl != null && TextUtils.isEmpty(model.getImageUrl()) && model.getCategoryImage() == 0) {
                                        model.setImageUrl(imageUrl);
                                    }
                                    // When ids repeat, for example a custom entry sharing an id
                                    // with a database row, the later bean overwrites the earlier
                                    // one in both maps.
                                    hashMapCategoryNames.put(model.getCategoryId(), model.getCategoryName());
                                    hashMapCategoryImages.put(model.getCategoryId(), model.getImageUrl());
                                }
                            }
                            return null;
                        }
                    });
                }
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // The callback is null-checked, but its arguments may be null, as when loading was
                // skipped or nothing was found.
                if (categoryCallback != null) {
                    categoryCallback.onCategoryLoaded(categoryBeen, hashMapCategoryNames, hashMapCategoryImages);
                }
            }
        });
    }
}
