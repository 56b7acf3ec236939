/*
 * Incoming data messages are handled here. The "body" entry is parsed as JSON, and its notify_type
 * decides the action: a plain system notification, a picture notification for blog posts, or,
 * while the fixture details screen is showing, live updates to the ticker and highlights lists.
 * List updates are posted to the main looper and write straight into static fields of
 * LiveTickerFragment, HighlightsFragment and FixtureDetailsActivity. The latest score is kept in
 * saved data under "last_result" and shown split at "-". Both notification builders use id 0, so
 * each new notification replaces the one shown before.
 */
package com.gartedex.fwc.fcmServices;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.gartedex.fwc.MainActivity;
import com.gartedex.fwc.R;
import com.gartedex.fwc.WebViewActivity;
import com.gartedex.fwc.common.Utilities;
import com.gartedex.fwc.fixtureDetails.FixtureDetailsActivity;
import com.gartedex.fwc.fixtureDetails.highlights.HighlightsAdapter;
import com.gartedex.fwc.fixtureDetails.highlights.HighlightsFragment;
import com.gartedex.fwc.fixtureDetails.highlights.HighlightsModel;
import com.gartedex.fwc.fixtureDetails.liveTicker.LiveTickerFragment;
import com.gartedex.fwc.fixtureDetails.liveTicker.TickerAdapter;
import com.gartedex.fwc.fixtureDetails.liveTicker.TickerModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());

        // Further processing of data message
        String messageBody=remoteMessage.getData().toString();

        Log.d(TAG, "Notification Message Body: " + messageBody);

        // The data map holds the JSON text under "body" and, for plain notifications, the title
        // under "title".
        Map<String, String> requestData = remoteMessage.getData();

        String requestDataBody = requestData.get("body");
        try {
            // A missing "body" entry or text that is not JSON throws; the catch below drops the
            // message.
            JSONObject bodyData = new JSONObject(requestDataBody);
            // The screen state selects the accepted types. On screen, "notification" and "is_live"
            // are handled and "blog" is ignored. Off screen, "notification" and "blog" are handled
            // and "is_live" is ignored.
            if(FixtureDetailsActivity.isOnScreen)
            {

                if(bodyData.getString("notify_type").equals("notification")){

                    sendNotification(bodyData.getString("message"),requestData.get("title"));

                }
                if(bodyData.getString("notify_type").equals("is_live")){

                    // The raw body string is passed on and parsed again inside the main-thread
                    // runnable.
                    updateFixtures(requestData.get("body"));
                }
            }
            else
            {
                if(bodyData.getString("notify_type").equals("notification")){

                    sendNotification(bodyData.getString("message"),requestData.get("title"));

                }

                if(bodyData.getString("notify_type").equals("blog")){

                    // The image download is a blocking network call made on the thread delivering
                    // the message.
                    Bitmap bitmap = getBitmapFromURL(bodyData.getString("post_image"));
                    // A failed download or decode gives null, and the blog post is then shown as a
                    // text-only notification.
                    if (bitmap != null) {
                        sendNotificationWithImage(bitmap, bodyData.getString("post_url"), bodyData.getString("post_content"), bodyData.getString("post_title"));
                    }
                    else {

                        sendNotification(bodyData.getString("post_content"), bodyData.getString("post_title"));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody, String title) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The intent reopens MainActivity, clearing activities above it. FLAG_ONE_SHOT lets the
        // pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);

        // Notification accent colour is set only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));
        }
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_notify)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0, notificationBuilder.build());
    }


    private void sendNotificationWithImage(Bitmap bitmap, String url, String content, String title) {

        Intent intent = new Intent(this, WebViewActivity.class);
        // The target page is handed over through the static WebViewActivity.uri, not as an intent
        // extra. Tapping any such notification therefore opens whichever URL was set last.
        WebViewActivity.uri = String.valueOf(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);

        // The summary line has HTML markup stripped, while the content text below keeps the raw
        // content string.
        bigPictureStyle.setSummaryText(Html.fromHtml(content).toString());
        bigPictureStyle.bigPicture(bitmap);
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            nBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        nBuilder.setTicker(title)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(pendingIntent)
                .setStyle(bigPictureStyle)
                .setSound(defaultSoundUri)
                .setSmallIcon(R.drawable.ic_stat_notify)
                .setContentText(content);


        NotificationManager notificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, nBuilder.build());

    }

    /**
     * Returns null if the URL is malformed, the connection fails, or BitmapFactory cannot decode
     * the stream. Callers must check for null.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        Bitmap myBitmap = null;
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
             myBitmap = BitmapFactory.decodeStream(input);
             input.close();
             connection.disconnect();

        } catch (IOException e) {
            e.printStackTrace();

        }
        return myBitmap;
    }

    private void updateFixtures(final String messageBody) throws JSONException {

        // The Handler targets the main looper, so the list and view changes below run on the UI
        // thread after this method returns.
        Handler refresh = new Handler(Looper.getMainLooper());
        refresh.post(new Runnable() {
            public void run()
            {
                try {
                    final JSONObject body = new JSONObject(messageBody);
                    if (body.getString("type").equals("live_ticker")) {
                        final JSONArray tickers = body.getJSONArray("commentary");
                        // Commentary is walked from last to first while updateTicker inserts at
                        // index 0. For example, [A, B, C] inserts C, then B, then A, leaving A, B,
                        // C at the top in their original order.
                        for (int i = tickers.length() - 1; i >= 0; i--) {
                            final JSONObject commentObj = tickers.getJSONObject(i);
                            updateTicker(commentObj);

                        }
                    } else if (body.getString("type").equals("highlights")) {
                        updateHighlights(body);

                    }
                }catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void updateHighlights(final JSONObject message) throws JSONException {
        // The null check further down treats a null value here as no saved score yet.
        String result = Utilities.getSaveData(this,"last_result"); //Last Result //

        HighlightsFragment.llNoMatch.setVisibility(View.GONE);

        if (!message.getString("result").equals("")) {

            // Square brackets are stripped before saving, so "[2-1]" becomes "2-1".
            result = message.getString("result").replace("[","").replace("]","");
            Utilities.saveData(this,"last_result",result);
        }
        else{

            // An empty result with no saved score starts the score at "0-0".
            if(result == null) {

                result = "0-0";
                Utilities.saveData(this,"last_result",result);
            }
        }

        if (HighlightsFragment.highlightsList != null) {

            // A non-empty list only needs the existing adapter notified. An empty list gets a new
            // adapter attached to lvHighlights.
            if (HighlightsFragment.highlightsList.size() > 0) {

                // The player name fills four model arguments, and the minute gets a trailing space
                // and quote mark. The last argument is true for any team value other than
                // "localteam".
                HighlightsFragment.highlightsList.add(new HighlightsModel(message.getString("minute") + " \"",
                        message.getString("player"), message.getString("player"), message.getString("player"),
                        message.getString("player"), message.getString("event_type"), result,
                        !(message.getString("team").equals("localteam"))));
                HighlightsFragment.adapter.notifyDataSetChanged();
            } else {

                // When the list is empty, a message carrying no result resets the score to "0-0";
                // a result the message carries is kept.
                if (message.getString("result").equals("")) {
                    Utilities.saveData(this,"last_result","0-0");
                    result = Utilities.getSaveData(this,"last_result");
                }

                HighlightsFragment.highlightsList.add(new HighlightsModel(message.getString("minute") + " \"",
                        message.getString("player"), message.getString("player"), message.getString("player"),
                        message.getString("player"), message.getString("event_type"), result,
                        !(message.getString("team").equals("localteam"))));
                // The adapter is rebuilt over the same list object and attached to the list view.
                HighlightsFragment.adapter = new HighlightsAdapter(HighlightsFragment.context, HighlightsFragment.highlightsList);
                HighlightsFragment.lvHighlights.setAdapter(HighlightsFragment.adapter);
            }
        } else {

            // With no list yet, the same rule applies as for an empty list: a message without a
            // result resets the score to "0-0".
            if (message.getString("result").equals("")) {
                Utilities.saveData(this,"last_result","0-0");
                result = Utilities.getSaveData(this,"last_result");
            }
            HighlightsFragment.highlightsList = new ArrayList<>();
            HighlightsFragment.highlightsList.add(new HighlightsModel(message.getString("minute") + " \"",
                    message.getString("player"), message.getString("player"), message.getString("player"),
                    message.getString("player"), message.getString("event_type"), result,
                    !(message.getString("team").equals("localteam"))));
            HighlightsFragment.adapter = new HighlightsAdapter(HighlightsFragment.context, HighlightsFragment.highlightsList);
            HighlightsFragment.lvHighlights.setAdapter(HighlightsFragment.adapter);
        }
        // The result must contain a "-" between the two scores. For example, "2-1" puts "2" in
        // score1 and "1" in score2.
        String teams_result[] = result.split("-");
        FixtureDetailsActivity.score1.setText(teams_result[0]);
        FixtureDetailsActivity.score2.setText(teams_result[1]);

    }



    private void updateTicker(final JSONObject commentObj) throws JSONException {
        // The placeholder is hidden because at least one ticker entry is about to be shown.
        LiveTickerFragment.llNoMatch.setVisibility(View.GONE);
        if (LiveTickerFragment.tickerList != null) {
            // New comments go to index 0, so the newest entry is shown first.
            if (LiveTickerFragment.tickerList.size() > 0) {
                LiveTickerFragment.tickerList.add(0, new TickerModel(commentObj.getString("comment"),
                        commentObj.getString("minute") + " mins"));
                LiveTickerFragment.mAdapter.notifyDataSetChanged();

            } else {
                // When the list is empty, a fresh TickerAdapter is created over it and attached to
                // the recycler view.
                LiveTickerFragment.tickerList.add(0, new TickerModel(commentObj.getString("comment"),
                        commentObj.getString("minute") + " mins"));
                LiveTickerFragment.mAdapter = new TickerAdapter(LiveTickerFragment.context, LiveTickerFragment.tickerList);
                LiveTickerFragment.tickerRecylerView.setAdapter(LiveTickerFragment.mAdapter);
                LiveTickerFragment.mAdapter.notifyDataSetChanged();
            }

        } else {
            // When no list exists yet, one is created here before the first comment is inserted.
            LiveTickerFragment.tickerList = new ArrayList<>();
            LiveTickerFragment.tickerList.add(0, new TickerModel(commentObj.getString("comment"),
                    commentObj.getString("minute") + " mins"));
            LiveTickerFragment.mAdapter = new TickerAdapter(LiveTickerFragment.context, LiveTickerFragment.tickerList);
            LiveTickerFragment.tickerRecylerView.setAdapter(LiveTickerFragment.mAdapter);
            LiveTickerFragment.mAdapter.notifyDataSetChanged();
        }
    }
}
