/*
 * Top-level holder for the fixtures-by-team reply. Gson maps the JSON "body" array onto
 * favTeamsFix, one FavTeamsFix per team. The list starts empty when the key is absent, and
 * withFavTeamsFix replaces it on this same instance and returns the instance for chaining.
 */
package com.gartedex.fwc.models.fixtureByTeam;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FixtureByTeamsModel {

    @SerializedName("body")
    @Expose
    private List<FavTeamsFix> favTeamsFix = new ArrayList<>();

    /**
     * No args constructor for use in serialization
     */
    public FixtureByTeamsModel() {
    }

    public FixtureByTeamsModel(List<FavTeamsFix> favTeamsFix) {
        this.favTeamsFix = favTeamsFix;
    }

    public List<FavTeamsFix> getFavTeamsFix() {
        return favTeamsFix;
    }

    public void setFavTeamsFix(List<FavTeamsFix> favTeamsFix) {
        this.favTeamsFix = favTeamsFix;
    }

    public FixtureByTeamsModel withFavTeamsFix(List<FavTeamsFix> favTeamsFix) {
        this.favTeamsFix = favTeamsFix;
        return this;
    }

}
