/*
 * Wraps the JSON "body" array as a list of TopScorer entries. The field starts as an empty
 * ArrayList, and Gson runs the no-args constructor, so a response without "body" gives an empty
 * list rather than null.
 */
package com.gartedex.fwc.models.topGoalScorer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TopGoalScorerModel {

    @SerializedName("body")
    @Expose
    private List<TopScorer> topScorer = new ArrayList<>();

    /**
     * No args constructor for use in serialization
     */
    public TopGoalScorerModel() {
    }

    /**
     * Stores the given list reference as is, so passing null here undoes the empty-list default.
     */
    public TopGoalScorerModel(List<TopScorer> topScorer) {
        this.topScorer = topScorer;
    }

    /**
     * Returns the live list, not a copy; a caller that adds or removes entries changes this model.
     */
    public List<TopScorer> getTopScorer() {
        return topScorer;
    }

    public void setTopScorer(List<TopScorer> topScorer) {
        this.topScorer = topScorer;
    }

}
