/*
 * Data for one match row, whose reminder fields the adapter updates in place.
 */
package com.gartedex.fwc.home.myTeams;

public class TeamMatchesModel implements TeamItem {
    String team1Name;
    String team2Name;
    String date;
    String teamAScore;
    String teamBScore;
    String time;
    String team1Flag;
    String team2Flag;
    /**
     * Compared with "FT", "live", "TBA" and time to choose the row layout.
     */
    String status;
    String matchId;
    boolean live;
    /**
     * Not set by the constructor, so it starts as false; the adapter sets it.
     */
    boolean reminder;
    /**
     * Calendar event id from the reminder; 0 means none.
     */
    long reminderEntry;

    /**
     * Parameters are ordered differently from the fields: team2Name comes after time.
     */
    public TeamMatchesModel(String team1Name, String date, String teamAScore, String teamBScore, String time,
                            String team2Name, String team1Flag, String team2Flag, String matchId, String status,
                            boolean live) {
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
