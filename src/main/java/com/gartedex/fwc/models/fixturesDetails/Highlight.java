/*
 * Gson fills each field from the key of the same name in one highlight entry. Every scalar, minute
 * included, stays a string as sent. No field has a default, so any key an entry lacks, such as
 * player on a substitution or the side lists on a goal, leaves its field null.
 */
package com.gartedex.fwc.models.fixturesDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one match event: a goal or card (player, team) or a substitution event holding
 * each team's substitutions.
 */
public class Highlight {

    /**
     * The match tests treat result as possibly empty, and otherwise as a score in square brackets
     * such as "[1-0]".
     */
    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("minute")
    @Expose
    private String minute;
    @SerializedName("player")
    @Expose
    private String player;
    @SerializedName("team")
    @Expose
    private String team;
    @SerializedName("localteam")
    @Expose
    private List<Localteam> localteam;
    @SerializedName("visitorteam")
    @Expose
    private List<Visitorteam> visitorteam;

    public String getResult() {
        return result;
    }

    public String getType() {
        return type;
    }

    public String getMinute() {
        return minute;
    }

    public String getPlayer() {
        return player;
    }

    public String getTeam() {
        return team;
    }

    public List<Localteam> getLocalteam() {
        return localteam;
    }

    public List<Visitorteam> getVisitorteam() {
        return visitorteam;
    }

}
