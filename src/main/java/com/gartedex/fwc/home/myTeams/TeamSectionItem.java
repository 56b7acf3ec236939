package com.gartedex.fwc.home.myTeams;

/**
 * Header row naming a league, with a flag image URL loaded through Picasso.
 */
public class TeamSectionItem implements TeamItem {
    private final String mLeagueName;
    private final String mLeagueFlag;

    public TeamSectionItem(String mLeagueName, String mLeagueFlag) {
        this.mLeagueName = mLeagueName;
        this.mLeagueFlag = mLeagueFlag;
    }

    @Override
    public boolean isSection() {
        return true;
    }

    public String getmLeagueName() {
        return mLeagueName;
    }

    public String getmLeagueFlag() {
        return mLeagueFlag;
    }
}
