/*
 * Holds one goal-scorer entry read from JSON by Gson. Each field maps a snake_case key through
 * @SerializedName, and @Expose marks it for Gson setups that serialize only exposed fields. Every
 * value is kept as a String, including rank, goals and games played. A caller that sorts or
 * compares them must parse them first, because text order puts "10" before "9".
 */
package com.gartedex.fwc.models.topGoalScorer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopGoalScorer {

    /**
     * Gson fills this field straight from the "player_name" key, so a key missing from the payload
     * leaves it null.
     */
    @SerializedName("player_name")
    @Expose
    private String playerName;
    /**
     * Kept as text, so any arithmetic on goals needs Integer.parseInt, which throws
     * NumberFormatException on a value such as "" or "N/A".
     */
    @SerializedName("goal_scored")
    @Expose
    private String goalScored;
    @SerializedName("rank")
    @Expose
    private String rank;
    @SerializedName("games_played")
    @Expose
    private String gamesPlayed;
    @SerializedName("comp_id")
    @Expose
    private String compId;
    @SerializedName("comp_name")
    @Expose
    private String compName;
    @SerializedName("comp_logo")
    @Expose
    private String compLogo;
    /**
     * Read from the "stand_team_id" key; like compId, it is an identifier string and is not
     * checked against any other field.
     */
    @SerializedName("stand_team_id")
    @Expose
    private String standTeamId;
    @SerializedName("team_name")
    @Expose
    private String teamName;
    @SerializedName("team_logo")
    @Expose
    private String teamLogo;
    @SerializedName("player_logo")
    @Expose
    private String playerLogo;

    /**
     * No args constructor for use in serialization
     */
    public TopGoalScorer() {
    }

    /**
     * Arguments are assigned in declaration order. Because all eleven are Strings, swapping two of
     * them still compiles and silently mislabels the data.
     */
    public TopGoalScorer(String playerName, String goalScored, String rank, String gamesPlayed, String compId, String compName, String compLogo, String standTeamId, String teamName, String teamLogo, String playerLogo) {
        this.playerName = playerName;
        this.goalScored = goalScored;
        this.rank = rank;
        this.gamesPlayed = gamesPlayed;
        this.compId = compId;
        this.compName = compName;
        this.compLogo = compLogo;
        this.standTeamId = standTeamId;
        this.teamName = teamName;
        this.teamLogo = teamLogo;
        this.playerLogo = playerLogo;
    }

    /**
     * These accessors read and write the fields as they are. Setters do no validation and accept
     * null.
     */
    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getGoalScored() {
        return goalScored;
    }

    public void setGoalScored(String goalScored) {
        this.goalScored = goalScored;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getGamesPlayed() {
        return gamesPlayed;
    }

    public void setGamesPlayed(String gamesPlayed) {
        this.gamesPlayed = gamesPlayed;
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

    public String getCompLogo() {
        return compLogo;
    }

    public void setCompLogo(String compLogo) {
        this.compLogo = compLogo;
    }

    public String getStandTeamId() {
        return standTeamId;
    }

    public void setStandTeamId(String standTeamId) {
        this.standTeamId = standTeamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public String getPlayerLogo() {
        return playerLogo;
    }

    public void setPlayerLogo(String playerLogo) {
        this.playerLogo = playerLogo;
    }

}
