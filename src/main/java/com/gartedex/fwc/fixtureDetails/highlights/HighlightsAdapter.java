/*
 * Turns each HighlightsModel into a row of the highlights list. Each row shows the minute and
 * score, then draws the event on one of two sides chosen by isVisitor. getView inflates
 * row_highlights only when there is no recycled view, and caches its views in a ViewHolder tag. It
 * then calls invisibleAll and shows only the views the event needs. Substitutions show shortened
 * off and on names with their icons, while goals and cards show one icon chosen by type plus the
 * player name.
 */
package com.gartedex.fwc.fixtureDetails.highlights;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.gartedex.fwc.R;
import com.gartedex.fwc.common.views.CustomTextView;

import java.util.ArrayList;

//for showing highlights of each match
public class HighlightsAdapter extends ArrayAdapter<HighlightsModel> {

    /**
     * Obtained from the activity in the constructor and reused for every row that has no recycled
     * view.
     */
    private final LayoutInflater mInflater;
    private final FragmentActivity context;
    /**
     * Same list handed to ArrayAdapter; getCount, getItem and getView all read this reference, so
     * rows are looked up here by position.
     */
    private ArrayList<HighlightsModel> list;


    public HighlightsAdapter(FragmentActivity context, ArrayList<HighlightsModel> list) {
        // Resource id 0 is passed because getView inflates its own layout instead of relying on
        // ArrayAdapter's default row.
        super(context, 0, list);
        this.context = context;
        this.list = list;
        mInflater = context.getLayoutInflater();

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public HighlightsModel getItem(int pos) {
        return list.get(pos);
    }

    /**
     * Keeps the row's views after the first findViewById lookups so recycled rows skip them; it
     * rides on the row through setTag.
     */
    class ViewHolder {

        CustomTextView tvMins, tvScore, tvLSubOut, tvLSubIn, tvVSubOut, tvVSubIn;
        ImageView ivLSubOut, ivLSubIn, ivLGoal, ivVGoal, ivVSubOut, ivVSubIn;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // views looked up once; otherwise the holder saved in the tag is reused.
        if (convertView == null) {

            // attachToRoot is false because the ListView adds the row itself.
            vi = mInflater.inflate(R.layout.row_highlights, parent, false);
            holder = new ViewHolder();

            holder.tvMins = vi.findViewById(R.id.tvMins);
            holder.tvLSubIn = vi.findViewById(R.id.tvLSubIn);
            holder.tvLSubOut = vi.findViewById(R.id.tvLSubOut);
            holder.tvScore = vi.findViewById(R.id.tvScore);
            holder.tvVSubOut = vi.findViewById(R.id.tvVSubOut);
            holder.tvVSubIn = vi.findViewById(R.id.tvVSubIn);
            holder.ivLSubIn = vi.findViewById(R.id.ivLSubIn);
            holder.ivLSubOut = vi.findViewById(R.id.ivLSubOut);
            holder.ivLGoal = vi.findViewById(R.id.ivLGoal);
            holder.ivVGoal = vi.findViewById(R.id.ivVGoal);
            holder.ivVSubOut = vi.findViewById(R.id.ivVSubOut);
            holder.ivVSubIn = vi.findViewById(R.id.ivVSubIn);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        holder.tvScore.setText(list.get(position).getScore());
        holder.tvMins.setText(list.get(position).getMinutes());
        //if highlights their type is substitutions
        if (list.get(position).getType().equals("substitutions")) {
            if (list.get(position).isVisitor()) {
                // A recycled row keeps the visibility left by whatever event it last showed, so
                // everything is hidden before this event's views are shown.
                invisibleAll(holder);
                String fullName = list.get(position).getVisitor_subs_out();
                String subOut, subIn;
                // Only the text before the first space is kept: for "First Last" the space is at
                // index 5, so substring(0, 5) gives "First"; a name with no space is shown whole.
                if (fullName.contains(" ")) {
                    subOut = fullName.substring(0, fullName.indexOf(" "));
                } else
                    subOut = list.get(position).getVisitor_subs_out();
                fullName = list.get(position).getVisitor_subs_in();
                if (fullName.contains(" ")) {
                    subIn = fullName.substring(0, fullName.indexOf(" "));
                } else
                    subIn = list.get(position).getVisitor_subs_in();
                // The fragment puts the off name in the out fields and the on name in the in
                // fields, so the out view names who left.
                holder.tvVSubOut.setText(subOut);
                holder.tvVSubIn.setText(subIn);
                holder.ivVSubOut.setVisibility(View.VISIBLE);
                holder.ivVSubIn.setVisibility(View.VISIBLE);
                holder.tvVSubOut.setVisibility(View.VISIBLE);
                holder.tvVSubIn.setVisibility(View.VISIBLE);
            } else {
                invisibleAll(holder);
                String fullName = list.get(position).getLocal_subs_out();
                String subOut, subIn;
                // Same first-word shortening as the visitor branch, applied to the fields for the
                // other side.
                if (fullName.contains(" ")) {
                    subOut = fullName.substring(0, fullName.indexOf(" "));
                } else
                    subOut = list.get(position).getLocal_subs_out();
                fullName = list.get(position).getLocal_subs_in();
                if (fullName.contains(" ")) {
                    subIn = fullName.substring(0, fullName.indexOf(" "));
                } else
                    subIn = list.get(position).getLocal_subs_in();
                holder.tvLSubOut.setText(subOut);
                holder.tvLSubIn.setText(subIn);
                holder.ivLSubOut.setVisibility(View.VISIBLE);
                holder.ivLSubIn.setVisibility(View.VISIBLE);
                holder.tvLSubOut.setVisibility(View.VISIBLE);
                holder.tvLSubIn.setVisibility(View.VISIBLE);
            }

        } else {
            //for cards and goals
            if (list.get(position).isVisitor()) {
                invisibleAll(holder);
                // A String switch matches exact values with equals; a type matching no case leaves
                // the icon's image as it was before the call.
                switch (list.get(position).getType()) {
                    case "goal":
                        holder.ivVGoal.setImageResource(R.drawable.ic_football);
                        break;
                    case "yellowcard":
                        holder.ivVGoal.setImageResource(R.drawable.ic_yellow_card);
                        break;
                    case "yellowred":
                    case "redcard":
                        holder.ivVGoal.setImageResource(R.drawable.ic_red_card);
                        break;
                }
                // For goals and cards the fragment puts the player's name in all four name fields,
                // so the out field holds the player, shown in full without shortening.
                holder.tvVSubOut.setText(list.get(position).getVisitor_subs_out());
                holder.tvVSubOut.setVisibility(View.VISIBLE);
                holder.ivVGoal.setVisibility(View.VISIBLE);
            } else {
                invisibleAll(holder);
                // yellowred and redcard share the red card icon, as they do in the visitor branch.
                switch (list.get(position).getType()) {
                    case "goal":
                        holder.ivLGoal.setImageResource(R.drawable.ic_football);
                        break;
                    case "yellowcard":
                        holder.ivLGoal.setImageResource(R.drawable.ic_yellow_card);
                        break;
                    case "yellowred":
                        holder.ivLGoal.setImageResource(R.drawable.ic_red_card);
                        break;
                    case "redcard":
                        holder.ivLGoal.setImageResource(R.drawable.ic_red_card);
                        break;
                }
                // All four name fields hold the same player for goals and cards, so the visitor
                // field gives this side's player too.
                holder.tvLSubOut.setText(list.get(position).getVisitor_subs_out());
                holder.tvLSubOut.setVisibility(View.VISIBLE);
                holder.ivLGoal.setVisibility(View.VISIBLE);
            }

        }

        // Even positions get white and odd ones #FBFBFB, so rows 0, 1 and 2 go white, #FBFBFB,
        // white; it is set on every call because a recycled row keeps its old colour.
        if (position % 2 == 0)
            vi.setBackgroundColor(Color.WHITE);
        else
            vi.setBackgroundColor(Color.parseColor("#FBFBFB"));

        return vi;
    }


    /**
     * Hides the ten side views with INVISIBLE rather than GONE, so they keep their layout space;
     * tvMins and tvScore are left alone because every getView call sets them.
     */
    private void invisibleAll(ViewHolder holder) {
        holder.tvLSubIn.setVisibility(View.INVISIBLE);
        holder.tvLSubOut.setVisibility(View.INVISIBLE);
        holder.tvVSubOut.setVisibility(View.INVISIBLE);
        holder.tvVSubIn.setVisibility(View.INVISIBLE);
        holder.ivLSubIn.setVisibility(View.INVISIBLE);
        holder.ivLSubOut.setVisibility(View.INVISIBLE);
        holder.ivLGoal.setVisibility(View.INVISIBLE);
        holder.ivVGoal.setVisibility(View.INVISIBLE);
        holder.ivVSubOut.setVisibility(View.INVISIBLE);
        holder.ivVSubIn.setVisibility(View.INVISIBLE);

    }
}
