/*
 * Gson fills the three lists from the body's "highlight", "commentary" and "streams" arrays. No
 * list has a default value, so a key the reply lacks leaves that list null rather than empty, and
 * callers must check before iterating.
 */
package com.gartedex.fwc.models.fixturesDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the watch-live body: the match's highlights, its commentary and its streams.
 */
public class FixturesDetails {

    @SerializedName("highlight")
    @Expose
    private List<Highlight> highlight;
    @SerializedName("commentary")
    @Expose
    private List<Commentary> commentary;
    @SerializedName("streams")
    @Expose
    private List<Stream> streams;

    public List<Highlight> getHighlight() {
        return highlight;
    }

    public List<Commentary> getCommentary() {
        return commentary;
    }

    public List<Stream> getStreams() {
        return streams;
    }

}
