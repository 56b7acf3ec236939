/*
 * Lists the records of the league selected in LeagueFactsFragment. Once the view exists, it reads
 * the shared static leaguesFacts and pos, maps each Record of that league into a RecordsModel and
 * hands the list to a RecordsAdapter. Nothing is loaded while leaguesFacts is null.
 */
package com.gartedex.fwc.leagueFacts.records;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gartedex.fwc.MenuItemActivity;
import com.gartedex.fwc.R;
import com.gartedex.fwc.common.fragments.BaseFragment;
import com.gartedex.fwc.leagueFacts.LeagueFactsFragment;
import com.gartedex.fwc.models.leaguesFacts.LeaguesFact;
import com.gartedex.fwc.models.leaguesFacts.Record;

import java.util.ArrayList;
import java.util.List;

public class RecordsFragment extends BaseFragment {

    ListView recordsListView;

    public static RecordsFragment newInstance() {
        return new RecordsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_records, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Init(view);
    }

    private void Init(View view) {
        recordsListView = view.findViewById(R.id.recordsListView);
        if (LeagueFactsFragment.leaguesFacts != null)
            populateData(LeagueFactsFragment.pos);
    }

    /**
     * Every record row gets the logo for the league's competition id, looked up through the host
     * activity; the cast means this fragment must be hosted by MenuItemActivity, or a
     * ClassCastException is thrown.
     */
    private void populateData(int pos) {
        ArrayList<RecordsModel> recordsList = new ArrayList<>();
        // Records keep the order the model returns them in, and the adapter shows them in that
        // order with no sorting; pos must be a valid index or get(pos) throws.
        List<Record> leagueFactsRecord = LeagueFactsFragment.leaguesFacts.getLeaguesFacts().get(pos).getFacts().getRecord();
        for (int i = 0; i < leagueFactsRecord.size(); i++) {
            RecordsModel model = new RecordsModel(leagueFactsRecord.get(i).getRank(),
                    leagueFactsRecord.get(i).getPlayerName(),
                    leagueFactsRecord.get(i).getActiveYear(),
                    leagueFactsRecord.get(i).getGoals(),
                    leagueFactsRecord.get(i).getApps(),
                    ((MenuItemActivity) getActivity()).getLeagueFlag(LeagueFactsFragment.leaguesFacts.getLeaguesFacts().get(pos).getCompId()));
            recordsList.add(model);
        }
        RecordsAdapter adapter = new RecordsAdapter(getActivity(), recordsList);
        recordsListView.setAdapter(adapter);
    }
}
