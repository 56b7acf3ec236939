package com.gartedex.fwc.common.fragments;

/**
 * Listener to listen the click of positive button on Alert dialog(AlertDialogFragment).
 */
public interface DialogClickListener {
    /**
     * Called when the user taps the positive button.
     */
    void onPositiveButtonClick();
}
