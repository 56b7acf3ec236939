/*
 * Runs the app's start flow as a fresh install would: splash, teams to follow, sign-up, time zone
 * and then the main screen. Each step is checked against the accounts and data that the test
 * server holds. launch() starts SplashActivity and returns whichever screen it moves on to; the
 * tests use that route to check first, second and third launches. freshProcess() resets the app's
 * static fields before every test, since Robolectric keeps them across tests in one JVM. alertOn()
 * is public and is also used by SettingsTest. The failure tests use Host.failNext on one endpoint
 * and expect the no-internet alert. A refusal with a server message must show that message
 * instead.
 */
package com.gartedex.fwc.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartedex.fwc.Constants;
import com.gartedex.fwc.MainActivity;
import com.gartedex.fwc.R;
import com.gartedex.fwc.SplashActivity;
import com.gartedex.fwc.UpdateActivity;
import com.gartedex.fwc.authentication.AuthenticationActivity;
import com.gartedex.fwc.common.Utilities;
import com.gartedex.fwc.favoriteTeam.FavoriteTeamsAdapter;
import com.gartedex.fwc.favoriteTeam.FollowYourTeamActivity;
import com.gartedex.fwc.models.AllLeagues;
import com.gartedex.fwc.models.League;
import com.gartedex.fwc.selectTimeZone.SelectTimeZoneActivity;
import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import stubs.host.Host;

/**
 * The start of the app as a new user runs it: splash, teams to follow, sign-up, time zone, and
 * the splash's later routes, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs before each test because these static fields would otherwise carry one test's state
     * into the next.
     */
    @Before
    public void freshProcess() {
        // The app's static state lives as long as its process; each test is a new run.
        UpdateActivity.updateChk = true;
        SelectTimeZoneActivity.fav_team_list.clear();
        FavoriteTeamsAdapter.temp_fav_team_list.clear();
        MainActivity.addRemoveChk = false;
        // Null publishes no newer version, so launches do not reach the update screen unless a
        // test publishes one.
        AppUpdaterUtils.publishLatestVersion(null);
    }

    /** Starts the app from its launcher and returns the screen the splash moves on to. */
    static <T extends Activity> T launch() {
        // The device token is delivered before the splash starts, because sign-up later sends it
        // to the server.
        Host.deliverFirstToken(RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash moves on only after its server calls finish, so the test waits for a started
        // activity before following it.
        Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return Host.follow(splash);
    }

    static AllLeagues leagues() {
        // Reads the same teams endpoint the app downloads, so the expected counts and names always
        // match what the server serves.
        return new Gson().fromJson(Host.get("/api/public/" + Constants.GET_TEAMS_API), AllLeagues.class);
    }

    static JsonObject account(String email) {
        String body = Host.get("/_stub/account?email=" + email);
        // A null body is passed on as a null account rather than parsed.
        return body == null ? null : JsonParser.parseString(body).getAsJsonObject();
    }

    /** Ticks the first team of the first two leagues (tab by tab) and presses Done; returns their ids. */
    static Set<String> chooseTwoTeams(FollowYourTeamActivity teams) {
        ListView list = (ListView) teams.findViewById(R.id.favTeamsListView);
        // Idling the main looper after each step lets posted list updates and tab changes take
        // effect, so getChildAt(0) finds a laid-out row.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.favCheck).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) teams.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.favCheck).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(teams).clickMenuItem(R.id.action_done);
        List<League> leagues = leagues().getLeague();
        // Assumes at least two leagues, each with at least one team; the ids are those of the two
        // rows ticked above.
        return new HashSet<>(Arrays.asList(leagues.get(0).getTeams().get(0).getTeamId(),
                leagues.get(1).getTeams().get(0).getTeamId()));
    }

    /** Types the address, presses the sign-up button and Done on the time zone screen. */
    static SelectTimeZoneActivity signUp(AuthenticationActivity auth, String email, int button) {
        ((EditText) auth.findViewById(R.id.edt_email)).setText(email);
        auth.findViewById(button).performClick();
        SelectTimeZoneActivity zone = Host.follow(auth);
        // Done on the time-zone screen keeps the default zone, which signUpEndsOnMain later
        // expects on the account.
        shadowOf(zone).clickMenuItem(R.id.action_done);
        return zone;
    }

    /** Signs up through every screen with the given button and checks the account it leaves. */
    static void signUpEndsOnMain(String email, int button, String method) {
        FollowYourTeamActivity teams = launch();
        Set<String> chosen = chooseTwoTeams(teams);
        SelectTimeZoneActivity zone = signUp(Host.follow(teams), email, button);
        // The main screen is started only after the sign-up call succeeds, so the test waits for
        // it before following.
        Host.waitFor(() -> shadowOf(zone).peekNextStartedActivity() != null);
        MainActivity main = Host.follow(zone);
        assertNotNull(main);

        JsonObject account = account(email);
        Set<String> teamsHeld = new HashSet<>();
        account.getAsJsonArray("teams").forEach(id -> teamsHeld.add(id.getAsString()));
        assertEquals(chosen, teamsHeld);
        // With no zone changed, the account holds the JVM's default time zone id.
        assertEquals(TimeZone.getDefault().getID(), account.get("gmt").getAsString());
        assertEquals(method, account.get("method").getAsString());
        String token = Utilities.getSaveData(main, "fcm_device_token");
        assertTrue(token != null && !token.isEmpty());
        // The token saved on the device must be non-empty and equal to the one the server stored.
        assertEquals(token, account.get("device_token").getAsString());
    }

    @Test
    public void freshInstallLandsOnTeamsWithLeaguesAsTabs() {
        FollowYourTeamActivity teams = launch();
        TabLayout tabs = (TabLayout) teams.findViewById(R.id.tabs);
        AllLeagues leagues = leagues();
        assertEquals(leagues.getLeague().size(), tabs.getTabCount());
        assertEquals(leagues.getLeague().get(1).getLeagueName(),
                ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        ListView list = (ListView) teams.findViewById(R.id.favTeamsListView);
        // Before any tab is selected, the list shows the first league's teams.
        assertEquals(leagues.getLeague().get(0).getTeams().size(), list.getAdapter().getCount());
    }

    @Test
    public void tickingATeamRedrawsTheListOnce() {
        FollowYourTeamActivity teams = launch();
        ListView list = (ListView) teams.findViewById(R.id.favTeamsListView);
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array, because the anonymous observer cannot assign to a local variable.
        int[] changes = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        list.getChildAt(0).findViewById(R.id.favCheck).performClick();
        // Idling for a second also runs delayed posts, so a second refresh queued after the click
        // would be counted too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, changes[0]);
    }

    @Test
    public void emailSignUpEndsOnMainAndServerHoldsAccount() {
        signUpEndsOnMain("email.start@example.com", R.id.btn_email, "email");
    }

    @Test
    public void facebookSignUpEndsOnMainAndServerHoldsAccount() {
        signUpEndsOnMain("facebook.start@example.com", R.id.btn_facebook, "facebook");
    }

    @Test
    public void secondLaunchGoesStraightToMain() {
        Context context = RuntimeEnvironment.getApplication();
        // A signed-up account sends both launches straight to the main screen instead of the team
        // list.
        Host.signedUp(context, "second.start@example.com", "");
        assertEquals(MainActivity.class, launch().getClass());
        assertEquals(MainActivity.class, launch().getClass());
    }

    @Test
    public void refusedSignUpShowsServerMessage() {
        String email = "taken.start@example.com";
        // Alternating form field names and values. The first post creates the account. The second
        // is refused as a duplicate, and its header message is the text the app must show.
        String[] form = {"sEmail", email, "sFavTeams", "", "sGmt", "UTC", "sDeviceToken", ""};
        Host.post("/api/public/" + Constants.SIGN_UP_API, form);
        String refusal = JsonParser.parseString(Host.post("/api/public/" + Constants.SIGN_UP_API, form))
                .getAsJsonObject().getAsJsonObject("header").get("message").getAsString();

        FollowYourTeamActivity teams = launch();
        shadowOf(Looper.getMainLooper()).idle();
        // Skip moves on without ticking any team.
        shadowOf(teams).clickMenuItem(R.id.action_skip);
        SelectTimeZoneActivity zone = signUp(Host.follow(teams), email, R.id.btn_email);
        Host.waitFor(() -> zone.getSupportFragmentManager().findFragmentByTag("Dialog") != null);
        DialogFragment dialog = (DialogFragment) zone.getSupportFragmentManager().findFragmentByTag("Dialog");
        assertEquals(refusal, shadowOf((AlertDialog) dialog.getDialog()).getMessage().toString());
        // A refused sign-up must leave the user on the time-zone screen.
        assertNull(shadowOf(zone).peekNextStartedActivity());
    }

    @Test
    public void thirdLaunchWithNewerVersionShowsUpdateScreen() {
        // 99.0 compares higher than the installed version in the updater's part-by-part check, so
        // an update is available. Even so, the first two launches still reach the team list and
        // only the third shows the update screen.
        AppUpdaterUtils.publishLatestVersion("99.0");
        assertEquals(FollowYourTeamActivity.class, launch().getClass());
        assertEquals(FollowYourTeamActivity.class, launch().getClass());
        UpdateActivity update = launch();
        update.findViewById(R.id.btn_update).performClick();
        // getNextStartedActivity removes the intent it returns, so the check after Later sees the
        // intent that Later started.
        assertEquals(Constants.PLAY_STORE_URL, shadowOf(update).getNextStartedActivity().getDataString());
        update.findViewById(R.id.btn_later).performClick();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        // Later clears the static flag that freshProcess sets back to true.
        assertFalse(UpdateActivity.updateChk);
    }

    /**
     * Message of the alert each failed call must show; SettingsTest compares against it too.
     */
    public static final String NO_INTERNET = "No internet connection found. Please check your network setting.";

    /** Waits for the screen's alert and returns its message, once no progress dialog shows. */
    public static String alertOn(Activity screen) {
        Host.waitFor(() -> ((AppCompatActivity) screen).getSupportFragmentManager().findFragmentByTag("Dialog") != null);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // The alert must not appear while a progress dialog is still showing.
            assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        }
        DialogFragment dialog = (DialogFragment) ((AppCompatActivity) screen).getSupportFragmentManager().findFragmentByTag("Dialog");
        return shadowOf((AlertDialog) dialog.getDialog()).getMessage().toString();
    }

    @Test
    public void splashReportsFailedCallsAndFetchesTheTeamsAgainAfterAFailedDownload() {
        Host.failNext(Constants.GET_VERSION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(NO_INTERNET, alertOn(splash));

        // A new server version after an earlier run, whose teams download then fails.
        Context context = RuntimeEnvironment.getApplication();
        // Keeps only the first league and saves it as an earlier run's download. A different
        // version code and a cleared data flag make the splash download the teams again, and that
        // download is made to fail.
        AllLeagues stale = leagues();
        stale.getLeague().subList(1, stale.getLeague().size()).clear();
        Utilities.saveData(context, Constants.LEAGUES_DATA, Utilities.getJSON(stale));
        Utilities.saveData(context, Constants.VERSION_CODE, "an older version");
        Utilities.saveBoolean(context, Constants.DATA_CHK, false);
        Host.failNext(Constants.GET_TEAMS_API);
        SplashActivity failed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(NO_INTERNET, alertOn(failed));

        // The next launch succeeds, so the full league list must have replaced the single saved
        // league.
        launch();
        AllLeagues held = Utilities.getObjectFromGSON(Utilities.getSaveData(context, Constants.LEAGUES_DATA), AllLeagues.class);
        assertEquals(leagues().getLeague().size(), held.getLeague().size());
    }

    @Test
    public void signUpStepsReportFailedCalls() {
        FollowYourTeamActivity teams = launch();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(teams).clickMenuItem(R.id.action_skip);
        AuthenticationActivity auth = Host.follow(teams);
        Host.failNext(Constants.SIGN_UP_API);
        SelectTimeZoneActivity zone = signUp(auth, "failed.start@example.com", R.id.btn_email);
        assertEquals(NO_INTERNET, alertOn(zone));
        assertNull(shadowOf(zone).peekNextStartedActivity());

        // Following teams from the main screen of a signed-up user.
        Host.signedUp(RuntimeEnvironment.getApplication(), "follow.start@example.com", "");
        // Set before the screen is built, since freshProcess has just cleared it.
        MainActivity.addRemoveChk = true;
        FollowYourTeamActivity follow = Robolectric.buildActivity(FollowYourTeamActivity.class).setup().get();
        Host.failNext(Constants.FOLLOW_TEAMS_API);
        shadowOf(follow).clickMenuItem(R.id.action_done);
        assertEquals(NO_INTERNET, alertOn(follow));
        // After the failed follow call, the screen stays open for another try.
        assertFalse(follow.isFinishing());
    }

    @Test
    public void splashShowsServerMessageWhenVersionIsRefused() {
        // Asks the server to answer the version call with code 3 and the message "Service paused";
        // the plus in the query decodes to a space. The splash must show that message and start
        // nothing.
        Host.get("/_stub/fail?endpoint=football/getVersion.json&code=3&message=Service+paused");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("Dialog") != null);
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("Dialog");
        assertEquals("Service paused", shadowOf((AlertDialog) dialog.getDialog()).getMessage().toString());
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }
}
