/*
 * Looks up the views of one item_row date cell once, so CalendarAdapter can set their text and
 * colours and attach its click listener.
 */
package com.gartedex.fwc.home.dateWise;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartedex.fwc.R;

public class CalendarHolder extends RecyclerView.ViewHolder {

    public TextView tvDate, tvDay, tvMonth;
    /**
     * Bar shown only under the selected date.
     */
    public TextView tvBar;
    public LinearLayout llDate;

    public CalendarHolder(View view) {
        super(view);
        tvDay = view.findViewById(R.id.tvDay);
        tvDate = view.findViewById(R.id.tvDate);
        tvMonth = view.findViewById(R.id.tvMonth);
        tvBar = view.findViewById(R.id.tvBar);
        llDate = view.findViewById(R.id.llDate);
    }
}
