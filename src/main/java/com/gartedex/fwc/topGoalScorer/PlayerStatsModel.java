/*
 * Immutable after construction: the constructor stores all six strings, and each getter returns
 * one unchanged, keeping the underscored names such as getMatch_played and getTeam_flag.
 */
package com.gartedex.fwc.topGoalScorer;

/**
 * One scorer row as shown: name, picture URL, matches played, goals, team and team flag URL.
 */
public class PlayerStatsModel {

    /**
     * All six values are strings, counts and URLs alike; points holds the goal count.
     */
    private String name, picture, match_played, points, team, team_flag;

    public PlayerStatsModel(String name, String picture, String match_played, String points, String team, String team_flag) {
        this.name = name;
        this.picture = picture;
        this.match_played = match_played;
        this.points = points;
        this.team = team;
        this.team_flag = team_flag;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getMatch_played() {
        return match_played;
    }

    public String getPoints() {
        return points;
    }

    public String getTeam() {
        return team;
    }

    public String getTeam_flag() {
        return team_flag;
    }
}
