/*
 * Looks up a ticker row's comment, minute and share text views once, so TickerAdapter can fill
 * them on each bind without searching the view tree again.
 */
package com.gartedex.fwc.fixtureDetails.liveTicker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartedex.fwc.R;

public class TickerViewHolder extends RecyclerView.ViewHolder {
    public TextView ticker, time, share;

    public TickerViewHolder(final View view) {
        super(view);
        ticker = view.findViewById(R.id.ticker);
        time = view.findViewById(R.id.time);
        share = view.findViewById(R.id.share);
    }
}
