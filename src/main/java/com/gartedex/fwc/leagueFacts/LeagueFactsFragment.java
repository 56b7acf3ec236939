/*
 * Hosts the league facts screen: three tabs (teams, records, history) in a ViewPager, plus a
 * toolbar that opens LeagueDailog to pick a league. Init loads the saved leagues, builds the pager
 * and requests the facts. On a response whose header code is "0", Gson parses the body into
 * leaguesFacts and each entry's comp id is appended to compIds. pos is then set to the index of
 * the first saved league's id, the toolbar takes that league's name, and mAdapter is notified so
 * every page rebuilds. Any other code shows the header message, and a network error shows the
 * no-internet dialog.
 */
package com.gartedex.fwc.leagueFacts;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.gartedex.fwc.AppController;
import com.gartedex.fwc.Constants;
import com.gartedex.fwc.MenuItemActivity;
import com.gartedex.fwc.R;
import com.gartedex.fwc.common.Utilities;
import com.gartedex.fwc.common.async.AsyncHttpRequest;
import com.gartedex.fwc.common.fragments.BaseFragment;
import com.gartedex.fwc.common.fragments.DialogClickListener;
import com.gartedex.fwc.leagueFacts.history.HistoryFragment;
import com.gartedex.fwc.leagueFacts.records.RecordsFragment;
import com.gartedex.fwc.leagueFacts.teams.TeamsFragment;
import com.gartedex.fwc.models.AllLeagues;
import com.gartedex.fwc.models.leaguesFacts.LeaguesFactsModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class LeagueFactsFragment extends BaseFragment {
    private TabLayout mTabs;
    private ViewPager mViewPager;
    /**
     * fragments and fragments_name are parallel lists: index i of each describes the same tab, and
     * the adapter reads both by position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> fragments_name = new ArrayList<>();

    Toolbar toolbar;
    FloatingActionButton fab;
    private CircularProgressView mLoadingProgress;
    private String GET_LEAGUES_FACTS_REQ_TAG = "Get League Facts Request";

    /**
     * These static fields are shared with LeagueDailog, which reads compIds and mAdapter and
     * writes pos without holding a reference to this fragment.
     */
    public static LeaguesFactsModel leaguesFacts;
    public static LeagueFactsAdapter mAdapter;
    /**
     * Filled in response order; indexOf returns the first match, so a repeated id maps to its
     * first index.
     */
    public static ArrayList<String> compIds = new ArrayList<>();
    public AllLeagues allLeagues;
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Index into compIds of the chosen league; LeagueDailog sets it too.
     */
    public static int pos = 0;
    Spinner navigationSpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_league_facts, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Init(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same tag the request was queued with, so a late response can't reach views that
        // no longer exist.
        AppController.getInstance().cancelPendingRequests(GET_LEAGUES_FACTS_REQ_TAG);
    }


    private void Init(View view) {
        // The same "leagues_data" JSON the dialog reads; its first league picks which facts are
        // shown first.
        allLeagues = Utilities.getObjectFromGSON(Utilities.getSaveData(getActivity(), "leagues_data"), AllLeagues.class);
        //toolbar
        ((MenuItemActivity) getActivity()).toolbar.setTitle("Leagues Facts");
        mTabs = view.findViewById(R.id.tabs);
        mViewPager = view.findViewById(R.id.pager);
        toolbar = ((MenuItemActivity) getActivity()).toolbar;
        // The toolbar opens the league picker.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LeagueDailog(getActivity()).show();
            }
        });
        mLoadingProgress = view.findViewById(R.id.loading_progress);
        initViewPagerName();

        getLeaguesFacts();


    }

    private void initViewPagerName() {
        // Adding order sets tab order and must match fragments_name below: 0 is TEAMS, 1 is
        // RECORDS, 2 is HISTORY.
        fragments.add(TeamsFragment.newInstance());
        fragments.add(RecordsFragment.newInstance());
        fragments.add(HistoryFragment.newInstance());


        fragments_name.add("TEAMS");
        fragments_name.add("RECORDS");
        fragments_name.add("HISTORY");
        // Uses the child fragment manager, so tab fragments belong to this fragment and its view.
        mAdapter = new LeagueFactsAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabs.setupWithViewPager(mViewPager);
    }

    public void setProgressVisibility(boolean isVisible) {
        if (isVisible) {
            mLoadingProgress.setVisibility(View.VISIBLE);
            // Spinner and pager swap: whichever one is VISIBLE, the other is GONE.
            mViewPager.setVisibility(View.GONE);
        } else {
            mLoadingProgress.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
        }
    }

    //Async Volley Method to Get League Facts
    private void getLeaguesFacts() {

        setProgressVisibility(true);

        String url = Constants.BASE_URL + Constants.GET_LEAGUE_FACTS_API;

        AsyncHttpRequest request = new AsyncHttpRequest(getActivity(), GET_LEAGUES_FACTS_REQ_TAG,
                url, null, true, new AsyncHttpRequest.HttpResponseListener() {
            @Override
            public void onResponse(String response) {
                setProgressVisibility(false);
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject header = jsonObject.getJSONObject("header");
                    setProgressVisibility(false);
                    // A header code of "0" means success; TextUtils.equals also copes with a null
                    // code.
                    if (TextUtils.equals(header.getString("code"), "0")) {

                        Gson gson = new Gson();
                        // The whole body, header included, is parsed into LeaguesFactsModel.
                        leaguesFacts = gson.fromJson(response, LeaguesFactsModel.class);
                        for (int i = 0; i < leaguesFacts.getLeaguesFacts().size(); i++) {
                            // One id per facts entry, in order, so compIds indices match
                            // getLeaguesFacts() positions.
                            compIds.add(leaguesFacts.getLeaguesFacts().get(i).getCompId());

                        }

                        // For example, if the first saved league's id is 7 and compIds is
                        // ["3","7"], pos becomes 1; if 7 is absent, pos becomes -1.
                        pos = LeagueDailog.getPosition(allLeagues.getLeague().get(0).getLeagueId() + "");
                        ((MenuItemActivity) getActivity()).toolbar.setTitle(allLeagues.getLeague().get(0).getLeagueName());

                        // Because getItemPosition returns POSITION_NONE, this makes the pager drop
                        // and recreate every page.
                        mAdapter.notifyDataSetChanged();


                    } else {
                        showDialog(header.getString("message"), "Ok", new DialogClickListener() {
                            @Override
                            public void onPositiveButtonClick() {
                            }
                        });
                    }
                } catch (Exception e) {
                    // A parse failure is only logged; the spinner has already been hidden above.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                setProgressVisibility(false);
                showNoInternetDialog();
            }
        });

        AppController.getInstance().addToRequestQueue(request, GET_LEAGUES_FACTS_REQ_TAG);
    }


    public class LeagueFactsAdapter extends FragmentStatePagerAdapter {
        /**
         * Tracks live page fragments by position: instantiateItem adds each one and destroyItem
         * removes it, so getRegisteredFragment returns null for a page not currently created.
         */
        SparseArray<Fragment> registeredFragments = new SparseArray<>();

        public LeagueFactsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances created in initViewPagerName, not new ones.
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

        @Override
        public int getItemPosition(Object object) {
            // Reporting POSITION_NONE for every page forces a full rebuild on each
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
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

}
