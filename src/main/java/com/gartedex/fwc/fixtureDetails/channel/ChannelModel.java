/*
 * Holds the five display strings of one channel row (name, subscription, reach, watch-live link
 * and country), set by the constructor and read by ChannelAdapter.
 */
package com.gartedex.fwc.fixtureDetails.channel;

public class ChannelModel {
    private String mChannel;
    private String mSubscription;
    private String mReach;
    private String mWatchLive;
    private String mCountry;

    /**
     * Arguments follow the field order. ChannelAdapter calls equals on mCountry, so the country
     * must be non-null, and an empty one selects the generic message.
     */
    public ChannelModel(String mChannel, String mSubscription, String mReach, String mWatchLive, String mCountry) {
        this.mChannel = mChannel;
        this.mSubscription = mSubscription;
        this.mReach = mReach;
        this.mWatchLive = mWatchLive;
        this.mCountry = mCountry;
    }

    public String getmChannel() {
        return mChannel;
    }

    public void setmChannel(String mChannel) {
        this.mChannel = mChannel;
    }

    public String getmSubscription() {
        return mSubscription;
    }

    public void setmSubscription(String mSubscription) {
        this.mSubscription = mSubscription;
    }

    public String getmReach() {
        return mReach;
    }

    public void setmReach(String mReach) {
        this.mReach = mReach;
    }

    public String getmWatchLive() {
        return mWatchLive;
    }

    public void setmWatchLive(String mWatchLive) {
        this.mWatchLive = mWatchLive;
    }

    public String getmCountry() {
        return mCountry;
    }

    public void setmCountry(String mCountry) {
        this.mCountry = mCountry;
    }
}
