package gk.marathigk.util;

import gk.marathigk.bean.CategoryProperty;

import java.util.HashMap;

/**
 * Process-wide data shared by the screens: per category id its properties and its network-queue
 * flag (false enables the id sync in CategoryActivity), both filled by the launcher, and its
 * sub-category images (none are set: the grid then shows each sub-category's own image).
 */
public class AppData {

    private static AppData instance;

    private final HashMap<Integer, CategoryProperty> categoryPropertyHashMap = new HashMap<>();
    private final HashMap<Integer, Boolean> networkQue = new HashMap<>();
    private final HashMap<Integer, int[]> imageRes = new HashMap<>();
    private HashMap<Integer, String> categoryNames;

    private AppData() {
    }

    public static synchronized AppData getInstance() {
        if (instance == null) {
            instance = new AppData();
        }
        return instance;
    }

    public HashMap<Integer, CategoryProperty> getCategoryPropertyHashMap() {
        return categoryPropertyHashMap;
    }

    public HashMap<Integer, Boolean> getNetworkQue() {
        return networkQue;
    }

    public HashMap<Integer, int[]> getImageRes() {
        return imageRes;
    }

    /**
     * Category id to name, for the list adapters; null until a list screen sets it.
     */
    public HashMap<Integer, String> getCategoryNames() {
        return categoryNames;
    }

    public void setCategoryNames(HashMap<Integer, String> categoryNames) {
        this.categoryNames = categoryNames;
    }
}
