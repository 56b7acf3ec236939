/*
 * Holds one competition entry from the leagues-facts response: the comp_id and comp_name strings
 * plus a nested Facts object that Gson maps from the "facts" key.
 */
package com.gartedex.fwc.models.leaguesFacts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaguesFact {

    @SerializedName("comp_id")
    @Expose
    private String compId;
    @SerializedName("comp_name")
    @Expose
    private String compName;
    /**
     * No default is assigned here, so this stays null when the JSON has no "facts" key, and
     * callers must check it before use.
     */
    @SerializedName("facts")
    @Expose
    private Facts facts;

    public LeaguesFact() {

    }

    public LeaguesFact(String compId, String compName, Facts facts) {
        this.compId = compId;
        this.compName = compName;
        this.facts = facts;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public Facts getFacts() {
        return facts;
    }

    public void setFacts(Facts facts) {
        this.facts = facts;
    }

}
