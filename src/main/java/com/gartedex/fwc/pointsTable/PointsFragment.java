/*
 * Shows league standings as one tab per competition, with the table of the selected competition in
 * a list. When the view is created, a tagged request fetches the points table; its reply is parsed
 * with Gson into `points`. `addTabs` then builds the tabs and loads their logos asynchronously,
 * and `populateData(0)` fills the list for the first competition. Later tab selections rebuild the
 * list from the same `points`. `onDestroyView` cancels the request by its tag.
 */
package com.gartedex.fwc.pointsTable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;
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
import com.gartedex.fwc.common.Utilities;
import com.gartedex.fwc.common.async.AsyncHttpRequest;
import com.gartedex.fwc.common.fragments.BaseFragment;
import com.gartedex.fwc.common.fragments.DialogClickListener;
import com.gartedex.fwc.models.AllLeagues;
import com.gartedex.fwc.models.pointsTable.PointsTableModel;
import com.gartedex.fwc.models.pointsTable.Standing;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PointsFragment extends BaseFragment {

    private CircularProgressView mLoadingProgress;
    private TabLayout mTabs;
    TableLayout heading;
    private String[] leagueName = {"Premier League", "Ligue 1", "Bundesliga", "Serie A", "Primera Divisi\u00f3n"};
    private int[] leagueIcons = {R.drawable.ic_leagu_premier, R.drawable.ic_league_ligue_one, R.drawable.ic_league_bundes_liga, R.drawable.ic_league_serie_a, R.drawable.ic_league_laliga};
    private ArrayList<PointsModel> pointsList;
    private ListView pointsListView;

    private String GET_POINTS_TABLE_REQ_TAG = "Get Points Table Request";
    PointsTableModel points;
    private String groupName = "";
    AllLeagues allLeagues;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_points, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((MenuItemActivity) getActivity()).toolbar.setTitle("Points Table");

        mTabs = view.findViewById(R.id.tabs);
        heading = view.findViewById(R.id.heading);
        mLoadingProgress = view.findViewById(R.id.loading_progress);
        pointsListView = view.findViewById(R.id.pointsListView);

        // Restores the leagues object that Gson-serialised saved data holds under "leagues_data".
        allLeagues = Utilities.getObjectFromGSON(Utilities.getSaveData(getActivity(), "leagues_data"), AllLeagues.class);

        // Only starts the request; the tabs and list are built later, in the reply callback.
        getPointsTable();

        mTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Until the reply is parsed, `points` is null and `populateData` would throw, so
                // selections made before then are ignored.
                if (points != null) {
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply that comes after the user left would reach a detached fragment.
        AppController.getInstance().cancelPendingRequests(GET_POINTS_TABLE_REQ_TAG);
    }

    public void addTabs() {

        int widthImg = 0, heightImg = 0;

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Maps the screen density bucket to a logo size in pixels. For example, an xhdpi screen
        // gives 70x45. Any density not listed, such as tvdpi, falls through to 110x85, the same as
        // xxxhdpi.
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                widthImg = 60;
                heightImg = 35;
                break;
            case DisplayMetrics.DENSITY_LOW:
                widthImg = 40;
                heightImg = 15;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                widthImg = 50;
                heightImg = 25;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                widthImg = 70;
                heightImg = 45;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                widthImg = 80;
                heightImg = 55;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                widthImg = 110;
                heightImg = 85;
                break;
            default:
                widthImg = 110;
                heightImg = 85;
                break;
        }

        // Final copies so the anonymous image listener below can capture the chosen size.
        final int finalWidth = widthImg;
        final int finalHeight = heightImg;

        // One placeholder drawable is shared by every tab. It is shown while a logo loads, for an
        // empty URI, and when loading fails.
        Bitmap ph_bitmapIcon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ph_flag);
        final Drawable plcHolder = new BitmapDrawable(getActivity().getResources(), ph_bitmapIcon);
        // Tabs are appended in the order of `getPointsTable()`, so a tab's position equals its
        // competition index. `populateData` relies on this when the listener passes
        // `tab.getPosition()`.
        for (int i = 0; i < points.getPointsTable().size(); i++) {
            TabLayout.Tab tab = mTabs.newTab();
            mTabs.addTab(tab);
            // A `TextView` inflated with no parent serves as the tab's custom view. The loaded
            // logo is later set as its top compound drawable, above the competition name.
            final TextView view = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
            view.setText(points.getPointsTable().get(i).getCompName());

            // This size only guides decoding. The callback below still rescales the bitmap to
            // exactly `finalWidth` x `finalHeight`, so the aspect ratio is not kept.
            ImageSize targetSize = new ImageSize(widthImg, heightImg);

            ImageLoader imageLoader = ImageLoader.getInstance();
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .resetViewBeforeLoading(true)
                    .showImageForEmptyUri(plcHolder)
                    .showImageOnFail(plcHolder)
                    .showImageOnLoading(plcHolder)
                    .build();
            imageLoader.loadImage(points.getPointsTable().get(i).getCompLogo(), targetSize, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View vie, Bitmap loadedImage) {
                    // The user may have left the screen before the logo arrived.
                    if (getActivity() == null) return;
                    Bitmap bitmap = Bitmap.createScaledBitmap(loadedImage, finalWidth, finalHeight, true);
                    Drawable d = new BitmapDrawable(getActivity().getResources(), bitmap);
                    view.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
                }
            });

            mTabs.getTabAt(i).setCustomView(view);
        }
    }

    /**
     * Shows the spinner and queues a request to `BASE_URL + GET_POINTS_TABLE_API` with no
     * parameters, under the same tag that `onDestroyView` cancels. A header code of "0" counts as
     * success. Any other code shows the server's message in a dialog. A parse exception is only
     * printed, with the spinner already hidden. A network error shows the no-internet dialog.
     */
    private void getPointsTable() {
        setProgressVisibility(true);

        String url = Constants.BASE_URL + Constants.GET_POINTS_TABLE_API;

        AsyncHttpRequest httpRequest = new AsyncHttpRequest(getActivity(), GET_POINTS_TABLE_REQ_TAG, url, null,
                true, new AsyncHttpRequest.HttpResponseListener() {
            @Override
            public void onResponse(String response) {
                setProgressVisibility(false);
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject header = json.getJSONObject("header");
                    setProgressVisibility(false);
                    if (TextUtils.equals(header.getString("code"), "0")) {
                        Gson gson = new Gson();
                        // Gson parses the whole raw response string again, not the `JSONObject`,
                        // so the model maps the full body including the header.
                        points = gson.fromJson(response, PointsTableModel.class);

                        // `points` is assigned before `addTabs`, which reads it to decide how many
                        // tabs to build.
                        addTabs();

                        heading.setVisibility(View.VISIBLE);
                        // Shows the first competition to match the first tab.
                        populateData(0);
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
                showNoInternetDialog();
            }
        });
        AppController.getInstance().addToRequestQueue(httpRequest, GET_POINTS_TABLE_REQ_TAG);
    }

    /**
     * Rebuilds the list for competition `pos`, labelling only the first row of each run of the
     * same group. For example, groups A, A, B give labels "A", "", "B". A standing with a null
     * group keeps the previous `groupName`, so it never starts a new label.
     */
    private void populateData(int pos) {
        // The field is reset so that the last group of the previously shown competition cannot
        // match this competition's first group and suppress its label.
        groupName = "";
        String group = "";
        // A fresh list and a new adapter on each call replace the rows of the previous tab
        // entirely.
        pointsList = new ArrayList<PointsModel>();
        List<Standing> standings = points.getPointsTable().get(pos).getStandings();
        for (int i = 0; i < standings.size(); i++) {
            if (standings.get(i).getCompGroup() != null) {
                groupName = standings.get(i).getCompGroup().toString();
            }
            if (!group.equals(groupName)) {
                group = groupName;
                pointsList.add(new PointsModel(standings.get(i).getTeamName(), standings.get(i).getOverallGp(), standings.get(i).getOverallW(), standings.get(i).getOverallD(), standings.get(i).getOverallL(),
                        standings.get(i).getPoints(), standings.get(i).getPosition(), standings.get(i).getCompGroup() == null ? "" : group));
            } else {
                pointsList.add(new PointsModel(standings.get(i).getTeamName(), standings.get(i).getOverallGp(), standings.get(i).getOverallW(), standings.get(i).getOverallD(), standings.get(i).getOverallL(),
                        standings.get(i).getPoints(), standings.get(i).getPosition(), ""));
            }
        }

        PointsTableAdapter pointsTableAdapter = new PointsTableAdapter(getActivity(), pointsList);
        pointsListView.setAdapter(pointsTableAdapter);

    }

    public void setProgressVisibility(boolean isVisible) {

        if (isVisible) {
            mLoadingProgress.setVisibility(View.VISIBLE);
        } else {
            // `GONE` removes the spinner from layout, rather than leaving empty space as
            // `INVISIBLE` would.
            mLoadingProgress.setVisibility(View.GONE);
        }
    }
}
