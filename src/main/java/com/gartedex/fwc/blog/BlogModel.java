/*
 * Gson fills these private fields straight from the JSON keys named in the annotations, and the
 * getters only read them back; with no setters, a parsed post stays as it came, and a key absent
 * from the feed leaves its getter returning null.
 */
package com.gartedex.fwc.blog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One post of the blog feed, parsed by Gson.
 */
public class BlogModel {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The JSON key short_desc is bound here by the annotation, so renaming the field is harmless
     * but changing the annotation value stops it being filled.
     */
    @SerializedName("short_desc")
    @Expose
    private String shortDesc;
    @SerializedName("publish")
    @Expose
    private String publish;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("thumb")
    @Expose
    private String thumb;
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

    public String getCategoryName() {
        return categoryName;
    }

    public String getThumb() {
        return thumb;
    }

    public String getPermalink() {
        return permalink;
    }
}
