/*
 * Robolectric tests that open MenuItemActivity with a "frag_name" extra for each menu screen and
 * compare what the screen renders against the JSON that Host returns for the same endpoint. Both
 * sides are flattened to the same "a|b|c" strings: texts and rows read TextViews out of freshly
 * built adapter views, and fields reads JSON keys in a matching order, so one assertEquals covers
 * a whole list. The success tests wait until the screen's list has an adapter. The failure tests
 * ask Host to fail a request before opening, then wait for the alert dialog that ShadowAlertDialog
 * records.
 */
package com.gartedex.fwc.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gartedex.fwc.Constants;
import com.gartedex.fwc.MenuItemActivity;
import com.gartedex.fwc.R;
import com.gartedex.fwc.WebViewActivity;
import com.gartedex.fwc.start.StartTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.host.Host;

/**
 * The menu screens (points table, top scorers, blog, latest news, FAQs) as a user opens them from
 * the menu, checked against what the stand-in server serves.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /** Opens MenuItemActivity on the screen fragName and waits until the list listId is filled. */
    static MenuItemActivity open(String fragName, int listId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuItemActivity.class).putExtra("frag_name", fragName);
        MenuItemActivity screen = Robolectric.buildActivity(MenuItemActivity.class, intent).setup().get();
        // A listId of 0 skips this wait; the failure tests pass 0 because their lists never get
        // filled, and they wait on the dialog instead.
        if (listId != 0) {
            // The view is looked up again on every poll because the fragment may not have inflated
            // it yet, and the && keeps adapterOf from ever getting null.
            Host.waitFor(() -> screen.findViewById(listId) != null && adapterOf(screen.findViewById(listId)) != null);
        }
        return screen;
    }

    static Object adapterOf(View list) {
        // Any view that is not a ListView is cast to RecyclerView, so passing another kind of list
        // throws ClassCastException.
        return list instanceof ListView ? ((ListView) list).getAdapter() : ((RecyclerView) list).getAdapter();
    }

    /** The reply the stand-in gives to path (under /api/public/ unless absolute). */
    static JsonElement reply(String path) {
        // For example, "/mobile-services/x" is fetched as it is, while "x" is fetched as
        // "/api/public/x".
        return JsonParser.parseString(Host.get(path.startsWith("/") ? path : "/api/public/" + path));
    }

    static JsonArray body(String endpoint) {
        return reply(endpoint).getAsJsonObject().getAsJsonArray("body");
    }

    static String feed(String url) {
        // Keeps the URL from "/mobile-services/" onward, so reply treats it as an absolute path. A
        // URL without that segment makes indexOf return -1, and substring then throws.
        return url.substring(url.indexOf("/mobile-services/"));
    }

    /** The texts of views ids in each row of a list, joined with "|". */
    static List<String> rows(ListView list, int... ids) {
        List<String> shown = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing a null convertView builds a new row for every position, so each row is read
            // whether or not the ListView has laid it out.
            shown.add(texts(adapter.getView(i, null, list), ids));
        }
        return shown;
    }

    static String texts(View row, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            // The separator goes only between values, so the texts "1", "Team A" and "3" give
            // "1|Team A|3". Every id must be a TextView in the row.
            s.append(s.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
        }
        return s.toString();
    }

    static String fields(JsonObject o, String... keys) {
        StringBuilder s = new StringBuilder();
        for (String key : keys) {
            // getAsString lets a numeric JSON value such as 3 compare equal to the shown text "3".
            // A missing key makes o.get return null, so the call throws.
            s.append(s.length() == 0 ? "" : "|").append(o.get(key).getAsString());
        }
        return s.toString();
    }

    /** Each tab of the points table, as the rows show it: rank|team|P|W|D|L|Pts. */
    static List<List<String>> pointsShown(MenuItemActivity screen) {
        TabLayout tabs = screen.findViewById(R.id.tabs);
        List<List<String>> shown = new ArrayList<>();
        for (int t = 0; t < tabs.getTabCount(); t++) {
            // Selecting a tab refills the one shared pointsListView, so each tab's rows must be
            // read right after it is selected and before the next tab is chosen.
            tabs.getTabAt(t).select();
            shown.add(rows((ListView) screen.findViewById(R.id.pointsListView),
                    R.id.rank, R.id.teamName, R.id.played, R.id.wins, R.id.draws, R.id.lose, R.id.pts));
        }
        return shown;
    }

    @Test
    public void pointsTableShowsEachCompetitionsStandings() {
        MenuItemActivity screen = open(Constants.FRAG_POINTS_TABLE, R.id.pointsListView);
        JsonArray comps = body(Constants.GET_POINTS_TABLE_API);
        List<List<String>> expected = new ArrayList<>();
        for (JsonElement comp : comps) {
            List<String> table = new ArrayList<>();
            for (JsonElement s : comp.getAsJsonObject().getAsJsonArray("standings")) {
                // The keys follow the view order used in pointsShown, so each joined string lines
                // up column by column.
                table.add(fields(s.getAsJsonObject(), "position", "team_name", "overall_gp", "overall_w", "overall_d", "overall_l", "points"));
            }
            expected.add(table);
        }
        // More than one competition is needed, or the tab switching in pointsShown would go
        // untested.
        assertTrue(comps.size() > 1);
        // Comparing lists of lists checks the tab count, the tab order and every row at once.
        assertEquals(expected, pointsShown(screen));
    }

    @Test
    public void pointsTableShowsTheServersErrorMessage() {
        String message = "Points table is being updated.";
        // Asks the stand-in to answer its next points-table call with this error.
        assertNotNull(Host.post("/_stub/fail", "endpoint", "football/getPointsTable.json", "code", "1", "message", message));
        // 0, because after the error no list is ever filled.
        MenuItemActivity screen = open(Constants.FRAG_POINTS_TABLE, 0);
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No tabs are built when the server answers with an error code.
        assertEquals(0, ((TabLayout) screen.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void eachScreenWhoseRequestFailsHidesTheSpinnerAndSaysSo() {
        // Each pair is a screen name and the endpoint to fail; blog and news are keyed by their
        // feed names instead of constants.
        String[][] screens = {{Constants.FRAG_POINTS_TABLE, Constants.GET_POINTS_TABLE_API}, {Constants.FRAG_TOP_GOAL_SCORER, Constants.GET_TOP_SCORER_API},
                {Constants.FRAG_FAQS, Constants.GET_FAQS_API}, {Constants.FRAG_BLOG, "latest-posts"}, {Constants.FRAG_LATEST_NEWS, "latest-news"}};
        for (String[] s : screens) {
            Host.failNext(s[1]);
            // The reset runs before each open, so the wait below can only be met by this screen's
            // dialog and not by one left from the previous pass.
            ShadowAlertDialog.reset();
            MenuItemActivity screen = open(s[0], 0);
            Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            // The screen name is the assertion message, so a failure shows which screen broke.
            assertEquals(s[0], StartTest.NO_INTERNET, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertEquals(s[0], View.GONE, screen.findViewById(R.id.loading_progress).getVisibility());
        }
    }

    @Test
    public void leavingBeforeTheTabLogosArriveDoesNotCrash() {
        for (String fragName : new String[]{Constants.FRAG_POINTS_TABLE, Constants.FRAG_TOP_GOAL_SCORER}) {
            // Holds the logo downloads back until the user has left.
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().pause();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuItemActivity.class).putExtra("frag_name", fragName);
            ActivityController<MenuItemActivity> screen = Robolectric.buildActivity(MenuItemActivity.class, intent).setup();
            TabLayout tabs = screen.get().findViewById(R.id.tabs);
            // The tabs exist only after the data has arrived, so by this point the logo requests
            // have been queued behind the paused loader.
            Host.waitFor(() -> tabs.getTabCount() > 0);
            // The screen is destroyed while its logo loads are still paused, so their callbacks
            // will run after it is gone.
            screen.pause().stop().destroy();
            ImageLoader.getInstance().resume();
            // Waits until each logo is loaded and its listener has run.
            int[] steps = {0};
            // Because of the &&, steps only counts polls that happen after the cache holds one
            // entry per tab. It turns true on the fourth such poll (0, 1 and 2 fail), which leaves
            // extra turns for the listeners to run. It is an array so the lambda can change it.
            Host.waitFor(() -> ImageLoader.getInstance().getMemoryCache().keys().size() >= tabs.getTabCount() && steps[0]++ > 2);
        }
    }

    @Test
    public void topScorersShowEachCompetitionsScorers() {
        MenuItemActivity screen = open(Constants.FRAG_TOP_GOAL_SCORER, R.id.playerStatsListView);
        JsonArray comps = body(Constants.GET_TOP_SCORER_API);
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // Every competition must get exactly one tab.
        assertEquals(comps.size(), tabs.getTabCount());
        for (int t = 0; t < comps.size(); t++) {
            tabs.getTabAt(t).select();
            List<String> expected = new ArrayList<>();
            for (JsonElement p : comps.get(t).getAsJsonObject().getAsJsonArray("top_goal_scorers")) {
                expected.add(fields(p.getAsJsonObject(), "player_name", "games_played", "team_name", "goal_scored"));
            }
            // The view ids do not match the data: playerId shows games_played and
            // playerCountryName shows team_name.
            assertEquals(expected, rows((ListView) screen.findViewById(R.id.playerStatsListView),
                    R.id.playerName, R.id.playerId, R.id.playerCountryName, R.id.playerPoints));
        }
    }

    @Test
    public void faqsShowQuestionsAndAnswers() {
        MenuItemActivity screen = open(Constants.FRAG_FAQS, R.id.faqsListView);
        List<String> expected = new ArrayList<>();
        for (JsonElement f : body(Constants.GET_FAQS_API)) {
            expected.add(fields(f.getAsJsonObject(), "question", "answer"));
        }
        // Without this check, an empty reply and an empty list would pass.
        assertFalse(expected.isEmpty());
        assertEquals(expected, rows((ListView) screen.findViewById(R.id.faqsListView), R.id.question, R.id.answer));
    }

    @Test
    public void blogShowsThePostsAndReadMoreOpensThePost() {
        MenuItemActivity screen = open(Constants.FRAG_BLOG, R.id.blogListView);
        // The blog feed replies with a bare array rather than an object that holds "body".
        JsonArray posts = reply(feed(Constants.GET_LATEST_BLOG_API)).getAsJsonArray();
        List<String> expected = new ArrayList<>();
        for (JsonElement p : posts) {
            expected.add(fields(p.getAsJsonObject(), "title", "short_desc", "publish", "category_name"));
        }
        ListView list = screen.findViewById(R.id.blogListView);
        assertEquals(expected, rows(list, R.id.title, R.id.message, R.id.minutes, R.id.league));

        int last = posts.size() - 1;
        // The last row is built fresh and its own readMore is clicked, so its post is the one
        // expected.
        list.getAdapter().getView(last, null, list).findViewById(R.id.readMore).performClick();
        WebViewActivity page = Host.follow(screen);
        String link = posts.get(last).getAsJsonObject().get("permalink").getAsString();
        // Robolectric's WebView shadow records the URL given to the last load, which has to be the
        // post's permalink.
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void latestNewsShowsTheNewsAndReadMoreOpensTheItem() {
        MenuItemActivity screen = open(Constants.FRAG_LATEST_NEWS, R.id.rvLatestNews);
        JsonArray news = reply(feed(Constants.GET_LATEST_NEWS_API)).getAsJsonArray();
        RecyclerView list = screen.findViewById(R.id.rvLatestNews);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(news.size(), adapter.getItemCount());
        // A single holder of view type 0 is rebound at each position, and each bind overwrites the
        // texts from the one before.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        for (int i = 0; i < news.size(); i++) {
            adapter.bindViewHolder(holder, i);
            assertEquals(fields(news.get(i).getAsJsonObject(), "title", "short_desc", "publish"),
                    texts(holder.itemView, R.id.tvNewsTitle, R.id.tvNewsDescription, R.id.tvMinutes));
        }

        // After the loop the holder is still bound to the last item, which is why the last item's
        // permalink is expected.
        holder.itemView.findViewById(R.id.tvReadmore).performClick();
        WebViewActivity page = Host.follow(screen);
        String link = news.get(news.size() - 1).getAsJsonObject().get("permalink").getAsString();
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
