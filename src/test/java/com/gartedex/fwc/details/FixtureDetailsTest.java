/*
 * Opens FixtureDetailsActivity through open with a match row's extras. It checks the header,
 * ticker, highlights and channels against the watch-live body that details fetches from Host for
 * the same match. Other tests check the watching flag Host keeps for the account, and that
 * pausing, resuming and destroying around a pending request leaves no dialog open and stores no
 * late reply.
 */
package com.gartedex.fwc.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartedex.fwc.AppController;
import com.gartedex.fwc.Constants;
import com.gartedex.fwc.R;
import com.gartedex.fwc.WebViewActivity;
import com.gartedex.fwc.fixtureDetails.FixtureDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.host.Host;

/**
 * The match screen as a user opens it from a match row, checked against what the stand-in server
 * holds for the match.
 */
@RunWith(RobolectricTestRunner.class)
public class FixtureDetailsTest {
    /**
     * Used for sign-up and in every query, so open, details and live all refer to one account.
     */
    static final String EMAIL = "details@example.com";
    /** A finished match with substitutions on both sides, commentary and streams. */
    static final String MATCH = "8103";

    /** Opens the match's screen with the extras a match row gives and waits for its pages. */
    public static ActivityController<FixtureDetailsActivity> open(String matchId) {
        Context context = RuntimeEnvironment.getApplication();
        Host.signedUp(context, EMAIL, "101");
        // The field is static and outlives each activity. Clearing it stops an earlier test's
        // value from satisfying the wait below before this match's reply arrives.
        FixtureDetailsActivity.fixtureDetails = null;
        // The scores are passed as "?", so the header test passes only if the screen writes the
        // real score from the fetched data.
        Intent intent = new Intent(context, FixtureDetailsActivity.class)
                .putExtra("l_team", "Home " + matchId).putExtra("v_team", "Away " + matchId)
                .putExtra("l_team_logo", System.getProperty("fwc.server") + "/img/l.png")
                .putExtra("v_team_logo", System.getProperty("fwc.server") + "/img/v.png")
                .putExtra("l_team_score", "?").putExtra("v_team_score", "?")
                .putExtra("match_id", matchId).putExtra("m_time", "20:00").putExtra("vs_chk", "0");
        ActivityController<FixtureDetailsActivity> controller = Robolectric.buildActivity(FixtureDetailsActivity.class, intent).setup();
        // Returns only once the reply is parsed and lvChannel has an adapter, so tests may read
        // the lists at once.
        Host.waitFor(() -> FixtureDetailsActivity.fixtureDetails != null
                && controller.get().findViewById(R.id.lvChannel) != null
                && ((ListView) controller.get().findViewById(R.id.lvChannel)).getAdapter() != null);
        return controller;
    }

    /** The watch-live body the stand-in serves for the match. */
    static JsonObject details(String matchId) {
        // Builds the query from GET_WATCH_LIVE_API, the match id and EMAIL, then unwraps "body".
        // Every expected value comes from this reply, not from fixed text.
        String reply = Host.get("/api/public/" + Constants.GET_WATCH_LIVE_API + matchId + "&sUsername=" + EMAIL);
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("body");
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsTeamsAndTheMatchScore() {
        FixtureDetailsActivity screen = open(MATCH).get();
        String result = "0-0";
        // Each non-empty result replaces the one before, so the last scoring event wins. Brackets
        // are dropped, so "[2-1]" gives "2-1"; with no result the score stays "0-0".
        for (JsonElement h : details(MATCH).getAsJsonArray("highlight")) {
            String r = h.getAsJsonObject().get("result").getAsString();
            if (!r.isEmpty()) result = r.replace("[", "").replace("]", "");
        }
        assertEquals("Home " + MATCH, text(screen.getWindow().getDecorView(), R.id.team1));
        assertEquals("Away " + MATCH, text(screen.getWindow().getDecorView(), R.id.team2));
        // The two views are joined with "-", so score1 must show the home goals and score2 the
        // away goals.
        assertEquals(result, text(screen.getWindow().getDecorView(), R.id.score1) + "-" + text(screen.getWindow().getDecorView(), R.id.score2));
    }

    @Test
    public void tickerShowsTheMatchCommentary() {
        FixtureDetailsActivity screen = open(MATCH).get();
        JsonArray commentary = details(MATCH).getAsJsonArray("commentary");
        RecyclerView list = screen.findViewById(R.id.tickerRecylerView);
        // There must be one ticker row per commentary entry, and the first row must show the first
        // comment.
        assertEquals(commentary.size(), list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(commentary.get(0).getAsJsonObject().get("comment").getAsString(), text(first, R.id.ticker));
    }

    @Test
    public void highlightsShowEachEventOnItsTeamsSide() {
        FixtureDetailsActivity screen = open(MATCH).get();
        // Side and first name of each row, as the stand-in's events give them.
        List<String> expected = new ArrayList<>();
        for (JsonElement e : details(MATCH).getAsJsonArray("highlight")) {
            JsonObject h = e.getAsJsonObject();
            // A goal or card event yields one row, marked L: or V: by its team field and named by
            // the whole player text.
            if (!h.get("type").getAsString().equals("substitutions")) {
                expected.add(h.get("team").getAsString().equals("localteam") ? "L:" + h.get("player").getAsString() : "V:" + h.get("player").getAsString());
                continue;
            }
            // A substitution event yields one row per entry on each side present, localteam first,
            // named by the first word of on_name: "A B" on the home side gives "L:A".
            for (String side : new String[]{"localteam", "visitorteam"}) {
                if (h.has(side)) for (JsonElement s : h.getAsJsonArray(side)) {
                    String in = s.getAsJsonObject().get("on_name").getAsString().split(" ")[0];
                    expected.add((side.equals("localteam") ? "L:" : "V:") + in);
                }
            }
        }
        ListView list = screen.findViewById(R.id.lvHighlights);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A visible tvLSubOut marks a home row; anything else counts as away. A visible SubIn
            // view on that side marks a substitution, which is read from SubIn, while other rows
            // are read from SubOut.
            boolean local = row.findViewById(R.id.tvLSubOut).getVisibility() == View.VISIBLE;
            boolean sub = row.findViewById(local ? R.id.tvLSubIn : R.id.tvVSubIn).getVisibility() == View.VISIBLE;
            shown.add((local ? "L:" : "V:") + text(row, local ? (sub ? R.id.tvLSubIn : R.id.tvLSubOut) : (sub ? R.id.tvVSubIn : R.id.tvVSubOut)));
        }
        // The order must match too: event by event, and home before away within a substitution.
        assertEquals(expected, shown);
    }

    @Test
    public void channelsListTheMatchStreams() {
        FixtureDetailsActivity screen = open(MATCH).get();
        List<String> expected = new ArrayList<>();
        for (JsonElement s : details(MATCH).getAsJsonArray("streams")) {
            // Streams whose channel_enable is "0" must not be listed.
            if (!s.getAsJsonObject().get("channel_enable").getAsString().equals("0"))
                expected.add(s.getAsJsonObject().get("channel_name").getAsString());
        }
        ListView list = screen.findViewById(R.id.lvChannel);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(text(list.getAdapter().getView(i, null, list), R.id.tvChannel));
        }
        // Without this guard, a reply with no enabled stream would pass with two empty lists.
        assertTrue(!expected.isEmpty());
        assertEquals(expected, shown);
    }

    @Test
    public void streamNowOpensTheStreamPage() {
        FixtureDetailsActivity screen = open(MATCH).get();
        ListView list = screen.findViewById(R.id.lvChannel);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.tvWatchLive).performClick();
        // The latest dialog is the stream's question once it replaces the loading one.
        Host.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button is the one that leads on to the stream page.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        WebViewActivity page = Host.follow(screen);
        String url = details(MATCH).getAsJsonArray("streams").get(0).getAsJsonObject().get("url").getAsString();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void serverRecordsWatchingThenLeaving() {
        ActivityController<FixtureDetailsActivity> controller = open(MATCH);
        // Host's record for this match must read "true" while the screen is open and "false" after
        // pause; live returns null while there is no record.
        Host.waitFor(() -> "true".equals(live(MATCH)));
        controller.pause();
        Host.waitFor(() -> "false".equals(live(MATCH)));
    }

    @Test
    public void comingBackTwiceBeforeTheReplyLeavesNoLoadingDialog() {
        ActivityController<FixtureDetailsActivity> controller = open(MATCH);
        // The listener is added after open, so only watch-live requests finishing from now on are
        // counted, not the first load's.
        AtomicInteger replies = new AtomicInteger();
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(
                r -> replies.addAndGet(r.getUrl().contains(Constants.GET_WATCH_LIVE_API) ? 1 : 0));
        // Each resume is expected to send one request, hence the wait for two replies.
        controller.pause().resume().pause().resume();
        Host.waitFor(() -> replies.get() == 2);
        // Once both replies are in, every dialog ever shown must be closed, loading dialogs
        // included.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void aReplyArrivingAfterTheScreenClosedIsDropped() {
        ActivityController<FixtureDetailsActivity> controller = open(MATCH);
        // Cleared after open, so any value seen later can only come from a reply that arrived
        // after destroy.
        FixtureDetailsActivity.fixtureDetails = null;
        AtomicBoolean finished = new AtomicBoolean();
        // Latches true at the first finished watch-live request. Requests to other URLs try to set
        // false, which leaves the value unchanged either way.
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(
                r -> finished.compareAndSet(false, r.getUrl().contains(Constants.GET_WATCH_LIVE_API)));
        // Back for a moment, then closed before the match's reply is in.
        controller.pause().resume().pause().stop().destroy();
        Host.waitFor(finished::get);
        // The late reply must be dropped: the screen is gone, so the static stays null.
        assertNull(FixtureDetailsActivity.fixtureDetails);
    }

    /** The watching state the server holds for the account and match. */
    static String live(String matchId) {
        // Returns the account's "live" entry for the match as a string, or null if the match has
        // none. An account with no "live" object makes this throw.
        JsonElement state = JsonParser.parseString(Host.get("/_stub/account?email=" + EMAIL)).getAsJsonObject().getAsJsonObject("live").get(matchId);
        return state == null ? null : state.getAsString();
    }
}
