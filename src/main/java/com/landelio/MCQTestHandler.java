package com.landelio;

import android.content.Context;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.task.TaskRunner;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQTest;
import com.landelio.util.Logger;
import com.landelio.util.database.MCQDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Downloads questions into the MCQ database and checks what is stored there.
 */
public class MCQTestHandler {

    private static final int QUESTION_COUNT = 20;

    private final Context context;

    public MCQTestHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Downloads the newest twenty questions of catId from host (get-latest-mock-test-v2), stores
     * them under catId, keyed as one test by the id of the last one, and hands query, the
     * caller's selection, to callback. Fewer than twenty questions, a failed request or a bad
     * answer give false with "". callback runs on the main thread. isSubCat is not used.
     */
    public void handleNormalMcqQue20(String host, boolean isSubCat, int catId, String query, MCQTest.DownloadWithQuery callback) {
        Map<String, String> params = new HashMap<>(2);
        params.put("id", catId + "");
        params.put("count", QUESTION_COUNT + "");
        ConfigManager.getInstance().getData(0, host, "get-latest-mock-test-v2", params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String response) {
                ArrayList<MCQBaseMockTestBean> questions = null;
                try {
                    questions = isSuccess ? ConfigManager.getGson().fromJson(response, new TypeToken<ArrayList<MCQBaseMockTestBean>>() {
                    }.getType()) : null;
                } catch (JsonSyntaxException e) {
                    Logger.d(Logger.getClassPath(getClass(), "handleNormalMcqQue20"), e.toString());
                }
                if (questions == null || questions.size() < QUESTION_COUNT) {
                    callback.openMCQ(false, "");
                    return;
                }
                final ArrayList<MCQBaseMockTestBean> data = questions;
                MCQDbHelper db = MCQSdk.getInstance().getDBObject(context);
                TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return db.callDBFunction(new Callable<Boolean>() {
                            @Override
                            public Boolean call() {
                                db.insertMockTest(data, data.get(data.size() - 1).getId(), catId);
                                return true;
                            }
                        });
                    }
                }, new TaskRunner.Callback<Boolean>() {
                    @Override
                    public void onComplete(Boolean stored) {
                        callback.openMCQ(stored != null, stored != null ? query : "");
                    }
                });
            }
        });
    }

    /**
     * Tells callback, on the main thread, whether at least count stored questions match query.
     */
    public void getMockTestCatId(String query, MCQCallback<Boolean> callback, int count) {
        MCQDbHelper db = MCQSdk.getInstance().getDBObject(context);
        TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Integer stored = db.callDBFunction(new Callable<Integer>() {
                    @Override
                    public Integer call() {
                        return db.mockTestCount(query);
                    }
                });
                return stored != null && stored >= count;
            }
        }, new TaskRunner.Callback<Boolean>() {
            @Override
            public void onComplete(Boolean enough) {
                callback.onCallback(enough);
            }
        });
    }
}
