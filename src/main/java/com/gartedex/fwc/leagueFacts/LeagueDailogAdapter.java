/*
 * Supplies league rows to the dialog's ListView. Each row shows a league name, its id as text and
 * a logo loaded with Picasso. getView inflates row_dailog_leagues only when no recycled view is
 * passed in, stores the looked-up views in a ViewHolder tag, and reuses them for later rows. The
 * id text bound here is what LeagueDailog reads back when a row is clicked.
 */
package com.gartedex.fwc.leagueFacts;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.gartedex.fwc.R;
import com.gartedex.fwc.common.views.CustomTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LeagueDailogAdapter extends ArrayAdapter<LeagueDailogModel> {
    private final FragmentActivity context;
    private final ArrayList<LeagueDailogModel> ModelArrayList;
    private final LayoutInflater mInflater;

    public LeagueDailogAdapter(FragmentActivity context, ArrayList<LeagueDailogModel> ModelArrayList) {

        // Resource id 0 is passed because getView is overridden and inflates its own layout.
        super(context, 0, ModelArrayList);
        this.ModelArrayList = ModelArrayList;
        this.context = context;
        mInflater = context.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;


        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_dailog_leagues, parent, false);

            holder = new ViewHolder();
            holder.leagueName = convertView.findViewById(R.id.leagueName);
            holder.leagueId = convertView.findViewById(R.id.leagueId);
            holder.leagueLogo = convertView.findViewById(R.id.leagueLogo);

            convertView.setTag(holder);

        } else {
            // A recycled row already carries the holder set as its tag, so no findViewById calls
            // are repeated.
            holder = (ViewHolder) convertView.getTag();
        }


        holder.leagueName.setText(ModelArrayList.get(position).getLeagueName());
        holder.leagueId.setText(ModelArrayList.get(position).getLeagueId());
        // The placeholder shows until the logo loads, and a new load into a reused ImageView
        // replaces the earlier request for it.
        Picasso.with(context).load(ModelArrayList.get(position).getIcon()).placeholder(R.drawable.ph_flag).into(holder.leagueLogo);


        return convertView;
    }


    class ViewHolder {
        CustomTextView leagueName;
        CustomTextView leagueId;
        ImageView leagueLogo;
    }
}
