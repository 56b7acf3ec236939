package com.gartedex.fwc.models.leaguesFacts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One history line of a competition, a label and its text, both strings as sent.
 */
public class History {

    /**
     * Both may be null when their key is absent, since nothing here replaces them with empty text.
     */
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("value")
    @Expose
    private String value;

    /**
     * No args constructor for use in serialization
     */
    public History() {
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

}
