/*
 * Holds one week header row. isSection always returns true, so the adapter shows only the week
 * name.
 */
package com.gartedex.fwc.home.leagueWise;

public class LeagueSectionItem implements LeagueItem
{
    private final String     mWeekName;

    public LeagueSectionItem(String weekName)
    {
        this.mWeekName = weekName;
    }

    @Override
    public boolean isSection()
    {
        return true;
    }

    public String getmWeekName()
    {
        return mWeekName;
    }
}
