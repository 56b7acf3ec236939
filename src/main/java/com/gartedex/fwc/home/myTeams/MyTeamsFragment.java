/*
 * Shows fixtures for the user's favourite teams, one tab per team, in a list beneath the tabs.
 * onResume merges the saved favourite ids into the shared SelectTimeZoneActivity.fav_team_list and
 * either shows the empty state or calls getFixtureByTeam. That request posts the saved email,
 * parses the reply with Gson into fixByTeam, adds a tab per returned team with a logo sized to the
 * screen density, and fills the list for tab 0. Picking a tab rebuilds the list from fixByTeam
 * through populateData, and onPause clears the tabs and fixByTeam and cancels the request. The
 * shared HomeFragment.fab switches between "Add" and "Share" as loading moves on.
 */
package com.gartedex.fwc.home.myTeams;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.gartedex.fwc.AppController;
import com.gartedex.fwc.Constants;
import com.gartedex.fwc.R;
import com.gartedex.fwc.common.Utilities;
import com.gartedex.fwc.common.async.AsyncHttpRequest;
import com.gartedex.fwc.common.fragments.BaseFragment;
import com.gartedex.fwc.favoriteTeam.FavoriteTeamsAdapter;
import com.gartedex.fwc.home.HomeFragment;
import com.gartedex.fwc.models.AllLeagues;
import com.gartedex.fwc.models.fixtureByTeam.Fixture;
import com.gartedex.fwc.models.fixtureByTeam.FixtureByTeamsModel;
import com.gartedex.fwc.selectTimeZone.SelectTimeZoneActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class MyTeamsFragment extends BaseFragment {
    private String[] teams = {"Barcelona", "Chelsea", "Real Madrid", "Bayern Munich", "Paris Saint German"};
    private int[] teamsIcons = {R.drawable.ic_team_3, R.drawable.ic_team_4, R.drawable.ic_team_5, R.drawable.ic_team_3, R.drawable.ic_team_4};
    LinearLayout llNoTeam;
    /**
     * Reused for every tab: populateData clears it, then adds one section header followed by one
     * match row per fixture.
     */
    ArrayList<TeamItem> items = new ArrayList<>();
    ListView lvTeamMatch;
    LinearLayout loading_progress;
    TextView tvMesg;
    SwipeRefreshLayout swipeContainer;

    /**
     * Last parsed response. It is null until a successful load and is reset in onPause, which is
     * why tab selection checks it before reading.
     */
    private FixtureByTeamsModel fixByTeam;
    /**
     * The same tag queues the request in getFixtureByTeam and cancels it in onPause.
     */
    private String FIXTURE_BY_TEAM_REQ_TAG = "Fixture By Team Request";
    private AllLeagues allLeagues;
    private TabLayout mTabs;

    Handler customHandler = new Handler();
    /**
     * When posted to customHandler, this only stops the pull-to-refresh spinner.
     */
    private Runnable updateTimerThread = new Runnable() {
        @Override
        public void run() {
            swipeContainer.setRefreshing(false);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_teams, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Init(view);

    }

    /**
     * Called from onViewCreated, so every view field is bound before onResume uses them.
     * allLeagues comes from cached JSON and is read only by setTeamsTabs.
     */
    private void Init(View view) {
        allLeagues = Utilities.getObjectFromGSON(Utilities.getSaveData(getActivity(), "leagues_data"), AllLeagues.class);
        loading_progress = view.findViewById(R.id.loading_progress);
        mTabs = view.findViewById(R.id.tabs);
        llNoTeam = view.findViewById(R.id.llNoTeam);
        swipeContainer = view.findViewById(R.id.swipeContainer);
        lvTeamMatch = view.findViewById(R.id.lvTeamMatch);
        tvMesg = view.findViewById(R.id.tvMesg);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is dropped at once because loading_progress shows progress instead.
                // Tabs are removed first since getFixtureByTeam appends a tab per team without
                // clearing, and refreshing would otherwise duplicate them.
                swipeContainer.setRefreshing(false);
                mTabs.removeAllTabs();
                getFixtureByTeam();
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_blue_bright);

        mTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position doubles as the index into getFavTeamsFix, because tabs are added in
                // that order. Events that arrive while fixByTeam is null, such as after onPause,
                // are ignored.
                if (fixByTeam != null) {
                    populateData(tab.getPosition());
                }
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
     * pos must be a valid index into getFavTeamsFix, or get throws. A new adapter is built on
     * every call rather than notifying the old one.
     */
    private void populateData(int pos) {
        items.clear();

        items.add(new TeamSectionItem(fixByTeam.getFavTeamsFix().get(pos).getTeamName(), fixByTeam.getFavTeamsFix().get(pos).getTeamLogo()));
        List<Fixture> fixture = fixByTeam.getFavTeamsFix().get(pos).getFixtures();

        for (int i = 0; i < fixture.size(); i++) {
                // The last flag is false only when the status equals "FT", so a status of "FT"
                // gives false and "NS" gives true. The status must be non-null here.
                items.add(new TeamMatchesModel(fixture.get(i).getLocalteamName(), fixture.get(i).getFormattedDate(),
                        fixture.get(i).getLocalteamScore(), fixture.get(i).getVisitorteamScore(),
                        fixture.get(i).getTime(), fixture.get(i).getVisitorteamName(), fixture.get(i)
                        .getLocalteamLogo(),
                        fixture.get(i).getVisitorteamLogo(), fixture.get(i).getId(), fixture
                        .get(i).getStatus(),
                        (fixture.get(i).getStatus().equals("FT")) ? false : true));
         }
        TeamMatchesAdapter adapter = new TeamMatchesAdapter(getActivity(), items);
        lvTeamMatch.setAdapter(adapter);
    }

    /**
     * Searches for each favourite id in list order, so tab i belongs to fav_team_list entry i.
     */
    public void addTabs() {
        for (int i = 0; i < SelectTimeZoneActivity.fav_team_list.size(); i++) {
            setTeamsTabs(0, i);
        }
    }

    // Searches leagues 0..4 recursively and adds a tab for the favourite team at tabPos.
    private void setTeamsTabs(int leaguePos, int tabPos) {
        // Every team in this league whose id matches the favourite at tabPos gets a tab.
        // getTabAt(tabPos) then expects exactly tabPos tabs to exist before the match, so each
        // earlier favourite must have matched exactly once.
        for (int k = 0; k < allLeagues.getLeague().get(leaguePos).getTeams().size(); k++) {
            if (allLeagues.getLeague().get(leaguePos).getTeams().get(k).getTeamId().equals(SelectTimeZoneActivity
                    .fav_team_list.get(tabPos))) {
                mTabs.addTab(mTabs.newTab());
                final TextView view = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
                view.setText(allLeagues.getLeague().get(leaguePos).getTeams().get(k).getTeamName());
                view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ph_team_shirt_small, 0, 0);
                // The shirt placeholder shows until Picasso delivers the logo scaled to 10x10,
                // which then replaces it as the top drawable.
                Picasso.with(getActivity()).load(allLeagues.getLeague().get(leaguePos).getTeams().get(k).getTeamLogo())
                        .resize(10, 10).into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        Drawable drawable = new BitmapDrawable(getActivity().getResources(), bitmap);
                        view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                });
                mTabs.getTabAt(tabPos).setCustomView(view);
            }
        }
        // Recursion moves one league at a time and stops after index 4, so allLeagues must hold at
        // least five leagues.
        if (leaguePos < 4) {
            setTeamsTabs(leaguePos + 1, tabPos);
        }
    }

    /**
     * Multiplies by the system density and truncates toward zero. At density 2.0, 10 dp gives 20;
     * at 1.5, 3 dp gives 4 (from 4.5).
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Appends the comma-separated saved ids to the shared list, then dedupes through a HashSet.
     * Order is lost, so "12,7,12" leaves 12 and 7 in hash order. Any empty id is removed and the
     * adapter's temporary list is cleared. An exception thrown while reading or splitting is
     * swallowed, leaving the list partly updated or unchanged.
     */
    private void getFavTeamsCheck() {
        try {
            String[] teams_ids = Utilities.getSaveData(getActivity(), "fav_teams_ids").split(",");
            for (int i = 0; i < teams_ids.length; i++)
                SelectTimeZoneActivity.fav_team_list.add(teams_ids[i]);
            HashSet hs = new HashSet();
            hs.addAll(SelectTimeZoneActivity.fav_team_list);
            SelectTimeZoneActivity.fav_team_list.clear();
            SelectTimeZoneActivity.fav_team_list.addAll(hs);
            FavoriteTeamsAdapter.temp_fav_team_list.clear();
            SelectTimeZoneActivity.fav_team_list.remove("");

        } catch (Exception e) {
        }
    }

    /**
     * Scales to exactly the given size with filtering, so the aspect ratio is not preserved.
     */
    public Bitmap getResizedBitmap(Bitmap image, int bitmapWidth, int bitmapHeight) {
        return Bitmap.createScaledBitmap(image, bitmapWidth, bitmapHeight, true);
    }

    public void getFixtureByTeam() {
        setProgressVisibility(true);
        // Pull-to-refresh stays disabled while the request is in flight, so a second request
        // cannot start. The success and network-error paths turn it back on.
        swipeContainer.setEnabled(false);

        String url = Constants.BASE_URL + Constants.FIXTURE_BY_TEAM_API;
        HashMap<String, String> urlParams = new HashMap<>();
        // The user is identified by the saved email, sent as sUsername.
        urlParams.put("sUsername", Utilities.getSaveData(getActivity(), "email_id"));
        AsyncHttpRequest request = new AsyncHttpRequest(getActivity(), FIXTURE_BY_TEAM_REQ_TAG, url, urlParams, true, new AsyncHttpRequest.HttpResponseListener() {
            @Override
            public void onResponse(String response) {
                setProgressVisibility(false);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject header = jsonObject.getJSONObject("header");
                    setProgressVisibility(false);
                    // A header code of "0" means fixtures came back. Any other code switches to
                    // the no-match state in the else branch.
                    if (TextUtils.equals(header.getString("code"), "0")) {
                        Gson gson = new Gson();
                        fixByTeam = gson.fromJson(response, FixtureByTeamsModel.class);

                        int width = 110, height = 110;
                        DisplayMetrics metrics = new DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

                        // Density picks the logo box size, for example 70x70 at xhdpi. Densities
                        // not listed, such as 420 dpi, fall to the default 110x110.
                        switch (metrics.densityDpi) {
                            case DisplayMetrics.DENSITY_LOW:
                                width = 40;
                                height = 40;
                                break;
                            case DisplayMetrics.DENSITY_MEDIUM:
                                width = 50;
                                height = 50;
                                break;
                            case DisplayMetrics.DENSITY_HIGH:
                                width = 60;
                                height = 60;
                                break;
                            case DisplayMetrics.DENSITY_XHIGH:
                                width = 70;
                                height = 70;
                                break;
                            case DisplayMetrics.DENSITY_XXHIGH:
                                width = 80;
                                height = 80;
                                break;
                            case DisplayMetrics.DENSITY_XXXHIGH:
                                width = 110;
                                height = 110;
                                break;
                            default:
                                width = 110;
                                height = 110;
                        }

                        Bitmap icon = BitmapFactory.decodeResource(getActivity().getResources(), R
                                .drawable.ph_team_shirt_big);
                        // The shirt placeholder is 10 px wider than the logo box, so it is 80x70
                        // at xhdpi.
                        icon = Bitmap.createScaledBitmap(icon, width + 10, height, true);

                        final Drawable placeHolder = new BitmapDrawable(getActivity().getResources(), icon);
                        // Tabs follow the response order, which keeps tab index i aligned with
                        // getFavTeamsFix index i for populateData.
                        for (int i = 0; i < fixByTeam.getFavTeamsFix().size(); i++) {
                            mTabs.addTab(mTabs.newTab());
                            final TextView view = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout
                                    .custom_tab, null);
                            view.setText(fixByTeam.getFavTeamsFix().get(i).getTeamName());
                            view.setCompoundDrawablesWithIntrinsicBounds(null, placeHolder, null, null);

                            final int finalWidth = width;
                            final int finalHeight = height;
                            ImageSize targetSize = new ImageSize(width, height);
                            ImageLoader imageLoader = ImageLoader.getInstance();
                            // The placeholder is shown while loading, for an empty URI and on
                            // failure. Results are cached in memory and on disc.
                            DisplayImageOptions options = new DisplayImageOptions
                                    .Builder()
                                    .cacheInMemory(true)
                                    .cacheOnDisc(true)
                                    .resetViewBeforeLoading(true)
                                    .showImageForEmptyUri(placeHolder)
                                    .showImageOnFail(placeHolder)
                                    .showImageOnLoading(placeHolder)
                                    .build();
                            imageLoader.loadImage(fixByTeam.getFavTeamsFix().get(i).getTeamLogo(), targetSize,
                                    options, new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingComplete(String imageUri, View views, Bitmap loadedImage) {
                                            // The callback can arrive after the fragment has been
                                            // detached, when getActivity returns null. Returning
                                            // early avoids reading resources in that case.
                                            if (getActivity() == null) return;
                                            // Rescales to exactly finalWidth by finalHeight
                                            // whatever size the loader decoded, so every tab icon
                                            // matches.
                                            Bitmap bitmap = Bitmap.createScaledBitmap(loadedImage, finalWidth, finalHeight, true);
                                            Drawable drawable = new BitmapDrawable(getActivity().getResources(), bitmap);
                                            view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                                        }
                                    });
                            mTabs.getTabAt(i).setCustomView(view);
                        }

                        // Runs after all tabs exist and shows the first team's fixtures. The fab
                        // then switches to Share, overriding the "Add" that
                        // setProgressVisibility(false) set at the start of onResponse.
                        populateData(0);
                        swipeContainer.setEnabled(true);
                        HomeFragment.fab.setTag("Share");
                        HomeFragment.fab.setImageResource(R.drawable.ic_share_float);
                    } else {
                        // The no-match state hides tabs, list and swipe container, shows llNoTeam
                        // with the message, and hides the fab.
                        loading_progress.setVisibility(View.GONE);
                        swipeContainer.setVisibility(View.GONE);
                        llNoTeam.setVisibility(View.VISIBLE);
                        mTabs.setVisibility(View.GONE);
                        lvTeamMatch.setVisibility(View.GONE);
                        tvMesg.setText(":( There is no Match");
                        HomeFragment.fab.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Parse failures are only logged. The screen stays as
                    // setProgressVisibility(false) left it, with pull-to-refresh still disabled.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error this hides the spinner, re-enables refresh and shows the
                // BaseFragment no-internet dialog; no tabs are added.
                setProgressVisibility(false);
                swipeContainer.setEnabled(true);
                showNoInternetDialog();
            }
        });
        AppController.getInstance().addToRequestQueue(request, FIXTURE_BY_TEAM_REQ_TAG);
    }

    /**
     * true shows the spinner and tabs and hides the list, swipe container, empty view and fab.
     * false restores the list and sets the fab to Add, which a successful load later changes to
     * Share.
     */
    public void setProgressVisibility(boolean isVisible) {
        if (isVisible) {
            loading_progress.setVisibility(View.VISIBLE);
            mTabs.setVisibility(View.VISIBLE);
            lvTeamMatch.setVisibility(View.GONE);
            llNoTeam.setVisibility(View.GONE);
            swipeContainer.setVisibility(View.GONE);
            HomeFragment.fab.setVisibility(View.GONE);

        } else {
            loading_progress.setVisibility(View.GONE);
            lvTeamMatch.setVisibility(View.VISIBLE);
            llNoTeam.setVisibility(View.GONE);
            mTabs.setVisibility(View.VISIBLE);
            tvMesg.setText("No Fav team added");
            swipeContainer.setVisibility(View.VISIBLE);
            HomeFragment.fab.setVisibility(View.VISIBLE);
            HomeFragment.fab.setTag("Add");
            HomeFragment.fab.setImageResource(R.drawable.ic_add_team_float);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the tabs and fixByTeam lets onResume rebuild from a fresh request without
        // duplicate tabs. Cancelling by tag keeps a late response from adding tabs while paused.
        mTabs.removeAllTabs();
        fixByTeam = null;
        HomeFragment.fab.setVisibility(View.GONE);
        AppController.getInstance().cancelPendingRequests(FIXTURE_BY_TEAM_REQ_TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Favourites are merged again on every resume, so teams added elsewhere show up. A
        // non-empty list triggers a fetch; an empty one shows "No Fav team added" with the fab in
        // Add mode.
        getFavTeamsCheck();
        if (SelectTimeZoneActivity.fav_team_list.size() > 0) {
            mTabs.setVisibility(View.VISIBLE);
            swipeContainer.setVisibility(View.VISIBLE);
            llNoTeam.setVisibility(View.GONE);
            getFixtureByTeam();
        } else {
            swipeContainer.setVisibility(View.GONE);
            mTabs.setVisibility(View.GONE);
            llNoTeam.setVisibility(View.VISIBLE);
            tvMesg.setText("No Fav team added");
            HomeFragment.fab.setVisibility(View.VISIBLE);
            HomeFragment.fab.setTag("Add");
            HomeFragment.fab.setImageResource(R.drawable.ic_add_team_float);
        }


    }
}
