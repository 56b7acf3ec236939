/*
 * Shows the latest blog posts in a ListView. Once the view exists, it shows a spinner and queues a
 * tagged network request for the blog endpoint. A successful reply is read as a JSON array, and
 * Gson turns each object into a BlogModel; the items then back a new BlogAdapter. A parse failure
 * shows a message dialog and a network error shows the no-internet dialog, each after the spinner
 * is hidden. onDestroyView cancels the request by the same tag.
 */
package com.gartedex.fwc.blog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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

public class BlogFragment extends BaseFragment {
    private ArrayList<BlogModel> blogList;
    private BlogAdapter adapter;
    /**
     * This tag is used both to queue the request and to cancel it in onDestroyView, so both uses
     * must keep the same value.
     */
    private String GET_LATEST_BLOG_REQ_TAG = "Get Latest Blog Request";
    //this is to show the loading view
    private CircularProgressView mLoadingProgress;
    private ListView blogListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
//        Set toolbar title
        ((MenuItemActivity) getActivity()).toolbar.setTitle("Blog");

//      Initialize loading view
        mLoadingProgress = view.findViewById(R.id.loading_progress);

//        Initialize listView
        blogListView = view.findViewById(R.id.blogListView);

        // A fresh list is made each time the view is created, so posts from an earlier view are
        // not added a second time when the request runs again.
        blogList = new ArrayList<>();
        getLatestBlog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply that comes after the user left would reach a detached fragment.
        AppController.getInstance().cancelPendingRequests(GET_LATEST_BLOG_REQ_TAG);
    }

    /**
     * onViewCreated must already have set mLoadingProgress and blogListView, because both
     * callbacks touch them.
     */
    private void getLatestBlog() {
        setProgressVisibility(true);
        String url = Constants.GET_LATEST_BLOG_API;
        AsyncHttpRequest getLatestBlogRequest = new AsyncHttpRequest(getActivity(), GET_LATEST_BLOG_REQ_TAG, url, null, true, new AsyncHttpRequest.HttpResponseListener() {
            @Override
            public void onResponse(String response) {
                // hide the loading view
                setProgressVisibility(false);
                try {
                    // If any element fails to parse, the items already added stay in blogList but
                    // no adapter is set, so the list shows nothing and the catch shows the dialog
                    // instead.
                    JSONArray blogsArray = new JSONArray(response);
                    Gson gson = new Gson();

                    for (int i = 0; i < blogsArray.length(); i++) {
                        // Each JSON object is turned back into a string and handed to Gson. Gson
                        // fills the BlogModel fields whose names match the object's keys and
                        // ignores keys it has no field for.
                        BlogModel blog = gson.fromJson(blogsArray.getJSONObject(i).toString(), BlogModel.class);
                        blogList.add(blog);
                    }
                    adapter = new BlogAdapter(getActivity(), blogList);
                    blogListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    showDialog("No Blog posts right now, Try again later", "Ok", new DialogClickListener() {
                        @Override
                        public void onPositiveButtonClick() {
                        }
                    });

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner is hidden on failure as well, so it does not stay up after a failed
                // request.
                setProgressVisibility(false);
                showNoInternetDialog();
            }
        }
        );

        AppController.getInstance().addToRequestQueue(getLatestBlogRequest, GET_LATEST_BLOG_REQ_TAG);
    }


    /**
     * GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
     */
    public void setProgressVisibility(boolean isVisible) {
        if (isVisible)
            mLoadingProgress.setVisibility(View.VISIBLE);
        else
            mLoadingProgress.setVisibility(View.GONE);
    }

}
