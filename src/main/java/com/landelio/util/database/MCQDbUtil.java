package com.landelio.util.database;

import com.landelio.bean.MCQCategoryBean;

import java.util.ArrayList;
import java.util.HashMap;

public class MCQDbUtil {

    /**
     * The stored sub-categories of a category, with their names and image urls by id.
     */
    public interface CategoryCallback {
        void onCategoryLoaded(ArrayList<MCQCategoryBean> categoryList, HashMap<Integer, String> categoryNames, HashMap<Integer, String> categoryImages);
    }
}
