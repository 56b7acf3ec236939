/*
 * Binds a list of PlayerStatsModel rows to the row_player_stats layout for a ListView, one row per
 * list element. getView inflates a row only when no recycled view is passed in. It keeps the row's
 * six child views in a ViewHolder stored as the row's tag. It then fills the text fields from the
 * model at that position and starts two Picasso loads: a circle-cropped player picture and the
 * team flag.
 */
package com.gartedex.fwc.topGoalScorer;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.gartedex.fwc.R;
import com.gartedex.fwc.common.CircleTransform;
import com.gartedex.fwc.common.views.CustomTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PlayerStatsAdapter extends ArrayAdapter<PlayerStatsModel> {

    private final FragmentActivity context;
    private final LayoutInflater mInflater;
    /**
     * Backing list read by getCount, getItem and getView; the same list is handed to the
     * ArrayAdapter superclass, so both see the same elements.
     */
    private ArrayList<PlayerStatsModel> list;
    private ArrayList<PlayerStatsModel> org;
    String urlImage = "https://images.example/avatar/photo.jpg";

    public PlayerStatsAdapter(FragmentActivity context, ArrayList<PlayerStatsModel> list) {
        super(context, 0, list);
        this.context = context;
        this.list = list;
        mInflater = context.getLayoutInflater();
    }

    public int getCount() {
        return list.size();
    }

    /**
     * The row index doubles as the id, so ids stay stable only while the list order does not
     * change.
     */
    public long getItemId(int position) {
        return position;
    }


    @Override
    public PlayerStatsModel getItem(int pos) {
        return list.get(pos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.row_player_stats, parent, false);

            holder = new ViewHolder();
            holder.playerName = convertView.findViewById(R.id.playerName);
            holder.playerId = convertView.findViewById(R.id.playerId);
            holder.playerCountryName = convertView.findViewById(R.id.playerCountryName);
            holder.playerPoints = convertView.findViewById(R.id.playerPoints);
            holder.playerImage = convertView.findViewById(R.id.playerImage);
            holder.playerCountryFlag = convertView.findViewById(R.id.playerCountryFlag);
            convertView.setTag(holder.playerImage);
            // This call replaces the tag set on the line above, so the tag ends up as the holder,
            // which the recycled-row branch casts back.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Clears the bitmap left by a recycled row so an earlier player's picture does not show
        // before Picasso applies the placeholder.
        holder.playerImage.setImageBitmap(null);
        holder.playerPoints.setText(list.get(position).getPoints());
        holder.playerName.setText(list.get(position).getName());
        // The view named playerId shows the matches-played value.
        holder.playerId.setText(list.get(position).getMatch_played());
        holder.playerCountryName.setText(list.get(position).getTeam());
        Picasso.with(context).load(list.get(position).getPicture())
                .placeholder(R.drawable.ph_player_stats)
                .transform(new CircleTransform())
                .into(holder.playerImage);
        Picasso.with(context).load(list.get(position).getTeam_flag())
                .placeholder(R.drawable.ph_team_shirt_small)
                .into(holder.playerCountryFlag);
        holder.playerName.setSelected(true);
        holder.playerCountryName.setSelected(true);
        return convertView;
    }

    class ViewHolder {
        CustomTextView playerName;
        CustomTextView playerId;
        CustomTextView playerCountryName;
        CustomTextView playerPoints;
        ImageView playerImage;
        ImageView playerCountryFlag;
    }
}
