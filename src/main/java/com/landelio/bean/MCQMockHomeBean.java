/*
 * Plain mutable holder for one timed test: a caller fills each value through its setter and
 * readers take it back through the getters, with no checks on range or order. Being Serializable,
 * the whole object can be written out and read back by Java serialization.
 */
package com.landelio.bean;

import java.io.Serializable;

/**
 * Settings of one timed test: testTime is in minutes, marks are per question and in total.
 */
public class MCQMockHomeBean implements Serializable {

    private int id;
    private String title;
    private int testTime;
    private int questMarks;
    private int testMarks;
    /**
     * A double, unlike the integer marks, so a deduction can be a fraction of a mark.
     */
    private double negativeMarking;
    private boolean seeAnswer;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public void setQuestMarks(int questMarks) {
        this.questMarks = questMarks;
    }

    public void setTestMarks(int testMarks) {
        this.testMarks = testMarks;
    }

    public void setNegativeMarking(double negativeMarking) {
        this.negativeMarking = negativeMarking;
    }

    public void setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getTestTime() {
        return testTime;
    }

    public int getQuestMarks() {
        return questMarks;
    }

    public double getNegativeMarking() {
        return negativeMarking;
    }

    public boolean isSeeAnswer() {
        return seeAnswer;
    }
}
