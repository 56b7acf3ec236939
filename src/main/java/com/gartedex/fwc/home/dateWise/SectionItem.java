/*
 * Header row item naming a league and its flag image source; isSection returns true, which makes
 * the adapter inflate a section row and load the flag with Picasso.
 */
package com.gartedex.fwc.home.dateWise;

public class SectionItem implements Item {


    private final String mLeagueName, mLeagueFlag;

    public SectionItem(String mLeagueName, String mLeagueFlag) {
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
