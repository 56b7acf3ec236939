/*
 * Lets the user pick a time zone from a spinner. The spinner's labels and their zone ids come from
 * two parallel string resource arrays. On Done, a static `SettingsFragment.settings` flag chooses
 * the path. When the flag is set, the saved zone of an existing user is updated. Otherwise sign-up
 * is completed through the email, Facebook or Google endpoint, chosen by the static
 * `socialMediaChk`. Both paths save the selected zone id locally as "user_gmt" before sending. A
 * successful sign-up restarts the app at `MainActivity` in a fresh task. A successful update
 * clears the flag and closes the screen.
 */
package com.gartedex.fwc.selectTimeZone;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartedex.fwc.AppController;
import com.gartedex.fwc.Constants;
import com.gartedex.fwc.MainActivity;
import com.gartedex.fwc.R;
import com.gartedex.fwc.common.Utilities;
import com.gartedex.fwc.common.async.AsyncHttpRequest;
import com.gartedex.fwc.common.fragments.AlertDialogFragment;
import com.gartedex.fwc.common.fragments.DialogClickListener;
import com.gartedex.fwc.settings.SettingsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

public class SelectTimeZoneActivity extends AppCompatActivity {

    private ProgressDialog mLoadingProgress;
    private Toolbar mToolbar;
    private Spinner spn_gmt;
    /**
     * Static and read when Done is pressed. It selects the sign-up endpoint, and whether the saved
     * email or the saved access token is sent.
     */
    public static int socialMediaChk = Constants.EMAIL;
    /**
     * Static team ids, joined into a comma-separated string by `getFavTeamsAsString`.
     */
    public static ArrayList<String> fav_team_list = new ArrayList<>();
    private int spnPos = 0;
    List<String> gmt_list, gmt_region_list;
    private String SIGN_UP_REQ_TAG = "Sign Up Request";
    private String UPDATE_GMT_REQ_TAG = "Update Gmt Request";
    /**
     * Maps each spinner label to its zone id. The pairs are built by index, so both resource
     * arrays must have the same order. A duplicate label keeps only its last id.
     */
    HashMap<String, String> gmtListKV = new HashMap<>();
    String currentRegion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time_zone);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        init();
    }

    /**
     * `getGmtListKV()` must run first. It fills `gmt_list` and `gmt_region_list` and sets `spnPos`
     * to the device zone's position.
     */
    public void init() {
        spn_gmt = findViewById(R.id.spn_gmt);
        gmtListKV = getGmtListKV();
        ArrayAdapter<String> gmtAdapter = new ArrayAdapter<String>
                (this, R.layout.spinner_item, gmt_list);

        gmtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_gmt.setAdapter(gmtAdapter);
        // `spnPos` here is the device zone's index in `gmt_region_list`. `indexOf` gives -1 when
        // that id is not in the array.
        spn_gmt.setSelection(spnPos);
        // In settings mode, the user's previously saved zone id replaces the device zone as the
        // preselected item.
        if (SettingsFragment.settings) {
            spnPos = gmt_region_list.indexOf(Utilities.getSaveData(this, "user_gmt"));
            spn_gmt.setSelection(spnPos);
        }
    }

    /**
     * Builds labels such as "Region (GMT +hh:mm)" from every zone id the runtime knows. Only the
     * raw offset is used, so daylight saving time is ignored.
     */
    private List<String> getGmtList() {
        List<String> gmtList = new ArrayList<>();
        String[] ids = TimeZone.getAvailableIDs();
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        String currentRegion = tz.getID().replaceAll(".*/", "").replaceAll("_", " ");
        for (int i = 0; i < ids.length; i++) {
            System.out.println("Availalbe ids.................." + ids[i]);
            TimeZone d = TimeZone.getTimeZone(ids[i]);
            System.out.println("time zone." + d.getDisplayName());
            System.out.println("savings." + d.getDSTSavings());
            System.out.println("offset." + d.getRawOffset());
            String region = ids[i].replaceAll(".*/", "").replaceAll("_", " ");
            int hours = Math.abs(d.getRawOffset()) / 3600000;
            // The absolute value is taken after dividing, so minutes stay non-negative. For
            // example, St Johns has an offset of -12600000 ms. That gives 3 hours and 210 % 60 =
            // 30 minutes, labelled "St Johns (GMT - 03:30)".
            int minutes = Math.abs(d.getRawOffset() / 60000) % 60;
            String timeZonePretty = String.format("%s (GMT %s %02d:%02d)", region, d.getRawOffset() >= 0 ? "+" : "-", hours, minutes);
            System.out.println(timeZonePretty);
            // Drops ids whose last segment begins with "GMT", such as "Etc/GMT+5", whose label
            // would start with "GMT".
            if (!timeZonePretty.substring(0, 3).equals("GMT"))
                gmtList.add(timeZonePretty);

            if (currentRegion.equals(region)) {
                // `i` is a position in `ids`, not in `gmtList`.
                spnPos = i;
            }
        }
        return gmtList;
    }

    /**
     * Besides returning the label-to-id map, this fills `gmt_list`, `gmt_region_list`,
     * `currentRegion` and `spnPos`, which `init` reads afterwards. `Arrays.asList` returns
     * fixed-size lists backed by the arrays.
     */
    private HashMap<String, String> getGmtListKV() {
        HashMap<String, String> gmtList = new HashMap<>();
        String gmt[] = getResources().getStringArray(R.array.gmt);
        String[] gmt_region = getResources().getStringArray(R.array.gmt_region);
        gmt_list = Arrays.asList(gmt);
        gmt_region_list = Arrays.asList(gmt_region);
        for (int i = 0; i < gmt_list.size(); i++) {
            // If `gmt_region` has fewer entries than `gmt`, this throws
            // `IndexOutOfBoundsException`.
            gmtList.put(gmt_list.get(i), gmt_region_list.get(i));
        }
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        currentRegion = tz.getID();
        // Looks up the device's full zone id, for example "Europe/London", in the id array.
        spnPos = gmt_region_list.indexOf(currentRegion);
        return gmtList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_time_zone_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_done) {
            if (SettingsFragment.settings) {
                UpdateGMTRequest();
            } else {
                // A `socialMediaChk` value other than these three constants sends no request.
                switch (socialMediaChk) {
                    case Constants.EMAIL:
                        SignUpRequest(Constants.SIGN_UP_API);
                        break;
                    case Constants.FACEBOOK:
                        SignUpRequest(Constants.FACEBOOK_SIGN_UP_API);
                        break;
                    case Constants.GOOGLE:
                        SignUpRequest(Constants.GOOGLE_SIGN_UP_API);
                        break;
                }
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Email sign-up sends the saved email, while the other modes send the saved access token.
     * Every mode sends the favourite teams, the selected zone id and the saved device token.
     */
    private void SignUpRequest(String apiUrl) {
        setProgressVisibility(true);
        String url = Constants.BASE_URL + apiUrl;

        HashMap<String, String> urlParams = new HashMap<String, String>();
        if (socialMediaChk == Constants.EMAIL) {
            urlParams.put("sEmail", Utilities.getSaveData(this, "email_id"));
        } else {
            urlParams.put("sAccessToken", Utilities.getSaveData(this, "access_token"));
        }
        urlParams.put("sFavTeams", getFavTeamsAsString());
        // The selected spinner label is translated to its zone id through `gmtListKV`.
        urlParams.put("sGmt", gmtListKV.get(spn_gmt.getSelectedItem().toString()));
        urlParams.put("sDeviceToken", Utilities.getSaveData(this, "fcm_device_token"));
        // Saved before the reply arrives, so the local zone changes even if sign-up then fails.
        Utilities.saveData(this, "user_gmt", gmtListKV.get(spn_gmt.getSelectedItem().toString()));
        AsyncHttpRequest httpRequest = new AsyncHttpRequest(this, SIGN_UP_REQ_TAG, url, urlParams,
                true, new AsyncHttpRequest.HttpResponseListener() {
            @Override
            public void onResponse(String response) {
                setProgressVisibility(false);
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject header = json.getJSONObject("header");
                    setProgressVisibility(false);
                    if (TextUtils.equals(header.getString("code"), "0")) {
                        Utilities.saveBoolean(SelectTimeZoneActivity.this, "login_chk", false);
                        Intent i = new Intent(SelectTimeZoneActivity.this, MainActivity.class);
                        // `NEW_TASK` with `CLEAR_TASK` discards the sign-up screens, so Back from
                        // `MainActivity` cannot return to them.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    } else {
                        showDialog(header.getString("message"), "Ok", new DialogClickListener() {
                            @Override
                            public void onPositiveButtonClick() {

                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setProgressVisibility(false);
                showDialog("No internet connection found. Please check your network setting.", "Ok", new DialogClickListener() {
                    @Override
                    public void onPositiveButtonClick() {
                    }
                });
            }
        });

        AppController.getInstance().addToRequestQueue(httpRequest, SIGN_UP_REQ_TAG);
    }


    /**
     * Identifies the user only by the saved "email_id" and sends the selected zone id to
     * `UPDATE_GMT`.
     */
    private void UpdateGMTRequest() {
        setProgressVisibility(true);
        String url = Constants.BASE_URL + Constants.UPDATE_GMT;

        HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("sEmail", Utilities.getSaveData(this, "email_id"));
        urlParams.put("sGmt", gmtListKV.get(spn_gmt.getSelectedItem().toString()));
        Utilities.saveData(this, "user_gmt", gmtListKV.get(spn_gmt.getSelectedItem().toString()));
        AsyncHttpRequest httpRequest = new AsyncHttpRequest(this, UPDATE_GMT_REQ_TAG, url, urlParams,
                true, new AsyncHttpRequest.HttpResponseListener() {
            @Override
            public void onResponse(String response) {
                setProgressVisibility(false);
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject header = json.getJSONObject("header");
                    setProgressVisibility(false);
                    if (TextUtils.equals(header.getString("code"), "0")) {
                        // Clearing the static flag makes the next opening of this screen take the
                        // sign-up path unless settings sets it again.
                        SettingsFragment.settings = false;
                        finish();
                    } else {
                        showDialog(header.getString("message"), "Ok", new DialogClickListener() {
                            @Override
                            public void onPositiveButtonClick() {

                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setProgressVisibility(false);
                showDialog("No internet connection found. Please check your network setting.", "Ok", new DialogClickListener() {
                    @Override
                    public void onPositiveButtonClick() {
                    }
                });
            }
        });

        AppController.getInstance().addToRequestQueue(httpRequest, UPDATE_GMT_REQ_TAG);
    }

    protected void showDialog(String message, String positiveText, DialogClickListener listener) {
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(message, positiveText, listener);
        dialog.show(getSupportFragmentManager(), "Dialog");
    }

    /**
     * Each show creates a new indeterminate dialog, and a hide dismisses only the most recent one.
     * A hide before any show would find `mLoadingProgress` null.
     */
    public void setProgressVisibility(boolean isVisible) {

        if (isVisible) {
            mLoadingProgress = ProgressDialog.show(this, "", "Please Wait...", true);
        } else {
            mLoadingProgress.dismiss();
        }
    }

    /**
     * Prefixes every id with a comma, then drops the first character. For example, [12, 7] gives
     * ",12,7" and then "12,7". The result is also saved under "fav_teams_ids", and an empty list
     * saves "".
     */
    private String getFavTeamsAsString() {
        String fav_teams_ids = "";
        for (int i = 0; i < fav_team_list.size(); i++) {
            fav_teams_ids = fav_teams_ids + "," + fav_team_list.get(i);
        }
        if (!fav_teams_ids.equals("")) {
            Utilities.saveData(this, "fav_teams_ids", fav_teams_ids.substring(1));
            fav_teams_ids = fav_teams_ids.substring(1);
        }
        if (fav_team_list.size() == 0)
            Utilities.saveData(this, "fav_teams_ids", "");
        return fav_teams_ids;
    }
}
