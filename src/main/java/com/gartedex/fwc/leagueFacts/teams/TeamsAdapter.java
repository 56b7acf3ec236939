/*
 * Binds TeamsModel entries to row_teams rows of a ListView, showing team name, year founded,
 * nickname and stadium for each item.
 */
package com.gartedex.fwc.leagueFacts.teams;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.gartedex.fwc.R;
import com.gartedex.fwc.common.views.CustomTextView;

import java.util.ArrayList;

public class TeamsAdapter extends ArrayAdapter<TeamsModel> {

    private final LayoutInflater mInflater;
    private final ArrayList<TeamsModel> teamsModelArrayList;

    /**
     * Resource id 0 is passed because getView inflates the row layout itself; the list is shared
     * with the superclass so getCount and get(position) agree.
     */
    public TeamsAdapter(FragmentActivity context, ArrayList<TeamsModel> teamsModelArrayList) {
        super(context, 0, teamsModelArrayList);
        this.teamsModelArrayList = teamsModelArrayList;
        mInflater = context.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // On a fresh row the four text views are found once and cached in the tag; recycled rows
        // read them back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_teams, parent, false);
            holder = new ViewHolder();
            holder.tvTeam = convertView.findViewById(R.id.tvTeam);
            holder.tvFounded = convertView.findViewById(R.id.tvFounded);
            holder.tvNickName = convertView.findViewById(R.id.tvNickName);
            holder.tvStadium = convertView.findViewById(R.id.tvStadium);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All four fields are reset on each call so a recycled row drops the previous item's text.
        holder.tvTeam.setText(teamsModelArrayList.get(position).getmTeam());
        holder.tvFounded.setText(teamsModelArrayList.get(position).getmFounded());
        holder.tvNickName.setText(teamsModelArrayList.get(position).getmNickName());
        holder.tvStadium.setText(teamsModelArrayList.get(position).getmStadium());
        return convertView;
    }

    class ViewHolder {
        CustomTextView tvTeam,tvFounded,tvNickName,tvStadium;
    }
}
