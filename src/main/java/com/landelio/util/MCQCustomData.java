package com.landelio.util;

import com.landelio.bean.MCQCategoryBean;

import java.util.HashMap;
import java.util.List;

/**
 * Extra sub-categories the host app adds to a category's list, by category id; they are shown
 * only while MCQSdk.isMixContentInSingleCategory is on.
 */
public class MCQCustomData {

    private static MCQCustomData instance;
    private final HashMap<Integer, List<MCQCategoryBean>> catSubCatListHashMap = new HashMap<>();

    public static synchronized MCQCustomData getInstance() {
        if (instance == null) {
            instance = new MCQCustomData();
        }
        return instance;
    }

    public HashMap<Integer, List<MCQCategoryBean>> getCatSubCatListHashMap() {
        return catSubCatListHashMap;
    }
}
