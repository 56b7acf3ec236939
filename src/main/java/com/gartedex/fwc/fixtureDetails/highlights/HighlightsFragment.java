/*
 * Builds the highlights list for the match held in FixtureDetailsActivity.fixtureDetails and shows
 * it in a ListView through HighlightsAdapter. getHighlights walks the highlights in order, keeps a
 * running score and turns each substitutions entry into one row per player change. It then writes
 * the final score into the activity's two score views and saves it. Pulling down on the list
 * restarts the activity so it loads again. The list, adapter and views sit in static fields and
 * are replaced each time a view is created.
 */
package com.gartedex.fwc.fixtureDetails.highlights;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gartedex.fwc.R;
import com.gartedex.fwc.common.Utilities;
import com.gartedex.fwc.common.fragments.BaseFragment;
import com.gartedex.fwc.fixtureDetails.FixtureDetailsActivity;
import com.gartedex.fwc.models.fixturesDetails.Highlight;
import com.gartedex.fwc.models.fixturesDetails.Localteam;
import com.gartedex.fwc.models.fixturesDetails.Visitorteam;

import java.util.ArrayList;
import java.util.List;

//for showing highlights of each  match
public class HighlightsFragment extends BaseFragment {

    /**
     * Static, so these outlive the fragment instance and are overwritten on every onViewCreated.
     */
    public static FragmentActivity context;
    public static LinearLayout llNoMatch;
    public static HighlightsAdapter adapter;
    public static ArrayList<HighlightsModel> highlightsList;
    public static ListView lvHighlights;
    String result;
    SwipeRefreshLayout swipeContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_highlights, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        context = getActivity();
        lvHighlights = v.findViewById(R.id.lvHighlights);
        llNoMatch = v.findViewById(R.id.llNoMatch);
        llNoMatch.setVisibility(View.GONE);
        // With no fixture details the list gets no adapter and llNoMatch stays hidden.
        if (FixtureDetailsActivity.fixtureDetails != null) {
            getHighlights();
        }
        swipeContainer = v.findViewById(R.id.swipeContainer);
        // Refreshing restarts the activity without animation
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped before the activity is finished and started again with
                // its own intent.
                swipeContainer.setRefreshing(false);
                getActivity().finish();
                getActivity().startActivity(getActivity().getIntent());
                getActivity().overridePendingTransition(0, 0);
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_blue_bright);
    }

    /**
     * creates an instance of this class
     *
     * @return HighlightsFragment
     */
    public static HighlightsFragment newInstance() {
        return new HighlightsFragment();
    }

    /**
     * gets highlights of a particular match
     */
    private void getHighlights() {
        // A fresh list on each call, so rows never pile up from an earlier call.
        highlightsList = new ArrayList<HighlightsModel>();
        // Score used until some highlight carries a result; with no results at all, 0-0 reaches
        // the score views and storage.
        result = "0-0";
        List<Highlight> highlights = FixtureDetailsActivity.fixtureDetails.getFixturesDetails().getHighlight();
        String[] teams_result;
        // A non-empty result replaces the running score with brackets removed, so "[2-1]" becomes
        // "2-1"; an empty one keeps the previous score, so each row carries the score as of its
        // event.
        for (int i = 0; i < highlights.size(); i++) {
            //if result is not empty than show it in list else keep the last one
            if (!highlights.get(i).getResult().equals(""))
                result = highlights.get(i).getResult().replace("[", "").replace("]", "");
            else if (result.equals("0-0"))
                result = "0-0";
            //except substitutions, all name fields hold the player
            if (!highlights.get(i).getType().equals("substitutions")) {
                // Minute 45 becomes "45 \"". The player goes into all four name fields so the
                // adapter can read any of them, and any team value other than localteam marks the
                // row as visitor.
                highlightsList.add(new HighlightsModel(highlights.get(i).getMinute() + " \"", highlights.get(i).getPlayer(), highlights.get(i).getPlayer(), highlights.get(i).getPlayer(), highlights.get(i).getPlayer(), highlights.get(i).getType(), result, ((!highlights.get(i).getTeam().equals("localteam")) ? true : false)));

            } else {
                // One substitutions highlight can hold several changes per side; each becomes its
                // own row with the on name in the in fields, the off name in the out fields and
                // "--" as score, so substitution rows neither show nor change the running result.
                List<Localteam> localSubs = highlights.get(i).getLocalteam();
                // A null list for a side is skipped, so that side adds no rows.
                if (localSubs != null) {
                    for (int j = 0; j < localSubs.size(); j++) {
                        highlightsList.add(new HighlightsModel(localSubs.get(j).getMinute() + " \"", localSubs.get(j).getOnName(), localSubs.get(j).getOffName(), localSubs.get(j).getOnName(), localSubs.get(j).getOffName(), highlights.get(i).getType(), "--", false));
                    }

                }
                List<Visitorteam> visitorSubs = highlights.get(i).getVisitorteam();
                if (visitorSubs != null) {
                    for (int k = 0; k < visitorSubs.size(); k++) {
                        highlightsList.add(new HighlightsModel(visitorSubs.get(k).getMinute() + " \"", visitorSubs.get(k).getOnName(), visitorSubs.get(k).getOffName(), visitorSubs.get(k).getOnName(), visitorSubs.get(k).getOffName(), highlights.get(i).getType(), "--", true));
                    }

                }
            }
        }
        //result
        try {
            // A result like "2-1" splits into "2" and "1"; a value without a hyphen yields one
            // element, so index 1 throws and the empty catch leaves score2 unchanged after score1
            // was already set.
            teams_result = result.split("-");
            FixtureDetailsActivity.score1.setText(teams_result[0]);
            FixtureDetailsActivity.score2.setText(teams_result[1]);
        }catch (Exception e){}
        // Stores the final running score under the key last_result.
        Utilities.saveData(getActivity(), "last_result", result);
        adapter = new HighlightsAdapter(getActivity(), highlightsList);
        lvHighlights.setAdapter(adapter);
        // The activity's time view is hidden once there are events and shown alongside llNoMatch
        // when there are none.
        if (highlightsList.size() > 0) {
            llNoMatch.setVisibility(View.GONE);
            FixtureDetailsActivity.time.setVisibility(View.INVISIBLE);
        } else {
            llNoMatch.setVisibility(View.VISIBLE);
            FixtureDetailsActivity.time.setVisibility(View.VISIBLE);
        }
    }
}
