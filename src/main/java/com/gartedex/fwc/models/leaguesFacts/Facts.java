package com.gartedex.fwc.models.leaguesFacts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The "facts" object of one competition: its teams, its records and its history.
 */
public class Facts {

    /**
     * All three start empty, so a "facts" object missing any of these keys still gives empty
     * lists, not null.
     */
    @SerializedName("teams")
    @Expose
    private List<Team> teams = new ArrayList<>();
    @SerializedName("record")
    @Expose
    private List<Record> record = new ArrayList<>();
    @SerializedName("history")
    @Expose
    private List<History> history = new ArrayList<>();

    /**
     * No args constructor for use in serialization
     */
    public Facts() {
    }

    public List<Team> getTeams() {
        return teams;
    }

    public List<Record> getRecord() {
        return record;
    }

    public List<History> getHistory() {
        return history;
    }

}
