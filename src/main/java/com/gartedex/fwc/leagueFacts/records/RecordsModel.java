/*
 * Holds one row of the records table as display values: five text fields and a logo resource id,
 * set through the constructor and changed by plain setters.
 */
package com.gartedex.fwc.leagueFacts.records;

public class RecordsModel {
    private String mRank;
    private String mPlayer;
    private String mYears;
    private String mGoal;
    private String mApps;
    /**
     * Android drawable resource id; RecordsAdapter passes it straight to
     * ImageView.setImageResource.
     */
    private int mFlagImage;

    /**
     * Arguments go in the order rank, player, years, goals, apps, flag, matching the order
     * RecordsFragment passes them.
     */
    public RecordsModel(String mRank, String mPlayer, String mYears, String mGoal, String mApps, int mFlagImage) {
        this.mRank = mRank;
        this.mPlayer = mPlayer;
        this.mYears = mYears;
        this.mGoal = mGoal;
        this.mApps = mApps;
        this.mFlagImage = mFlagImage;
    }

    public String getmRank() {
        return mRank;
    }

    public void setmRank(String mRank) {
        this.mRank = mRank;
    }

    public String getmPlayer() {
        return mPlayer;
    }

    public void setmPlayer(String mPlayer) {
        this.mPlayer = mPlayer;
    }

    public String getmYears() {
        return mYears;
    }

    public void setmYears(String mYears) {
        this.mYears = mYears;
    }

    public String getmGoal() {
        return mGoal;
    }

    public void setmGoal(String mGoal) {
        this.mGoal = mGoal;
    }

    public String getmApps() {
        return mApps;
    }

    public void setmApps(String mApps) {
        this.mApps = mApps;
    }

    public int getmFlagImage() {
        return mFlagImage;
    }

    public void setmFlagImage(int mFlagImage) {
        this.mFlagImage = mFlagImage;
    }
}
