package com.gartedex.fwc.models.fixtureByLeagues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One match event (goal, card or substitution) of a fixture, as sent.
 */
public class Event {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("minute")
    @Expose
    private String minute;
    @SerializedName("team")
    @Expose
    private String team;
    @SerializedName("player")
    @Expose
    private String player;
    @SerializedName("result")
    @Expose
    private String result;

    /**
     * No args constructor for use in serialization
     */
    public Event() {
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getMinute() {
        return minute;
    }

    public String getTeam() {
        return team;
    }

    public String getPlayer() {
        return player;
    }

    public String getResult() {
        return result;
    }

}
