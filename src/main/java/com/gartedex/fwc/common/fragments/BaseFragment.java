package com.gartedex.fwc.common.fragments;

import android.support.v4.app.Fragment;

/**
 * The base of the app's fragments; like BaseActionBarActivity, it shows the one-button alert.
 */
public class BaseFragment extends Fragment {

    /**
     * Failures while showing are swallowed; a dialog shown after the fragment has left its
     * activity, or after the state was saved, would otherwise throw.
     */
    protected void showDialog(String message, String positiveText, DialogClickListener dialogClickListener) {
        try {
            AlertDialogFragment newFragment = AlertDialogFragment.newInstance(message, positiveText, dialogClickListener);
            // getFragmentManager() is null once the fragment is detached; the catch covers that
            // case too.
            newFragment.show(getFragmentManager(), "Dialog");
        } catch (Exception e) {
            // the dialog could not be shown, ignore
        }
    }

    /**
     * Tells the user that a request failed; OK only closes the dialog.
     */
    protected void showNoInternetDialog() {
        showDialog("No internet connection found. Please check your network setting.", "Ok", new DialogClickListener() {
            // Nothing more happens on OK.
            @Override
            public void onPositiveButtonClick() {
            }
        });
    }
}
