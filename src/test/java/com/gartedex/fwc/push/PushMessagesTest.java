/*
 * Starts the app's two Firebase services directly and checks what they produce. The instance-id
 * service sends the refreshed token to the server account. The messaging service turns a message,
 * whose JSON body carries a notify_type, into a notification or into live updates of an open
 * fixture screen. deliver() builds the message intent and runs the main looper, so that work the
 * service posts there has finished before the assertions. posted() reads the notification back
 * from the shadowed NotificationManager.
 */
package com.gartedex.fwc.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartedex.fwc.MainActivity;
import com.gartedex.fwc.R;
import com.gartedex.fwc.WebViewActivity;
import com.gartedex.fwc.details.FixtureDetailsTest;
import com.gartedex.fwc.fcmServices.MyFirebaseInstanceIDService;
import com.gartedex.fwc.fcmServices.MyFirebaseMessagingService;
import com.gartedex.fwc.fixtureDetails.FixtureDetailsActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.host.Host;

/**
 * The two push services as the Firebase stand-in starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    /**
     * Account signed up by the token test; the server account it holds is where the refreshed
     * token must appear.
     */
    static final String EMAIL = "push@example.com";

    /** Delivers a message as the push host does: its data as the intent's extras. */
    static void deliver(String title, String body) {
        Intent message = new Intent(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class)
                .putExtra("from", "/topics/all").putExtra("title", title).putExtra("body", body);
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, as the system would
        // for one delivered message.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        // Without idling, anything the service posts to the main thread would still be pending
        // when the test looks for its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Notification posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted under id 0, which the asserting tests rely on being the id
        // the service uses.
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void tokenRefreshReachesTheServer() {
        Host.signedUp(RuntimeEnvironment.getApplication(), EMAIL, "101");
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent()).create().startCommand(0, 1);
        // The token the service should have read is fetched the same way, then polled for on the
        // account until it matches.
        String token = FirebaseInstanceId.getInstance().getToken();
        Host.waitFor(() -> token.equals(JsonParser.parseString(Host.get("/_stub/account?email=" + EMAIL))
                .getAsJsonObject().get("device_token").getAsString()));
    }

    @Test
    public void notificationMessageOpensTheApp() {
        // The static flag outlives any one screen, so it is cleared before each message that must
        // end as a notification.
        FixtureDetailsActivity.isOnScreen = false;
        deliver("Matchday", "{\"notify_type\":\"notification\",\"message\":\"Kick-off in ten minutes\"}");
        Notification n = posted();
        assertEquals("Matchday", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Kick-off in ten minutes", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's pending intent is unwrapped to the intent it was built from, which
        // must target MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void blogMessageShowsThePictureAndOpensThePost() {
        FixtureDetailsActivity.isOnScreen = false;
        // The image URL points at the host given by the fwc.server system property, so the picture
        // download goes to the test server and can succeed.
        deliver("Blog", "{\"notify_type\":\"blog\",\"post_image\":\"" + System.getProperty("fwc.server") + "/img/post.png\","
                + "\"post_url\":\"https://blog.example/post-1\",\"post_content\":\"<b>Derby</b> day\",\"post_title\":\"Derby day\"}");
        Notification n = posted();
        assertEquals("Derby day", n.extras.getString(Notification.EXTRA_TITLE));
        // A non-null EXTRA_PICTURE shows the downloaded image was attached as the notification's
        // big picture.
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        assertEquals(WebViewActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("https://blog.example/post-1", WebViewActivity.uri);
    }

    @Test
    public void liveCommentaryGoesOnTopOfTheTicker() {
        // Opens fixture 8105 through the helper of the fixture-details tests; the ticker count is
        // taken first so the message's effect can be measured.
        FixtureDetailsActivity screen = FixtureDetailsTest.open("8105").get();
        RecyclerView list = screen.findViewById(R.id.tickerRecylerView);
        int before = list.getAdapter().getItemCount();
        deliver("Live", "{\"notify_type\":\"is_live\",\"type\":\"live_ticker\",\"commentary\":[{\"comment\":\"Corner to the home side\",\"minute\":\"89\"}]}");
        // One commentary entry in the message adds exactly one ticker item.
        assertEquals(before + 1, list.getAdapter().getItemCount());
        // The new item only has a view holder after the RecyclerView lays out, so the test waits
        // before reading its text.
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Corner to the home side", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ticker)).getText().toString());
    }

    @Test
    public void firstGoalShowsTheScoreTheMessageCarries() {
        // A match without highlights yet: the first event's result must not become 0-0.
        FixtureDetailsActivity screen = FixtureDetailsTest.open("8106").get();
        // The score comes from the message's "result" field "[1-0]". The checks below expect it
        // split into home 1 and away 0, with no earlier highlights to add to.
        deliver("Live", "{\"notify_type\":\"is_live\",\"type\":\"highlights\",\"result\":\"[1-0]\",\"minute\":\"12\","
                + "\"player\":\"Striker\",\"event_type\":\"goal\",\"team\":\"localteam\"}");
        assertEquals("1", ((TextView) screen.findViewById(R.id.score1)).getText().toString());
        assertEquals("0", ((TextView) screen.findViewById(R.id.score2)).getText().toString());
        ListView list = screen.findViewById(R.id.lvHighlights);
        // The scorer's name appears in the first highlight row.
        assertEquals("Striker", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvLSubOut)).getText().toString());
    }
}
