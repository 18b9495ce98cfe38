/*
 * Carries one article between the network layer, the Room table and the list adapters. Gson fills
 * the fields marked @SerializedName, and Room stores every field not marked @Ignore. So pdf, the
 * three options and modelId live only in memory and are back at their defaults after a database
 * read. The favourite and read flags are kept as 0/1 integers for their columns and also exposed
 * as booleans; both pairs of accessors read and write the same field.
 */
package gk.marathigk.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.google.gson.annotations.SerializedName;

/**
 * A stored article (table article_list, one row per id and category) and the element of the
 * content endpoints. pdf and the options come only from the server; modelId 1 marks a placeholder
 * row that DBManager puts into lists.
 */
@Entity(tableName = "article_list", primaryKeys = {"id", "cat_id"})
public class ArticleModel {

    // Together with catId this forms the composite key, so the same id can be stored once for each
    // category.
    @SerializedName("id")
    @ColumnInfo(name = "id")
    private int id;

    @SerializedName("cat_id")
    @ColumnInfo(name = "cat_id")
    private int catId;

    @SerializedName("sub_cat_id")
    @ColumnInfo(name = "sub_cat_id")
    private int subCatId;

    @SerializedName("title")
    @ColumnInfo(name = "title")
    private String title;

    @SerializedName("date")
    @ColumnInfo(name = "date")
    private String date;

    @SerializedName("description")
    @ColumnInfo(name = "description")
    private String description;

    // Has no @SerializedName, so Gson fills it only from a JSON key named isFav; 1 means
    // favourite.
    @ColumnInfo(name = "is_fav")
    private int isFav;

    @ColumnInfo(name = "is_read")
    private int isRead;

    @SerializedName("apply_online")
    @ColumnInfo(name = "apply_online")
    private String applyOnline;

    @SerializedName("read_details")
    @ColumnInfo(name = "read_details")
    private String readDetails;

    // Not stored, so an article read back from the table has a null pdf.
    @Ignore
    @SerializedName("pdf")
    private String pdf;

    @Ignore
    @SerializedName("option_a")
    private String optionA;

    @Ignore
    @SerializedName("option_b")
    private String optionB;

    @Ignore
    @SerializedName("option_c")
    private String optionC;

    // Never stored; it stays 0 for a normal article unless setModelId marks the row, for example
    // with 1 for a placeholder.
    @Ignore
    private int modelId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIsFav() {
        return isFav;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

    // Any value other than 1, such as 2 or -1, reads as false.
    public boolean isFav() {
        return isFav == 1;
    }

    public void setFav(boolean fav) {
        isFav = fav ? 1 : 0;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public boolean isRead() {
        return isRead == 1;
    }

    public void setRead(boolean read) {
        isRead = read ? 1 : 0;
    }

    public String getApplyOnline() {
        return applyOnline;
    }

    public void setApplyOnline(String applyOnline) {
        this.applyOnline = applyOnline;
    }

    public String getReadDetails() {
        return readDetails;
    }

    public void setReadDetails(String readDetails) {
        this.readDetails = readDetails;
    }

    public String getPdf() {
        return pdf;
    }

    // The options have no setters, so only Gson's reflection fills them.
    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
}
