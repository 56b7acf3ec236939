/*
 * Keeps the views of one news row, looked up once by id when the holder is built, so
 * LatestNewsAdapter can fill the title, description, publish text and read-more link without
 * searching the row again on each bind.
 */
package com.gartedex.fwc.latestNews;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.gartedex.fwc.R;
import com.gartedex.fwc.common.views.CustomTextView;

public class LatestNewsHolder extends RecyclerView.ViewHolder {
    public CustomTextView tvNewsTitle, tvNewsDescription, tvReadmore, tvMinutes;
    public LinearLayout llClick;

    public LatestNewsHolder(View view) {
        super(view);
        this.tvNewsTitle = view.findViewById(R.id.tvNewsTitle);
        this.tvNewsDescription = view.findViewById(R.id.tvNewsDescription);
        this.tvReadmore =  view.findViewById(R.id.tvReadmore);
        this.tvMinutes =  view.findViewById(R.id.tvMinutes);
        this.llClick = view.findViewById(R.id.llClick);
    }
}
