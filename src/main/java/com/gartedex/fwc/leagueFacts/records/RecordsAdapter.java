/*
 * Binds RecordsModel entries to row_records rows of a ListView, one row per item, showing rank,
 * player, years, goals, appearances and a team logo.
 */
package com.gartedex.fwc.leagueFacts.records;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.gartedex.fwc.R;
import com.gartedex.fwc.common.views.CustomTextView;

import java.util.ArrayList;

public class RecordsAdapter extends ArrayAdapter<RecordsModel> {

    private final LayoutInflater mInflater;
    private final ArrayList<RecordsModel> recordModelArrayList;

    /**
     * Passes 0 as the layout resource because getView inflates row_records itself; the same list
     * goes to the superclass, so positions used in getView match the adapter's count.
     */
    public RecordsAdapter(FragmentActivity context, ArrayList<RecordsModel> recordModelArrayList) {
        super(context, 0, recordModelArrayList);
        this.recordModelArrayList = recordModelArrayList;
        mInflater = context.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated and its six views looked up once, then cached in the view's tag;
        // recycled rows reuse that holder and skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_records,parent,false);
            holder = new ViewHolder();
            holder.tvRank = convertView.findViewById(R.id.tvRank);
            holder.tvPlayerName = convertView.findViewById(R.id.tvPlayerName);
            holder.tvYears = convertView.findViewById(R.id.tvYears);
            holder.tvGoals = convertView.findViewById(R.id.tvGoals);
            holder.tvApps = convertView.findViewById(R.id.tvApps);
            holder.ivTeamLogo = convertView.findViewById(R.id.ivTeamLogo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each call, since a recycled row still shows the values of the item
        // it last displayed.
        holder.tvRank.setText(recordModelArrayList.get(position).getmRank());
        holder.tvPlayerName.setText(recordModelArrayList.get(position).getmPlayer());
        holder.tvYears.setText(recordModelArrayList.get(position).getmYears());
        holder.tvGoals.setText(recordModelArrayList.get(position).getmGoal());
        holder.tvApps.setText(recordModelArrayList.get(position).getmApps());
        // mFlagImage is used as a drawable resource id.
        holder.ivTeamLogo.setImageResource(recordModelArrayList.get(position).getmFlagImage());
        return convertView;
    }

    class ViewHolder {
        CustomTextView tvRank, tvPlayerName, tvYears, tvGoals, tvApps;
        ImageView ivTeamLogo;
    }
}
