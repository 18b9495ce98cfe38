/*
 * Gson fills the four serialized fields from JSON keys and Room maps the same names to
 * category_list columns, so one object can go from a network response into the table without
 * copying. categoryImage carries @Ignore, so Room keeps it out of the table, and it is set only
 * through its setter.
 */
package gk.marathigk.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * A sub-category (table category_list) and the element of get-home-data. categoryImage is a
 * drawable id given out by DBManager, not stored.
 */
@Entity(tableName = "category_list")
public class CategoryModel {

    /**
     * category_id alone is the primary key, so two categories with the same id cannot both be
     * stored, even under different parents.
     */
    @PrimaryKey
    @SerializedName("category_id")
    @ColumnInfo(name = "category_id")
    private int categoryId;

    @SerializedName("parent_id")
    @ColumnInfo(name = "parent_id")
    private int parentId;

    @SerializedName("category_name")
    @ColumnInfo(name = "category_name")
    private String categoryName;

    @SerializedName("order_id")
    @ColumnInfo(name = "order_id")
    private int orderId;

    /**
     * Rows read back from the table leave this at 0, because Room never fills it.
     */
    @Ignore
    private int categoryImage;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(int categoryImage) {
        this.categoryImage = categoryImage;
    }
}
