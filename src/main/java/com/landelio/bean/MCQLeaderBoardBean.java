package com.landelio.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the leaderboard as the server sends it, already ranked.
 */
public class MCQLeaderBoardBean {

    @SerializedName("rank")
    private int rank;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("name")
    private String name;

    @SerializedName("score")
    private int score;

    public int getRank() {
        return rank;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }
}
