/*
 * Lists the clubs of the league selected in LeagueFactsFragment. When the view is created it looks
 * up the ListView and, if the shared static leaguesFacts is loaded, converts each Team at the
 * shared static pos into a TeamsModel and shows them through a TeamsAdapter.
 */
package com.gartedex.fwc.leagueFacts.teams;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gartedex.fwc.R;
import com.gartedex.fwc.common.fragments.BaseFragment;
import com.gartedex.fwc.leagueFacts.LeagueFactsFragment;
import com.gartedex.fwc.models.leaguesFacts.LeaguesFact;
import com.gartedex.fwc.models.leaguesFacts.Team;

import java.util.ArrayList;
import java.util.List;

public class TeamsFragment extends BaseFragment {

    ListView teamsListView;

    public static TeamsFragment newInstance() {
        return new TeamsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_teams, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Init(view);
    }

    private void Init(View view) {
        teamsListView = view.findViewById(R.id.teamsListView);
        // With leaguesFacts still null the list gets no adapter and stays empty.
        if (LeagueFactsFragment.leaguesFacts != null)
            populateData(LeagueFactsFragment.pos);
    }

    private void populateData(int pos) {
        ArrayList<TeamsModel> teamsList = new ArrayList<>();
        // pos must be a valid index into the loaded leagues, or get(pos) throws
        // IndexOutOfBoundsException; an empty team list gives an empty adapter.
        List<Team> leagueFactsTeam = LeagueFactsFragment.leaguesFacts.getLeaguesFacts().get(pos).getFacts().getTeams();
        for (int i = 0; i < leagueFactsTeam.size(); i++) {
            TeamsModel model = new TeamsModel(leagueFactsTeam.get(i).getTeamName(),
                    leagueFactsTeam.get(i).getFounded(),
                    leagueFactsTeam.get(i).getNickName(),
                    leagueFactsTeam.get(i).getStadium());
            teamsList.add(model);
        }
        TeamsAdapter adapter = new TeamsAdapter(getActivity(), teamsList);
        teamsListView.setAdapter(adapter);
    }
}
