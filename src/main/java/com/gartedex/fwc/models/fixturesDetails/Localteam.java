/*
 * Holds one JSON record of paired off_* and on_* names and ids plus a minute, each kept as a raw
 * string just as the response sends it. Gson fills it through the no-arg constructor, and the
 * all-args constructor builds one by hand.
 */
package com.gartedex.fwc.models.fixturesDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Localteam {

    @SerializedName("off_name")
    @Expose
    private String offName;
    @SerializedName("on_name")
    @Expose
    private String onName;
    @SerializedName("off_id")
    @Expose
    private String offId;
    @SerializedName("on_id")
    @Expose
    private String onId;
    /**
     * The minute stays text, so ordering or arithmetic needs Integer.parseInt first, which throws
     * NumberFormatException on anything other than an optionally signed run of digits, for example
     * "45+2".
     */
    @SerializedName("minute")
    @Expose
    private String minute;

    /**
     * No args constructor for use in serialization
     */
    public Localteam() {
    }

    /**
     * The arguments follow the field declaration order, and all five are strings, so passing offId
     * and onId the wrong way round still compiles and only shows up as wrong data.
     */
    public Localteam(String offName, String onName, String offId, String onId, String minute) {
        this.offName = offName;
        this.onName = onName;
        this.offId = offId;
        this.onId = onId;
        this.minute = minute;
    }

    public String getOffName() {
        return offName;
    }

    public void setOffName(String offName) {
        this.offName = offName;
    }

    public String getOnName() {
        return onName;
    }

    public void setOnName(String onName) {
        this.onName = onName;
    }

    public String getOffId() {
        return offId;
    }

    public void setOffId(String offId) {
        this.offId = offId;
    }

    public String getOnId() {
        return onId;
    }

    public void setOnId(String onId) {
        this.onId = onId;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

}
