/*
 * Holds one row of the favourite-team picker: team id, display name, shirt image URL, and a
 * selection flag stored as text. The adapter treats a row as selected only when the flag equals
 * "true" in any letter case, so callers write "true" or "false" rather than a boolean.
 */
package com.gartedex.fwc.favoriteTeam;

public class FavTeamsModel {

    private String name;
    private String selected;
    private String teamId;
    private String teamShirt;

    /**
     * The id comes first here, which is not the order the fields are declared in.
     */
    public FavTeamsModel(String teamId, String name, String selected, String teamShirt) {
        this.name = name;
        this.selected = selected;
        this.teamId = teamId;
        this.teamShirt = teamShirt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamShirt() {
        return teamShirt;
    }

    public void setTeamShirt(String teamShirt) {
        this.teamShirt = teamShirt;
    }
}
