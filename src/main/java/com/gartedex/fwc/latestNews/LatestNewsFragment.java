/*
 * Shows a vertical list of the latest news fetched from the server. onViewCreated calls Init,
 * which takes the host activity's toolbar, sets up the RecyclerView and starts getLatestNews. That
 * method queues a tagged Volley request and shows the spinner until the response or error listener
 * hides it. The response is read as a JSON array whose items Gson turns into newsList, which then
 * backs a new LatestNewsAdapter. A parse failure shows a "no news" dialog and a network error
 * shows the no-internet dialog; onDestroyView clears the toolbar title and cancels any request
 * still pending under the same tag.
 */
package com.gartedex.fwc.latestNews;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.gartedex.fwc.AppController;
import com.gartedex.fwc.Constants;
import com.gartedex.fwc.MenuItemActivity;
import com.gartedex.fwc.R;
import com.gartedex.fwc.common.async.AsyncHttpRequest;
import com.gartedex.fwc.common.fragments.BaseFragment;
import com.gartedex.fwc.common.fragments.DialogClickListener;

import java.util.ArrayList;

import org.json.JSONArray;

public class LatestNewsFragment extends BaseFragment {

    /**
     * Borrowed from MenuItemActivity in Init; onDestroyView calls it, so Init must have run first.
     */
    public Toolbar toolbar = null;
    RecyclerView rvLatestNews;
    String desc = "Lorem Ipsum is simply dummy text of the printing and typesetting industry";
    String title = "Barcelona's Neymar Singing with his son..";
    LatestNewsAdapter adapter;
    private CircularProgressView mLoadingProgress;
    /**
     * The same tag is used to queue the request and to cancel it in onDestroyView, so a response
     * can't arrive after the views are gone.
     */
    private String GET_LATEST_NEWS_REQ_TAG = "Get Latest News Request";
    /**
     * Created empty in Init and appended to only by the response listener.
     */
    ArrayList<LatestNewsModel> newsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_latest_news, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Init(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the title Init set, so the next screen doesn't inherit it.
        toolbar.setTitle("");
        AppController.getInstance().cancelPendingRequests(GET_LATEST_NEWS_REQ_TAG);
    }

    private void Init(View view) {
        // The cast requires the host activity to be a MenuItemActivity.
        toolbar = ((MenuItemActivity) getActivity()).toolbar;
        toolbar.setTitle("Latest News");

        rvLatestNews = view.findViewById(R.id.rvLatestNews);
        mLoadingProgress = view.findViewById(R.id.loading_progress);
        // Tells the RecyclerView that adapter changes don't alter its own size, so it can skip
        // re-measuring itself.
        rvLatestNews.setHasFixedSize(true);
        LinearLayoutManager recyclerManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvLatestNews.setLayoutManager(recyclerManager);
        newsList = new ArrayList<>();
        getLatestNews();
    }

    //Async Volley Method to Get Latest News
    private void getLatestNews() {

        // The spinner stays up until a response or an error arrives.
        setProgressVisibility(true);
        String url = Constants.GET_LATEST_NEWS_API;

        AsyncHttpRequest request = new AsyncHttpRequest(getActivity(), GET_LATEST_NEWS_REQ_TAG,
                url, null, true, new AsyncHttpRequest.HttpResponseListener() {
            @Override
            public void onResponse(String response) {
                setProgressVisibility(false);
                try {

                    // The body must be a top-level JSON array; anything else throws and lands in
                    // the catch that shows the dialog.
                    JSONArray newsArray = new JSONArray(response);
                    Gson gson = new Gson();
                    for (int i = 0; i < newsArray.length(); i++) {

                        LatestNewsModel news = gson.fromJson(newsArray.getJSONObject(i).toString()
                                , LatestNewsModel.class);

                        newsList.add(news);
                    }

                    // The adapter is attached only after every item parses. For example, if item 3
                    // of 5 fails, items 1 and 2 stay in newsList, no adapter is set and the dialog
                    // is shown.
                    adapter = new LatestNewsAdapter(getActivity(), newsList);
                    rvLatestNews.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                    showDialog("No News right now, Try again later", "Ok", new DialogClickListener() {
                        @Override
                        public void onPositiveButtonClick() {
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                setProgressVisibility(false);
                showNoInternetDialog();
            }
        });

        AppController.getInstance().addToRequestQueue(request, GET_LATEST_NEWS_REQ_TAG);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden spinner takes up no layout space.
     */
    public void setProgressVisibility(boolean isVisible) {
        if (isVisible) {
            mLoadingProgress.setVisibility(View.VISIBLE);
        } else {
            mLoadingProgress.setVisibility(View.GONE);
        }
    }

}
