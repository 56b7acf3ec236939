/*
 * Binds LatestNewsModel items to row_latest_news rows in a RecyclerView. onCreateViewHolder
 * inflates a row into a LatestNewsHolder, and onBindViewHolder fills in the title, short
 * description and publish text and makes the read-more text open WebViewActivity. The link reaches
 * that activity through the static WebViewActivity.uri field, which is set just before the
 * activity starts, not through the intent.
 */
package com.gartedex.fwc.latestNews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartedex.fwc.R;
import com.gartedex.fwc.WebViewActivity;

import java.util.ArrayList;

public class LatestNewsAdapter extends RecyclerView.Adapter<LatestNewsHolder> {

    /**
     * Holds the constructor's FragmentActivity; the click handler casts it back to Activity to
     * start the next screen and set its transition.
     */
    Context context;
    private ArrayList<LatestNewsModel> arrayList;

    public LatestNewsAdapter(FragmentActivity activity, ArrayList<LatestNewsModel> arrayList) {
        this.arrayList = arrayList;
        this.context = activity;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of failing.
        return (null != arrayList ? arrayList.size() : 0);
    }

    @Override
    public void onBindViewHolder(final LatestNewsHolder mainHolder, int i) {
        final LatestNewsModel model = arrayList.get(i);
        mainHolder.tvNewsTitle.setText(model.getTitle());
        mainHolder.tvNewsDescription.setText(model.getShortDesc());
        mainHolder.tvMinutes.setText(model.getPublish());
        mainHolder.tvReadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity act = (Activity) context;
                Intent intent = new Intent(act, WebViewActivity.class);
                WebViewActivity.uri = String.valueOf(Uri.parse(model.getPermalink()));
                act.startActivity(intent);
                // Replaces the default screen transition with the enter and exit animations, so it
                // must follow startActivity.
                act.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
    }

    @Override
    public LatestNewsHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_latest_news, viewGroup, false);
        return new LatestNewsHolder(row);
    }
}
