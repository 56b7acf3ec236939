/*
 * Maps a fixture-details JSON response whose "body" key holds one FixturesDetails object, so Gson
 * can fill it and callers reach that object through the getter.
 */
package com.gartedex.fwc.models.fixturesDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FixtureDetailsModel {

    /**
     * Gson fills this from the "body" key and leaves it null when the key is absent, so callers
     * must null-check before reading into it.
     */
    @SerializedName("body")
    @Expose
    private FixturesDetails fixturesDetails;

    /**
     * No args constructor for use in serialization
     */
    public FixtureDetailsModel() {

    }

    public FixtureDetailsModel(FixturesDetails fixturesDetails) {
        this.fixturesDetails = fixturesDetails;
    }

    public FixturesDetails getFixturesDetails() {
        return fixturesDetails;
    }

    public void setFixturesDetails(FixturesDetails fixturesDetails) {
        this.fixturesDetails = fixturesDetails;
    }
}
