package com.gartedex.fwc.home.dateWise;

/**
 * One day of the date strip: week day, month and day of month as shown, and whether it is picked.
 */
public class CalendarModel {

    private String mDay, mMonth, mDate;
    /**
     * The only field that changes; the day texts stay fixed after construction.
     */
    private boolean chkSelection;

    /**
     * The texts are kept as shown, so no date arithmetic is done on them.
     */
    public CalendarModel(String mDay, String mMonth, String mDate, boolean chkSelection) {
        this.mDay = mDay;
        this.mMonth = mMonth;
        this.mDate = mDate;
        this.chkSelection = chkSelection;
    }

    public String getmDay() {
        return mDay;
    }

    public String getmMonth() {
        return mMonth;
    }

    public String getmDate() {
        return mDate;
    }

    public boolean isChkSelection() {
        return chkSelection;
    }

    public void setChkSelection(boolean chkSelection) {
        this.chkSelection = chkSelection;
    }
}
