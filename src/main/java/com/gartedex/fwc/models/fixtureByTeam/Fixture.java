/*
 * Describes one match in a team's fixture list. It uses the same JSON keys as the league-week
 * match type, but with its own constructor order and a with* method for most fields. Gson fills it
 * through the no-args constructor, matching each snake_case key named in @SerializedName. The
 * with* methods assign to this object and return it, so a chain like new
 * Fixture().withId("1").withWeek("5") builds one instance step by step. Scores, ids and times stay
 * as strings, extra-time and penalty fields are untyped Object, and events is a shared mutable
 * list.
 */
package com.gartedex.fwc.models.fixtureByTeam;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Fixture {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("comp_id")
    @Expose
    private String compId;
    /**
     * Kept exactly as the feed sends it; nothing here parses it into a date type.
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
     * status, timer and time are raw text; code that compares them must use the feed's exact
     * strings, because nothing here normalises them.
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
    /**
     * The logo sits right after the team id here, and the constructor follows the same order,
     * unlike the league-week match type, where the logos come last.
     */
    @SerializedName("localteam_logo")
    @Expose
    private String localteamLogo;
    @SerializedName("localteam_name")
    @Expose
    private String localteamName;
    /**
     * A string even though it holds a score, so "3" plus "1" concatenates to "31"; parse with
     * Integer.parseInt first, which throws on null or non-numeric text.
     */
    @SerializedName("localteam_score")
    @Expose
    private String localteamScore;
    @SerializedName("visitorteam_id")
    @Expose
    private String visitorteamId;
    @SerializedName("visitorteam_logo")
    @Expose
    private String visitorteamLogo;
    @SerializedName("visitorteam_name")
    @Expose
    private String visitorteamName;
    @SerializedName("visitorteam_score")
    @Expose
    private String visitorteamScore;
    /**
     * Half-time and full-time results are single strings kept whole, with no split into per-team
     * values.
     */
    @SerializedName("ht_score")
    @Expose
    private String htScore;
    @SerializedName("ft_score")
    @Expose
    private String ftScore;
    /**
     * Declared Object, so with Gson's default handling a JSON number arrives as a Double (2
     * becomes 2.0), text as a String, nested JSON as a List or Map, and null as null; check with
     * instanceof before casting.
     */
    @SerializedName("et_score")
    @Expose
    private Object etScore;
    /**
     * Shares etScore's untyped handling, so a penalty value of 4 in the JSON comes back as Double
     * 4.0, not Integer.
     */
    @SerializedName("penalty_local")
    @Expose
    private Object penaltyLocal;
    @SerializedName("penalty_visitor")
    @Expose
    private Object penaltyVisitor;
    /**
     * Initialised to an empty ArrayList so that an absent "events" key yields an empty list; an
     * explicit JSON null, or a null given to the constructor, setter or withEvents, replaces it
     * with null.
     */
    @SerializedName("events")
    @Expose
    private List<Event> events = new ArrayList<>();

    /**
     * No args constructor for use in serialization
     */
    public Fixture() {
    }

    /**
     * Takes twenty-five positional parameters, twenty-one of them String, and two swapped String
     * arguments still compile. Keep call sites in this exact order: ids and dates, venue, status
     * and times, local team, visitor team, then scores, Objects and events.
     */
    public Fixture(String id, String compId, String formattedDate, String season, String week, String venue, String venueId, String venueCity, String status, String timer, String time, String localteamId, String localteamLogo, String localteamName, String localteamScore, String visitorteamId, String visitorteamLogo, String visitorteamName, String visitorteamScore, String htScore, String ftScore, Object etScore, Object penaltyLocal, Object penaltyVisitor, List<Event> events) {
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
        this.localteamLogo = localteamLogo;
        this.localteamName = localteamName;
        this.localteamScore = localteamScore;
        this.visitorteamId = visitorteamId;
        this.visitorteamLogo = visitorteamLogo;
        this.visitorteamName = visitorteamName;
        this.visitorteamScore = visitorteamScore;
        this.htScore = htScore;
        this.ftScore = ftScore;
        this.etScore = etScore;
        this.penaltyLocal = penaltyLocal;
        this.penaltyVisitor = penaltyVisitor;
        // events is assigned last and taken as given, so a null argument leaves events null
        // instead of the empty default.
        this.events = events;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets the id on this same object and returns it; no copy is made, so any other holder of the
     * reference sees the change.
     */
    public Fixture withId(String id) {
        this.id = id;
        return this;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public Fixture withCompId(String compId) {
        this.compId = compId;
        return this;
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public void setFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
    }

    public Fixture withFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
        return this;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public Fixture withSeason(String season) {
        this.season = season;
        return this;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public Fixture withWeek(String week) {
        this.week = week;
        return this;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public Fixture withVenue(String venue) {
        this.venue = venue;
        return this;
    }

    public String getVenueId() {
        return venueId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public Fixture withVenueId(String venueId) {
        this.venueId = venueId;
        return this;
    }

    public String getVenueCity() {
        return venueCity;
    }

    public void setVenueCity(String venueCity) {
        this.venueCity = venueCity;
    }

    public Fixture withVenueCity(String venueCity) {
        this.venueCity = venueCity;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Fixture withStatus(String status) {
        this.status = status;
        return this;
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public Fixture withTimer(String timer) {
        this.timer = timer;
        return this;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Fixture withTime(String time) {
        this.time = time;
        return this;
    }

    public String getLocalteamId() {
        return localteamId;
    }

    public void setLocalteamId(String localteamId) {
        this.localteamId = localteamId;
    }

    public String getLocalteamLogo() {
        return localteamLogo;
    }

    public void setLocalteamLogo(String localteamLogo) {
        this.localteamLogo = localteamLogo;
    }

    public Fixture withLocalteamId(String localteamId) {
        this.localteamId = localteamId;
        return this;
    }

    public String getLocalteamName() {
        return localteamName;
    }

    public void setLocalteamName(String localteamName) {
        this.localteamName = localteamName;
    }

    public Fixture withLocalteamName(String localteamName) {
        this.localteamName = localteamName;
        return this;
    }

    public String getLocalteamScore() {
        return localteamScore;
    }

    public void setLocalteamScore(String localteamScore) {
        this.localteamScore = localteamScore;
    }

    public Fixture withLocalteamScore(String localteamScore) {
        this.localteamScore = localteamScore;
        return this;
    }

    public String getVisitorteamId() {
        return visitorteamId;
    }

    public void setVisitorteamId(String visitorteamId) {
        this.visitorteamId = visitorteamId;
    }

    public String getVisitorteamLogo() {
        return visitorteamLogo;
    }

    public void setVisitorteamLogo(String visitorteamLogo) {
        this.visitorteamLogo = visitorteamLogo;
    }

    public Fixture withVisitorteamId(String visitorteamId) {
        this.visitorteamId = visitorteamId;
        return this;
    }

    public String getVisitorteamName() {
        return visitorteamName;
    }

    public void setVisitorteamName(String visitorteamName) {
        this.visitorteamName = visitorteamName;
    }

    public Fixture withVisitorteamName(String visitorteamName) {
        this.visitorteamName = visitorteamName;
        return this;
    }

    public String getVisitorteamScore() {
        return visitorteamScore;
    }

    public void setVisitorteamScore(String visitorteamScore) {
        this.visitorteamScore = visitorteamScore;
    }

    public Fixture withVisitorteamScore(String visitorteamScore) {
        this.visitorteamScore = visitorteamScore;
        return this;
    }

    public String getHtScore() {
        return htScore;
    }

    public void setHtScore(String htScore) {
        this.htScore = htScore;
    }

    public Fixture withHtScore(String htScore) {
        this.htScore = htScore;
        return this;
    }

    public String getFtScore() {
        return ftScore;
    }

    public void setFtScore(String ftScore) {
        this.ftScore = ftScore;
    }

    public Fixture withFtScore(String ftScore) {
        this.ftScore = ftScore;
        return this;
    }

    /**
     * Returns whatever Object Gson stored, leaving the caller to decide its type at runtime.
     */
    public Object getEtScore() {
        return etScore;
    }

    public void setEtScore(Object etScore) {
        this.etScore = etScore;
    }

    /**
     * Accepts any Object, so a value set here may have a different type from the one Gson would
     * produce for the same field.
     */
    public Fixture withEtScore(Object etScore) {
        this.etScore = etScore;
        return this;
    }

    public Object getPenaltyLocal() {
        return penaltyLocal;
    }

    public void setPenaltyLocal(Object penaltyLocal) {
        this.penaltyLocal = penaltyLocal;
    }

    public Fixture withPenaltyLocal(Object penaltyLocal) {
        this.penaltyLocal = penaltyLocal;
        return this;
    }

    public Object getPenaltyVisitor() {
        return penaltyVisitor;
    }

    public void setPenaltyVisitor(Object penaltyVisitor) {
        this.penaltyVisitor = penaltyVisitor;
    }

    public Fixture withPenaltyVisitor(Object penaltyVisitor) {
        this.penaltyVisitor = penaltyVisitor;
        return this;
    }

    /**
     * Hands back the stored list itself, so adding events through it alters this fixture.
     */
    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }

    /**
     * Stores the given list reference, so later changes to the caller's list show up here too.
     */
    public Fixture withEvents(List<Event> events) {
        this.events = events;
        return this;
    }

}
