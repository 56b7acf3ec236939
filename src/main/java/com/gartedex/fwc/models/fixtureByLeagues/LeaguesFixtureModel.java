/*
 * Top-level holder for the leagues fixture reply. Gson maps the JSON "body" array onto
 * leaguesFixtures, one LeaguesFixture per element. With no "body" key the list stays the empty one
 * created at construction.
 */
package com.gartedex.fwc.models.fixtureByLeagues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LeaguesFixtureModel {

    @SerializedName("body")
    @Expose
    private List<LeaguesFixture> leaguesFixtures = new ArrayList<>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public LeaguesFixtureModel() {
    }

    public LeaguesFixtureModel(List<LeaguesFixture> leaguesFixtures) {
        this.leaguesFixtures = leaguesFixtures;
    }

    /**
     * Returns the live list rather than a copy, so edits by the caller change this model.
     */
    public List<LeaguesFixture> getLeaguesFixtures() {
        return leaguesFixtures;
    }

    public void setLeaguesFixtures(List<LeaguesFixture> leaguesFixtures) {
        this.leaguesFixtures = leaguesFixtures;
    }

}
