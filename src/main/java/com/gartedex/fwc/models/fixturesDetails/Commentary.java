/*
 * Gson fills both fields by reflection from the "comment" and "minute" keys. There are no setters
 * and no default values, so a key the entry lacks leaves its field null.
 */
package com.gartedex.fwc.models.fixturesDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one commentary line and its minute.
 */
public class Commentary {

    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("minute")
    @Expose
    private String minute;

    public String getComment() {
        return comment;
    }

    public String getMinute() {
        return minute;
    }

}
