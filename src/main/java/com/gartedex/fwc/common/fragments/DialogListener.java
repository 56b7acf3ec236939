package com.gartedex.fwc.common.fragments;

/**
 * Listener to listen the clicks on Both negative and positive buttons on Alert dialog(AlertDialogFragment).
 */
public interface DialogListener {
    /**
     * Called when the user taps the positive button.
     */
    void onPositiveButtonClick();

    /**
     * Called when the user taps the negative button; closing the dialog is left to this callback.
     */
    void onNegativeButtonClick();
}
