package com.gartedex.fwc.settings.pushNotification;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.gartedex.fwc.R;
import com.gartedex.fwc.common.views.CustomTextView;

import java.util.ArrayList;

/**
 * Binds PushNotificationModel rows, showing the title with its icon, the checkbox state and an
 * optional section label.
 */
public class PushNotificationAdapter extends ArrayAdapter<PushNotificationModel> {


    private final ArrayList<PushNotificationModel> pushNotificationModelArrayList;
    private final LayoutInflater mInflater;

    public PushNotificationAdapter(
            FragmentActivity context,
            ArrayList<PushNotificationModel> pushNotificationModelArrayList) {

        // Passes 0 as the resource id because getView below inflates its own layout and never uses
        // the default one.
        super(context, 0, pushNotificationModelArrayList);
        // Keeps a reference to the caller's list, not a copy, so changes made by the activity show
        // after notifyDataSetChanged.
        this.pushNotificationModelArrayList = pushNotificationModelArrayList;

        // Cache the LayoutInflater to avoid asking for a new one each time.
        mInflater = context.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unnecessary calls
        // to findViewById() on each row.
        ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to re-inflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_push_notification, parent, false);

            // Creates a ViewHolder and store references to the three children views
            // we want to bind data to.
            holder = new ViewHolder();
            // The title view uses the platform id android.R.id.text1, so row_push_notification
            // must declare that id.
            holder.title = convertView.findViewById(android.R.id.text1);
            holder.check = convertView.findViewById(R.id.check);
            holder.favMatch = convertView.findViewById(R.id.favMatch);

            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the text views
            // and the CheckBox.
            holder = (ViewHolder) convertView.getTag();
        }

        // Bind the data efficiently with the holder.
        holder.title.setText(pushNotificationModelArrayList.get(position).getTitle());
        holder.title.setCompoundDrawablesWithIntrinsicBounds(pushNotificationModelArrayList.get(position).getIcon(), 0, 0, 0);
        // Visibility is set on both branches because recycled rows would otherwise keep the
        // previous row's state.
        if (pushNotificationModelArrayList.get(position).isSection())
            holder.favMatch.setVisibility(View.VISIBLE);
        else
            holder.favMatch.setVisibility(View.GONE);
        // The checkbox is set from the model on every bind, so the model is the only source of the
        // checked state.
        holder.check.setChecked(pushNotificationModelArrayList.get(position).isChecked());

        return convertView;
    }

    class ViewHolder {
        CustomTextView title;
        CustomTextView favMatch;
        CheckBox check;

    }
}
