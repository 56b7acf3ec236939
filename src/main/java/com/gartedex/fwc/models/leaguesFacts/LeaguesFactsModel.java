/*
 * Top-level wrapper whose "body" JSON array becomes a list of LeaguesFact entries.
 */
package com.gartedex.fwc.models.leaguesFacts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LeaguesFactsModel {

    /**
     * Gson runs the no-arg constructor, and with it this initializer, so a response without "body"
     * gives an empty list rather than null.
     */
    @SerializedName("body")
    @Expose
    private List<LeaguesFact> leaguesFacts = new ArrayList<>();

    /**
     * No args constructor for use in serialization
     *
     */
    public LeaguesFactsModel() {
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through the getter.
     */
    public LeaguesFactsModel(List<LeaguesFact> leaguesFacts) {
        this.leaguesFacts = leaguesFacts;
    }

    public List<LeaguesFact> getLeaguesFacts() {
        return leaguesFacts;
    }

    public void setLeaguesFacts(List<LeaguesFact> leaguesFacts) {
        this.leaguesFacts = leaguesFacts;
    }

}
