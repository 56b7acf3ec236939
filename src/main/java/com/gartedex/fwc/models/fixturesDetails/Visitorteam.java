package com.gartedex.fwc.models.fixturesDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Visitorteam has the same shape and JSON keys as Localteam. A change to the keys of one must be
 * made in both or they will parse differently.
 */
public class Visitorteam {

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
     * This is a raw string, so parse it before any numeric use. It is null when the key is
     * missing.
     */
    @SerializedName("minute")
    @Expose
    private String minute;

    /**
     * No args constructor for use in serialization
     */
    public Visitorteam() {
    }

    public Visitorteam(String offName, String onName, String offId, String onId, String minute) {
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
