package com.landelio.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One MCQ category row, also an element of the content server's get-home-data. categoryImage is
 * a drawable resource, 0 when the category has only an image url.
 */
public class MCQCategoryBean {

    @SerializedName("category_id")
    private int categoryId;

    @SerializedName("category_name")
    private String categoryName;

    @SerializedName("image_url")
    private String imageUrl;

    private int categoryImage;

    public MCQCategoryBean(int categoryId, String categoryName, String imageUrl, int categoryImage) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.imageUrl = imageUrl;
        this.categoryImage = categoryImage;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCategoryImage() {
        return categoryImage;
    }
}
