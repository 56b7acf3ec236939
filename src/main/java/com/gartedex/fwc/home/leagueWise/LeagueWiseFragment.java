/*
 * Shows football fixtures grouped by league: one tab per league, and under the selected tab a list
 * of match-week headers, each followed by that week's matches. getFixtureByLeague requests all
 * leagues at once and parses the reply with Gson into leaguesFixture. addTabs then builds the tabs
 * and populateData(0) fills the list, and later tab selections call populateData with the tab
 * index. Tab index and league index match because tabs are added in the order of
 * getLeaguesFixtures. Swipe-to-refresh removes the tabs and repeats the request, and the shared
 * HomeFragment.fab is shown or hidden along with the list.
 */
package com.gartedex.fwc.home.leagueWise;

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
import com.github.rahatarmanahmed.cpv.CircularProgressView;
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
import com.gartedex.fwc.common.fragments.DialogClickListener;
import com.gartedex.fwc.home.HomeFragment;
import com.gartedex.fwc.models.fixtureByLeagues.Fixture;
import com.gartedex.fwc.models.fixtureByLeagues.LeaguesFixture;
import com.gartedex.fwc.models.fixtureByLeagues.LeaguesFixtureModel;
import com.gartedex.fwc.models.fixtureByLeagues.WeekFixture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LeagueWiseFragment extends BaseFragment
{
    private TabLayout mTabs;
    ListView lvLeagueMatch;
    LinearLayout llNoMatch;
    /**
     * The same list is reused by every populateData call; it is cleared each time and then handed
     * to a new adapter.
     */
    ArrayList<LeagueItem> items = new ArrayList<>();
    /**
     * Stays null until the first successful reply; the tab listener checks this before it
     * populates the list.
     */
    LeaguesFixtureModel leaguesFixture;
    private CircularProgressView mLoadingProgress;
    private String[] leagueName =
            {
                    "Bundes Liga",
                    "La Liga",
                    "Premier League",
                    "Serie A",
                    "Ligue 1"
            };
    private int[] leagueIcons =
            {
                    R.drawable.ic_league_bundes_liga,
                    R.drawable.ic_league_laliga,
                    R.drawable.ic_leagu_premier,
                    R.drawable.ic_league_serie_a,
                    R.drawable.ic_league_ligue_one
            };
    SwipeRefreshLayout swipeContainer;
    Handler customHandler = new Handler();
    /**
     * The same string is passed to the request and used as its tag in the request queue.
     */
    private String FIXTURE_BY_LEAGUE_REQ_TAG = "Get Fixture By League Request";
    private Runnable updateTimerThread = new Runnable()
    {
        @Override
        public void run()
        {
            swipeContainer.setRefreshing(false);
        }
    };


    public LeagueWiseFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_league_wise, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Init(view);
    }

    private void Init(final View view)
    {
        // fab is a static view on HomeFragment shared with other screens, so this fragment sets
        // its tag, icon and visibility for its own share action.
        HomeFragment.fab.setVisibility(View.VISIBLE);
        HomeFragment.fab.setTag("Share");
        HomeFragment.fab.setImageResource(R.drawable.ic_share_float);

        //-----------assigning view objects----------//
        mTabs = view.findViewById(R.id.tabs);
        mLoadingProgress = view.findViewById(R.id.loading_progress);
        lvLeagueMatch = view.findViewById(R.id.lvLeagueMatch);
        llNoMatch = view.findViewById(R.id.llNoMatch);
        llNoMatch.setVisibility(View.GONE);
        HomeFragment.fab.setVisibility(View.VISIBLE);
        swipeContainer = view.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh() {
                // The pull indicator is turned off at once, and the progress view shows the
                // loading state instead. Tabs are removed so addTabs can index the new tabs from
                // 0.
                swipeContainer.setRefreshing(false);
                mTabs.removeAllTabs();
                getFixtureByLeague();
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_blue_bright);
        getFixtureByLeague();
        mTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // A selection made before any data has arrived is ignored.
                if (leaguesFixture != null)
                    populateData(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {}

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {}
        });
    }

    /**
     * Requires leaguesFixture to be set and mTabs to be empty, because each new tab is fetched
     * back with getTabAt(i).
     */
    public void addTabs()
    {
        //------add tabs dynamically------//
        final int width ;
        final int height ;

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Maps the screen density bucket to a pixel size for the league logo; for example, xhdpi
        // gives 70 by 45. Any density not listed falls to the default of 110 by 85.
        switch (metrics.densityDpi)
        {
            case DisplayMetrics.DENSITY_LOW:
                width = 40;
                height= 15;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                width = 50;
                height= 25;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                width = 60;
                height= 35;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                width = 70;
                height= 45;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                width = 80;
                height= 55;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                width = 110;
                height= 85;
                break;
             default:
                width = 110;
                height= 85;
                break;
                
        }

        // One placeholder drawable is decoded once and shared by every tab as its starting icon
        // and its empty, failed and loading image.
        Bitmap src = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ph_flag);
        Drawable d=new BitmapDrawable(getActivity().getResources(),src);
        for (int i = 0; i < leaguesFixture.getLeaguesFixtures().size(); i++) {
            mTabs.addTab(mTabs.newTab());
            // The view is final so the asynchronous image callback can set its icon.
            final TextView view = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
            view.setText(leaguesFixture.getLeaguesFixtures().get(i).getCompName());
            view.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);

            ImageSize targetSize = new ImageSize(width, height);
            ImageLoader imageLoader = ImageLoader.getInstance();
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .resetViewBeforeLoading(true)
                    .showImageForEmptyUri(d)
                    .showImageOnFail(d)
                    .showImageOnLoading(d)
                    .build();
            // The logo loads asynchronously, and the tab shows the placeholder until then. The
            // loaded bitmap is scaled to exactly width by height, so the logo's aspect ratio is
            // not kept.
            imageLoader.loadImage(leaguesFixture.getLeaguesFixtures().get(i).getCompLogo(), targetSize, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View loadedView, Bitmap loadedImage) {
                    // Nothing to show once the fragment has been detached before the image arrives.
                    if (getActivity() == null) return;
                    Bitmap myBitmap = Bitmap.createScaledBitmap(loadedImage,width,height,true);
                    Drawable dr = new BitmapDrawable(getActivity().getResources(),myBitmap);
                    view.setCompoundDrawablesWithIntrinsicBounds(null, dr, null, null);
                }
            });



            // getTabAt(i) returns the tab just added only because tabs start empty here, which is
            // also why refresh removes all tabs first.
            mTabs.getTabAt(i).setCustomView(view);

        }
        //------End add tabs dynamically------//


    }

    /**
     * pos indexes getLeaguesFixtures. Each call builds a new adapter, whose constructor reloads
     * the saved reminder state.
     */
    private void populateData(int pos) {
        items.clear();
        List<Fixture> fixture = leaguesFixture.getLeaguesFixtures().get(pos).getFixtures();
        if (fixture.size() > 0) {
            llNoMatch.setVisibility(View.GONE);
            HomeFragment.fab.setVisibility(View.VISIBLE);
            lvLeagueMatch.setVisibility(View.VISIBLE);
            for (int i = 0; i < fixture.size(); i++) {
                // Adds one header per Fixture, so week 3 gives "Match Week 3", followed by that
                // week's matches in reply order.
                items.add(new LeagueSectionItem("Match Week " + fixture.get(i).getWeek()));
                List<WeekFixture> weekFixture = fixture.get(i).getWeekFixtures();
                for (int j = 0; j < weekFixture.size(); j++) {
                    // Arguments follow the constructor's order: local name, formatted date, local
                    // score, visitor score, time, visitor name, local logo, visitor logo, id,
                    // status and live. live is true for every status other than "FT", including
                    // upcoming matches.
                    items.add(new LeagueMatchesModel(weekFixture.get(j).getLocalteamName(),weekFixture.get(j).getFormattedDate(),
                            weekFixture.get(j).getLocalteamScore(),weekFixture.get(j).getVisitorteamScore(),
                            weekFixture.get(j).getTime(),weekFixture.get(j).getVisitorteamName(),weekFixture.get(j).getLocalteamLogo(),
                            weekFixture.get(j).getVisitorteamLogo(),weekFixture.get(j).getId(),weekFixture.get(j).getStatus(),
                            !weekFixture.get(j).getStatus().equals("FT")));
                }
            }
            LeagueMatchesAdapter adapter=new LeagueMatchesAdapter(getActivity(),items);
            lvLeagueMatch.setAdapter(adapter);


        }
        else {
            // A league with no fixtures shows the empty view and hides both the list and the fab.
            llNoMatch.setVisibility(View.VISIBLE);
            lvLeagueMatch.setVisibility(View.GONE);
            HomeFragment.fab.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches fixtures for all leagues; swipe refresh stays off until a good reply arrives or the
     * request fails, so an error reply leaves it off.
     */
    private void getFixtureByLeague()
    {
        // Swipe is disabled while the request is in flight, so a second pull cannot start another
        // request.
        setProgressVisibility(true);
        swipeContainer.setEnabled(false);
        //---preparing URL for the server----//
        String url = Constants.BASE_URL + Constants.FIXTURE_BY_LEAGUES_API + Utilities.getSaveData(getActivity(), "email_id");
        AsyncHttpRequest request = new AsyncHttpRequest(getActivity(), FIXTURE_BY_LEAGUE_REQ_TAG, url, null, true, new AsyncHttpRequest.HttpResponseListener() {
            @Override
            public void onResponse(String response)
            {
                // Progress is hidden before parsing, so the visibility choices made later by
                // populateData take precedence over setProgressVisibility's defaults.
                setProgressVisibility(false);
                try {
                    JSONObject resp = new JSONObject(response);
                    JSONObject header = resp.getJSONObject("header");
                    setProgressVisibility(false);
                    // A header code of "0" means success; any other code shows the server's
                    // message in a dialog whose button does nothing.
                    if (TextUtils.equals(header.getString("code"), "0"))
                    {
                        Gson gson = new Gson();
                        // Gson maps the whole reply, header included, into LeaguesFixtureModel.
                        leaguesFixture = gson.fromJson(response, LeaguesFixtureModel.class);
                        //------Add tabs----//
                        addTabs();
                        populateData(0);
                        swipeContainer.setEnabled(true);

                    }
                    else
                    {
                        showDialog(header.getString("message"), "Ok", new DialogClickListener() {
                            @Override
                            public void onPositiveButtonClick() {

                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure here, such as bad JSON or a missing header, is only logged; the
                    // progress view is already hidden.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // On a network error, swipe is enabled again so the user can retry with a pull.
                setProgressVisibility(false);
                swipeContainer.setEnabled(true);
                showNoInternetDialog();
            }
        });

        AppController.getInstance().addToRequestQueue(request, FIXTURE_BY_LEAGUE_REQ_TAG);
    }

    /**
     * Hiding the progress always shows the list and the fab and hides the empty view, so a caller
     * that needs the empty state must call populateData afterwards.
     */
    public void setProgressVisibility(boolean isVisible) {
        if (isVisible) {
            mLoadingProgress.setVisibility(View.VISIBLE);
            lvLeagueMatch.setVisibility(View.GONE);
            llNoMatch.setVisibility(View.GONE);
            HomeFragment.fab.setVisibility(View.GONE);
        } else {
            mLoadingProgress.setVisibility(View.GONE);
            lvLeagueMatch.setVisibility(View.VISIBLE);
            llNoMatch.setVisibility(View.GONE);
            HomeFragment.fab.setVisibility(View.VISIBLE);
        }
    }

}
