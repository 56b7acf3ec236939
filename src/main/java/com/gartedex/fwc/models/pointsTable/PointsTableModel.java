package com.gartedex.fwc.models.pointsTable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper for the points-table response; one entry per competition under the "body" key.
 */
public class PointsTableModel {

    /**
     * One entry per competition, in the order sent; this is an empty list, not null, when "body"
     * is absent.
     */
    @SerializedName("body")
    @Expose
    private List<PointsTable> pointsTable = new ArrayList<>();

    /**
     * No args constructor for use in serialization
     */
    public PointsTableModel() {
    }

    public List<PointsTable> getPointsTable() {
        return pointsTable;
    }

}
