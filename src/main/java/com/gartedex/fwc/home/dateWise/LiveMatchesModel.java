/*
 * Holds one match row's data for LiveMatchesAdapter; isSection returns false, so the adapter casts
 * it to this type and draws a match row. status picks the row form, while the adapter sets
 * reminder and reminderEntry to track the match's calendar reminder and its event id.
 */
package com.gartedex.fwc.home.dateWise;

public class LiveMatchesModel implements Item {

    String team1Name, team2Name, date, teamAScore, teamBScore, time, team1Flag, team2Flag, matchId, status;
    boolean live,reminder;
    long reminderEntry;

    public LiveMatchesModel(String team1Name, String date, String teamAScore, String teamBScore, String time, String team2Name,
                            String team1Flag, String team2Flag, String matchId, String status, boolean live) {
        this.team1Name = team1Name;
        this.date = date;
        this.teamAScore = teamAScore;
        this.teamBScore = teamBScore;
        this.time = time;
        this.team2Name = team2Name;
        this.team1Flag = team1Flag;
        this.team2Flag = team2Flag;
        this.matchId = matchId;
        this.status = status;
        this.live = live;
    }

    @Override
    public boolean isSection() {
        return false;
    }

}
