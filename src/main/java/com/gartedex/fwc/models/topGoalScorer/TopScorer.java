package com.gartedex.fwc.models.topGoalScorer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One competition of the top-scorer response: its name, logo and scorer rows.
 */
public class TopScorer {

    @SerializedName("comp_name")
    @Expose
    private String compName;
    @SerializedName("comp_logo")
    @Expose
    private String compLogo;
    /**
     * Scorer rows are kept in the order sent, and this is an empty list, not null, when
     * "top_goal_scorers" is missing.
     */
    @SerializedName("top_goal_scorers")
    @Expose
    private List<TopGoalScorer> topGoalScorers = new ArrayList<>();

    /**
     * No args constructor for use in serialization
     */
    public TopScorer() {
    }

    public String getCompName() {
        return compName;
    }

    public String getCompLogo() {
        return compLogo;
    }

    public List<TopGoalScorer> getTopGoalScorers() {
        return topGoalScorers;
    }

}
