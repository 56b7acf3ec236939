/*
 * Binds CalendarModel entries to cells in a horizontal date strip. The one selected entry gets a
 * visible bar and black text, and the others are grey. The adapter remembers the selected position
 * and its holder, so a tap can move the highlight without rebinding. Each tap calls back into
 * DateWiseFragment to update the month label and request fixtures for that date. Model selection
 * flags change along with the views, so cells bound later show the same choice.
 */
package com.gartedex.fwc.home.dateWise;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartedex.fwc.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarHolder> {

    private DateWiseFragment fragment;

    private ArrayList<CalendarModel> arrayList;

    /**
     * Position of the model last flagged as selected. It starts at 0 and changes on bind and on
     * tap, and a tap on this same position is ignored.
     */
    private int last_selected_item = 0;

    /**
     * Holder that last showed the highlight. It stays null until a selected model has been bound.
     */
    private CalendarHolder last_selected_holder;

    public CalendarAdapter(DateWiseFragment fragment, ArrayList<CalendarModel> arrayList) {
        this.fragment = fragment;
        this.arrayList = arrayList;

    }

    @Override
    public int getItemCount() {
        return (null != arrayList ? arrayList.size() : 0);
    }

    @Override
    public void onBindViewHolder(CalendarHolder holder, int position) {
        final CalendarModel model = arrayList.get(position);
        final CalendarHolder mainHolder = holder;
        mainHolder.tvDate.setText(model.getmDate().toUpperCase());
        mainHolder.tvDay.setText(model.getmDay().toUpperCase());
        mainHolder.tvMonth.setText(model.getmMonth().toUpperCase());
        try {
            if (model.isChkSelection()) {
                mainHolder.tvBar.setVisibility(View.VISIBLE);
                mainHolder.tvDate.setTextColor(Color.BLACK);
                mainHolder.tvDay.setTextColor(Color.BLACK);
                last_selected_item = position;
                last_selected_holder = mainHolder;
            } else {
                mainHolder.tvDate.setTextColor(Color.GRAY);
                mainHolder.tvDay.setTextColor(Color.GRAY);
                mainHolder.tvBar.setVisibility(View.INVISIBLE);
            }
        }
        catch (NullPointerException e) {

        }

        // Every bound cell whose date text is not "01" pushes its month into the fragment's label,
        // so the label follows the cell bound most recently.
        if(!model.getmDate().equals("01")) {
            fragment.setMonthName(mainHolder.tvMonth.getText().toString().toUpperCase());
        }

        mainHolder.llDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the selected position does nothing. Otherwise the highlight moves from
                // the last selected cell to this one, and fixtures are requested.
                if (last_selected_item != position) {
                    fragment.setMonthName(mainHolder.tvMonth.getText().toString().toUpperCase());
                    mainHolder.tvBar.setVisibility(View.VISIBLE);
                    mainHolder.tvDate.setTextColor(Color.BLACK);
                    mainHolder.tvDay.setTextColor(Color.BLACK);
                    model.setChkSelection(true);
                    arrayList.get(last_selected_item).setChkSelection(false);
                    // The catch lets the tap go on when no selected cell has been bound yet.
                    try {
                        last_selected_holder.tvDate.setTextColor(Color.GRAY);
                        last_selected_holder.tvDay.setTextColor(Color.GRAY);
                        last_selected_holder.tvBar.setVisibility(View.INVISIBLE);
                    }
                    catch (NullPointerException e) {

                    }
                    last_selected_item = position;
                    last_selected_holder = mainHolder;

                    // The request date is built as day text, then month number, then year; e.g.
                    // "05", "MAR" and 2024 give "05.3.2024". Date.getYear counts from 1900.
                    int monthNumber = getMonthNumber(mainHolder.tvMonth.getText().toString());

                    fragment.getFixtureByDate(mainHolder.tvDate.getText().toString()
                            + "." + monthNumber + "." + (fragment.dates.get(position).getYear() + 1900));

                }
            }
        });
    }

    /**
     * Turns an abbreviation such as "MAR" into 1-12 by parsing the first of that month in the
     * current year. Date.getMonth is zero-based, hence the +1, and a parse failure leaves 0, so
     * the method returns 1.
     */
    private int getMonthNumber(String month) {
        Date inputDate;
        int monthNumber = 0;
        int year = Calendar.getInstance().get(Calendar.YEAR);
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        try {
            inputDate = df.parse("01-" + month + "-" + year);
            monthNumber = inputDate.getMonth();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return monthNumber + 1;
    }

    @Override
    public CalendarHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_row,
                viewGroup, false);
        return new CalendarHolder(row);
    }
}
