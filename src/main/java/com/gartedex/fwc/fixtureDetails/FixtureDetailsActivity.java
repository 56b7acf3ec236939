/*
 * Shows one match's header (team names, flags, kick-off time, and either scores or a VS marker)
 * above a three-tab pager of ticker, highlights and channel pages. onCreate builds the pager and
 * then reads the launching intent's extras into the header, which also sets matchId; both server
 * calls use that id, so the extras are read before the first onResume. Each resume marks the
 * screen visible, reports presence 1 and fetches watch-live data; a successful reply is parsed
 * into the shared static fixtureDetails and makes the pager rebuild its pages. Each pause reports
 * presence 0.
 */
package com.gartedex.fwc.fixtureDetails;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.gartedex.fwc.common.views.CustomTextView;
import com.gartedex.fwc.fixtureDetails.channel.ChannelFragment;
import com.gartedex.fwc.fixtureDetails.highlights.HighlightsFragment;
import com.gartedex.fwc.fixtureDetails.liveTicker.LiveTickerFragment;
import com.gartedex.fwc.models.fixturesDetails.FixtureDetailsModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class FixtureDetailsActivity extends BaseActionBarActivity {
    /**
     * Filled from each successful watch-live reply; being static, it outlives this activity and is
     * shared by every instance.
     */
    public static FixtureDetailsModel fixtureDetails;
    CustomTextView team1, team2, live;
    public static CustomTextView score1, score2;
    ImageView team1Flag, team2Flag;
    public static CustomTextView time;
    public static CustomTextView colon;
    private ViewPager mViewPager;
    private TabLayout mTabs;
    private FixtureDetailsAdapter mAdapter;
    /**
     * True between onResume and onPause; being static, with two instances the last one to resume
     * or pause decides its value.
     */
    public static boolean isOnScreen = false;
    private ProgressDialog mLoadingProgress;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> fragments_name = new ArrayList<>();
    private Toolbar toolbar;
    private String GET_WATCH_LIVE_REQ_TAG = "Get Watch Live Request";
    /**
     * Stays empty until setScore copies the match_id extra; the watch-live URL appends it and the
     * presence call sends it as iMatchId.
     */
    String matchId = "";
    private String IS_LIVE_REQ_TAG = "Is Live Request";
    /**
     * Copied from the vs_chk extra: "0" shows the scores, any other value hides them and writes
     * VS, and "1" also changes the page selected after a successful watch-live reply.
     */
    private String vsChk = "0";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixture_details);
        mTabs = findViewById(R.id.tabs);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mViewPager = findViewById(R.id.pager);
        initViewPagerName();
        // Reads the header views and extras, which sets matchId before onResume issues the first
        // requests that use it.
        Init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnScreen = false;
        // Reports presence 0 for this match; the reply changes no state here.
        startSessionToServer(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnScreen = true;
        // Runs on every resume, so each return to the screen shows the dialog again and rebuilds
        // the pager.
        startSessionToServer(1);
        getWatchLive();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A watch-live reply must not reach the dialog and pager of a finished screen.
        AppController.getInstance().cancelPendingRequests(GET_WATCH_LIVE_REQ_TAG);
    }


    private void Init() {
        team1 = findViewById(R.id.team1);
        team2 = findViewById(R.id.team2);
        score1 = findViewById(R.id.score1);
        score2 = findViewById(R.id.score2);
        colon = findViewById(R.id.colon);
        // Default separator and visible scores; setScore then hides both scores and writes VS when
        // vs_chk is not "0".
        colon.setText(":");
        score1.setVisibility(View.VISIBLE);
        score2.setVisibility(View.VISIBLE);
        live = findViewById(R.id.live);
        time = findViewById(R.id.time);
        team1Flag = findViewById(R.id.team1Flag);
        team2Flag = findViewById(R.id.team2Flag);
        setScore();
        live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(3);
            }
        });
    }

    /**
     * Fragments and titles are two parallel lists where index i of each forms tab i, so both must
     * be added in the same order. Every adapter built later serves these same three instances.
     */
    private void initViewPagerName() {
        fragments.add(LiveTickerFragment.newInstance());
        fragments.add(HighlightsFragment.newInstance());
        fragments.add(ChannelFragment.newInstance());
        fragments_name.add("LIVE TICKER");
        fragments_name.add("HIGHLIGHTS");
        fragments_name.add("CHANNEL");
        mAdapter = new FixtureDetailsAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabs.setupWithViewPager(mViewPager);
    }

    /**
     * Every true call closes the earlier dialog, opens a new one and replaces the field; a false
     * call before any true call dereferences a null field.
     */
    public void setProgressVisibility(boolean isVisible) {
        if (isVisible) {
            if (mLoadingProgress != null) mLoadingProgress.dismiss();
            mLoadingProgress = ProgressDialog.show(FixtureDetailsActivity.this, "", "Please Wait...", true);
            mLoadingProgress.setIndeterminate(true);
            mLoadingProgress.setIndeterminateDrawable(this.getResources().getDrawable(R.drawable.progress));

        } else {
            mLoadingProgress.dismiss();

        }
    }

    private void getWatchLive() {
        setProgressVisibility(true);
        // matchId is appended directly after GET_WATCH_LIVE_API, then the saved email as
        // sUsername, with no URL encoding.
        String url = Constants.BASE_URL + Constants.GET_WATCH_LIVE_API + matchId + "&sUsername=" + Utilities.getSaveData(this, "email_id");
        AsyncHttpRequest request = new AsyncHttpRequest(FixtureDetailsActivity.this, GET_WATCH_LIVE_REQ_TAG, url, null, true, new AsyncHttpRequest.HttpResponseListener() {
            @Override
            public void onResponse(String response) {
                // Hidden before parsing, so a malformed reply caught below does not leave the
                // dialog showing.
                setProgressVisibility(false);
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject header = object.getJSONObject("header");
                    setProgressVisibility(false);
                    // Only header code "0" counts as success; any other code shows the header
                    // message in a dialog whose button only closes it.
                    if (TextUtils.equals(header.getString("code"), "0")) {
                        Gson gson = new Gson();
                        // Parses the whole reply, header included, into the shared model.
                        FixtureDetailsActivity.fixtureDetails = gson.fromJson(response, FixtureDetailsModel.class);
                        // A fresh adapter, together with POSITION_NONE, makes the pager drop and
                        // re-create its pages after the model changes.
                        mAdapter = new FixtureDetailsAdapter(getSupportFragmentManager());
                        mViewPager.setAdapter(mAdapter);
                        // Selects the second tab; a vs_chk of "1" then requests item 3 instead.
                        mViewPager.setCurrentItem(1);

                        if (vsChk.equals("1")) {
                            mViewPager.setCurrentItem(3);
                        }


                    } else {
                        showDialog(header.getString("message"), "Ok", new DialogClickListener() {
                            @Override
                            public void onPositiveButtonClick() {

                            }
                        });
                    }

                } catch (Exception e) {
                    // A reply that is not JSON, or that lacks header, code or message, is only
                    // logged, because the dialog was already hidden.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the dialog is closed and nothing else changes.
                setProgressVisibility(false);
            }
        });
        // Tagged so that onDestroy can cancel it.
        AppController.getInstance().addToRequestQueue(request, GET_WATCH_LIVE_REQ_TAG);
    }

    /**
     * Sends iIsLive (1 on resume, 0 on pause) with the saved email and matchId to IS_LIVE_API as a
     * parameter map.
     */
    private void startSessionToServer(int isLive) {
        String url = Constants.BASE_URL + Constants.IS_LIVE_API;
        HashMap<String, String> params = new HashMap<>();
        params.put("sEmail", Utilities.getSaveData(this, "email_id"));
        params.put("iIsLive", "" + isLive);
        params.put("iMatchId", matchId);
        AsyncHttpRequest request = new AsyncHttpRequest(this, IS_LIVE_REQ_TAG, url, params, true, new AsyncHttpRequest.HttpResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject header = object.getJSONObject("header");
                    object.getJSONObject("body");
                    TextUtils.equals(header.getString("code"), "0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        AppController.getInstance().addToRequestQueue(request, IS_LIVE_REQ_TAG);
    }

    /**
     * Serves the activity's fragments and fragments_name lists, so a new page needs an entry in
     * both lists in initViewPagerName.
     */
    public class FixtureDetailsAdapter extends FragmentStatePagerAdapter {

        /**
         * Fragments the pager currently holds, keyed by position: filled in instantiateItem and
         * cleared in destroyItem, so getRegisteredFragment returns null for a page that is not
         * instantiated.
         */
        SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

        public FixtureDetailsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than creating one, so every adapter shares the
            // three fragments built in initViewPagerName.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragments_name.get(position);
        }

        // Pages are always recreated instead of being reused
        @Override
        public int getItemPosition(Object object) {

            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may restore or reuse a fragment without calling getItem, so the map
            // records whatever instance it returns.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }
    }

    /**
     * Expects the extras l_team, v_team, m_time, vs_chk, match_id and both logo URLs, plus both
     * score extras when vs_chk is "0".
     */
    private void setScore() {
        team1.setText(getIntent().getExtras().getString("l_team"));
        team2.setText(getIntent().getExtras().getString("v_team"));
        time.setText(getIntent().getExtras().getString("m_time"));
        vsChk = getIntent().getExtras().getString("vs_chk");

        // A score of "?" or an empty score is shown as "0", so l_team_score "?" with v_team_score
        // "2" displays 0 : 2.
        if (vsChk.equals("0")) {
            if (getIntent().getExtras().getString("l_team_score").equals("?") || getIntent().getExtras().getString("l_team_score").equals("")) {
                score1.setText("0");
            } else {
                score1.setText(getIntent().getExtras().getString("l_team_score"));
            }

            if (getIntent().getExtras().getString("v_team_score").equals("?") || getIntent().getExtras().getString("v_team_score").equals("")) {
                score2.setText("0");
            } else {
                score2.setText(getIntent().getExtras().getString("v_team_score"));
            }
        } else {
            score1.setVisibility(View.GONE);
            score2.setVisibility(View.GONE);
            colon.setText("VS");
        }

        // Set here, during onCreate, so it is in place before the first onResume sends requests.
        matchId = getIntent().getExtras().getString("match_id");
        // Picasso loads both flag images asynchronously into their views.
        Picasso.with(this).load(getIntent().getExtras().getString("l_team_logo")).into(team1Flag);
        Picasso.with(this).load(getIntent().getExtras().getString("v_team_logo")).into(team2Flag);

    }

}
