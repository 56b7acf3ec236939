/*
 * Stand-in for AppUpdater's AppUpdaterError (not served here).
 */
package com.github.javiersantos.appupdater.enums;

/**
 * Holds one constant, where AppUpdater's enum lists many failure kinds.
 */
public enum AppUpdaterError {
    /** The installed version could not be read. */
    UPDATE_VARIES_BY_DEVICE
}
