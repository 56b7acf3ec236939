/*
 * Lists the saved leagues in a dialog and switches LeagueFactsFragment to the one tapped. onCreate
 * reads the "leagues_data" JSON saved earlier, turns each league into a LeagueDailogModel and
 * shows them through LeagueDailogAdapter. A tap reads the league id back from the row, maps it
 * through getPosition to an index in LeagueFactsFragment.compIds and stores that in the static
 * pos. It then retitles the toolbar, notifies the fragment's static pager adapter so the pages
 * rebuild, and dismisses. LeagueFactsFragment must already have filled compIds and mAdapter before
 * a league is picked.
 */
package com.gartedex.fwc.leagueFacts;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartedex.fwc.MenuItemActivity;
import com.gartedex.fwc.R;
import com.gartedex.fwc.common.Utilities;
import com.gartedex.fwc.models.AllLeagues;

import java.util.ArrayList;

public class LeagueDailog extends Dialog {

    public FragmentActivity main;
    public Dialog d;
    public AllLeagues allLeagues;
    public ListView leaguesListView;
    private ArrayList<LeagueDailogModel> leagueList;

    public LeagueDailog(FragmentActivity main) {
        super(main);
        this.main = main;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dailog_leagues);
        leaguesListView = findViewById(R.id.leaguesListView);

        allLeagues = Utilities.getObjectFromGSON(Utilities.getSaveData(main, "leagues_data"), AllLeagues.class);

        leagueList = new ArrayList<>();
        for (int j = 0; j < allLeagues.getLeague().size(); j++) {

            // The id is made a String so it can be shown and later matched against compIds
            // entries.
            leagueList.add(new LeagueDailogModel(allLeagues.getLeague().get(j).getLeagueName(), allLeagues.getLeague().get(j).getLeagueLogo(), allLeagues.getLeague().get(j).getLeagueId() + ""));

        }

        LeagueDailogAdapter adapter = new LeagueDailogAdapter(main, leagueList);
        leaguesListView.setAdapter(adapter);
        leaguesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Name and id are read from the tapped row's views, which hold what the adapter
                // bound at that position.
                TextView league = view.findViewById(R.id.leagueName);
                TextView leagueId = view.findViewById(R.id.leagueId);


                LeagueFactsFragment.pos = LeagueDailog.getPosition(leagueId.getText().toString());
                ((MenuItemActivity) main).toolbar.setTitle(league.getText().toString());
                // The pager adapter returns POSITION_NONE for every page, so this notify recreates
                // the tab pages, which can then use the new pos.
                LeagueFactsFragment.mAdapter.notifyDataSetChanged();

                LeagueDailog.this.dismiss();
            }
        });


    }

    /**
     * Maps a competition id to its index in compIds; an id not found gives -1, which callers
     * get as is.
     */
    public static int getPosition(String compId) {
        // The 0 default is returned only if indexOf throws; otherwise the result is indexOf's. For
        // example, compIds ["2","5"] with "5" gives 1.
        int compPosition = 0;
        try {
            compPosition = LeagueFactsFragment.compIds.indexOf(compId);
        } catch (Exception e) {

        }
        return compPosition;

    }

}
