package com.gartedex.fwc.fixtureDetails.liveTicker;

/**
 * Holds one ticker row: the commentary line and its time text.
 */
public class TickerModel {
    private String ticker;
    private String time;

    /**
     * Both texts are kept as given, and with no setters a row never changes.
     */
    public TickerModel(String ticker, String time) {
        this.ticker = ticker;
        this.time = time;
    }

    public String getTicker() {
        return ticker;
    }

    public String getTime() {
        return time;
    }
}
