/*
 * Describes one channel entry from the fixture-details JSON: id, channel name, subscription, url,
 * reach, enable flag, sort order and league id. Every value is a raw string, so any type
 * conversion is left to callers. Gson creates it through the no-arg constructor and sets fields by
 * their serialized names, while the eight-argument constructor serves code that builds entries
 * itself.
 */
package com.gartedex.fwc.models.fixturesDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stream {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("channel_name")
    @Expose
    private String channelName;
    @SerializedName("subscription")
    @Expose
    private String subscription;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("reach")
    @Expose
    private String reach;
    /**
     * The enable flag is text, not a boolean. Boolean.parseBoolean returns true only for "true",
     * ignoring case, so a value such as "1" would read as false; compare against the exact text
     * the response uses.
     */
    @SerializedName("channel_enable")
    @Expose
    private String channelEnable;
    /**
     * Sorting channels by this string compares characters, which puts "10" before "9". Parse it
     * with Integer.parseInt before comparing to get numeric order.
     */
    @SerializedName("sort_order")
    @Expose
    private String sortOrder;
    @SerializedName("league_id")
    @Expose
    private String leagueId;

    /**
     * No args constructor for use in serialization
     */
    public Stream() {
    }

    /**
     * Takes eight positional strings in declaration order. Because the types all match, a swapped
     * url and reach compiles without complaint.
     */
    public Stream(String id, String channelName, String subscription, String url, String reach, String channelEnable, String sortOrder, String leagueId) {
        this.id = id;
        this.channelName = channelName;
        this.subscription = subscription;
        this.url = url;
        this.reach = reach;
        this.channelEnable = channelEnable;
        this.sortOrder = sortOrder;
        this.leagueId = leagueId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getSubscription() {
        return subscription;
    }

    public void setSubscription(String subscription) {
        this.subscription = subscription;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReach() {
        return reach;
    }

    public void setReach(String reach) {
        this.reach = reach;
    }

    public String getChannelEnable() {
        return channelEnable;
    }

    public void setChannelEnable(String channelEnable) {
        this.channelEnable = channelEnable;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

}
