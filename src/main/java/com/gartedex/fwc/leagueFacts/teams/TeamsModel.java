/*
 * Holds one team row as four display strings, filled by the constructor and exposed through
 * getters and setters that TeamsAdapter reads when binding a row.
 */
package com.gartedex.fwc.leagueFacts.teams;

public class TeamsModel {
    private String  mTeam;
    /**
     * The founding year is kept as text and shown unchanged by the adapter.
     */
    private String  mFounded;
    private String  mNickName;
    private String mStadium;

    /**
     * Argument order is team, founded, nickname, stadium, matching the order TeamsFragment passes
     * them.
     */
    public TeamsModel(String mTeam, String mFounded, String mNickName, String mStadium) {
        this.mTeam = mTeam;
        this.mFounded = mFounded;
        this.mNickName = mNickName;
        this.mStadium = mStadium;
    }

    public String getmTeam() {
        return mTeam;
    }

    public void setmTeam(String mTeam) {
        this.mTeam = mTeam;
    }

    public String getmFounded() {
        return mFounded;
    }

    public void setmFounded(String mFounded) {
        this.mFounded = mFounded;
    }

    public String getmNickName() {
        return mNickName;
    }

    public void setmNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public String getmStadium() {
        return mStadium;
    }

    public void setmStadium(String mStadium) {
        this.mStadium = mStadium;
    }
}
