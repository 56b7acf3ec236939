/*
 * Holds one team entry from the leagues-facts data: id, name, founded, nick name, stadium, league
 * id and sort order. Each is a plain string copied from the matching JSON key. Gson fills it
 * through the no-arg constructor, and the seven-argument constructor builds one directly. No field
 * is checked or converted, so missing keys leave nulls behind.
 */
package com.gartedex.fwc.models.leaguesFacts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Team {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("team_name")
    @Expose
    private String teamName;
    /**
     * The founded value stays a string, so comparing teams by it needs Integer.parseInt; as text,
     * "999" sorts after "1888".
     */
    @SerializedName("founded")
    @Expose
    private String founded;
    @SerializedName("nick_name")
    @Expose
    private String nickName;
    @SerializedName("stadium")
    @Expose
    private String stadium;
    /**
     * The league id is a string, so matching it against another id needs equals, because ==
     * compares references and can fail for equal text.
     */
    @SerializedName("league_id")
    @Expose
    private String leagueId;
    /**
     * Sorting by this as a string gives "10" before "2"; parse it before sorting teams by it.
     */
    @SerializedName("sort_order")
    @Expose
    private String sortOrder;

    /**
     * No args constructor for use in serialization
     */
    public Team() {
    }

    /**
     * The seven string parameters follow field declaration order; a misplaced argument compiles
     * and only shows up as wrong data.
     */
    public Team(String id, String teamName, String founded, String nickName, String stadium, String leagueId, String sortOrder) {
        this.id = id;
        this.teamName = teamName;
        this.founded = founded;
        this.nickName = nickName;
        this.stadium = stadium;
        this.leagueId = leagueId;
        this.sortOrder = sortOrder;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getFounded() {
        return founded;
    }

    public void setFounded(String founded) {
        this.founded = founded;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getStadium() {
        return stadium;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

}
