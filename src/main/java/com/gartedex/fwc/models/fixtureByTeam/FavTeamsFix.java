/*
 * Bundles one team with its list of matches. Gson reads team_id, team_logo and team_name as
 * strings and turns each element of the "fixtures" array into a fixtureByTeam Fixture. The with*
 * methods set a field on this same object and return it, so calls can be chained while building
 * one instance without making copies. The list starts empty, and getFixtures returns that list
 * itself.
 */
package com.gartedex.fwc.models.fixtureByTeam;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FavTeamsFix {

    @SerializedName("team_id")
    @Expose
    private String teamId;
    @SerializedName("team_logo")
    @Expose
    private String teamLogo;
    @SerializedName("fixtures")
    @Expose
    private List<Fixture> fixtures = new ArrayList<>();
    @SerializedName("team_name")
    @Expose
    private String teamName;

    /**
     * No args constructor for use in serialization
     */
    public FavTeamsFix() {
    }

    /**
     * Parameter order is id, logo, fixtures, name, which differs from the field order above;
     * swapping the two adjacent String arguments would still compile.
     */
    public FavTeamsFix(String teamId, String teamLogo, List<Fixture> fixtures, String teamName) {
        this.teamId = teamId;
        this.teamLogo = teamLogo;
        this.fixtures = fixtures;
        this.teamName = teamName;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public FavTeamsFix withTeamId(String teamId) {
        this.teamId = teamId;
        return this;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public FavTeamsFix withTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
        return this;
    }

    public List<Fixture> getFixtures() {
        return fixtures;
    }

    public void setFixtures(List<Fixture> fixtures) {
        this.fixtures = fixtures;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public FavTeamsFix withFixtures(List<Fixture> fixtures) {
        this.fixtures = fixtures;
        return this;
    }

}
