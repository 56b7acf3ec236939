/*
 * Fetches top goal scorers grouped by competition, builds one tab per competition and shows the
 * selected competition's scorers in a ListView. Init starts the request and installs the tab
 * listener. The response callback parses the JSON into topScorer, which addTabs and populateData
 * then read, so both must run only after a successful response. Tab positions index straight into
 * topScorer's competition list, and onDestroyView clears the activity's toolbar title and cancels
 * the request by its tag.
 */
package com.gartedex.fwc.topGoalScorer;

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
import android.view.View;
import android.view.ViewGroup;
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
import com.gartedex.fwc.MenuItemActivity;
import com.gartedex.fwc.R;
import com.gartedex.fwc.common.async.AsyncHttpRequest;
import com.gartedex.fwc.common.fragments.BaseFragment;
import com.gartedex.fwc.common.fragments.DialogClickListener;
import com.gartedex.fwc.models.topGoalScorer.TopGoalScorer;
import com.gartedex.fwc.models.topGoalScorer.TopGoalScorerModel;
import com.gartedex.fwc.models.topGoalScorer.TopScorer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TopGoalScorerFragment extends BaseFragment {

    /**
     * Toolbar owned by the host activity, not by this fragment's layout; its title is set in Init
     * and cleared when the view is destroyed.
     */
    public Toolbar toolbar = null;
    private TabLayout mTabs;
    private CircularProgressView mLoadingProgress;
    private ListView playerStatsListView;
    private PlayerStatsAdapter adapter;

    private TopGoalScorerModel topScorer;
    private ArrayList<PlayerStatsModel> topScorerList;
    private String[] leagueName = {"Premier League", "Ligue 1", "Bundesliga", "Serie A", "Primera División"};
    private int leagueIcons[] = {R.drawable.ic_leagu_premier, R.drawable.ic_league_ligue_one, R.drawable.ic_league_bundes_liga, R.drawable.ic_league_serie_a, R.drawable.ic_league_laliga};
    /**
     * Tag used both to enqueue the request and to cancel it in onDestroyView; the two must match
     * for cancellation to reach the request.
     */
    private String GET_TOP_SCORER_REQ_TAG = "Get Top Scorer Request";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_goal_scorer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Init(view);
    }

    private void Init(View view) {
        // Requires the host activity to be a MenuItemActivity; any other host makes this cast
        // throw.
        toolbar = ((MenuItemActivity) getActivity()).toolbar;
        toolbar.setTitle("Top Goal Scorers");
        mTabs = view.findViewById(R.id.tabs);
        mLoadingProgress = view.findViewById(R.id.loading_progress);
        playerStatsListView = view.findViewById(R.id.playerStatsListView);

        // Results arrive later through a callback, so the tab listener below is in place before
        // addTabs creates any tabs.
        getTopGoalScorer();

        mTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // topScorer stays null until a successful response is parsed, so a selection
                // before then is ignored rather than indexing a null model.
                if (topScorer != null) {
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

    public void addTabs() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // tab icon size depends on the screen density
        int w, h;
        // Sizes are in pixels and grow with density; for example an xhdpi screen (320 dpi) gets 70
        // x 45, while any density not listed, such as tvdpi, falls to the default 110 x 85.
        switch (dm.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                w = 40;
                h = 15;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                w = 50;
                h = 25;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                w = 60;
                h = 35;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                w = 70;
                h = 45;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                w = 80;
                h = 55;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                w = 110;
                h = 85;
                break;
            default:
                w = 110;
                h = 85;
                break;
        }
        // One placeholder drawable is decoded once and reused for every tab as the empty-URI,
        // failure and loading image.
        Bitmap ph_bmp = BitmapFactory.decodeResource(getActivity().getResources(),
                R.drawable.ph_flag);
        final Drawable ph_drawable = new BitmapDrawable(getActivity().getResources(), ph_bmp);
        // One tab per competition in response order, so tab i matches
        // topScorer.getTopScorer().get(i) when populateData is called with that tab's position.
        for (int i = 0; i < topScorer.getTopScorer().size(); i++) {
            mTabs.addTab(mTabs.newTab());
            TextView view = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
            view.setText(topScorer.getTopScorer().get(i).getCompName());
            // Copies of w and h for the listener, which scales each logo after it arrives.
            final int finalW = w;
            final int finalH = h;
            ImageSize targetSize = new ImageSize(w, h); // result Bitmap will be fit to this size
            ImageLoader imageLoader = ImageLoader.getInstance();
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .resetViewBeforeLoading(true)
                    .showImageForEmptyUri(ph_drawable)
                    .showImageOnFail(ph_drawable)
                    .showImageOnLoading(ph_drawable)
                    .build();
            // The load is not bound to a view; only onLoadingComplete puts an image on the tab, by
            // setting it as the top compound drawable of this tab's TextView.
            imageLoader.loadImage(topScorer.getTopScorer().get(i).getCompLogo(), targetSize, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view1, Bitmap loadedImage) {
                    // Scales to exactly finalW x finalH, so the decoded logo's aspect ratio is not
                    // kept; the ImageSize above only bounds the decode.
                    loadedImage = Bitmap.createScaledBitmap(loadedImage, finalW, finalH, true);
                    // Runs when the image arrives, and getActivity() returns null if the fragment
                    // has detached by then, so it stops there.
                    if (getActivity() == null) return;
                    Drawable drawable = new BitmapDrawable(getActivity().getResources(), loadedImage);
                    view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                }
            });

            // Tab i exists here because it was added at the top of this same iteration.
            mTabs.getTabAt(i).setCustomView(view);
        }
    }

    private void getTopGoalScorer() {
        // The progress view stays visible until one of the two callbacks hides it.
        setProgressVisibility(true);
        String url = Constants.BASE_URL + Constants.GET_TOP_SCORER_API;
        final AsyncHttpRequest topGoalScorerReq = new AsyncHttpRequest(getActivity(), GET_TOP_SCORER_REQ_TAG, url, null, true, new AsyncHttpRequest.HttpResponseListener() {
            @Override
            public void onResponse(String response) {
                setProgressVisibility(false);

                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject header = json.getJSONObject("header");

                    setProgressVisibility(false);
                    // Header code "0" marks success; any other code shows the server's message in
                    // a dialog and leaves topScorer unchanged, so no tabs are built.
                    if (TextUtils.equals(header.getString("code"), "0")) {
                        Gson gson = new Gson();
                        topScorer = gson.fromJson(response, TopGoalScorerModel.class);
                        // addTabs must follow the assignment above since it reads topScorer;
                        // populateData(0) then fills the list for the first competition.
                        addTabs();
                        populateData(0);
                    } else {
                        showDialog(header.getString("message"), "Ok", new DialogClickListener() {
                            @Override
                            public void onPositiveButtonClick() {
                            }
                        });
                    }
                } catch (Exception e) {
                    // Malformed JSON, a missing header or a Gson failure lands here; the progress
                    // view is already hidden and nothing else is shown.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setProgressVisibility(false);
                // Any Volley error, not only a connectivity failure, shows the no-internet dialog.
                showNoInternetDialog();
            }
        });
        AppController.getInstance().

                addToRequestQueue(topGoalScorerReq, GET_TOP_SCORER_REQ_TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The toolbar belongs to the activity and outlives this view, so its title is reset here.
        toolbar.setTitle("");
        AppController.getInstance().cancelPendingRequests(GET_TOP_SCORER_REQ_TAG);
    }

    public void setProgressVisibility(boolean visibility) {
        if (visibility)
            mLoadingProgress.setVisibility(View.VISIBLE);
        else
            mLoadingProgress.setVisibility(View.GONE);
    }

    /**
     * pos must be a valid index into the competition list. Each call builds a fresh
     * PlayerStatsModel list and a new adapter, replacing whatever the ListView showed; a
     * competition with no scorers yields an empty list.
     */
    private void populateData(int pos) {
        topScorerList = new ArrayList<>();
        List<TopGoalScorer> topGoalScorer;
        topGoalScorer = topScorer.getTopScorer().get(pos).getTopGoalScorers();
        for (int i = 0; i < topGoalScorer.size(); i++) {
            topScorerList.add(new PlayerStatsModel(topGoalScorer.get(i).getPlayerName(),
                    topGoalScorer.get(i).getPlayerLogo(),
                    topGoalScorer.get(i).getGamesPlayed(),
                    topGoalScorer.get(i).getGoalScored(),
                    topGoalScorer.get(i).getTeamName(),
                    topGoalScorer.get(i).getTeamLogo()));
        }

        adapter = new PlayerStatsAdapter(getActivity(), topScorerList);
        playerStatsListView.setAdapter(adapter);
    }
}
