/*
 * Shows a scrollable list of Instagram-style posts. After the view is inflated, it sets the host
 * toolbar title, builds five sample posts and binds them to an InstagramPostAdapter. When the view
 * is destroyed it clears the title. The host must be a MenuItemActivity, or the cast fails with a
 * ClassCastException.
 */
package com.gartedex.fwc.offThePitch.instaPost;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gartedex.fwc.MenuItemActivity;
import com.gartedex.fwc.R;

import java.util.ArrayList;

public class InstagramFragment extends Fragment {

    private ListView postListView;
    private InstagramPostAdapter adapter;
    private ArrayList<InstagramPostModel> list;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_instagram, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Init runs here and not in onCreateView because it looks up postListView inside the view
        // that has just been inflated.
        Init(view);
    }

    private void Init(View v) {
        ((MenuItemActivity) getActivity()).toolbar.setTitle("Off The Pitch");
        postListView = v.findViewById(R.id.postListView);

        list = new ArrayList<>();

        // A new model object is made on each pass, so each of the five rows keeps its own like and
        // chat state even though the text is the same.
        for (int i = 0; i < 5; i++) {
            InstagramPostModel postModel = new InstagramPostModel("Cristiano",
                    "About an hour ago", "500", "500", "Normal",
                    "Chilling with my bros..", R.drawable.ronaldo);
            list.add(postModel);
        }

        // The adapter keeps this same list reference, so later changes to list show in the rows
        // after the adapter is notified.
        adapter = new InstagramPostAdapter(getActivity(), list);
        postListView.setAdapter(adapter);

    }

    /**
     * Resets the shared toolbar title so the next screen does not inherit "Off The Pitch".
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((MenuItemActivity) getActivity()).toolbar.setTitle("");
    }
}
