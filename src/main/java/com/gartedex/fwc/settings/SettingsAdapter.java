/*
 * Binds a list of SettingsModel rows to row_settings. getView inflates a row only when no recycled
 * view is given and caches its three children in a ViewHolder. On every call it rebinds title,
 * description and icon from the model at that position, so a reused row never keeps an earlier
 * item's values.
 */
package com.gartedex.fwc.settings;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.gartedex.fwc.R;
import com.gartedex.fwc.common.views.CustomTextView;

import java.util.ArrayList;

/**
 * List adapter for the settings rows (icon, title, description), recycling rows through a
 * ViewHolder kept in the view tag.
 */
public class SettingsAdapter extends ArrayAdapter<SettingsModel> {

    private final LayoutInflater mInflater;
    /**
     * This is the same list handed to super; getView reads it directly, so edits to the list show
     * only after notifyDataSetChanged.
     */
    private final ArrayList<SettingsModel> settingsModelArrayList;

    public SettingsAdapter(FragmentActivity context, ArrayList<SettingsModel> settingsModelArrayList) {
        // Resource id 0 is passed because getView is overridden and inflates its own layout, so
        // ArrayAdapter's default TextView binding is never used.
        super(context, 0, settingsModelArrayList);
        this.settingsModelArrayList = settingsModelArrayList;
        mInflater = context.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_settings, parent, false);
            holder = new ViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            holder.tvDescription = convertView.findViewById(R.id.tvDescription);
            holder.ivIcon = convertView.findViewById(R.id.ivIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(settingsModelArrayList.get(position).getTitle());
        holder.tvDescription.setText(settingsModelArrayList.get(position).getDescription());
        holder.ivIcon.setImageResource(settingsModelArrayList.get(position).getIcon());
        return convertView;
    }

    class ViewHolder {
        CustomTextView tvTitle, tvDescription;
        ImageView ivIcon;
    }
}
