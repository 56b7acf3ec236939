package com.gartedex.fwc.menu.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.ListView;

import com.gartedex.fwc.R;
import com.gartedex.fwc.settings.pushNotification.PushNotificationActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.host.Host;

/**
 * The push options screen: a changed choice is saved on the stand-in server and shows again when
 * the screen is opened anew.
 */
@RunWith(RobolectricTestRunner.class)
public class PushOptionsTest {
    static final String EMAIL = "push@example.com";

    static ListView options(PushNotificationActivity screen) {
        return screen.findViewById(R.id.notificationListView);
    }

    /**
     * The account as the server holds it. Its push object has one "0" or "1" string per switch.
     */
    static JsonObject push() {
        return JsonParser.parseString(Host.get("/_stub/account?email=" + EMAIL)).getAsJsonObject().getAsJsonObject("push");
    }

    @Test
    public void choicesReachTheServerAndComeBackAfterARestart() {
        Context context = RuntimeEnvironment.getApplication();
        // EMAIL is signed up before the screen opens, so the screen loads and saves that account.
        Host.signedUp(context, EMAIL, "");
        PushNotificationActivity screen = Robolectric.buildActivity(PushNotificationActivity.class).setup().get();
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // Waits until the toolbar menu holds the save item. Clicking earlier would not find it.
        Host.waitFor(() -> toolbar.getMenu().findItem(R.id.save) != null);
        // Half time (row 2) starts off: the user turns it on and saves.
        ListView list = options(screen);
        // The position and id are both 2, and the row view is inflated fresh rather than taken
        // from the list.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        shadowOf(screen).clickMenuItem(R.id.save);
        // A new account has every switch on at the server; the app's own defaults leave goal off.
        Host.waitFor(() -> "0".equals(push().get("iGoal").getAsString()));
        assertEquals("1", push().get("iAnnouncement").getAsString());
        assertEquals("1", push().get("iHalfTime").getAsString());
        assertEquals("0", push().get("iFullTime").getAsString());
        // Once the save has gone through, the save item must hide again.
        Host.waitFor(() -> !toolbar.getMenu().findItem(R.id.save).isVisible());

        // A new screen instance loads the choices anew. Row 2 must come back checked.
        PushNotificationActivity again = Robolectric.buildActivity(PushNotificationActivity.class).setup().get();
        ListView shown = options(again);
        assertTrue(((CheckBox) shown.getAdapter().getView(2, null, shown).findViewById(R.id.check)).isChecked());
    }
}
