/*
 * Shows the commentary of the fixture held in FixtureDetailsActivity's static details as a
 * vertical list, filled once the view exists. Each commentary entry becomes a TickerModel of
 * comment text and a minute label, which TickerAdapter binds into rows. The list, RecyclerView,
 * adapter, empty-state layout and activity are static fields, so they are shared by every instance
 * and reflect the view created most recently. Pull-to-refresh does not fetch anything here; it
 * restarts the host activity, which builds this fragment again.
 */
package com.gartedex.fwc.fixtureDetails.liveTicker;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartedex.fwc.R;
import com.gartedex.fwc.common.fragments.BaseFragment;
import com.gartedex.fwc.fixtureDetails.FixtureDetailsActivity;
import com.gartedex.fwc.models.fixturesDetails.Commentary;

import java.util.ArrayList;
import java.util.List;

public class LiveTickerFragment extends BaseFragment {
    /**
     * Cleared before each fill, so it only holds the commentary of the last fixture shown; the
     * adapter keeps a reference to this same list.
     */
    public static ArrayList<TickerModel> tickerList = new ArrayList<>();
    public static RecyclerView tickerRecylerView;
    public static TickerAdapter mAdapter;
    SwipeRefreshLayout swipeContainer;
    public static LinearLayout llNoMatch;
    public static FragmentActivity context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_ticker, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Overwritten on each view creation, so it refers to the activity of the most recently
        // created view.
        context=getActivity();
        tickerRecylerView = view.findViewById(R.id.tickerRecylerView);
        RecyclerView.LayoutManager recyclerManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        tickerRecylerView.setLayoutManager(recyclerManager);

        llNoMatch = view.findViewById(R.id.llNoMatch);
        // Stays hidden until populateData finds the commentary empty.
        llNoMatch.setVisibility(View.GONE);


        // Without loaded fixture details, no adapter is set and the empty-state layout stays
        // hidden.
        if (FixtureDetailsActivity.fixtureDetails != null) {
            populateData();
        }

        swipeContainer = view.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reload by restarting the hosting activity without animation
                swipeContainer.setRefreshing(false);
                getActivity().finish();
                getActivity().startActivity(getActivity().getIntent());
                getActivity().overridePendingTransition(0, 0);
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_blue_bright);
    }

    /**
     * Takes no arguments; all data comes from the static fixture details rather than a bundle.
     */
    public static LiveTickerFragment newInstance() {
        LiveTickerFragment fragment = new LiveTickerFragment();
        return fragment;
    }


    /**
     * Rebuilds tickerList in the server's order and installs a new adapter on each call; the
     * commentary list must be non-null because size() is called on it.
     */
    private void populateData() {


        List<Commentary> commentary = FixtureDetailsActivity.fixtureDetails.getFixturesDetails().getCommentary();
        tickerList.clear();
        for (int i = 0; i < commentary.size(); i++) {
            // Removes every apostrophe from the minute and appends a suffix, so a minute of "45'"
            // becomes "45 mins"; getMinute must not return null.
            tickerList.add(new TickerModel(commentary.get(i).getComment(), commentary.get(i).getMinute().replace("'","")+" mins"));
        }
        mAdapter = new TickerAdapter(getActivity(), tickerList);
        tickerRecylerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // The activity's static time view is toggled against the list: hidden when there is
        // commentary, shown together with the empty-state layout when there is none.
        if(tickerList.size()>0){
            llNoMatch.setVisibility(View.GONE);
            FixtureDetailsActivity.time.setVisibility(View.INVISIBLE);
        }else {
            llNoMatch.setVisibility(View.VISIBLE);
            FixtureDetailsActivity.time.setVisibility(View.VISIBLE);

        }

    }
}
