/*
 * Shows a list of frequently asked questions fetched from the server. When the view is created it
 * sets the toolbar title, shows the progress spinner and queues one tagged request. A reply whose
 * header code is "0" is parsed with Gson into a FaqsModel, then copied into FAQsModel rows and
 * given to a new FAQsAdapter. Any other code shows the header message in a dialog, and a network
 * error shows the no-internet dialog. The same tag string is used to queue the request and to
 * cancel it in onDestroyView, so the two calls must keep using one field.
 */
package com.gartedex.fwc.faqs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.gartedex.fwc.models.faqs.FaqsModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class FAQsFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = FAQsFragment.class.getSimpleName();
    private ListView faqsListView;
    /**
     * Replaced by a new adapter on every successful load rather than updated in place.
     */
    public FAQsAdapter adapter;
    private ArrayList<FAQsModel> faQsModelArrayList;
    private CircularProgressView mLoadingProgress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not resolved
        // against the container.
        return inflater.inflate(R.layout.fragment_faqs, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        faqsListView = view.findViewById(R.id.faqsListView);
        ((MenuItemActivity) getActivity()).toolbar.setTitle("FAQs");
        mLoadingProgress = view.findViewById(R.id.loading_progress);
        // Runs after the view lookups because the response callbacks use faqsListView and
        // mLoadingProgress.
        getFaqsApi();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply that comes after the user left would reach a detached fragment.
        AppController.getInstance().cancelPendingRequests(GET_FAQS_TAG);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Reads faqs, so it must only run after the response handler has parsed a successful reply
     * into it.
     */
    private void getFaqs() {


        // A fresh list per load keeps rows from an earlier load from being added twice.
        faQsModelArrayList = new ArrayList<>();

        for (int i = 0; i < faqs.getFaqs().size(); i++) {
            // The row id is the zero-based position as text, so the third entry gets "2".
            faQsModelArrayList.add(new FAQsModel("" + i, faqs.getFaqs().get(i).getQuestion(),
                    faqs.getFaqs().get(i).getAnswer(), faqs.getFaqs().get(i).getUrl()));

        }


        adapter = new FAQsAdapter(getActivity(), faQsModelArrayList, FAQsFragment.this);
        faqsListView.setAdapter(adapter);
    }

    /**
     * Shared by the queueing call and the cancel in onDestroyView; changing one without the other
     * would stop the cancel from matching.
     */
    private String GET_FAQS_TAG = "Get Faqs Request";
    /**
     * Set only by the response handler, just before getFaqs reads it.
     */
    FaqsModel faqs;

    private void getFaqsApi() {
        setProgressVisibility(true);
        final String url = Constants.BASE_URL + Constants.GET_FAQS_API;
        AsyncHttpRequest request = new AsyncHttpRequest(getActivity(), GET_FAQS_TAG,
                url, null, true,
                new AsyncHttpRequest.HttpResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        // Hidden before parsing so the spinner goes away even when the JSON step
                        // throws.
                        setProgressVisibility(false);
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            JSONObject header = jsonObj.getJSONObject("header");

                            setProgressVisibility(false);
                            // Success is the string "0" in the header's code field;
                            // TextUtils.equals also accepts a null without throwing.
                            if (TextUtils.equals(header.getString("code"), "0")) {
                                Gson gson = new Gson();
                                // The whole response, header included, is mapped onto FaqsModel,
                                // not just a body field.
                                faqs = gson.fromJson(response, FaqsModel.class);
                                getFaqs();

                            } else {
                                showDialog(header.getString("message"), "Ok", new DialogClickListener() {
                                    @Override
                                    public void onPositiveButtonClick() {
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            // A malformed reply or a missing key is only printed: no dialog is
                            // shown and the list stays as it was.
                            ex.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setProgressVisibility(false);
                        // Every Volley error, including server error statuses, is reported as a
                        // missing connection.
                        showNoInternetDialog();
                    }
                });

        AppController.getInstance().addToRequestQueue(request, GET_FAQS_TAG);
    }

    public void setProgressVisibility(boolean isVisible) {
        if (isVisible) {
            mLoadingProgress.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE so the spinner stops taking space once loading ends.
            mLoadingProgress.setVisibility(View.GONE);
        }
    }
}
