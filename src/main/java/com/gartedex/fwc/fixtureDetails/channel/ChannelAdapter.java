/*
 * Binds a list of ChannelModel rows to the row_channel layout, recycling row views through
 * ViewHolder. Each row's Stream Now label gets a click that builds a country-specific warning and
 * shows a two-button dialog. The positive button launches a hard-coded package if it is installed,
 * or otherwise opens a store URL. The negative button stores the channel's watch-live link in
 * WebViewActivity's static uri and starts that activity. The context passed in must be a
 * FixtureDetailsActivity, because the click casts it to call showDialog.
 */
package com.gartedex.fwc.fixtureDetails.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.gartedex.fwc.Constants;
import com.gartedex.fwc.R;
import com.gartedex.fwc.WebViewActivity;
import com.gartedex.fwc.common.fragments.DialogListener;
import com.gartedex.fwc.common.views.CustomTextView;
import com.gartedex.fwc.fixtureDetails.FixtureDetailsActivity;
import com.gartedex.fwc.home.HomeFragment;

import java.util.ArrayList;

/**
 * Lists the channels for a match, each with a button that asks whether to open the GarteDex app or
 * the stream directly.
 */
public class ChannelAdapter extends ArrayAdapter<ChannelModel> {
    private final LayoutInflater mInflater;
    private final ArrayList<ChannelModel> modelList;
    /**
     * The same activity given to the constructor, used to build strings and start activities and,
     * cast, to show the dialog.
     */
    private Context context;


    public ChannelAdapter(FragmentActivity context, ArrayList<ChannelModel> modelList) {
        // getView inflates row_channel itself, so the superclass never uses the 0 layout id; the
        // superclass keeps this same list object, so its count follows modelList.
        super(context, 0, modelList);
        this.modelList = modelList;
        mInflater = context.getLayoutInflater();
        this.context = context;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row inflates the layout once and caches its four text views in the tag; a recycled
        // row reuses them.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_channel, parent, false);

            holder = new ViewHolder();

            holder.tvChannel = convertView.findViewById(R.id.tvChannel);
            holder.tvSubscription = convertView.findViewById(R.id.tvSubscription);
            holder.tvReach = convertView.findViewById(R.id.tvReach);
            holder.tvWatchLive = convertView.findViewById(R.id.tvWatchLive);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvChannel.setText(modelList.get(position).getmChannel());
        holder.tvSubscription.setText(modelList.get(position).getmSubscription());
        holder.tvReach.setText(modelList.get(position).getmReach());
        holder.tvWatchLive.setText("Stream Now");

        // Replaced on every bind, because a recycled row would otherwise keep the listener, and
        // the captured position, of the row it showed before.
        holder.tvWatchLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String mesg;
                // Country "X" gives mesg_1 + " X. " + mesg_2, while an empty country gives mesg_1
                // + " your country. " + mesg_2.
                if (!modelList.get(position).getmCountry().equals("")) {
                    mesg = context.getString(R.string.channel_alert_mesg_1) + " " + modelList.get(position).getmCountry() + ". " + context.getString(R.string.channel_alert_mesg_2);

                } else {
                    mesg = context.getString(R.string.channel_alert_mesg_1) + " your country. " + context.getString(R.string.channel_alert_mesg_2);

                }


                ((FixtureDetailsActivity) context).showDialog("Football Pulp", mesg, "Use GarteDex", "Visit Anyway", new DialogListener() {
                    @Override
                    public void onPositiveButtonClick() {

                        // If the package is installed but the package manager gives no launch
                        // intent, the tap does nothing; if it is not installed, the store URL
                        // opens in a viewer.
                        if (HomeFragment.isPackageInstalled("com.gaditek.purevpnics", context)) {

                            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.gaditek.purevpnics");
                            if (launchIntent != null) {
                                context.startActivity(launchIntent);
                            }


                        } else {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(Constants.PURE_VPN_PLAY_STORE_URL));
                            context.startActivity(i);
                        }
                    }

                    @Override
                    public void onNegativeButtonClick() {
                        Activity activity = ((Activity) context);
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        // The link travels through a static field rather than the intent, so it is
                        // set before startActivity.
                        WebViewActivity.uri = String.valueOf(Uri.parse(modelList.get(position).getmWatchLive()));
                        activity.startActivity(intent);
                        // Applies the enter and exit animations to this transition.
                        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                });

            }
        });

        return convertView;
    }


    class ViewHolder {
        CustomTextView tvChannel;
        CustomTextView tvSubscription;

        CustomTextView tvReach;
        CustomTextView tvWatchLive;
    }
}
