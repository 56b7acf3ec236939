/*
 * Shows five notification options as a checkable list, lets the user toggle them, and sends the
 * chosen flags to the server when Save is tapped. onCreate rebuilds the list either from defaults
 * or from the JSON stored under "pushList", and that one list object backs the adapter, the click
 * handler and the save step. Toggling a row reveals the Save menu item; saveAndSyncData turns each
 * row's checked state into a "1" or "0" flag, syncSettings sends them as query parameters through
 * the shared request queue, and only a response header code of "0" writes the list back to storage
 * and hides Save again.
 */
package com.gartedex.fwc.settings.pushNotification;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.gartedex.fwc.AppController;
import com.gartedex.fwc.Constants;
import com.gartedex.fwc.R;
import com.gartedex.fwc.common.Utilities;
import com.gartedex.fwc.common.activities.BaseActionBarActivity;
import com.gartedex.fwc.common.async.AsyncHttpRequest;
import com.gartedex.fwc.common.fragments.DialogClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener {
    /**
     * Kept from onCreateOptionsMenu so row clicks and the server response can show or hide the
     * Save item; it stays null until the menu has been created.
     */
    Menu topMenu;
    private static final String TAG = "PushNotificationActivity";
    /**
     * Ids, titles and icons share an index and fix the order of the default list; saveAndSyncData
     * maps positions 0 to 4 onto the five server flags in this same order.
     */
    private final String[] optionsIdsArray = {"app_announce", "match_start", "half_time",
            "full_time", "goal"};
    private final String[] optionsTitleArray = {"App Announcement", "Kick Off", "Half Time", "Full Time",
            "Goal"};
    private final int[] optionIconsArray = {R.drawable.ic_annoucment, R.drawable.ic_start_match, R.drawable.ic_half_time,
            R.drawable.ic_full_time, R.drawable.ic_goal};
    private PushNotificationAdapter adapter;
    private ArrayList<PushNotificationModel> pushNotificationModelArrayList;
    private ProgressDialog mLoadingProgress;
    /**
     * Passed both to the request itself and to the queue, so the request carries the same tag in
     * both places.
     */
    private String SAVE_PUSH_REQ_TAG = "Save Push Request";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_notifiaction);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ListView notificationListView = findViewById(R.id.notificationListView);
        if (notificationListView != null) {
            notificationListView.setOnItemClickListener(this);
        }
        pushNotificationModelArrayList = new ArrayList<>();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Prefixing with an empty string turns a null result into the text "null", which the check
        // below treats as nothing saved yet.
        String pushList = "" + Utilities.getSaveData(this, "pushList");
        Log.e("pushList", pushList);

        // Nothing saved yet: the first two options start checked, the rest unchecked.
        // Otherwise the saved list is restored from its JSON form.
        if (pushList.equalsIgnoreCase("null")) {
            for (int i = 0; i < optionsTitleArray.length; i++) {

                if (i == 0)
                    pushNotificationModelArrayList.add(new PushNotificationModel(
                            optionsIdsArray[i], optionsTitleArray[i], optionIconsArray[i], true, false));
                else if (i == 1)
                    pushNotificationModelArrayList.add(new PushNotificationModel(
                            optionsIdsArray[i], optionsTitleArray[i], optionIconsArray[i], true, true));
                else
                    pushNotificationModelArrayList.add(new PushNotificationModel(
                            optionsIdsArray[i], optionsTitleArray[i], optionIconsArray[i], false, false));
            }
        }else {
           try {

               Gson gson = new Gson();
               // Parses the array written by the success path of syncSettings, turning each
               // element back into a model with Gson; if the text is not valid JSON the exception
               // is only logged and the list keeps whatever entries were added before the failure.
               JSONArray jsonArray = new JSONArray(pushList);
               JSONObject innerObj;
               for (int i = 0; i < jsonArray.length(); i++) {
                   innerObj = jsonArray.getJSONObject(i);
                   PushNotificationModel pushNotificationModel = gson.fromJson(innerObj.toString(), PushNotificationModel.class);
                   pushNotificationModelArrayList.add(pushNotificationModel);
               }
           }catch (JSONException e1) {
                e1.printStackTrace();
            }
            Log.e("pushList", pushList);
        }


        // The adapter shares this list object, so toggles made in onItemClick show after
        // notifyDataSetChanged without rebuilding the adapter.
        adapter = new PushNotificationAdapter(this, pushNotificationModelArrayList);
        notificationListView.setAdapter(adapter);

        // Set the checked items
        for (int i = 0; i < pushNotificationModelArrayList.size(); ++i) {
            // Copies model state into the ListView's own checked set once; later toggles update
            // only the models, not this set.
            notificationListView.setItemChecked(i, pushNotificationModelArrayList.get(i).isChecked());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // Save does not return here, so the event still reaches the superclass handler after
            // the request is queued.
            case R.id.save:
                saveAndSyncData();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the Up button, giving the pop animations that pair with
        // the enter/exit animation the settings screen uses to open this one.
        overridePendingTransition(R.anim.pop_enter, R.anim.pop_exit);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any tap, even one that restores the original state, makes Save visible.
        topMenu.findItem(R.id.save).setVisible(true);
        if (pushNotificationModelArrayList.get(position).isChecked())
            pushNotificationModelArrayList.get(position).setIsChecked(false);
        else
            pushNotificationModelArrayList.get(position).setIsChecked(true);
        // Only the models change here; the adapter's getView reads isChecked to draw each
        // CheckBox.
        adapter.notifyDataSetChanged();
    }

    private FragmentActivity getActivity() {
        return this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.push_menu, menu);
        topMenu = menu;
        // Save starts hidden and appears only after the first toggle.
        topMenu.findItem(R.id.save).setVisible(false);
        return true;
    }

    private void saveAndSyncData() {

        String app_announce = "";
        String match_start = "";
        String half_time = "";
        String full_time = "";
        String goal = "";
        // Each flag starts empty and is set by position, so a list shorter than five sends the
        // missing flags as empty strings and positions beyond 4 are ignored; for example checked
        // states true, true, false, false, true give 1, 1, 0, 0, 1.
        for (int i = 0; i < pushNotificationModelArrayList.size(); i++) {

            if (pushNotificationModelArrayList.get(i).isChecked()) {

                switch (i) {

                    case 0:
                        app_announce = "1";
                        break;

                    case 1:
                        match_start = "1";
                        break;
                    case 2:
                        half_time = "1";
                        break;
                    case 3:
                        full_time = "1";
                        break;
                    case 4:
                        goal = "1";
                        break;
                }
            } else {

                switch (i) {

                    case 0:
                        app_announce = "0";
                        break;

                    case 1:
                        match_start = "0";
                        break;
                    case 2:
                        half_time = "0";
                        break;
                    case 3:
                        full_time = "0";
                        break;
                    case 4:
                        goal = "0";
                        break;
                }
            }

        }
        syncSettings(app_announce, match_start, half_time, full_time, goal);
    }

    public void setProgressVisibility(boolean isVisible) {
        if (isVisible) {
            // Each call with true creates a new dialog and replaces this reference, so only the
            // most recent dialog can be dismissed through the field.
            mLoadingProgress = ProgressDialog.show(this, "", "Please Wait...", true);
            mLoadingProgress.setIndeterminate(true);
            mLoadingProgress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress));
        } else {
            mLoadingProgress.dismiss();
        }
    }


    private void syncSettings(String app_announce, String match_start, String half_time, String full_time, String goal) {

        setProgressVisibility(true);
        // The stored email is appended straight after SAVE_PUSH and every value is URI-encoded;
        // with the example above the query ends in
        // &iAnnouncement=1&iMatchStart=1&iHalfTime=0&iFullTime=0&iGoal=1, and String.valueOf turns
        // a missing email into the text "null".
        String url = Constants.BASE_URL + Constants.SAVE_PUSH
                + Uri.encode(String.valueOf(Utilities.getSaveData(this, "email_id")))
                + "&iAnnouncement=" + Uri.encode(app_announce)
                + "&iMatchStart=" + Uri.encode(match_start) + "&iHalfTime=" + Uri.encode(half_time) + "&iFullTime="
                + Uri.encode(full_time) + "&iGoal=" + Uri.encode(goal);

        AsyncHttpRequest request = new AsyncHttpRequest(this, SAVE_PUSH_REQ_TAG, url, null, true, new AsyncHttpRequest.HttpResponseListener() {
            @Override
            public void onResponse(String response) {

                setProgressVisibility(false);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject headersObject = jsonObject.getJSONObject("header");
                    setProgressVisibility(false);
                    // Only header code "0" counts as success; any other code shows the server's
                    // message and leaves the stored list and the visible Save item unchanged, so
                    // the user can tap Save again.
                    if (TextUtils.equals(headersObject.getString("code"), "0")) {

                        Gson gson = new Gson();
                        // Stores the whole model list as a JSON array, the same format onCreate
                        // parses the next time this screen opens.
                        Utilities.saveData(PushNotificationActivity.this, "pushList", (gson.toJson(pushNotificationModelArrayList)));
                        topMenu.findItem(R.id.save).setVisible(false);

                    } else
                    {
                        showDialog(headersObject.getString("message"),"Ok",new DialogClickListener(){

                            @Override
                            public void onPositiveButtonClick() {

                            }
                        });
                    }


                } catch (Exception e) {

                    // Malformed JSON or a missing header or code key ends up here and is only
                    // logged, after the dialog has already been dismissed above.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the dialog is closed and nothing is saved, so Save
                // stays visible.
                setProgressVisibility(false);
            }
        });
        AppController.getInstance().addToRequestQueue(request, SAVE_PUSH_REQ_TAG);

    }

}
