/*
 * Maps one row of a points-table JSON response, one team's standing in a competition stage. It
 * carries identifying values (comp_id, season, round, stage_id, country, team_id and team_name),
 * status and recent_form. It then holds three groups of six counters, overall_*, home_* and
 * away_*, followed by gd, points and description. All of these except comp_group are raw strings,
 * so any numeric work needs explicit parsing. Gson fills instances through the no-arg constructor,
 * and the 32-argument constructor serves code that builds rows by hand.
 */
package com.gartedex.fwc.models.pointsTable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Standing {

    @SerializedName("comp_id")
    @Expose
    private String compId;
    /**
     * Season, round and stage id are kept as text exactly as sent, and nothing here checks their
     * format.
     */
    @SerializedName("season")
    @Expose
    private String season;
    @SerializedName("round")
    @Expose
    private String round;
    @SerializedName("stage_id")
    @Expose
    private String stageId;
    /**
     * Declared as Object because its JSON type is not fixed. Gson maps a JSON string to String, a
     * number to Double, an object to a LinkedTreeMap, an array to an ArrayList and JSON null to
     * null. Callers therefore need instanceof checks before casting.
     */
    @SerializedName("comp_group")
    @Expose
    private Object compGroup;
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * The team id is a string, so matching rows to teams needs equals rather than ==.
     */
    @SerializedName("team_id")
    @Expose
    private String teamId;
    @SerializedName("team_name")
    @Expose
    private String teamName;
    /**
     * The status and the recent_form below are passed through untouched, with no validation of
     * their characters or length.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("recent_form")
    @Expose
    private String recentForm;
    /**
     * Position is text, so sorting rows by it as strings places "10" before "2"; parse it with
     * Integer.parseInt first.
     */
    @SerializedName("position")
    @Expose
    private String position;
    /**
     * The overall_* fields, together with the home_* and away_* groups below, are six separate
     * strings. Nothing here ties them to each other. For example, gp "3" with w "2", d "1", l "0"
     * adds up, but no code enforces that, so totals must be taken as sent.
     */
    @SerializedName("overall_gp")
    @Expose
    private String overallGp;
    @SerializedName("overall_w")
    @Expose
    private String overallW;
    @SerializedName("overall_d")
    @Expose
    private String overallD;
    @SerializedName("overall_l")
    @Expose
    private String overallL;
    @SerializedName("overall_gs")
    @Expose
    private String overallGs;
    @SerializedName("overall_ga")
    @Expose
    private String overallGa;
    /**
     * The home_* group holds the same six counters as the overall_* group and follows the same
     * rule: strings, parsed by the caller, with no cross-checks.
     */
    @SerializedName("home_gp")
    @Expose
    private String homeGp;
    @SerializedName("home_w")
    @Expose
    private String homeW;
    @SerializedName("home_d")
    @Expose
    private String homeD;
    @SerializedName("home_l")
    @Expose
    private String homeL;
    @SerializedName("home_gs")
    @Expose
    private String homeGs;
    @SerializedName("home_ga")
    @Expose
    private String homeGa;
    /**
     * The away_* group repeats the same six counters and is kept as separate strings like the
     * others.
     */
    @SerializedName("away_gp")
    @Expose
    private String awayGp;
    @SerializedName("away_w")
    @Expose
    private String awayW;
    @SerializedName("away_d")
    @Expose
    private String awayD;
    @SerializedName("away_l")
    @Expose
    private String awayL;
    @SerializedName("away_gs")
    @Expose
    private String awayGs;
    @SerializedName("away_ga")
    @Expose
    private String awayGa;
    /**
     * The gd value is text that can carry a sign. Integer.parseInt accepts a leading '-' or '+',
     * so "-3" parses to -3, but an empty string throws NumberFormatException.
     */
    @SerializedName("gd")
    @Expose
    private String gd;
    /**
     * Points are a string, so an ascending string sort puts "12" before "9"; convert to int before
     * ranking rows by points.
     */
    @SerializedName("points")
    @Expose
    private String points;
    /**
     * The description is kept as free text and is the last value the constructor takes.
     */
    @SerializedName("description")
    @Expose
    private String description;

    /**
     * No args constructor for use in serialization
     *
     */
    public Standing() {
    }

    /**
     * The 32 parameters follow field declaration order exactly. Every one except compGroup is a
     * String, and compGroup, being Object, accepts anything. A shifted argument therefore compiles
     * and silently moves values into the wrong fields, so keep this list aligned with the fields
     * when adding or removing one.
     */
    public Standing(String compId, String season, String round, String stageId, Object compGroup, String country, String teamId, String teamName, String status, String recentForm, String position, String overallGp, String overallW, String overallD, String overallL, String overallGs, String overallGa, String homeGp, String homeW, String homeD, String homeL, String homeGs, String homeGa, String awayGp, String awayW, String awayD, String awayL, String awayGs, String awayGa, String gd, String points, String description) {
        this.compId = compId;
        this.season = season;
        this.round = round;
        this.stageId = stageId;
        this.compGroup = compGroup;
        this.country = country;
        this.teamId = teamId;
        this.teamName = teamName;
        this.status = status;
        this.recentForm = recentForm;
        this.position = position;
        this.overallGp = overallGp;
        this.overallW = overallW;
        this.overallD = overallD;
        this.overallL = overallL;
        this.overallGs = overallGs;
        this.overallGa = overallGa;
        this.homeGp = homeGp;
        this.homeW = homeW;
        this.homeD = homeD;
        this.homeL = homeL;
        this.homeGs = homeGs;
        this.homeGa = homeGa;
        this.awayGp = awayGp;
        this.awayW = awayW;
        this.awayD = awayD;
        this.awayL = awayL;
        this.awayGs = awayGs;
        this.awayGa = awayGa;
        this.gd = gd;
        this.points = points;
        this.description = description;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    /**
     * Returns the raw value Gson produced, which may be a String, Double, map, list or null, so
     * cast only after checking its type.
     */
    public Object getCompGroup() {
        return compGroup;
    }

    public void setCompGroup(Object compGroup) {
        this.compGroup = compGroup;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRecentForm() {
        return recentForm;
    }

    public void setRecentForm(String recentForm) {
        this.recentForm = recentForm;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getOverallGp() {
        return overallGp;
    }

    public void setOverallGp(String overallGp) {
        this.overallGp = overallGp;
    }

    public String getOverallW() {
        return overallW;
    }

    public void setOverallW(String overallW) {
        this.overallW = overallW;
    }

    public String getOverallD() {
        return overallD;
    }

    public void setOverallD(String overallD) {
        this.overallD = overallD;
    }

    public String getOverallL() {
        return overallL;
    }

    public void setOverallL(String overallL) {
        this.overallL = overallL;
    }

    public String getOverallGs() {
        return overallGs;
    }

    public void setOverallGs(String overallGs) {
        this.overallGs = overallGs;
    }

    public String getOverallGa() {
        return overallGa;
    }

    public void setOverallGa(String overallGa) {
        this.overallGa = overallGa;
    }

    public String getHomeGp() {
        return homeGp;
    }

    public void setHomeGp(String homeGp) {
        this.homeGp = homeGp;
    }

    public String getHomeW() {
        return homeW;
    }

    public void setHomeW(String homeW) {
        this.homeW = homeW;
    }

    public String getHomeD() {
        return homeD;
    }

    public void setHomeD(String homeD) {
        this.homeD = homeD;
    }

    public String getHomeL() {
        return homeL;
    }

    public void setHomeL(String homeL) {
        this.homeL = homeL;
    }

    public String getHomeGs() {
        return homeGs;
    }

    public void setHomeGs(String homeGs) {
        this.homeGs = homeGs;
    }

    public String getHomeGa() {
        return homeGa;
    }

    public void setHomeGa(String homeGa) {
        this.homeGa = homeGa;
    }

    public String getAwayGp() {
        return awayGp;
    }

    public void setAwayGp(String awayGp) {
        this.awayGp = awayGp;
    }

    public String getAwayW() {
        return awayW;
    }

    public void setAwayW(String awayW) {
        this.awayW = awayW;
    }

    public String getAwayD() {
        return awayD;
    }

    public void setAwayD(String awayD) {
        this.awayD = awayD;
    }

    public String getAwayL() {
        return awayL;
    }

    public void setAwayL(String awayL) {
        this.awayL = awayL;
    }

    public String getAwayGs() {
        return awayGs;
    }

    public void setAwayGs(String awayGs) {
        this.awayGs = awayGs;
    }

    public String getAwayGa() {
        return awayGa;
    }

    public void setAwayGa(String awayGa) {
        this.awayGa = awayGa;
    }

    public String getGd() {
        return gd;
    }

    /**
     * Stores the text as given, so a non-numeric value here only fails later, when a caller parses
     * it.
     */
    public void setGd(String gd) {
        this.gd = gd;
    }

    public String getPoints() {
        return points;
    }

    /**
     * Stores the text as given, so a non-numeric value here only fails later, when a caller parses
     * it for ranking.
     */
    public void setPoints(String points) {
        this.points = points;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
