/*
 * Drives MainActivity against Host as a signed-up user. Each test signs up its own email, builds
 * the activity and waits for the date list before acting. freshProcess resets the app's static
 * lists and maps and installs a calendar provider with its permissions, so reminders and follows
 * from one test do not leak into the next. The helpers turn list rows into heading text or
 * "home|away" strings, pick a list from the toolbar dialog, and read calendar events as
 * "title@start".
 */
package com.gartedex.fwc.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gartedex.fwc.Constants;
import com.gartedex.fwc.MainActivity;
import com.gartedex.fwc.MenuItemActivity;
import com.gartedex.fwc.R;
import com.gartedex.fwc.favoriteTeam.FavoriteTeamsAdapter;
import com.gartedex.fwc.favoriteTeam.FollowYourTeamActivity;
import com.gartedex.fwc.fixtureDetails.FixtureDetailsActivity;
import com.gartedex.fwc.home.dateWise.LiveMatchesAdapter;
import com.gartedex.fwc.selectTimeZone.SelectTimeZoneActivity;
import com.gartedex.fwc.start.StartTest;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import stubs.host.CalendarProviderStandIn;
import stubs.host.Host;

/**
 * The main screen as a signed-up user runs it against the stand-in server: the three fixture
 * lists, match details, reminders in the stand-in calendar, sharing and the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Application app;

    @Before
    public void freshProcess() {
        app = RuntimeEnvironment.getApplication();
        // The app's static state lives as long as its process; each test is a new run.
        LiveMatchesAdapter.reminderEntryId = new HashMap<>();
        LiveMatchesAdapter.match_ids_list = new ArrayList<>();
        SelectTimeZoneActivity.fav_team_list.clear();
        FavoriteTeamsAdapter.temp_fav_team_list.clear();
        MainActivity.addRemoveChk = false;
        // A calendar app with its provider, and the calendar permissions granted.
        Robolectric.setupContentProvider(CalendarProviderStandIn.class, CalendarProviderStandIn.AUTHORITY);
        PackageInfo calendarApp = new PackageInfo();
        calendarApp.packageName = "com.android.calendar";
        shadowOf(app.getPackageManager()).installPackage(calendarApp);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    private MainActivity start(String email, String teamIds) {
        // Each test uses a distinct email, so the accounts Host keeps do not mix between tests.
        Host.signedUp(app, email, teamIds);
        return startAgain();
    }

    private MainActivity startAgain() {
        // setup runs create, start and resume; the wait then ensures the date list has its adapter
        // and is visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForList(main, R.id.lvLiveMatch);
        return main;
    }

    /**
     * Polls until all three conditions hold, so callers can read rows at once; a list that is
     * missing, has no adapter or is hidden does not count.
     */
    private static ListView waitForList(MainActivity main, int id) {
        Host.waitFor(() -> main.findViewById(id) != null && ((ListView) main.findViewById(id)).getAdapter() != null
                && main.findViewById(id).getVisibility() == View.VISIBLE);
        return main.findViewById(id);
    }

    /** Each row of the list: a heading's text, or a match as "home|away". */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A row is a heading when it holds tvLeagueName or else tvWeekName. Any other row is a
            // match, shown as its two team names joined by "|", such as "Chelsea|Liverpool".
            TextView heading = row.findViewById(R.id.tvLeagueName) != null ? row.findViewById(R.id.tvLeagueName)
                    : row.findViewById(R.id.tvWeekName);
            rows.add(heading != null ? heading.getText().toString() : text(row, R.id.team1Name) + "|" + text(row, R.id.team2Name));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row of the match home|away, as the list shows it. */
    private static View row(ListView list, String match) {
        // Fails with the missing match's name rather than asking getView for position -1.
        int at = rows(list).indexOf(match);
        assertTrue(match + " not listed", at >= 0);
        return list.getAdapter().getView(at, null, list);
    }

    /** Opens the list picker from the toolbar and picks the list with id choice. */
    private static void pickList(MainActivity main, int choice) {
        // performIdentifierAction runs the action_fixtures item as a tap would. The idle after the
        // choice lets its effects, such as a new request, start before returning.
        main.toolbar.getMenu().performIdentifierAction(R.id.action_fixtures, 0);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> calendarTitles() {
        List<String> titles = new ArrayList<>();
        // Every event's title and start time are read and joined as "title@millis", so one
        // reminder reads "Chelsea vs Liverpool@" followed by its start in milliseconds.
        try (Cursor c = app.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART}, null, null, null)) {
            while (c.moveToNext()) {
                titles.add(c.getString(0) + "@" + c.getLong(1));
            }
        }
        return titles;
    }

    @Test
    public void dateListShowsTodaysMatchesByLeagueAndAnotherDayFromTheStrip() {
        MainActivity main = start("date@home.test", "101");
        ListView list = waitForList(main, R.id.lvLiveMatch);
        // Today's matches must be grouped under league headings, each followed by its two matches,
        // in this order.
        assertEquals(Arrays.asList("Premier League", "Everton|Arsenal", "Chelsea|Liverpool",
                "La Liga", "Valencia|Real Madrid", "Barcelona|Sevilla",
                "Bundesliga", "VfB Stuttgart|Bayern Munich", "Borussia Dortmund|Werder Bremen"), rows(list));

        // Yesterday is the day left of today (index 15) in the strip.
        RecyclerView strip = main.findViewById(R.id.rvDates);
        strip.findViewHolderForAdapterPosition(14).itemView.performClick();
        // The wait looks for Serie A because that heading is absent from today's list, so its
        // arrival shows that yesterday's reply is in.
        Host.waitFor(() -> list.getAdapter() != null && rows(list).contains("Serie A"));
        assertEquals(Arrays.asList("Serie A", "AS Roma|Juventus", "AC Milan|Napoli"), rows(list));
    }

    @Test
    public void aReminderAndADayFromTheStripWorkInAnotherLanguageToo() throws Exception {
        Locale locale = Locale.getDefault();
        // The default locale is switched to Japanese for this test only; the finally block
        // restores it for the tests that follow.
        Locale.setDefault(Locale.JAPAN);
        try {
            MainActivity main = start("locale@home.test", "101");
            ListView list = waitForList(main, R.id.lvLiveMatch);
            View match = row(list, "Chelsea|Liverpool");
            match.findViewById(R.id.reminder).performClick();
            // The expected start is parsed from the row's date and time with an English "MMM dd,
            // yyyy HH:mm" pattern, so it does not depend on the Japanese default.
            long kickOff = new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.ENGLISH)
                    .parse(text(match, R.id.date) + " " + text(match, R.id.time)).getTime();
            // The event must start one hour before kick-off: 60 * 60 * 1000 = 3,600,000 ms are
            // subtracted.
            assertEquals(Arrays.asList("Chelsea vs Liverpool@" + (kickOff - 60 * 60 * 1000)), calendarTitles());

            ((RecyclerView) main.findViewById(R.id.rvDates)).findViewHolderForAdapterPosition(14).itemView.performClick();
            // Switching the day must still work under this locale; the wait fails if yesterday's
            // list never appears.
            Host.waitFor(() -> list.getAdapter() != null && rows(list).contains("Serie A"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void leagueTabsShowEachLeaguesWeeks() {
        MainActivity main = start("league@home.test", "101");
        pickList(main, R.id.league);
        ListView list = waitForList(main, R.id.lvLeagueMatch);
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Six leagues give six tabs, each with a custom TextView that holds the league name.
        assertEquals(6, tabs.getTabCount());
        assertEquals("Premier League", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        // Each week is a heading followed by its two matches, so four weeks make twelve rows.
        assertEquals(Arrays.asList("Match Week 1", "Arsenal|Chelsea", "Liverpool|Everton", "Match Week 2", "Arsenal|Liverpool",
                "Everton|Chelsea", "Match Week 3", "Everton|Arsenal", "Chelsea|Liverpool", "Match Week 4", "Chelsea|Arsenal",
                "Everton|Liverpool"), rows(list));

        // Selecting tab 3 must refill the same ListView with that league's weeks, again twelve
        // rows starting at week 1.
        tabs.getTabAt(3).select();
        assertEquals("Serie A", ((TextView) tabs.getTabAt(3).getCustomView()).getText().toString());
        assertEquals("Match Week 1", rows(list).get(0));
        assertEquals("Juventus|AC Milan", rows(list).get(1));
        assertEquals(12, rows(list).size());
    }

    @Test
    public void myTeamsShowsTheFollowedTeamsMatches() {
        // Two followed team ids must give two tabs.
        MainActivity main = start("teams@home.test", "101,202");
        pickList(main, R.id.team);
        ListView list = waitForList(main, R.id.lvTeamMatch);
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        List<String> shown = new ArrayList<>();
        for (int t = 0; t < 2; t++) {
            tabs.getTabAt(t).select();
            // Row 0 is the team's own heading. Every later row must name that team on one side of
            // "|", and each tab holds five rows: the heading and four matches.
            String team = rows(list).get(0);
            shown.add(((TextView) tabs.getTabAt(t).getCustomView()).getText() + ":" + team);
            for (String match : rows(list).subList(1, rows(list).size())) {
                assertTrue(match, Arrays.asList(match.split("\\|")).contains(team));
            }
            assertEquals(5, rows(list).size());
        }
        // Sorted because the order of the tabs is not asserted; each tab's label must equal its
        // heading's team name.
        shown.sort(null);
        assertEquals(Arrays.asList("Arsenal:Arsenal", "Barcelona:Barcelona"), shown);
    }

    @Test
    public void eachListWhoseRequestFailsStopsLoadingAndSaysSo() {
        MainActivity main = start("offline@home.test", "101");
        // endpoints[i] pairs with choices[i]: Host is told to fail the next request to that
        // endpoint, and then the matching list is picked.
        String[] endpoints = {Constants.FIXTURE_BY_DATE_API, Constants.FIXTURE_BY_LEAGUES_API, Constants.FIXTURE_BY_TEAM_API};
        int[] choices = {R.id.date, R.id.league, R.id.team};
        for (int i = 0; i < choices.length; i++) {
            Host.failNext(endpoints[i]);
            pickList(main, choices[i]);
            Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertEquals(StartTest.NO_INTERNET, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // After a failure the progress view must be gone and the swipe container enabled
            // again.
            assertEquals(View.GONE, main.findViewById(R.id.loading_progress).getVisibility());
            assertTrue(main.findViewById(R.id.swipeContainer).isEnabled());
            // Dismissing here means the next round's wait can only be satisfied by a new dialog.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
    }

    @Test
    public void leavingATabbedListBeforeItsLogosLoadKeepsTheAppRunning() throws Exception {
        MainActivity main = start("logos@home.test", "101,202");
        ImageLoader logos = ImageLoader.getInstance();
        for (int[] choice : new int[][]{{R.id.league, R.id.lvLeagueMatch}, {R.id.team, R.id.lvTeamMatch}}) {
            // The tab logos are held back, as on a slow network, until the list has been left.
            logos.pause();
            pickList(main, choice[0]);
            waitForList(main, choice[1]);
            // The target cache size is the current size plus one logo per tab, so the wait below
            // passes once every held-back logo has reached the memory cache.
            int loaded = logos.getMemoryCache().keys().size() + ((TabLayout) main.findViewById(R.id.tabs)).getTabCount();
            // Leaves for the date list while logos are still paused, so their loads finish after
            // the tabbed list is gone.
            pickList(main, R.id.date);
            logos.resume();
            Host.waitFor(() -> logos.getMemoryCache().keys().size() == loaded);
            // The short sleep and the idle let any callback posted by the finished loads run; an
            // exception there fails the test.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void withNoTeamFollowedAddSavesNewFollows() {
        // An empty team ids string signs the account up with no followed team.
        MainActivity main = start("add@home.test", "");
        pickList(main, R.id.team);
        // With no team followed, the fab must carry the "Add" tag and llNoTeam must be shown.
        Host.waitFor(() -> "Add".equals(main.fab.getTag()) && main.fab.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llNoTeam).getVisibility());

        main.fab.performClick();
        FollowYourTeamActivity teams = Host.follow(main);
        ListView choices = teams.findViewById(R.id.favTeamsListView);
        shadowOf(Looper.getMainLooper()).idle();
        // Ticks the second entry of the choices list; after done, the account must hold exactly
        // the team "102".
        choices.getChildAt(1).findViewById(R.id.favCheck).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(teams).clickMenuItem(R.id.action_done);
        Host.waitFor(teams::isFinishing);
        // Spaces are removed so the JSON's formatting does not matter; the whole account is the
        // failure message.
        assertTrue(Host.get("/_stub/account?email=add@home.test"), Host.get("/_stub/account?email=add@home.test")
                .replace(" ", "").contains("\"teams\":[\"102\"]"));
    }

    @Test
    public void aMatchRowOpensTheMatchDetails() {
        MainActivity main = start("details@home.test", "101");
        // The tbClick part of the row opens details; the intent must carry the match id, the home
        // team and a vs_chk of "1".
        row(waitForList(main, R.id.lvLiveMatch), "Chelsea|Liverpool").findViewById(R.id.tbClick).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(FixtureDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("8106", details.getStringExtra("match_id"));
        assertEquals("Chelsea", details.getStringExtra("l_team"));
        assertEquals("1", details.getStringExtra("vs_chk"));
    }

    @Test
    public void aReminderIsAddedAnHourBeforeKickOffAndRemovedAlsoAfterARestart() throws Exception {
        MainActivity main = start("remind@home.test", "101");
        View first = row(waitForList(main, R.id.lvLiveMatch), "Chelsea|Liverpool");
        first.findViewById(R.id.reminder).performClick();
        // This parse uses the default locale, unlike the Japanese test, which names English.
        long kickOff = new SimpleDateFormat("MMM dd, yyyy HH:mm").parse(text(first, R.id.date) + " " + text(first, R.id.time)).getTime();
        assertEquals(Arrays.asList("Chelsea vs Liverpool@" + (kickOff - 60 * 60 * 1000)), calendarTitles());
        // The event must be neither all-day nor without an alarm. Its one reminder row must point
        // to that event with 0 minutes, so the alert fires at the event's start, an hour before
        // kick-off.
        try (Cursor event = app.getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[]{
                CalendarContract.Events._ID, CalendarContract.Events.ALL_DAY, CalendarContract.Events.HAS_ALARM}, null, null, null);
             Cursor alarm = app.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI,
                new String[]{CalendarContract.Reminders.EVENT_ID, CalendarContract.Reminders.MINUTES}, null, null, null)) {
            assertTrue(event.moveToFirst() && alarm.moveToFirst());
            assertEquals(Arrays.asList(0, 1), Arrays.asList(event.getInt(1), event.getInt(2)));
            assertEquals(Arrays.asList(event.getLong(0), 0L), Arrays.asList(alarm.getLong(0), alarm.getLong(1)));
        }

        // A new run of the app: its memory is gone, its preferences and the calendar stay.
        LiveMatchesAdapter.reminderEntryId = new HashMap<>();
        LiveMatchesAdapter.match_ids_list = new ArrayList<>();
        main = startAgain();
        ListView list = waitForList(main, R.id.lvLiveMatch);
        // A second reminder after the restart gives two events. Tapping Chelsea's again must then
        // remove the event made in the earlier run, which only preferences and the calendar
        // remember.
        row(list, "Barcelona|Sevilla").findViewById(R.id.reminder).performClick();
        assertEquals(2, calendarTitles().size());
        row(list, "Chelsea|Liverpool").findViewById(R.id.reminder).performClick();
        assertEquals(1, calendarTitles().size());
        assertTrue(calendarTitles().get(0).startsWith("Barcelona vs Sevilla@"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareOffersAScreenshotOfTheList() throws Exception {
        // Native graphics mode renders real pixels, so the shared screenshot is an actual image
        // file.
        MainActivity main = start("share@home.test", "101");
        assertEquals("Share", main.fab.getTag());
        main.fab.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The image's URI is the EXTRA_STREAM of the intent wrapped inside the chooser, and its
        // path is read as a local file.
        Uri shot = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(new File(shot.getPath()))) {
            assertEquals(2, in.read(head));
        }
        // A JPEG starts with FF D8.
        assertEquals(0xFFD8, ((head[0] & 0xFF) << 8) | (head[1] & 0xFF));
    }

    @Test
    public void eachMenuEntryOpensItsScreen() {
        MainActivity main = start("menu@home.test", "101");
        // entries[i] pairs with screens[i]: each menu item must start MenuItemActivity with that
        // frag_name, and the started screen must hold a fragment in itemContainer.
        int[] entries = {R.id.action_points_table, R.id.action_top_goal_scorer, R.id.action_blog, R.id.action_latest_news,
                R.id.action_off_the_pitch, R.id.action_league_facts, R.id.action_faqs, R.id.action_settings};
        String[] screens = {Constants.FRAG_POINTS_TABLE, Constants.FRAG_TOP_GOAL_SCORER, Constants.FRAG_BLOG,
                Constants.FRAG_LATEST_NEWS, Constants.FRAG_OFF_THE_PITCH, Constants.FRAG_LEAGUES_FACTS, Constants.FRAG_FAQS,
                Constants.FRAG_SETTINGS};
        for (int i = 0; i < entries.length; i++) {
            main.toolbar.getMenu().performIdentifierAction(entries[i], 0);
            // peek leaves the intent queued, so Host.follow can still start that activity.
            Intent next = shadowOf(main).peekNextStartedActivity();
            assertEquals(screens[i], next.getStringExtra("frag_name"));
            MenuItemActivity screen = Host.follow(main);
            assertTrue(screens[i], screen.getSupportFragmentManager().findFragmentById(R.id.itemContainer) != null);
        }
    }
}
