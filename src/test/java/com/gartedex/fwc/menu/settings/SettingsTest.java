/*
 * Drives the settings screen hosted by MenuItemActivity. It taps each of its six rows in turn and
 * checks the intent or screen each one leads to. It also changes the time zone from the row that
 * opens it and checks the result on the server account. open() signs up the account and resets a
 * static flag, so each test starts from a known state. tap() turns a row index into the intent the
 * screen asked to start.
 */
package com.gartedex.fwc.menu.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.Spinner;

import com.gartedex.fwc.Constants;
import com.gartedex.fwc.MenuItemActivity;
import com.gartedex.fwc.R;
import com.gartedex.fwc.WebViewActivity;
import com.gartedex.fwc.selectTimeZone.SelectTimeZoneActivity;
import com.gartedex.fwc.settings.SettingsFragment;
import com.gartedex.fwc.settings.aboutUs.AboutUsActivity;
import com.gartedex.fwc.settings.pushNotification.PushNotificationActivity;
import com.gartedex.fwc.start.StartTest;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import stubs.host.Host;

/**
 * The settings screen as a user opens it from the menu: what each row opens, and a time-zone
 * change made from it reaching the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Account address that open() signs up and that the time-zone test reads back from the server.
     */
    static final String EMAIL = "settings@example.com";

    static MenuItemActivity open() {
        Context context = RuntimeEnvironment.getApplication();
        Host.signedUp(context, EMAIL, "");
        // Cleared here so that the assertion after tapping the time-zone row proves the tap set
        // it.
        SettingsFragment.settings = false;
        Intent intent = new Intent(context, MenuItemActivity.class).putExtra("frag_name", Constants.FRAG_SETTINGS);
        return Robolectric.buildActivity(MenuItemActivity.class, intent).setup().get();
    }

    /** Taps a row and returns what the screen asked the system to start. */
    static Intent tap(MenuItemActivity screen, int row) {
        // A fresh row view is built for the click, because performItemClick needs a view, a
        // position and an id; the position also serves as the id.
        ListView list = screen.findViewById(R.id.settingsListView);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return shadowOf(screen).peekNextStartedActivity();
    }

    @Test
    public void eachRowDoesWhatItSays() {
        MenuItemActivity screen = open();
        assertEquals(PushNotificationActivity.class.getName(), tap(screen, 0).getComponent().getClassName());
        // Row 1 starts About Us; Host.follow returns that started screen so its toolbar can be
        // checked.
        tap(screen, 1);
        AboutUsActivity about = Host.follow(screen);
        assertEquals("About Us", ((Toolbar) about.findViewById(R.id.toolbar)).getTitle().toString());
        Intent rate = tap(screen, 2);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Constants.PLAY_STORE_URL, rate.getDataString());
        // The started intent is a chooser: the share itself is the intent it carries under
        // EXTRA_INTENT.
        Intent share = tap(screen, 3).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Constants.PLAY_STORE_URL, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(SelectTimeZoneActivity.class.getName(), tap(screen, 4).getComponent().getClassName());
        assertTrue(SettingsFragment.settings);
        assertEquals(WebViewActivity.class.getName(), tap(screen, 5).getComponent().getClassName());
        // The privacy row opens the web screen through its static uri field rather than through an
        // intent extra, so the field is read directly.
        assertEquals(Constants.PRIVACY_URL, WebViewActivity.uri);
    }

    @Test
    public void aTimeZoneChangeReachesTheServer() {
        MenuItemActivity screen = open();
        tap(screen, 4);
        SelectTimeZoneActivity zones = Host.follow(screen);
        // Picks the last entry of the gmt_region array, both as the spinner position and as the
        // value the server must end up holding.
        List<String> regions = Arrays.asList(zones.getResources().getStringArray(R.array.gmt_region));
        String chosen = regions.get(regions.size() - 1);
        ((Spinner) zones.findViewById(R.id.spn_gmt)).setSelection(regions.size() - 1);
        // The first Done makes a failing update call and must show the no-internet alert. The
        // second Done is a retry, which then succeeds and lets the screen finish.
        Host.failNext(Constants.UPDATE_GMT);
        shadowOf(zones).clickMenuItem(R.id.action_done);
        assertEquals(StartTest.NO_INTERNET, StartTest.alertOn(zones));
        shadowOf(zones).clickMenuItem(R.id.action_done);
        // The screen only finishes after the server call completes, so waiting for it orders the
        // account read after the update.
        Host.waitFor(() -> zones.isFinishing());
        assertEquals(chosen, JsonParser.parseString(Host.get("/_stub/account?email=" + EMAIL)).getAsJsonObject().get("gmt").getAsString());
    }
}
