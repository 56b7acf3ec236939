package com.gartedex.fwc.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Model class used for parsing flow
 *
 * Holds the data of all the Leagues
 *
 */
public class AllLeagues {

    /**
     * The JSON key is "body", not "league"; renaming the annotation breaks parsing. Starts empty
     * so an absent key yields an empty list.
     */
    @SerializedName("body")
    @Expose
    private List<League> league = new ArrayList<>();

    /**
     * No args constructor for use in serialization
     *
     */
    public AllLeagues() {
    }

    /**
     * Stores the given list itself, so null here replaces the empty default.
     */
    public AllLeagues(List<League> league) {
        this.league = league;
    }

    public List<League> getLeague() {
        return league;
    }

    public void setLeague(List<League> league) {
        this.league = league;
    }

    /**
     * Same as setLeague but returns this for chaining.
     */
    public AllLeagues withLeague(List<League> league) {
        this.league = league;
        return this;
    }

}
