package com.gartedex.fwc.home.myTeams;

/**
 * Header row naming a followed team, with a logo image URL loaded through Picasso.
 */
public class TeamSectionItem implements TeamItem {
    private final String mTeamName;
    private final String mTeamLogo;

    public TeamSectionItem(String mTeamName, String mTeamLogo) {
        this.mTeamName = mTeamName;
        this.mTeamLogo = mTeamLogo;
    }

    @Override
    public boolean isSection() {
        return true;
    }

    public String getmTeamName() {
        return mTeamName;
    }

    public String getmTeamLogo() {
        return mTeamLogo;
    }
}
