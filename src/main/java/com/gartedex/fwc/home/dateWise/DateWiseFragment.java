/*
 * Shows a horizontal strip of dates around today, with the fixtures for the chosen date listed
 * below it. Init builds the date list, hands it to CalendarAdapter through populateRecyclerView
 * and loads today's fixtures; taps in the strip call back into setMonthName and getFixtureByDate.
 * Each server response is flattened into items as a section header per competition followed by its
 * match rows, and the result is shown through LiveMatchesAdapter. setProgressVisibility switches
 * the list, loading view, empty view and shared HomeFragment.fab between the loading and loaded
 * states.
 */
package com.gartedex.fwc.home.dateWise;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartedex.fwc.AppController;
import com.gartedex.fwc.Constants;
import com.gartedex.fwc.R;
import com.gartedex.fwc.common.Utilities;
import com.gartedex.fwc.common.async.AsyncHttpRequest;
import com.gartedex.fwc.common.fragments.BaseFragment;
import com.gartedex.fwc.home.HomeFragment;
import com.gartedex.fwc.models.AllLeagues;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DateWiseFragment extends BaseFragment {

    RecyclerView rvDates;
    ListView lvLiveMatch;
    TextView tvMonthName;
    LiveMatchesAdapter adapter;
    LinearLayout llNoMatch;
    LinearLayout loading_progress;
    SwipeRefreshLayout swipeContainer;


    /**
     * One Date per day, from 15 days back to 15 ahead. CalendarAdapter reads the year of an entry
     * here when it builds a request.
     */
    ArrayList<Date> dates = new ArrayList<>();
    private AllLeagues allLeagues;

    /**
     * Flat list for LiveMatchesAdapter: for each competition, a SectionItem followed by its
     * LiveMatchesModel rows.
     */
    ArrayList<Item> items = new ArrayList<>();

    Handler customHandler = new Handler();

    private String FIXTURE_BY_DATE_REQ_TAG = "Fixture By Date Request";

    private Runnable updateTimerThread = new Runnable() {
        @Override
        public void run() {
            swipeContainer.setRefreshing(false);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_datewise, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Init(view);
    }

    /**
     * Sets up the shared fab as a share button, loads the saved league list, builds the date strip
     * and requests today's fixtures. The refresh listener repeats the last two steps.
     */
    private void Init(View view) {
        HomeFragment.fab.setVisibility(View.VISIBLE);
        HomeFragment.fab.setTag("Share");
        HomeFragment.fab.setImageResource(R.drawable.ic_share_float);

        allLeagues = Utilities.getObjectFromGSON(Utilities.getSaveData(getActivity(), "leagues_data"),
                AllLeagues.class);

        // Both ends are today shifted by 15 days and reduced to day precision, giving a 31-day
        // window centred on today. populateRecyclerView relies on this when it marks index 15.
        String startDate = getCalculatedDate("dd/MM/yyyy", -15);
        String endDate = getCalculatedDate("dd/MM/yyyy", 15);

        try {
            dates = getAllDates(startDate, endDate);
            Log.e("Dates List: ", dates.toString());
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        rvDates = view.findViewById(R.id.rvDates);
        tvMonthName = view.findViewById(R.id.tvMonthName);
        rvDates.setHasFixedSize(true);
        LinearLayoutManager recyclerManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL,false);
        // Puts item 13, two days before today, at the left edge, so the strip opens near today
        // (index 15).
        recyclerManager.scrollToPositionWithOffset(13, 1);
        rvDates.setLayoutManager(recyclerManager);
        populateRecyclerView();

        llNoMatch = view.findViewById(R.id.llNoMatch);
        llNoMatch.setVisibility(View.GONE);

        HomeFragment.fab.setVisibility(View.VISIBLE);

        loading_progress = view.findViewById(R.id.loading_progress);
        loading_progress.setVisibility(View.GONE);

        lvLiveMatch = view.findViewById(R.id.lvLiveMatch);

        // Today's date in dd.MM.yyyy form, e.g. "05.03.2024", is the sDate of the first request.
        final DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        // cal is read only once here. Every swipe refresh therefore asks again for the date the
        // view was set up on, not for a date tapped in the strip.
        final Calendar cal = Calendar.getInstance();
        System.out.println(dateFormat.format(cal.getTime()));

        getFixtureByDate(dateFormat.format(cal.getTime()));

        swipeContainer = view.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is dismissed at once, and loading_progress, shown by
                // getFixtureByDate, marks the reload instead. The new adapter also puts the
                // selection back on today.
                swipeContainer.setRefreshing(false);
                recyclerManager.scrollToPositionWithOffset(13, 1);
                populateRecyclerView();
                getFixtureByDate(dateFormat.format(cal.getTime()));
            }
        });

        swipeContainer.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_blue_bright);
    }


    /**
     * Shifts the current time by the given number of days (a negative value goes back) and formats
     * it with the pattern; e.g. -15 on 20/03/2024 with "dd/MM/yyyy" gives "05/03/2024".
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();

        SimpleDateFormat s = new SimpleDateFormat(dateFormat);

        cal.add(Calendar.DAY_OF_YEAR, days);

        return s.format(new Date(cal.getTimeInMillis()));
    }


    /**
     * Parses both strings to midnight and steps from start to end by one day's milliseconds, end
     * included. An end before the start gives an empty list, and a string that can't be parsed
     * throws ParseException.
     */
    public static ArrayList<Date> getAllDates(String str_date, String end_date)
            throws ParseException {

        ArrayList<Date> dates = new ArrayList<>();
        DateFormat formatter;
        formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date startDate = formatter.parse(str_date);
        Date endDate = formatter.parse(end_date);

        long interval = DateUtils.DAY_IN_MILLIS;
        long endTime = endDate.getTime();
        long curTime = startDate.getTime();
        while (curTime <= endTime) {
            dates.add(new Date(curTime));
            curTime += interval;
        }
        for (int i = 0; i < dates.size(); i++) {
            Date lDate = dates.get(i);
            formatter.format(lDate);
        }

        return dates;
    }

    private void populateRecyclerView() {
        ArrayList<CalendarModel> arrayList = new ArrayList<>();

        // Index 15 is today, as the range starts 15 days back
        for (int i = 0; i < dates.size(); i++) {
            // Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so the first three tokens
            // are weekday, month abbreviation and day of month, e.g. "Tue", "Mar", "05".
            String[] splitedDate = dates.get(i).toString().split("\\s+");
            if (i == 15)
                arrayList.add(new CalendarModel(splitedDate[0], splitedDate[1], splitedDate[2], true));
            else
                arrayList.add(new CalendarModel(splitedDate[0], splitedDate[1], splitedDate[2], false));
        }

        CalendarAdapter calendarAdapter = new CalendarAdapter(this, arrayList);
        rvDates.setAdapter(calendarAdapter);
        calendarAdapter.notifyDataSetChanged();
    }

    public void setMonthName(String monthName) {
        tvMonthName.setText(monthName);
    }

    /**
     * Requests the fixtures for the date, sending the saved email as sUsername, and rebuilds the
     * match list from the response. The view shows the loading state until a response or an error
     * arrives.
     */
    public void getFixtureByDate(final String date) {
        // Earlier requests under this tag are cancelled first, because the new request is queued
        // with the same tag at the end.
        AppController.getInstance().cancelPendingRequests(FIXTURE_BY_DATE_REQ_TAG);
        setProgressVisibility(true);

        String url = Constants.BASE_URL + Constants.FIXTURE_BY_DATE_API;
        final HashMap<String, String> urlParams = new HashMap<>();
        items.clear();

        urlParams.put("sDate", date);
        urlParams.put("sUsername", Utilities.getSaveData(getActivity(), "email_id"));

        AsyncHttpRequest request = new AsyncHttpRequest(getActivity(), FIXTURE_BY_DATE_REQ_TAG, url, urlParams,
                true, new AsyncHttpRequest.HttpResponseListener() {
            @Override
            public void onResponse(String response) {
                // Hiding the progress view also hides llNoMatch, so the failure branch below must
                // show it again after this call.
                setProgressVisibility(false);
                try {
                    items = new ArrayList<Item>();
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject header = jsonObject.getJSONObject("header");
                    JSONObject body = jsonObject.getJSONObject("body");
                    setProgressVisibility(false);
                    // A header code of "0" means success. The body maps league ids, written as
                    // strings, to arrays of matches, which are read in the order of allLeagues.
                    if (TextUtils.equals(header.getString("code"), "0")) {
                        for (int i = 0; i < allLeagues.getLeague().size(); i++) {
                            JSONArray matches = body.optJSONArray(allLeagues.getLeague().get(i).getLeagueId() + "");

                            if (matches != null) {
                                populateData(matches);
                            }
                        }

                        JSONArray tMatches = body.optJSONArray("1428");

                        if (tMatches != null) {
                            populateData(tMatches);
                        }

                        // The list adapter is replaced only at this point, so an exception while
                        // parsing leaves the previous adapter set on the list.
                        adapter = new LiveMatchesAdapter(getActivity(), items);
                        lvLiveMatch.setAdapter(adapter);
                    }
                    else {
                        llNoMatch.setVisibility(View.VISIBLE);
                        HomeFragment.fab.setVisibility(View.GONE);
                        lvLiveMatch.setVisibility(View.GONE);
                        loading_progress.setVisibility(View.GONE);
                        items.clear();
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Parse failures, including a missing header or body, are only logged, and the
                    // list stays visible as setProgressVisibility left it.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setProgressVisibility(false);
                showNoInternetDialog();
            }
        });

        AppController.getInstance().addToRequestQueue(request, FIXTURE_BY_DATE_REQ_TAG);

    }

    /**
     * Appends one section header built from the first match's comp_name and comp_logo, then one
     * row per match, whose last flag is true unless status is "FT". An empty array or a missing
     * key throws JSONException, which reaches the caller's catch and leaves items partly filled.
     */
    private void populateData(JSONArray matches) throws JSONException {

        String leagueName = matches.getJSONObject(0).getString("comp_name");

        items.add(new SectionItem(leagueName, matches.getJSONObject(0).getString("comp_logo")));

        for (int i = 0; i < matches.length(); i++) {
            items.add(new LiveMatchesModel(matches.getJSONObject(i).getString("localteam_name"),
                    matches.getJSONObject(i).getString("formatted_date"),
                    matches.getJSONObject(i).getString("localteam_score"),
                    matches.getJSONObject(i).getString("visitorteam_score"),
                    matches.getJSONObject(i).getString("time"),
                    matches.getJSONObject(i).getString("visitorteam_name"),
                    matches.getJSONObject(i).getString("localteam_logo"),
                    matches.getJSONObject(i).getString("visitorteam_logo"),
                    matches.getJSONObject(i).getString("id"),
                    matches.getJSONObject(i).getString("status"),
                    !matches.getJSONObject(i).getString("status").equals("FT")));
        }
    }

    /**
     * Switches between loading, where only the progress view shows, and loaded, where the list and
     * shared fab show. Both states hide llNoMatch, so callers must show it afterwards when needed.
     */
    public void setProgressVisibility(boolean isVisible) {
        if (isVisible) {
            loading_progress.setVisibility(View.VISIBLE);
            lvLiveMatch.setVisibility(View.GONE);
            llNoMatch.setVisibility(View.GONE);
            HomeFragment.fab.setVisibility(View.GONE);
        }
        else {
            loading_progress.setVisibility(View.GONE);
            lvLiveMatch.setVisibility(View.VISIBLE);
            llNoMatch.setVisibility(View.GONE);
            HomeFragment.fab.setVisibility(View.VISIBLE);
        }
    }
}
