/*
 * Binds team rows, each with a name, a shirt image and a checkbox, and keeps the favourite
 * selection in step with two static lists: SelectTimeZoneActivity.fav_team_list and
 * temp_fav_team_list. The constructor merges pending ids from temp_fav_team_list into
 * fav_team_list, removes duplicates, and marks rows whose id is already a favourite. Each getView
 * records the row's checked state in the ids map and calls teamsChanged. That call makes the host
 * FollowYourTeamActivity show Done or Skip and replaces temp_fav_team_list with the checked ids.
 * Ticking a box only changes the row's flag and redraws the list; the id reaches ids on the next
 * bind.
 */
package com.gartedex.fwc.favoriteTeam;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.gartedex.fwc.R;
import com.gartedex.fwc.common.views.CustomTextView;
import com.gartedex.fwc.selectTimeZone.SelectTimeZoneActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class FavoriteTeamsAdapter extends ArrayAdapter<FavTeamsModel> {

    private final FragmentActivity context;
    private final ArrayList<FavTeamsModel> list;
    /**
     * Key and value are both the team id. Only rows that have been bound are counted, so rows
     * never scrolled into view are missing.
     */
    private final HashMap<String, String> ids = new HashMap<String, String>();
    private final LayoutInflater mInflater;

    public FavoriteTeamsAdapter(FragmentActivity context, ArrayList<FavTeamsModel> list) {
        // Resource id 0 is passed because getView inflates its own row layout.
        super(context, 0, list);
        this.context = context;
        this.list = list;
        mInflater = context.getLayoutInflater();
        // Needs this.list to be set first, since it marks rows in that list.
        setTeamsCheck();

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_pick_team, parent, false);
            holder = new ViewHolder();
            holder.teamName = convertView.findViewById(R.id.teamName);
            holder.favCheck = convertView.findViewById(R.id.favCheck);
            holder.teamFlag = convertView.findViewById(R.id.teamFlag);


            convertView.setTag(holder.favCheck);
            // Only this last setTag is kept, so the view's tag is the holder that the else branch
            // reads back.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        holder.favCheck.setTag(position);

        // Cleared before setChecked so that rebinding a recycled view does not fire the previous
        // row's listener and overwrite that row's flag.
        holder.favCheck.setOnCheckedChangeListener(null);
        holder.teamName.setText(list.get(position).getName());

        Picasso.with(context)
                .load(list.get(position).getTeamShirt())
                .placeholder(R.drawable.ph_team_shirt_big) // optional
                .into(holder.teamFlag);


        // "True" and "true" both match, but the "False" that the activity writes for new rows does
        // not.
        if (list.get(position).getSelected().equalsIgnoreCase("true")) {
            holder.favCheck.setChecked(true);
            ids.put(list.get(position).getTeamId(), list.get(position).getTeamId());

        } else {
            holder.favCheck.setChecked(false);
            ids.remove(list.get(position).getTeamId());

        }

        // Runs on every bind, so the host's menu is rebuilt once for each row drawn.
        teamsChanged();

        holder.favCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {


                // Checking only sets the flag, while unchecking also removes the id from the
                // shared favourites, so a later merge does not bring it back.
                if (isChecked) {
                    list.get(position).setSelected("true");
                } else {
                    list.get(position).setSelected("false");
                    SelectTimeZoneActivity.fav_team_list.remove(list.get(position).getTeamId());
                }

                // The redraw rebinds the rows, which is when the ids map and temp_fav_team_list
                // pick up this change.
                FavoriteTeamsAdapter.this.notifyDataSetChanged();

            }
        });

        return convertView;
    }


    /**
     * Set already checked teams
     */
    private void setTeamsCheck() {

        // Pending ids are merged in, then passed through a HashSet to remove duplicates; the
        // list's order is not kept.
        SelectTimeZoneActivity.fav_team_list.addAll(temp_fav_team_list);

        HashSet hs = new HashSet();
        hs.addAll(SelectTimeZoneActivity.fav_team_list);
        SelectTimeZoneActivity.fav_team_list.clear();
        SelectTimeZoneActivity.fav_team_list.addAll(hs);

        // Cleared so the same pending ids are not merged again by the next adapter.
        temp_fav_team_list.clear();

        // Compares every favourite with every row, so rows from other leagues are simply left
        // unmarked.
        for (int i = 0; i < SelectTimeZoneActivity.fav_team_list.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (SelectTimeZoneActivity.fav_team_list.get(i).equals(list.get(j).getTeamId()))
                    list.get(j).setSelected("true");
            }
        }
    }

    private void teamsChanged() {

        // The cast needs this adapter to be built by a FollowYourTeamActivity.
        FollowYourTeamActivity followYourTeamActivity = (FollowYourTeamActivity) context;
        ArrayList<String> favIds = new ArrayList<String>();

        if (ids.size() > 0) {

            for (String key : ids.keySet()) {
                favIds.add(key);

            }
            // false means at least one bound row is checked, so the menu shows Done.
            followYourTeamActivity.setDoneVisibility(false);
        } else {


            followYourTeamActivity.setDoneVisibility(true);
        }

        // Any saved favourite also keeps Done visible, even when nothing on the current tab is
        // checked.
        if (SelectTimeZoneActivity.fav_team_list.size() > 0) {
            followYourTeamActivity.setDoneVisibility(false);
        }
        // Overwritten with the ids checked on this tab, which the activity's Done handler merges
        // into the favourites.
        temp_fav_team_list = favIds;
    }

    /**
     * Static, so the adapter of every tab and the activity all share this one list.
     */
    public static ArrayList<String> temp_fav_team_list = new ArrayList<>();

    /**
     * Caches the row's views so a recycled row skips the findViewById calls.
     */
    class ViewHolder {
        CustomTextView teamName;
        ImageView teamFlag;
        CheckBox favCheck;
    }


}
