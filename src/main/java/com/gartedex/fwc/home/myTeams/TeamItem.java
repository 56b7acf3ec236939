package com.gartedex.fwc.home.myTeams;

/**
 * List row type; section headers return true from isSection.
 */
public interface TeamItem {

    /**
     * Checks whether this item is a section header.
     * @return {@code true} if so, otherwise {@code false}.
     */
    boolean isSection();

}
