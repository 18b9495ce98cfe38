package com.landelio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One question as the server sends it and as MCQDbHelper stores it. The options and the direction
 * are HTML; the answer is the letter of the right option, "A" to "E".
 */
public class MCQBaseMockTestBean implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("mock_test_id")
    private int mockTestId;

    @SerializedName("cat_id")
    private int catId;

    @SerializedName("sub_cat_id")
    private int subCatId;

    @SerializedName("option_question")
    private String optionQuestion;

    @SerializedName("option_a")
    private String optionA;

    @SerializedName("option_b")
    private String optionB;

    @SerializedName("option_c")
    private String optionC;

    @SerializedName("option_d")
    private String optionD;

    @SerializedName("option_e")
    private String optionE;

    @SerializedName("option_ans")
    private String optionAns;

    @SerializedName("direction")
    private String direction;

    @SerializedName("description")
    private String description;

    /**
     * The day the question was bookmarked, set when it is read from the bookmarks.
     */
    @SerializedName("date")
    private String date;

    /**
     * The name of the question's sub-category, filled in for the bookmark list.
     */
    private String catName;

    public int getId() {
        return id;
    }

    public int getMockTestId() {
        return mockTestId;
    }

    public int getCatId() {
        return catId;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public String getOptionQuestion() {
        return optionQuestion;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public String getOptionAns() {
        return optionAns;
    }

    public String getDirection() {
        return direction;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }
}
