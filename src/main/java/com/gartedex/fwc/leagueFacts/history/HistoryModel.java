package com.gartedex.fwc.leagueFacts.history;

/**
 * Display row for one history entry: its label and its text.
 */
public class HistoryModel {
    private String mKey;
    private String mValue;

    /**
     * Both strings are kept as given, including null, and passed on unchanged to whatever shows
     * the row.
     */
    public HistoryModel(String mKey, String mValue) {
        this.mKey = mKey;
        this.mValue = mValue;
    }

    public String getmKey() {
        return mKey;
    }

    public String getmValue() {
        return mValue;
    }
}
