/*
 * Holds one points-table row as plain strings, numbers included. The constructor sets every field
 * once and the getters only read them back; nothing changes a row afterwards.
 */
package com.gartedex.fwc.pointsTable;

/**
 * One row of the points table as shown; groupName is "" on rows that carry no group header.
 */
public class PointsModel {

    /**
     * Each statistic is a String, so the values keep the text they were built with, and sorting or
     * arithmetic on them needs parsing first.
     */
    private String team, played, win, draw, lost, points, rank, groupName;

    public PointsModel(String team, String played, String win, String draw, String lost, String points, String rank, String groupName) {
        this.team = team;
        this.played = played;
        this.win = win;
        this.draw = draw;
        this.lost = lost;
        this.points = points;
        this.rank = rank;
        this.groupName = groupName;
    }

    public String getTeam() {
        return team;
    }

    public String getPlayed() {
        return played;
    }

    public String getWin() {
        return win;
    }

    public String getDraw() {
        return draw;
    }

    public String getLost() {
        return lost;
    }

    public String getPoints() {
        return points;
    }

    public String getRank() {
        return rank;
    }

    public String getGroupName() {
        return groupName;
    }
}
