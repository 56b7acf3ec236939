/*
 * Whenever the messaging token changes, the new token is saved locally under "fcm_device_token"
 * and then posted to the app server together with the saved "email_id". onTokenRefresh reads and
 * stores the token, then hands it to sendRegistrationToServer. That method builds the form
 * parameters and a request with a response listener and an error listener. The request is then
 * queued on the shared AppController request queue.
 */
package com.gartedex.fwc.fcmServices;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.gartedex.fwc.AppController;
import com.gartedex.fwc.Constants;
import com.gartedex.fwc.common.Utilities;
import com.gartedex.fwc.common.async.AsyncHttpRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "FootballFirebaseIIDService";
    /**
     * This tag is given to the request and also used as its queue tag, so requests sent for token
     * refresh can be identified as one group.
     */
    private String REFRESHED_TOKEN_REQ_TAG = "Refreshed Token Request";

    /**
     * Called if InstanceID token event
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The token is stored before the network call, so later reads of "fcm_device_token" get
        // the new token whatever the request's outcome.
        Utilities.saveData(MyFirebaseInstanceIDService.this,"fcm_device_token",refreshedToken);
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        // Send the Instance ID token to the app server.
        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Persist token to third-party servers.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {

        String url = Constants.BASE_URL + Constants.REFRESHED_TOKEN_API;
        HashMap<String, String> params = new HashMap<>();
        // The email is read from the same local store the token is written to.
        params.put("sEmail",Utilities.getSaveData(MyFirebaseInstanceIDService.this,"email_id"));
        params.put("sDeviceToken",token);

        AsyncHttpRequest request = new AsyncHttpRequest(MyFirebaseInstanceIDService.this,
                REFRESHED_TOKEN_REQ_TAG, url, params, true, new AsyncHttpRequest.HttpResponseListener() {
            @Override
            public void onResponse(String response) {

                try {
                    // The reply is expected to be a JSON object with "header" and "body" objects.
                    // A missing key or text that is not JSON throws and is caught below.
                    JSONObject jsonResponseObject = new JSONObject(response);
                    JSONObject jsonHeader = jsonResponseObject.getJSONObject("header");
                    JSONObject jsonBody = jsonResponseObject.getJSONObject("body");

                    String sCode = jsonHeader.getString("code");

                    if (TextUtils.equals(sCode, "0")) {

                    } else {

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

        });

        // Building the request does not send it; it runs only once added to the queue.
        AppController.getInstance().addToRequestQueue(request, REFRESHED_TOKEN_REQ_TAG);
    }
}
