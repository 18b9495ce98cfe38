package gk.marathigk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The element of get-important-update-ids: the id of one important-update article.
 */
public class ImpCatBean {

    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
