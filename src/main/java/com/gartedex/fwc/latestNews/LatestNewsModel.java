/*
 * Gson fills these private fields from the title, short_desc, publish and permalink keys of each
 * news item; there are no setters, and a key absent from the JSON leaves its getter returning
 * null.
 */
package com.gartedex.fwc.latestNews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One item of the latest-news feed, parsed by Gson.
 */
public class LatestNewsModel {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("short_desc")
    @Expose
    private String shortDesc;
    @SerializedName("publish")
    @Expose
    private String publish;
    @SerializedName("permalink")
    @Expose
    private String permalink;

    public String getTitle() {
        return title;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getPublish() {
        return publish;
    }

    public String getPermalink() {
        return permalink;
    }
}
