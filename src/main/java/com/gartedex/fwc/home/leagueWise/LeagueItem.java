/*
 * Common type for league list entries, marking which ones are section headers.
 */
package com.gartedex.fwc.home.leagueWise;

public interface LeagueItem
{
    public boolean isSection();

}
