/*
 * Robolectric tests for the league facts screen. open signs a user in through Host, clears the
 * static LeagueFactsFragment.leaguesFacts and launches the screen, then waits until the facts have
 * loaded and the first page has its list. Pages are found through the static
 * LeagueFactsFragment.mAdapter, and list returns null until a page's ListView has an adapter, so
 * it also serves as a wait condition. Expected values come from the leagues saved in app storage
 * (league) and from Host's facts reply (facts). Since these statics outlive a single screen, open
 * resets the facts before each launch.
 */
package com.gartedex.fwc.menu.facts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gartedex.fwc.Constants;
import com.gartedex.fwc.MenuItemActivity;
import com.gartedex.fwc.R;
import com.gartedex.fwc.common.Utilities;
import com.gartedex.fwc.leagueFacts.LeagueDailog;
import com.gartedex.fwc.leagueFacts.LeagueFactsFragment;
import com.gartedex.fwc.leagueFacts.records.RecordsModel;
import com.gartedex.fwc.models.AllLeagues;
import com.gartedex.fwc.models.League;
import com.gartedex.fwc.start.StartTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.host.Host;

/**
 * League facts as a user opens it from the menu: the first saved league's tabs, then another
 * league through the picker, checked against the stand-in server's facts.
 */
@RunWith(RobolectricTestRunner.class)
public class LeagueFactsTest {

    static MenuItemActivity open() {
        Context context = RuntimeEnvironment.getApplication();
        Host.signedUp(context, "facts@example.com", "");
        // Without this reset, facts loaded by an earlier test would meet the wait below before
        // this screen had loaded anything.
        LeagueFactsFragment.leaguesFacts = null;
        Intent intent = new Intent(context, MenuItemActivity.class).putExtra("frag_name", Constants.FRAG_LEAGUES_FACTS);
        MenuItemActivity screen = Robolectric.buildActivity(MenuItemActivity.class, intent).setup().get();
        Host.waitFor(() -> LeagueFactsFragment.leaguesFacts != null && list(0, R.id.teamsListView) != null);
        return screen;
    }

    static League league(int i) {
        // Reads the leagues saved under LEAGUES_DATA and parses them into AllLeagues; i follows
        // their saved order, and the picker test needs at least two.
        return Utilities.getObjectFromGSON(Utilities.getSaveData(RuntimeEnvironment.getApplication(), Constants.LEAGUES_DATA), AllLeagues.class).getLeague().get(i);
    }

    /** The server's facts of the league with this id. */
    static JsonObject facts(String leagueId) {
        for (JsonElement e : JsonParser.parseString(Host.get("/api/public/" + Constants.GET_LEAGUE_FACTS_API)).getAsJsonObject().getAsJsonArray("body")) {
            // comp_id is compared as a string, and the first matching entry is returned.
            if (e.getAsJsonObject().get("comp_id").getAsString().equals(leagueId)) return e.getAsJsonObject().getAsJsonObject("facts");
        }
        // Failing here names the missing id instead of letting a null fail later.
        throw new AssertionError("no facts for " + leagueId);
    }

    /** The list of a tab page once it has its rows. */
    static ListView list(int page, int id) {
        Fragment f = LeagueFactsFragment.mAdapter.getRegisteredFragment(page);
        // It stays null until the page's fragment is registered and its view has been created.
        ListView list = f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(id);
        return list == null || list.getAdapter() == null ? null : list;
    }

    static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** Title, teams and records (with the league's own flag) of the league shown. */
    static void assertShows(MenuItemActivity screen, League league) {
        // Appending "" gives the string form of the id, which is how facts compares it with
        // comp_id.
        String id = league.getLeagueId() + "";
        JsonObject facts = facts(id);
        assertEquals(league.getLeagueName(), screen.toolbar.getTitle().toString());
        ListView teams = list(0, R.id.teamsListView);
        assertEquals(facts.getAsJsonArray("teams").size(), teams.getAdapter().getCount());
        // Only the first team row is compared by name; the other rows are only counted.
        assertEquals(facts.getAsJsonArray("teams").get(0).getAsJsonObject().get("team_name").getAsString(), text(teams, 0, R.id.tvTeam));
        ListView records = list(1, R.id.recordsListView);
        assertEquals(facts.getAsJsonArray("record").size(), records.getAdapter().getCount());
        // The first record must carry the same flag the screen gives this league's id.
        assertEquals(screen.getLeagueFlag(id), ((RecordsModel) records.getAdapter().getItem(0)).getmFlagImage());
    }

    @Test
    public void showsTheFirstLeaguesTeamsRecordsAndHistory() {
        MenuItemActivity screen = open();
        assertShows(screen, league(0));
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(2);
        // The third page (index 2) is only built once the pager moves to it, so its list is waited
        // for.
        Host.waitFor(() -> list(2, R.id.historyListView) != null);
        JsonObject first = facts(league(0).getLeagueId() + "").getAsJsonArray("history").get(0).getAsJsonObject();
        assertEquals(first.get("key").getAsString(), text(list(2, R.id.historyListView), 0, R.id.tvKey));
        assertEquals(first.get("value").getAsString(), text(list(2, R.id.historyListView), 0, R.id.tvValue));
    }

    @Test
    public void aFailedRequestHidesTheSpinnerAndSaysSo() {
        // The failure is set up before the launch, so the screen's first facts request fails.
        Host.failNext(Constants.GET_LEAGUE_FACTS_API);
        Context context = RuntimeEnvironment.getApplication();
        Host.signedUp(context, "facts@example.com", "");
        Intent intent = new Intent(context, MenuItemActivity.class).putExtra("frag_name", Constants.FRAG_LEAGUES_FACTS);
        MenuItemActivity screen = Robolectric.buildActivity(MenuItemActivity.class, intent).setup().get();
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(StartTest.NO_INTERNET, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.loading_progress).getVisibility());
    }

    @Test
    public void thePickerInTheToolbarSwitchesToAnotherLeague() {
        MenuItemActivity screen = open();
        // Clicking the toolbar opens the league picker, which is read back as the latest dialog.
        screen.toolbar.performClick();
        LeagueDailog picker = (LeagueDailog) ShadowDialog.getLatestDialog();
        ListView leagues = picker.findViewById(R.id.leaguesListView);
        View row = leagues.getAdapter().getView(1, null, leagues);
        // Position 1 picks the second saved league, the one league(1) reads below.
        leagues.performItemClick(row, 1, 1);
        // The title is part of the wait because the previous league's lists would already meet the
        // first two conditions.
        Host.waitFor(() -> list(0, R.id.teamsListView) != null && list(1, R.id.recordsListView) != null
                && screen.toolbar.getTitle().toString().equals(league(1).getLeagueName()));
        // After a league is chosen, the picker must close.
        assertFalse(picker.isShowing());
        assertShows(screen, league(1));
    }
}
