package com.gartedex.fwc.models.pointsTable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One competition of the points table: its name, logo and standings rows.
 */
public class PointsTable {

    @SerializedName("comp_name")
    @Expose
    private String compName;
    @SerializedName("comp_logo")
    @Expose
    private String compLogo;
    /**
     * Rows are kept in the order sent, and this is empty rather than null when "standings" is
     * missing.
     */
    @SerializedName("standings")
    @Expose
    private List<Standing> standings = new ArrayList<>();

    /**
     * No args constructor for use in serialization
     */
    public PointsTable() {
    }

    public String getCompName() {
        return compName;
    }

    public String getCompLogo() {
        return compLogo;
    }

    public List<Standing> getStandings() {
        return standings;
    }

}
