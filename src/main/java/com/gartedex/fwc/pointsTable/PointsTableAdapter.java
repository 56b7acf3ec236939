/*
 * Binds `PointsModel` rows to the `row_points` layout for the standings list. Inflated rows are
 * recycled, with their looked-up text views cached in a `ViewHolder` kept as the row's tag. A
 * group header line is shown only on rows whose group name is non-empty.
 */
package com.gartedex.fwc.pointsTable;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.gartedex.fwc.R;
import com.gartedex.fwc.common.views.CustomTextView;

import java.util.ArrayList;

public class PointsTableAdapter extends ArrayAdapter<PointsModel> {

    private final LayoutInflater mInflater;
    private final ArrayList<PointsModel> pointsModelArrayList;
    /**
     * Static, so it is shared by all instances; each construction clears it.
     */
    public static String groupName = "";

    public PointsTableAdapter(FragmentActivity context, ArrayList<PointsModel> pointsModelArrayList) {
        // Resource id 0 is passed because `getView` is overridden and inflates its own layout.
        super(context, 0, pointsModelArrayList);
        this.pointsModelArrayList = pointsModelArrayList;
        mInflater = context.getLayoutInflater();
        groupName = "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // `convertView` is null only when the list has no recycled row to reuse. Only then are the
        // views looked up and stored in the tag.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.row_points, parent, false);
            holder = new ViewHolder();

            holder.rank = convertView.findViewById(R.id.rank);
            holder.teamName = convertView.findViewById(R.id.teamName);
            holder.played = convertView.findViewById(R.id.played);
            holder.wins = convertView.findViewById(R.id.wins);
            holder.draws = convertView.findViewById(R.id.draws);
            holder.lose = convertView.findViewById(R.id.lose);
            holder.pts = convertView.findViewById(R.id.pts);
            holder.GroupName = convertView.findViewById(R.id.GroupName);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.rank.setText(pointsModelArrayList.get(position).getRank());
        holder.teamName.setText(pointsModelArrayList.get(position).getTeam());
        // Selecting the view is what lets a `TextView` with marquee ellipsizing scroll a long team
        // name.
        holder.teamName.setSelected(true);
        holder.played.setText(pointsModelArrayList.get(position).getPlayed());
        holder.wins.setText(pointsModelArrayList.get(position).getWin());
        holder.draws.setText(pointsModelArrayList.get(position).getDraw());
        holder.lose.setText(pointsModelArrayList.get(position).getLost());
        holder.pts.setText(pointsModelArrayList.get(position).getPoints());

        // Both branches set text and visibility because a recycled row may still show the previous
        // row's header. `PointsFragment` always passes a non-null group string, so `equals` is
        // safe to call here.
        if (!pointsModelArrayList.get(position).getGroupName().equals("")) {
            holder.GroupName.setVisibility(View.VISIBLE);
            holder.GroupName.setText(pointsModelArrayList.get(position).getGroupName());
        } else {
            holder.GroupName.setText("");
            holder.GroupName.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        CustomTextView rank, teamName, played, wins, draws, lose, pts, GroupName;
    }
}
