package com.gartedex.fwc.models.fixtureByLeagues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One league of the by-league response: its name, logo and match weeks.
 */
public class LeaguesFixture {

    @SerializedName("comp_name")
    @Expose
    private String compName;
    @SerializedName("comp_logo")
    @Expose
    private String compLogo;
    /**
     * Match weeks are kept in the order sent, and this is empty rather than null when "fixtures"
     * is absent.
     */
    @SerializedName("fixtures")
    @Expose
    private List<Fixture> fixtures = new ArrayList<>();

    /**
     * No args constructor for use in serialization
     */
    public LeaguesFixture() {
    }

    public String getCompName() {
        return compName;
    }

    public String getCompLogo() {
        return compLogo;
    }

    public List<Fixture> getFixtures() {
        return fixtures;
    }

}
