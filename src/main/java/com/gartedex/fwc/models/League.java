package com.gartedex.fwc.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A league of the teams data (getTeamsDb body), kept under "leagues_data".
 */
public class League {

    /**
     * Boxed, so a body without "league_id" leaves this null, and unboxing it to an int would
     * throw.
     */
    @SerializedName("league_id")
    @Expose
    private Integer leagueId;
    @SerializedName("league_name")
    @Expose
    private String leagueName;
    @SerializedName("league_logo")
    @Expose
    private String leagueLogo;
    /**
     * Starts empty, so a league sent without a "teams" key yields an empty list rather than null.
     */
    @SerializedName("teams")
    @Expose
    private List<Team> teams = new ArrayList<>();

    /**
     * No args constructor for use in serialization
     */
    public League() {
    }

    public Integer getLeagueId() {
        return leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getLeagueLogo() {
        return leagueLogo;
    }

    public List<Team> getTeams() {
        return teams;
    }

}
