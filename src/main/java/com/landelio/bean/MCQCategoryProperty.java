package com.landelio.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * How one MCQ category is shown and loaded; travels between screens as the "cat_property" extra.
 * query is the selection that picks the questions of the next test.
 */
public class MCQCategoryProperty implements Serializable {

    private String title;
    private int position;
    private int catId;
    private int imageResId;
    private int type;
    private boolean subCat;
    private boolean webView;
    private String host;
    private boolean seeAnswer;
    private boolean date;
    private String query;
    /**
     * Image resources of the sub-categories, in list order, by category id. This app sets none,
     * so its lists show the default image.
     */
    private HashMap<Integer, int[]> imageRes;

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSubCat(boolean subCat) {
        this.subCat = subCat;
    }

    public void setWebView(boolean webView) {
        this.webView = webView;
    }

    public void setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
    }

    public void setDate(boolean date) {
        this.date = date;
    }

    public HashMap<Integer, int[]> getImageRes() {
        return imageRes;
    }
}
