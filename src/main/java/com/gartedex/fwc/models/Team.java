package com.gartedex.fwc.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A team of a league in the teams data. The id is a string, compared as text.
 */
public class Team {

    /**
     * Kept exactly as sent, so "101" and "0101" are different ids even though they look like the
     * same number.
     */
    @SerializedName("team_id")
    @Expose
    private String teamId;
    @SerializedName("team_name")
    @Expose
    private String teamName;
    @SerializedName("team_logo")
    @Expose
    private String teamLogo;

    /**
     * No args constructor for use in serialization
     */
    public Team() {
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

}
