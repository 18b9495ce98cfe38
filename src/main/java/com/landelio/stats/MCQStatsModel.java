/*
 * A Gson-mapped entry for one mock test's statistics: three ids under snake_case keys plus a list
 * of statistic levels. statsJson carries @Expose(serialize = false) and no @SerializedName, so a
 * Gson that honours @Expose reads it under its field name but never writes it. MCQStatsCreator
 * fills statsJson from the database and replaces levels with the decoded ones.
 */
package com.landelio.stats;

import com.config.statistics.model.StatisticsLevel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MCQStatsModel implements Serializable, Cloneable {

    /**
     * Starts as an empty list, so getLevels is non-null until setLevels stores something else,
     * which may be null.
     */
    @SerializedName("levels")
    @Expose
    private ArrayList<StatisticsLevel> levels = new ArrayList<>();

    @SerializedName("mock_test_id")
    @Expose
    private int mockTestId;

    @SerializedName("cat_id")
    @Expose
    private int catId;

    @SerializedName("sub_cat_id")
    @Expose
    private int subCatId;


    @Expose(serialize = false)
    private String statsJson;

    public MCQStatsModel() {
    }

    public MCQStatsModel(int mockTestId, int catId, int subCatId) {
        this.mockTestId = mockTestId;
        this.catId = catId;
        this.subCatId = subCatId;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getCatId() {
        return catId;
    }

    /**
     * Object.clone makes a shallow copy, so the copy and the original share one levels list. If
     * cloning fails, an empty model with all ids 0 is returned instead.
     */
    public MCQStatsModel getClone(){
        try {
            return (MCQStatsModel) clone();
        } catch (CloneNotSupportedException e) {
            return new MCQStatsModel();
        }
    }

    public ArrayList<StatisticsLevel> getLevels() {
        return levels;
    }

    public int getMockTestId() {
        return mockTestId;
    }

    public String getStatsJson() {
        return statsJson;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setLevels(ArrayList<StatisticsLevel> levels) {
        this.levels = levels;
    }

    public void setMockTestId(int mockTestId) {
        this.mockTestId = mockTestId;
    }

    public void setStatsJson(String statsJson) {
        this.statsJson = statsJson;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }
}
