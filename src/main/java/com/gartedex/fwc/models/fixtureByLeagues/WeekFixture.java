/*
 * Describes one match inside a week's fixture list, filled by Gson from a JSON object whose
 * snake_case keys are given by the @SerializedName values. Most values, scores and ids included,
 * stay as strings, so any arithmetic or numeric comparison needs parsing by the caller. Extra-time
 * and penalty data are typed Object and take whatever JSON shape arrives. The events list defaults
 * to empty and is handed out by reference, so callers share it and can change it.
 */
package com.gartedex.fwc.models.fixtureByLeagues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WeekFixture {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("comp_id")
    @Expose
    private String compId;
    /**
     * Stored as received; nothing here parses it, so its format is whatever the feed sends.
     */
    @SerializedName("formatted_date")
    @Expose
    private String formattedDate;
    @SerializedName("season")
    @Expose
    private String season;
    @SerializedName("week")
    @Expose
    private String week;
    @SerializedName("venue")
    @Expose
    private String venue;
    @SerializedName("venue_id")
    @Expose
    private String venueId;
    @SerializedName("venue_city")
    @Expose
    private String venueCity;
    /**
     * status, timer and time are kept as raw text; nothing here checks or converts them, so
     * comparisons must match the feed's exact strings.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("timer")
    @Expose
    private String timer;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("localteam_id")
    @Expose
    private String localteamId;
    @SerializedName("localteam_name")
    @Expose
    private String localteamName;
    /**
     * Scores are strings, so "2" must go through Integer.parseInt before any adding; an empty or
     * non-numeric value makes that call throw NumberFormatException.
     */
    @SerializedName("localteam_score")
    @Expose
    private String localteamScore;
    @SerializedName("visitorteam_id")
    @Expose
    private String visitorteamId;
    @SerializedName("visitorteam_name")
    @Expose
    private String visitorteamName;
    @SerializedName("visitorteam_score")
    @Expose
    private String visitorteamScore;
    /**
     * Half-time and full-time scores are single strings kept whole; this class does not split them
     * into per-team numbers.
     */
    @SerializedName("ht_score")
    @Expose
    private String htScore;
    @SerializedName("ft_score")
    @Expose
    private String ftScore;
    /**
     * Typed Object, so Gson's default handling yields null for JSON null, a String for text, a
     * Double for any number, and a List or Map for nested JSON; callers must check with instanceof
     * before casting.
     */
    @SerializedName("et_score")
    @Expose
    private Object etScore;
    /**
     * Same Object typing as etScore, so the runtime type of a penalty value depends on the JSON: 3
     * arrives as Double 3.0, while "3" arrives as String.
     */
    @SerializedName("penalty_local")
    @Expose
    private Object penaltyLocal;
    @SerializedName("penalty_visitor")
    @Expose
    private Object penaltyVisitor;
    /**
     * The logos follow the score fields here, but the constructor takes them last, after events.
     */
    @SerializedName("localteam_logo")
    @Expose
    private String localteamLogo;
    @SerializedName("visitorteam_logo")
    @Expose
    private String visitorteamLogo;
    /**
     * Starts as an empty ArrayList, so a missing "events" key leaves an empty list; an explicit
     * JSON null, or a null passed to the constructor or setter, leaves it null.
     */
    @SerializedName("events")
    @Expose
    private List<Event> events = new ArrayList<>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public WeekFixture() {
    }

    /**
     * Arguments are positional and the order differs from the field order: events comes before
     * localteamLogo and visitorteamLogo, which close the list. Swapping two String arguments still
     * compiles, so match by position carefully.
     */
    public WeekFixture(String id, String compId, String formattedDate, String season, String week, String venue, String venueId, String venueCity, String status, String timer, String time, String localteamId, String localteamName, String localteamScore, String visitorteamId, String visitorteamName, String visitorteamScore, String htScore, String ftScore, Object etScore, Object penaltyLocal, Object penaltyVisitor, List<Event> events, String localteamLogo, String visitorteamLogo) {
        this.id = id;
        this.compId = compId;
        this.formattedDate = formattedDate;
        this.season = season;
        this.week = week;
        this.venue = venue;
        this.venueId = venueId;
        this.venueCity = venueCity;
        this.status = status;
        this.timer = timer;
        this.time = time;
        this.localteamId = localteamId;
        this.localteamName = localteamName;
        this.localteamScore = localteamScore;
        this.visitorteamId = visitorteamId;
        this.visitorteamName = visitorteamName;
        this.visitorteamScore = visitorteamScore;
        this.htScore = htScore;
        this.ftScore = ftScore;
        this.etScore = etScore;
        this.penaltyLocal = penaltyLocal;
        this.penaltyVisitor = penaltyVisitor;
        this.events = events;
        this.localteamLogo = localteamLogo;
        this.visitorteamLogo = visitorteamLogo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public void setFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getVenueId() {
        return venueId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public String getVenueCity() {
        return venueCity;
    }

    public void setVenueCity(String venueCity) {
        this.venueCity = venueCity;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLocalteamId() {
        return localteamId;
    }

    public void setLocalteamId(String localteamId) {
        this.localteamId = localteamId;
    }

    public String getLocalteamName() {
        return localteamName;
    }

    public void setLocalteamName(String localteamName) {
        this.localteamName = localteamName;
    }

    public String getLocalteamScore() {
        return localteamScore;
    }

    public void setLocalteamScore(String localteamScore) {
        this.localteamScore = localteamScore;
    }

    public String getVisitorteamId() {
        return visitorteamId;
    }

    public void setVisitorteamId(String visitorteamId) {
        this.visitorteamId = visitorteamId;
    }

    public String getVisitorteamName() {
        return visitorteamName;
    }

    public void setVisitorteamName(String visitorteamName) {
        this.visitorteamName = visitorteamName;
    }

    public String getVisitorteamScore() {
        return visitorteamScore;
    }

    public void setVisitorteamScore(String visitorteamScore) {
        this.visitorteamScore = visitorteamScore;
    }

    public String getHtScore() {
        return htScore;
    }

    public void setHtScore(String htScore) {
        this.htScore = htScore;
    }

    public String getFtScore() {
        return ftScore;
    }

    public void setFtScore(String ftScore) {
        this.ftScore = ftScore;
    }

    /**
     * Returns the raw Object Gson produced; see the field for the possible runtime types.
     */
    public Object getEtScore() {
        return etScore;
    }

    public void setEtScore(Object etScore) {
        this.etScore = etScore;
    }

    public Object getPenaltyLocal() {
        return penaltyLocal;
    }

    public void setPenaltyLocal(Object penaltyLocal) {
        this.penaltyLocal = penaltyLocal;
    }

    public Object getPenaltyVisitor() {
        return penaltyVisitor;
    }

    public void setPenaltyVisitor(Object penaltyVisitor) {
        this.penaltyVisitor = penaltyVisitor;
    }

    /**
     * Returns the stored list itself, so adding or removing events through it changes this
     * fixture.
     */
    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }

    public String getLocalteamLogo() {
        return localteamLogo;
    }

    public void setLocalteamLogo(String localteamLogo) {
        this.localteamLogo = localteamLogo;
    }

    public String getVisitorteamLogo() {
        return visitorteamLogo;
    }

    public void setVisitorteamLogo(String visitorteamLogo) {
        this.visitorteamLogo = visitorteamLogo;
    }

}
