/*
 * Keeps a JSON list of mock-test ids, each with its category and sub-category ids, in
 * MCQPreferences, and builds a statistics report from that list. saveStatsData adds an id the
 * first time it is seen when statistics are enabled, then notifies the SDK. The report getters all
 * go through getFinalStatsData. It reads the stored list, looks up each id's stats JSON in the
 * database, decodes it, attaches its levels, and wraps the entries that survive in a
 * StatsLevelsModel serialized to JSON. There are synchronous and TaskRunner-based variants, and
 * clear empties the stored list.
 */
package com.landelio.stats;

import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.statistics.model.StatisticsModel;
import com.config.statistics.model.StatsLevelsModel;
import com.config.statistics.util.StatsJsonCreator;
import com.config.util.EncryptData;
import com.google.gson.reflect.TypeToken;
import com.helper.task.TaskRunner;
import com.helper.util.GsonParser;
import com.landelio.MCQSdk;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.MCQPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MCQStatsCreator {

    /**
     * The check here uses ConfigPreferences with the context, while saveStatsData checks
     * ConfigManager's instance flag, so the two gates are read from different sources.
     */
    public static void clear(Context context) {
        if (ConfigPreferences.isEnableStatistics(context)) {
            MCQPreferences.setMCQStatsData(context, "");
        }
    }

    /**
     * Returns null when the stored list is empty or unparseable, or when no id has decodable
     * stats. Otherwise it fills responseModel in place with content mode 1 and the merged levels,
     * and callers that pass their own model depend on that side effect.
     */
    private static String getFinalStatsData(Context context, StatsLevelsModel<MCQStatsModel> responseModel) {
        List<MCQStatsModel> listMock = getMCQListData(context);
        List<MCQStatsModel> listFinal = mergeWithDatabase(context, listMock);

        if (listFinal == null || listFinal.size() == 0) return null;

        responseModel.setContentMode(1);
        responseModel.setLevels(listFinal);
        return GsonParser.toJson(responseModel, new TypeToken<StatsLevelsModel<MCQStatsModel>>() {
        });
    }

    public static List<MCQStatsModel> getMCQListData(Context context) {
        return GsonParser.fromJson(MCQPreferences.getMCQStatsData(context), new TypeToken<List<MCQStatsModel>>() {
        });
    }

    public static String getMcqStatsJsonData(Context context) {
        return MCQPreferences.getMCQStatsData(context);
    }

    public static String getStatsJsonData(Context context) {
        StatsLevelsModel responseModel = new StatsLevelsModel();
        return getFinalStatsData(context, responseModel);
    }

    /**
     * The callback gets the same responseModel that was filled on the background thread, plus the
     * JSON. When there is nothing to report, the result is null and the model is left as created.
     */
    public static void getStatsJsonData(final Context context, final MCQCallback.Statistics callback) {
        final StatsLevelsModel responseModel = new StatsLevelsModel();
        TaskRunner.getInstance().executeAsync(new Callable<String>() {
            @Override
            public String call() {
                return getFinalStatsData(context, responseModel);
            }
        }, new TaskRunner.Callback<String>() {

            @Override
            public void onComplete(String result) {
                callback.onStatsUpdate(responseModel, result);
            }
        });
    }

    /**
     * The levels come from the model that getFinalStatsData filled. When that returns null, the
     * model is untouched, so the result is whatever a fresh StatsLevelsModel holds.
     */
    public static List<MCQStatsModel> getStatsListData(Context context) {
        StatsLevelsModel responseModel = new StatsLevelsModel();
        getFinalStatsData(context, responseModel);
        return responseModel.getLevels();
    }

    public static StatsLevelsModel<MCQStatsModel> getStatsResponseFromJson(String convertedJson) {
        return GsonParser.fromJson(convertedJson, new TypeToken<StatsLevelsModel<MCQStatsModel>>() {
        });
    }

    public static boolean isDataAvailable(Context context) {
        return !TextUtils.isEmpty(getMcqStatsJsonData(context));
    }

    /**
     * Entries are dropped when there is no database row, when the stats JSON is empty, or when
     * decoding yields null. For example, stored ids 5 and 7 with a row only for 7 give [7]. Kept
     * entries are the objects from listOfIds, changed by setLevels. finalList is filled only
     * inside the callable, so the result depends on that callable having run by the time
     * callDBFunction returns.
     */
    private static List<MCQStatsModel> mergeWithDatabase(final Context context, final List<MCQStatsModel> listOfIds) {
        if (listOfIds == null || listOfIds.size() == 0)
            return null;

        final List<MCQStatsModel> finalList = new ArrayList<>();
        MCQSdk.getInstance().getDBObject(context).callDBFunction(new Callable<Void>() {
            @Override
            public Void call() {
                for (MCQStatsModel mockTestModel : listOfIds) {
                    MCQStatsModel statisticsModel = MCQSdk.getInstance().getDBObject(context).getStatistics(mockTestModel.getMockTestId());
                    if (statisticsModel != null) {
                        if (!TextUtils.isEmpty(statisticsModel.getStatsJson())) {
                            StatisticsModel m = StatsJsonCreator.fromJson(EncryptData.decode(statisticsModel.getStatsJson()));
                            if (m != null) {
                                mockTestModel.setLevels(m.getLevels());
                                finalList.add(mockTestModel);
                            }
                        }
                    }
                }
                return null;
            }
        });
        return finalList;
    }

    public static void saveStatsData(Context context, int mockTestId, int catId, int subCatId) {
        saveStatsData(context, new MCQStatsModel(mockTestId, catId, subCatId));
    }

    /**
     * Saves and dispatches even when the id was already present, because updatePreviousList then
     * returns the unchanged list as non-empty JSON.
     */
    public static void saveStatsData(Context context, MCQStatsModel mcqStatsModel) {
        if (ConfigManager.getInstance().isEnableStatistics()) {
            String list = updatePreviousList(context, mcqStatsModel);
            if (!TextUtils.isEmpty(list)) {
                MCQPreferences.setMCQStatsData(context, list);
                MCQSdk.getInstance().dispatchStatsUpdated();
            }
        }
    }

    /**
     * Deduplicates by mock-test id, and an existing entry keeps its old category ids. For example,
     * stored [{3}] plus id 3 gives [{3}] again, and plus id 4 gives [{3},{4}]. A new entry is a
     * fresh copy holding only the three ids, with no levels.
     */
    private static String updatePreviousList(Context context, MCQStatsModel mockTestModel) {
        List<MCQStatsModel> list = GsonParser.fromJson(MCQPreferences.getMCQStatsData(context), new TypeToken<List<MCQStatsModel>>() {
        });

        if (list == null) {
            list = new ArrayList<>();
        }

        boolean isNew = true;
        for (MCQStatsModel l : list) {
            if (l.getMockTestId() == mockTestModel.getMockTestId()) {
                isNew = false;
            }
        }

        if (isNew) {
            list.add(new MCQStatsModel(mockTestModel.getMockTestId(), mockTestModel.getCatId(), mockTestModel.getSubCatId()));
        }

        if (list.size() == 0) return "";
        return GsonParser.toJson(list, new TypeToken<List<MCQStatsModel>>(){});
    }
}
