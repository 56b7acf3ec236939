/*
 * Lets the user pick favourite teams league by league, then either sends them to the server or
 * hands off to AuthenticationActivity. On create, saved favourite ids are loaded into
 * SelectTimeZoneActivity.fav_team_list, one tab is built per league from the saved leagues_data
 * JSON, and the first league's teams are shown through FavoriteTeamsAdapter. The adapter calls
 * setDoneVisibility, which decides whether the menu offers Done or Skip. Done merges the adapter's
 * pending ids into fav_team_list and saves them comma-separated under fav_teams_ids. It then
 * either posts them with the stored email, when MainActivity.addRemoveChk is set, or opens
 * AuthenticationActivity. The static lists and that flag are shared with other screens, so the
 * order of these updates matters.
 */
package com.gartedex.fwc.favoriteTeam;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.gartedex.fwc.AppController;
import com.gartedex.fwc.Constants;
import com.gartedex.fwc.MainActivity;
import com.gartedex.fwc.R;
import com.gartedex.fwc.authentication.AuthenticationActivity;
import com.gartedex.fwc.common.Utilities;
import com.gartedex.fwc.common.activities.BaseActionBarActivity;
import com.gartedex.fwc.common.async.AsyncHttpRequest;
import com.gartedex.fwc.common.fragments.DialogClickListener;
import com.gartedex.fwc.models.AllLeagues;
import com.gartedex.fwc.models.Team;
import com.gartedex.fwc.selectTimeZone.SelectTimeZoneActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

/**
 *
 * This Activity class used for Favorites Teams Functionality
 *
 */
public class FollowYourTeamActivity extends BaseActionBarActivity {

    private ListView teamListView;
    private Toolbar toolbar;
    private TabLayout mTabs;
    /**
     * Parsed once in Init; a tab's position is used directly as the index into its league list.
     */
    private AllLeagues allLeagues;
    private ArrayList<FavTeamsModel> favTeamsList;
    /**
     * Holds the dialog from the latest show call; a hide call dismisses only that one.
     */
    private ProgressDialog mLoadingProgress;


    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen ends the mode in which Done posts to the server instead of opening
        // AuthenticationActivity.
        MainActivity.addRemoveChk = false;
    }

    private String[] leagueName = {"Bundes Liga", "La Liga",
            "Premier League", "Serie A", "Ligue 1",};
    private int[] leagueIcons = {R.drawable.ic_leagu_premier,
            R.drawable.ic_league_bundes_liga, R.drawable.ic_league_serie_a,
            R.drawable.ic_league_ligue_one, R.drawable.ic_league_laliga,
            R.drawable.ic_league_laliga};

    private String[] teams = {"Manchester united", "Real Madrid", "FC Barcelona",
            "Arsenal", "Liverpool F.C.", "Chelsea", "Bayern Munich",
            "Juventus", "A.C. Milan", "Valencia CF"};

    private int[] teamsIcons = {R.drawable.ic_team_one, R.drawable.ic_team_3,
            R.drawable.ic_team_4, R.drawable.ic_team_5, R.drawable.ic_team_one,
            R.drawable.ic_team_3, R.drawable.ic_team_5, R.drawable.ic_team_one,
            R.drawable.ic_team_3, R.drawable.ic_team_5};
    /**
     * true shows Skip and hides Done, unless addRemoveChk forces Done to show.
     */
    private boolean noTeamChecked=false;

    /*
     * (non-Javadoc)
     *
     * @see
     * com.gartedex.fwc.common.activities.BaseActionBarActivity#onCreate(android
     * .os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_your_team);
        Init();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Home finishes the screen and returns true without calling super.
        if (id == android.R.id.home) {
            finish();

        } else {

            // Built for every item other than home, but started only by Skip, or by Done when
            // addRemoveChk is off.
            Intent i = new Intent(this, AuthenticationActivity.class);

            if (id == R.id.action_skip) {
                // Skip passes the literal text "null", while Done passes "ids".
                i.putExtra("ids", "null");
                startActivity(i);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            } else if (id == R.id.action_done) {
                // Runs before either branch so fav_teams_ids is saved before FollowTeamsRequest
                // reads it back.
                setTeamsCheck();
                if (MainActivity.addRemoveChk) {
                    // Cleared before posting, so a second tap on Done opens AuthenticationActivity
                    // instead of posting again.
                    MainActivity.addRemoveChk = false;
                    FollowTeamsRequest();
                } else {
                    i.putExtra("ids", "ids");
                    startActivity(i);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                }

            }

            // For non-home items the result of super is returned, not true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fav_teams_menu, menu);


        // With addRemoveChk off, noTeamChecked chooses between Done and Skip; with it on, Done is
        // always shown and Skip hidden.
        if (MainActivity.addRemoveChk == false) {
            if (noTeamChecked) {
                MenuItem item = menu.findItem(R.id.action_done);

                item.setVisible(false);

                MenuItem item1 = menu.findItem(R.id.action_skip);

                item1.setVisible(true);

            } else {

                MenuItem item = menu.findItem(R.id.action_done);

                item.setVisible(true);

                MenuItem item1 = menu.findItem(R.id.action_skip);

                item1.setVisible(false);
            }
        } else {
            MenuItem item = menu.findItem(R.id.action_done);

            item.setVisible(true);

            MenuItem item1 = menu.findItem(R.id.action_skip);

            item1.setVisible(false);
        }

        return true;
    }


    /**
     *
     * This Method is used in order to Initialize Here
     *
     */
    private void Init() {

        // Loaded before any adapter exists, so the adapter's constructor can mark the saved
        // favourites as checked.
        getTeamsCheck();

        mTabs = findViewById(R.id.tabs);

        // Both the tabs and the team lists come from this object; if it fails to parse, the later
        // calls that index into it fail too.
        allLeagues = Utilities.getObjectFromGSON(
                Utilities.getSaveData(this, "leagues_data"), AllLeagues.class);

        // The tab listener is attached only after the tabs are added, and the first league's list
        // is built by the direct call below.
        addTabs();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        teamListView = findViewById(R.id.favTeamsListView);
        getTeamsList(0);

        mTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getTeamsList(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    /**
     *
     * This Method is used in order to get Team List by its Tab Position
     *
     * @param pos
     *
     *            Tab current Position
     */
    public void getTeamsList(int pos) {
        // Each tab switch builds a new list and a new adapter, so the adapter's merge of pending
        // ids runs again each time.
        favTeamsList = new ArrayList<>();

        List<Team> leagueTeams = allLeagues.getLeague().get(pos).getTeams();
        for (int j = 0; j < leagueTeams.size(); j++) {


            // Rows start as "False"; the adapter then sets "true" for ids that are already
            // favourites.
            favTeamsList.add(new FavTeamsModel(leagueTeams.get(j).getTeamId(), leagueTeams.get(j).getTeamName(), "False", leagueTeams.get(j).getTeamLogo()));

        }

        FavoriteTeamsAdapter adapter = new FavoriteTeamsAdapter(this, favTeamsList);
        teamListView.setAdapter(adapter);

    }


    /**
     *
     * This Method is responsible for Adding Tabs in the UI Here
     *
     */
    public void addTabs() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width;
        int height;
        // The icon size depends on the screen density bucket. For example, DENSITY_HIGH gives 60
        // by 35, and any density not listed gets 110 by 85.
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                width = 40;
                height = 15;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                width = 50;
                height = 25;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                width = 60;
                height = 35;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                width = 70;
                height = 45;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                width = 80;
                height = 55;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                width = 110;
                height = 85;
                break;
            default:
                width = 110;
                height = 85;
        }
        // Decoded once and shared as the loading, empty and failure image for every tab.
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ph_flag);
        Drawable placeHolder = new BitmapDrawable(this.getResources(), icon);
        for (int i = 0; i < allLeagues.getLeague().size(); i++) {


            // The tab at index i is the one just added only because the tab strip is empty when
            // the loop starts.
            mTabs.addTab(mTabs.newTab());
            TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            view.setText(allLeagues.getLeague().get(i)
                    .getLeagueName());

            // Final copies, because the anonymous callback below cannot read the changing width
            // and height locals.
            final int finalWidth = width;
            final int finalHeight = height;
            ImageSize targetSize = new ImageSize(width, height);
            ImageLoader imageLoader = ImageLoader.getInstance();


            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .resetViewBeforeLoading(true)
                    .showImageForEmptyUri(placeHolder)
                    .showImageOnFail(placeHolder)
                    .showImageOnLoading(placeHolder)
                    .build();
            // Loads asynchronously; on completion the bitmap is stretched to exactly width by
            // height, ignoring its aspect ratio, and shown above the tab's text.
            imageLoader.loadImage(allLeagues.getLeague().get(i).getLeagueLogo(), targetSize, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View views, Bitmap loadedImage) {
                    loadedImage = Bitmap.createScaledBitmap(loadedImage, finalWidth, finalHeight, true);
                    Drawable drawable = new BitmapDrawable(getResources(), loadedImage);
                    view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                }
            });


            // The custom view is set right away; the image is attached later, when the load
            // callback runs.
            mTabs.getTabAt(i).setCustomView(view);

        }

    }

    /**
     *
     * This Method is used in order to set Done Visibility
     *
     * @param noTeamChecked
     *
     */
    public void setDoneVisibility(boolean noTeamChecked){
        this.noTeamChecked=noTeamChecked;
        // Makes the system call onCreateOptionsMenu again, so the new flag decides which item is
        // shown.
        invalidateOptionsMenu();
    }


    /**
     * Set already checked teams
     */
    private void setTeamsCheck() {

        // Same merge as in the adapter: pending ids are added, duplicates are dropped through a
        // HashSet without keeping order, and the pending list is emptied.
        SelectTimeZoneActivity.fav_team_list.addAll(FavoriteTeamsAdapter.temp_fav_team_list);

        HashSet hs = new HashSet();
        hs.addAll(SelectTimeZoneActivity.fav_team_list);
        SelectTimeZoneActivity.fav_team_list.clear();
        SelectTimeZoneActivity.fav_team_list.addAll(hs);
        FavoriteTeamsAdapter.temp_fav_team_list.clear();

        // The returned string is not used here; the call matters only because it saves
        // fav_teams_ids.
        setFavTeamsAsString();
    }

    private String setFavTeamsAsString() {
        String fav_teams_ids = "";
        // Puts a comma before every id, so ["7","12"] becomes ",7,12", and the substring below
        // strips it to "7,12".
        for (int i = 0; i < SelectTimeZoneActivity.fav_team_list.size(); i++) {
            fav_teams_ids = fav_teams_ids + "," + SelectTimeZoneActivity.fav_team_list.get(i);
        }

        if (!fav_teams_ids.equals("")) {
            Utilities.saveData(this, "fav_teams_ids", fav_teams_ids.substring(1));
            fav_teams_ids = fav_teams_ids.substring(1);
        }
        // An empty list skips the branch above, so an empty string is saved here to replace any
        // earlier value.
        if (SelectTimeZoneActivity.fav_team_list.size() == 0)
            Utilities.saveData(this, "fav_teams_ids", "");

        return fav_teams_ids;
    }

    private void getTeamsCheck() {


        // Saved ids are read only when login_chk, which defaults to true, has been stored as
        // false.
        if (!Utilities.getSavedBooleanDefaultTrue(this, "login_chk")) {
            try {
                // Splitting an empty saved value gives one empty string; that entry is removed
                // after the duplicates are dropped.
                String[] teams_ids = Utilities.getSaveData(this, "fav_teams_ids").split(",");
                for (int i = 0; i < teams_ids.length; i++) {
                    SelectTimeZoneActivity.fav_team_list.add(teams_ids[i]);
                }

                HashSet hs = new HashSet();
                hs.addAll(SelectTimeZoneActivity.fav_team_list);
                SelectTimeZoneActivity.fav_team_list.clear();
                SelectTimeZoneActivity.fav_team_list.addAll(hs);
                FavoriteTeamsAdapter.temp_fav_team_list.clear();
                // Only the first "" is removed, which is enough because the HashSet step leaves at
                // most one.
                SelectTimeZoneActivity.fav_team_list.remove("");
            } catch (Exception ex) {
            }
        }
    }
    /**
     *
     * Sends the favourite teams to the server
     *
     */
    private String FOLLOW_TEAMS_REQ_TAG = "Follow Teams Request";
    /**
     * Sends the stored email and the saved comma-separated ids; a reply with header code "0"
     * closes the screen.
     */
    private void FollowTeamsRequest() {
        setProgressVisibility(true);
        final String url = Constants.BASE_URL + Constants.FOLLOW_TEAMS_API;
        HashMap<String, String> urlParams = new HashMap<>();

        urlParams.put("sUsername", Utilities.getSaveData(this, "email_id"));
        // Read back from storage, so this holds the value setTeamsCheck saved just before.
        urlParams.put("sFavTeams", Utilities.getSaveData(this, "fav_teams_ids"));
        AsyncHttpRequest request = new AsyncHttpRequest(this, FOLLOW_TEAMS_REQ_TAG,
                url, urlParams, true,
                new AsyncHttpRequest.HttpResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        setProgressVisibility(false);
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            JSONObject header = jsonObj.getJSONObject("header");

                            setProgressVisibility(false);
                            // Any code other than "0" keeps the screen open and shows the server's
                            // message.
                            if (TextUtils.equals(header.getString("code"), "0")) {

                                finish();




                            } else {
                                showDialog(header.getString("message"), "Ok", new DialogClickListener() {
                                    @Override
                                    public void onPositiveButtonClick() {
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            // A reply that cannot be parsed is only printed, and the screen stays
                            // open with no dialog.
                            ex.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setProgressVisibility(false);
                        // Every Volley error, including server error statuses, is shown as a
                        // missing connection.
                        showDialog("No internet connection found. Please check your network setting.", "Ok", new DialogClickListener() {
                            @Override
                            public void onPositiveButtonClick() {
                            }
                        });
                    }
                });

        AppController.getInstance().addToRequestQueue(request, FOLLOW_TEAMS_REQ_TAG);
    }
    public void setProgressVisibility(boolean isVisible) {
        if (isVisible) {
            // Each show call creates a new dialog and replaces the stored reference, so a show
            // must come before each hide.
            mLoadingProgress = ProgressDialog.show(this, "", "Please Wait...", true);
            mLoadingProgress.setIndeterminate(true);

            mLoadingProgress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress));

        } else {
            mLoadingProgress.dismiss();
        }
    }
}
