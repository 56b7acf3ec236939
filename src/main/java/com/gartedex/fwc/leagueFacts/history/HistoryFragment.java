/*
 * Shows the history facts of the league selected in LeagueFactsFragment as a list. After the
 * layout is inflated, onViewCreated looks up the ListView and, when the shared static leaguesFacts
 * has been loaded, turns the History entries at the shared static pos into HistoryModel rows for a
 * HistoryAdapter. Nothing is read from fragment arguments, so the league shown depends on those
 * static fields when the view is created.
 */
package com.gartedex.fwc.leagueFacts.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gartedex.fwc.R;
import com.gartedex.fwc.common.fragments.BaseFragment;
import com.gartedex.fwc.leagueFacts.LeagueFactsFragment;
import com.gartedex.fwc.models.leaguesFacts.History;
import com.gartedex.fwc.models.leaguesFacts.LeaguesFact;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseFragment {

    ListView historyListView;

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Init(view);
    }

    /**
     * Leaves the list without an adapter while leaguesFacts is still null, so the screen stays
     * empty instead of failing.
     */
    private void Init(View view) {
        historyListView = view.findViewById(R.id.historyListView);
        if (LeagueFactsFragment.leaguesFacts != null)
            populateData(LeagueFactsFragment.pos);
    }

    private void populateData(int pos) {
        ArrayList<HistoryModel> historyList = new ArrayList<>();
        // get(pos) throws IndexOutOfBoundsException if pos is outside the loaded league list.
        List<History> leagueFactsHistory = LeagueFactsFragment.leaguesFacts.getLeaguesFacts().get(pos).getFacts().getHistory();
        for (int i = 0; i < leagueFactsHistory.size(); i++) {
            HistoryModel model = new HistoryModel(leagueFactsHistory.get(i).getKey(),
                    leagueFactsHistory.get(i).getValue());
            historyList.add(model);
        }
        HistoryAdapter adapter = new HistoryAdapter(getActivity(), historyList);
        historyListView.setAdapter(adapter);
    }
}
