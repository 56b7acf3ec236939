/*
 * Groups one week of matches from a JSON reply. Gson fills week from the "week" key and
 * weekFixtures from "week_fixtures", turning each element into a WeekFixture. The list starts
 * empty, so an absent key yields an empty list rather than null.
 */
package com.gartedex.fwc.models.fixtureByLeagues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Fixture {

    @SerializedName("week_fixtures")
    @Expose
    private List<WeekFixture> weekFixtures = new ArrayList<>();
    @SerializedName("week")
    @Expose
    private String week;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Fixture() {
    }

    /**
     * Stores the given list reference as it is, so a null argument replaces the empty default with
     * null.
     */
    public Fixture(String week, List<WeekFixture> weekFixtures) {
        this.week = week;
        this.weekFixtures = weekFixtures;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public List<WeekFixture> getWeekFixtures() {
        return weekFixtures;
    }

    public void setWeekFixtures(List<WeekFixture> weekFixtures) {
        this.weekFixtures = weekFixtures;
    }

}
