package com.gartedex.fwc.leagueFacts;

/**
 * One row of the league picker: the league's name, its logo URL and its id as text.
 */
public class LeagueDailogModel {
    private String leagueName;
    private String icon;
    private String leagueId;

    /**
     * All three values are kept as given, null included, and never change afterwards.
     */
    public LeagueDailogModel(String leagueName, String icon, String leagueId) {
        this.leagueName = leagueName;
        this.icon = icon;
        this.leagueId = leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getIcon() {
        return icon;
    }

    public String getLeagueId() {
        return leagueId;
    }
}
