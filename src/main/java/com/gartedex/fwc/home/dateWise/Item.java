package com.gartedex.fwc.home.dateWise;

/**
 * An entry in the match list: either a section header or a match row.
 */
public interface Item {
    /**
     * Indicates whether the item is a section header or contains data.
     */
    public boolean isSection();
}
