/*
 * Holds one match row of the league list. The fields are package-private and are read directly by
 * LeagueMatchesAdapter, which also sets reminder and reminderEntry. The fragment passes live as
 * true for any status other than "FT". isSection always returns false, which makes the adapter
 * bind it as a match row.
 */
package com.gartedex.fwc.home.leagueWise;

public class LeagueMatchesModel implements LeagueItem
{

    String team1Name,team2Name,team1Flag,team2Flag,status,teamAScore,teamBScore,time,date,matchId;
    boolean live,reminder;
    long reminderEntry;

    public LeagueMatchesModel(String team1Name, String date, String teamAScore, String teamBScore,
                              String time, String team2Name, String team1Flag, String team2Flag, String matchId, String status, boolean live)
    {
        this.team1Name = team1Name;
        this.date = date;
        this.teamAScore = teamAScore;
        this.teamBScore = teamBScore;
        this.time = time;
        this.team2Name = team2Name;
        this.team1Flag = team1Flag;
        this.team2Flag = team2Flag;
        this.matchId= matchId;
        this.status = status;
        this.live = live;
    }

    @Override
    public boolean isSection()
    {
        return false;
    }
}
