/*
 * Holds a JSON-mapped record whose fields are stored and read only through plain getters and
 * setters, with each field's JSON key set by its SerializedName annotation and Expose marking it
 * for Gson.
 */
package onesignal.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OneSignalModel implements Serializable
{
    @Expose @SerializedName("app_id")
    private String appId;
    
    /**
     * The JSON key is capitalized, unlike every other key here, and Gson matches keys
     * case-sensitively, so input must use "Category" exactly.
     */
    @Expose @SerializedName("Category")
    private int category;
    
    @Expose @SerializedName("data")
    private int data;
    
    @Expose @SerializedName("title")
    private String title;
    
    /**
     * Starts at 0 and version at 1 when the no-arg constructor runs, so Gson keeps these values
     * for any key missing from the input.
     */
    @Expose @SerializedName("type")
    private int type = 0;

    @Expose @SerializedName("version")
    private int version = 1;
    
    @Expose @SerializedName("web_outer_url")
    private String webOuterUrl;
    
    @Expose @SerializedName("web_url")
    private String webUrl;

    /**
     * Gives Gson a no-arg constructor to call, which lets the field initializers above take
     * effect.
     */
    public OneSignalModel() {
    }

    public String getAppId() {
        return appId;
    }

    public int getCategory() {
        return category;
    }

    public int getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public String getWebOuterUrl() {
        return webOuterUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setData(int data) {
        this.data = data;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setWebOuterUrl(String webOuterUrl) {
        this.webOuterUrl = webOuterUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
