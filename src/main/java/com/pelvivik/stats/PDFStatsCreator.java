/*
 * Keeps a list of opened PDFs, holding only each id and title, as JSON in preferences, and builds
 * statistics from it. saveStatsData adds a PDF once per id. getFinalStatsData reads the list back,
 * looks each entry up in the database, decodes its stored stats into levels, and wraps the
 * surviving entries in a StatsLevelsModel. Results are available synchronously, or through a
 * TaskRunner callback that receives both the filled model and its JSON.
 */
package com.pelvivik.stats;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.statistics.model.StatisticsModel;
import com.config.statistics.model.StatsLevelsModel;
import com.config.statistics.util.StatsJsonCreator;
import com.config.util.EncryptData;
import com.google.gson.reflect.TypeToken;
import com.helper.task.TaskRunner;
import com.helper.util.GsonParser;
import com.pelvivik.model.PDFModel;
import com.pelvivik.task.GetBookByIdTask;
import com.pelvivik.util.PDFCallback;
import com.pelvivik.util.PDFSupportPref;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PDFStatsCreator {
    /**
     * This checks ConfigPreferences, while saveStatsData checks ConfigManager, so the two can
     * disagree.
     */
    public static void clear(Context context) {
        if (ConfigPreferences.isEnableStatistics(context)) {
            PDFSupportPref.setPdfStatsData(context, "");
        }
    }

    /**
     * Returns null for a null or empty input. Otherwise entries missing from the database, with
     * empty stats JSON, or whose decoded stats parse to null are dropped, and the kept models are
     * changed in place by setLevels. Example: three stored entries, one missing from the database,
     * give a list of two.
     */
    private static List<PDFStatsModel> mergeWithDatabase(Context context, @Nullable List<PDFStatsModel> modelList) {
        if (modelList == null || modelList.size() == 0) {
            return null;
        }
        List<PDFStatsModel> list = new ArrayList<>();
        for (int counter = 0; counter < modelList.size(); counter++) {
            PDFStatsModel mainModel = modelList.get(counter);
            PDFModel model = GetBookByIdTask.fetchFromDB(context,
                    mainModel.getId(),
                    mainModel.getTitle());
            if (model == null || TextUtils.isEmpty(model.getStatsJson())) {
                continue;
            }
            StatisticsModel levelsModel = StatsJsonCreator.fromJson(EncryptData.decode(model.getStatsJson()));
            if (levelsModel != null) {
                mainModel.setLevels(levelsModel.getLevels());
                list.add(mainModel);
            }
        }
        return list;
    }

    /**
     * Reads the stored list, or starts an empty one when nothing parses, and appends the PDF only
     * if no entry has the same id. Ids are compared with ==, and the title saved is the one at
     * first sighting.
     */
    private static String updatePreviousList(Context context, PDFModel pdfModel) {
        List<PDFStatsModel> modelList = getPDFListData(context);
        if (modelList == null) {
            modelList = new ArrayList<>();
        }
        boolean addToList = true;
        for (int counter = 0; counter < modelList.size(); counter++) {
            if (modelList.get(counter).getId() == pdfModel.getId()) {
                addToList = false;
                break;
            }
        }
        if (addToList) {
            modelList.add(new PDFStatsModel(pdfModel.getId(), pdfModel.getTitle()));
        }
        if (modelList.size() == 0) {
            return "";
        }
        return GsonParser.toJson(modelList, new TypeToken<List<PDFModel>>() {
        });
    }

    /**
     * Does nothing when statistics are off. An empty result is not written, so the stored list is
     * never blanked here.
     */
    public static void saveStatsData(Context context, PDFModel pdfModel) {
        if (!ConfigManager.getInstance().isEnableStatistics()) {
            return;
        }
        String list = updatePreviousList(context, pdfModel);
        if (!TextUtils.isEmpty(list)) {
            PDFSupportPref.setPdfStatsData(context, list);
        }
    }

    /**
     * @param context The context of the caller
     * @return It returns the complete list from shared preference
     */
    public static List<PDFStatsModel> getPDFListData(Context context) {
        // Callers in this class treat a null result as "no list".
        return GsonParser.fromJson(PDFSupportPref.getPdfStatsData(context), new TypeToken<List<PDFStatsModel>>() {
        });
    }

    /**
     * The JSON from getFinalStatsData is discarded and only the levels set into levelModel are
     * returned. When nothing survives the merge, levelModel is never set and keeps whatever
     * StatsLevelsModel starts with.
     */
    public static List<PDFStatsModel> getStatsListData(Context context) {
        StatsLevelsModel<PDFStatsModel> levelModel = new StatsLevelsModel<>();
        getFinalStatsData(context, levelModel);
        return levelModel.getLevels();
    }

    public static String getPDFStatsJsonData(Context context) {
        return PDFSupportPref.getPdfStatsData(context);
    }

    /**
     * Fills levelModel as a side effect and returns its JSON, or returns null without touching
     * levelModel when no entry survives the merge.
     */
    private static String getFinalStatsData(Context context, StatsLevelsModel<PDFStatsModel> levelModel) {
        List<PDFStatsModel> list = getPDFListData(context);
        list = mergeWithDatabase(context, list);
        if (list == null || list.size() == 0) {
            return null;
        }
        levelModel.setContentMode(1);
        levelModel.setLevels(list);
        return GsonParser.toJson(levelModel, new TypeToken<StatsLevelsModel<PDFStatsModel>>() {
        });
    }

    @Nullable
    public static StatsLevelsModel<PDFStatsModel> getStatsResponseFromJson(String json) {
        return GsonParser.fromJson(json, new TypeToken<StatsLevelsModel<PDFStatsModel>>() {
        });
    }

    public static String getStatsJsonData(Context context) {
        return getFinalStatsData(context, new StatsLevelsModel<PDFStatsModel>());
    }

    /**
     * The merge and database reads run on a TaskRunner worker. The callback then gets the same
     * levelModel, which stays unfilled when the JSON is null.
     */
    public static void getStatsJsonData(Context context, PDFCallback.Statistics callback) {
        StatsLevelsModel<PDFStatsModel> levelModel = new StatsLevelsModel<>();
        TaskRunner.getInstance().executeAsync(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getFinalStatsData(context, levelModel);
            }
        }, new TaskRunner.Callback<String>() {
            @Override
            public void onComplete(String s) {
                callback.onStatsUpdate(levelModel, s);
            }
        });
    }

    /**
     * Checks only the raw preference string, so this can be true even when no entry would survive
     * mergeWithDatabase.
     */
    public static boolean isDataAvailable(Context context) {
        return !TextUtils.isEmpty(getPDFStatsJsonData(context));
    }
}
