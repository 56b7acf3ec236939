/*
 * Holds one row of the highlights list, built by HighlightsFragment and read by HighlightsAdapter.
 */
package com.gartedex.fwc.fixtureDetails.highlights;

public class HighlightsModel {

    /**
     * For goals and cards all four name fields hold the player; for substitutions the in fields
     * hold the player coming on and the out fields the player going off. minutes already ends with
     * a quote mark, and score is the running result, or "--" for substitutions.
     */
    private String minutes, local_subs_in, local_subs_out, visitor_subs_in, visitor_subs_out, type, score;
    /**
     * True puts the row on the visitor side of the adapter's layout; for goals and cards the
     * fragment sets it for any team other than localteam.
     */
    private boolean visitor;

    public HighlightsModel(String minutes, String local_subs_in, String local_subs_out, String visitor_subs_in, String visitor_subs_out, String type, String score, boolean visitor) {
        this.minutes = minutes;
        this.local_subs_in = local_subs_in;
        this.local_subs_out = local_subs_out;
        this.visitor_subs_in = visitor_subs_in;
        this.visitor_subs_out = visitor_subs_out;
        this.type = type;
        this.score = score;
        this.visitor = visitor;
    }


    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public String getLocal_subs_in() {
        return local_subs_in;
    }

    public void setLocal_subs_in(String local_subs_in) {
        this.local_subs_in = local_subs_in;
    }

    public String getLocal_subs_out() {
        return local_subs_out;
    }

    public void setLocal_subs_out(String local_subs_out) {
        this.local_subs_out = local_subs_out;
    }

    public String getVisitor_subs_in() {
        return visitor_subs_in;
    }

    public void setVisitor_subs_in(String visitor_subs_in) {
        this.visitor_subs_in = visitor_subs_in;
    }

    public String getVisitor_subs_out() {
        return visitor_subs_out;
    }

    public void setVisitor_subs_out(String visitor_subs_out) {
        this.visitor_subs_out = visitor_subs_out;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }

}
