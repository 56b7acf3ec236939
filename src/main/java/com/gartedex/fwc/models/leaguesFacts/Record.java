/*
 * Holds one ranked row from the leagues-facts data: rank, player name, active year, goals and
 * apps, each kept as the raw string from the JSON. Gson builds it through the no-arg constructor,
 * and the five-argument constructor builds one by hand.
 */
package com.gartedex.fwc.models.leaguesFacts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Record {

    /**
     * The rank is text, so sorting Records by it as strings puts "10" ahead of "2"; parse it with
     * Integer.parseInt to get numeric order.
     */
    @SerializedName("rank")
    @Expose
    private String rank;
    @SerializedName("player_name")
    @Expose
    private String playerName;
    @SerializedName("active_year")
    @Expose
    private String activeYear;
    /**
     * Goals, like apps below, is a string. Arithmetic on either needs parsing first, and parsing
     * throws NumberFormatException on an empty or non-numeric value.
     */
    @SerializedName("goals")
    @Expose
    private String goals;
    @SerializedName("apps")
    @Expose
    private String apps;

    /**
     * No args constructor for use in serialization
     */
    public Record() {
    }

    /**
     * The parameters follow field order: rank, playerName, activeYear, goals, apps. All are
     * strings, so a swap compiles unnoticed.
     */
    public Record(String rank, String playerName, String activeYear, String goals, String apps) {
        this.rank = rank;
        this.playerName = playerName;
        this.activeYear = activeYear;
        this.goals = goals;
        this.apps = apps;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getActiveYear() {
        return activeYear;
    }

    public void setActiveYear(String activeYear) {
        this.activeYear = activeYear;
    }

    public String getGoals() {
        return goals;
    }

    public void setGoals(String goals) {
        this.goals = goals;
    }

    public String getApps() {
        return apps;
    }

    public void setApps(String apps) {
        this.apps = apps;
    }

}
