/*
 * Each row shows the key and value of the HistoryModel at its position. The list passed in is the
 * one ArrayAdapter keeps, so the row count follows its size and edits to it show after
 * notifyDataSetChanged.
 */
package com.gartedex.fwc.leagueFacts.history;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.gartedex.fwc.R;
import com.gartedex.fwc.common.views.CustomTextView;

import java.util.ArrayList;

/**
 * List adapter for history rows that recycles row views through a ViewHolder kept in the view tag.
 */
public class HistoryAdapter extends ArrayAdapter<HistoryModel> {

    private final LayoutInflater mInflater;
    private final ArrayList<HistoryModel> historyModelArrayList;

    public HistoryAdapter(FragmentActivity context, ArrayList<HistoryModel> historyModelArrayList) {
        // Resource 0 is passed because getView inflates row_history itself rather than using
        // ArrayAdapter's default text row.
        super(context, 0, historyModelArrayList);
        this.historyModelArrayList = historyModelArrayList;
        mInflater = context.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_history, parent, false);
            holder = new ViewHolder();
            holder.tvKey = convertView.findViewById(R.id.tvKey);
            holder.tvValue = convertView.findViewById(R.id.tvValue);
            convertView.setTag(holder);
        } else {
            // The cast holds because every row view handed back to this adapter was built and
            // tagged in this method.
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every call, so a reused row never shows the pair it held before.
        holder.tvKey.setText(historyModelArrayList.get(position).getmKey());
        holder.tvValue.setText(historyModelArrayList.get(position).getmValue());
        return convertView;
    }

    class ViewHolder {
        CustomTextView tvKey, tvValue;
    }
}
