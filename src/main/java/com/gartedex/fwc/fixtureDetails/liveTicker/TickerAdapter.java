/*
 * Binds each TickerModel to a row that shows the comment and its minute label. Each row's share
 * button sends the comment text, followed by a fixed signature line, through the system chooser.
 * The list passed in is kept by reference, so it is the same list LiveTickerFragment fills, and
 * the item count follows it.
 */
package com.gartedex.fwc.fixtureDetails.liveTicker;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartedex.fwc.R;

import java.util.ArrayList;

public class TickerAdapter extends RecyclerView.Adapter<TickerViewHolder> {


    ArrayList<TickerModel> tickerList;
    /**
     * Set from the FragmentActivity passed in, so the chooser can be started from it without a
     * new-task flag.
     */
    Context context;


    public TickerAdapter(FragmentActivity activity, ArrayList<TickerModel> tickerList) {
        this.tickerList = tickerList;
        this.context = activity;
    }


    @NonNull
    @Override
    public TickerViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {

        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_live_ticker, viewGroup, false);
       return new TickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TickerViewHolder holder, final int position) {

        holder.ticker.setText(tickerList.get(position).getTicker());
        holder.time.setText(tickerList.get(position).getTime());
        // A new listener is set on every bind and replaces the one left by the row's previous
        // item, so a recycled row always shares its current item.
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/html");
                // Reads the item when clicked, using the position captured at bind time; the
                // comment is followed by a blank line and then the attribution text.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, tickerList.get(position).getTicker()+"\n\n"+"Via @matchdayapp www.matchday.example");
                context.startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return tickerList.size();
    }
}
