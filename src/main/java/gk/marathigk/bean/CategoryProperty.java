package gk.marathigk.bean;

import java.io.Serializable;

/**
 * Display options of a home category, passed to its screens as the "cat_property" extra: whether
 * article dates are shown and the image shown with its articles.
 */
public class CategoryProperty implements Serializable {

    private boolean date;
    private String imageUrl;

    public boolean isDate() {
        return date;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
