/*
 * Builds a light-themed alert from values stored in its arguments bundle and forwards button
 * clicks to a listener held on the instance. The three factories choose the dialog's shape. One
 * gives a message with a single button; one gives positive and negative buttons and reports only
 * the positive click to a DialogClickListener. The third gives a titled two-button dialog that
 * reports both clicks to a DialogListener. onCreateDialog reads the bundle back and builds a
 * two-button or one-button AlertDialog from the stored flags.
 */
package com.gartedex.fwc.common.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;

/**
 * This alertDialog fragment is a DialogFragment subclass showing an alert with a message,
 * a positive button and optionally a title and a negative button.
 * Create it with one of the {@code newInstance} methods and show it with
 * {@code show(fragmentManager, "Dialog")}.
 */
public class AlertDialogFragment extends DialogFragment {

    // params declaration
    private static final String MESSAGE = "massage";
    private static final String TITLE = "title";
    private static final String TXT_POSITIVE = "txt_positive";
    private static final String TXT_NEG = "txt_neg";
    private static final String IS_NEGATIVE_BUTTON = "IS_NEGATIVE_BUTTON";
    /**
     * Key under which the titled factory records that a DialogListener handles both buttons.
     * onCreateDialog reads the same key, so the two uses must match.
     */
    private static String IS_NEGATIVE_BUTTON_IMPLEMENTED;

    // Empty constructor is required for DialogFragment
    // Make sure not to add arguments to the constructor
    // Use `newInstance` instead as shown below

    // variable getting set with parsed params values
    private String mMessage;
    private String mTxtPositive;
    private String mTxtTitle;
    private String mTxtNegative;
    private boolean mIsNegativeButton;
    /**
     * Set only for dialogs from the titled factory; it makes both button handlers use
     * mDialogListener instead of mDialogClickListener.
     */
    private boolean mIsNegativeButtonImplemented;

    // Each dialog keeps its own listeners; a dialog that the framework recreates has none.
    private DialogClickListener mDialogClickListener;
    private DialogListener mDialogListener;

    /**
     * Two buttons and no title. The implemented flag is never stored here and so reads false,
     * which means the negative button only dismisses.
     */
    public static AlertDialogFragment newInstance(String message, String positiveButtonText, String negativeButtonText, DialogClickListener dialogClickListener) {
        AlertDialogFragment frag = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        args.putString(TXT_POSITIVE, positiveButtonText);
        args.putString(TXT_NEG, negativeButtonText);
        args.putBoolean(IS_NEGATIVE_BUTTON, true);
        frag.setArguments(args);
        frag.mDialogClickListener = dialogClickListener;
        return frag;
    }

    /**
     * The only factory that stores a title, and the only one taking a DialogListener that receives
     * both clicks.
     */
    public static AlertDialogFragment newInstance(String titleTxt, String message, String positiveButtonText, String negativeButtonText, DialogListener dialogListener) {
        AlertDialogFragment frag = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        args.putString(TITLE, titleTxt);
        args.putString(TXT_POSITIVE, positiveButtonText);
        args.putString(TXT_NEG, negativeButtonText);
        args.putBoolean(IS_NEGATIVE_BUTTON, true);
        args.putBoolean(IS_NEGATIVE_BUTTON_IMPLEMENTED, true);
        frag.setArguments(args);
        frag.mDialogListener = dialogListener;
        return frag;
    }

    /**
     * Stores IS_NEGATIVE_BUTTON as false, which sends onCreateDialog down the one-button branch.
     */
    public static AlertDialogFragment newInstance(String message, String positiveButtonText, DialogClickListener dialogClickListener) {
        AlertDialogFragment frag = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        args.putString(TXT_POSITIVE, positiveButtonText);
        args.putBoolean(IS_NEGATIVE_BUTTON, false);
        frag.setArguments(args);
        frag.mDialogClickListener = dialogClickListener;
        return frag;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Fetch arguments from bundle and set title

        if (getArguments() != null) {
            // The bundle is read on every creation, so a recreated dialog gets its texts and flags
            // back from the arguments.
            mMessage = getArguments().getString(MESSAGE);
            mTxtPositive = getArguments().getString(TXT_POSITIVE);
            mTxtNegative = getArguments().getString(TXT_NEG);
            mIsNegativeButton = getArguments().getBoolean(IS_NEGATIVE_BUTTON);
            mIsNegativeButtonImplemented = getArguments().getBoolean(IS_NEGATIVE_BUTTON_IMPLEMENTED);
            mTxtTitle = getArguments().getString(TITLE);

            // This default title is used only by the two-button dialog; the one-button branch sets
            // its own fixed title.
            if (mTxtTitle == null) {
                mTxtTitle = "Alert";
            }
        }
        // A back press then cancels the dialog without calling any listener.
        setCancelable(true);

        // add listener on builder
        // for ok button
        // for cancel button
        return mIsNegativeButton ? new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(mTxtTitle)
                .setMessage(mMessage)
                .setPositiveButton(mTxtPositive, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // The titled factory sets the flag, so only mDialogListener is called. The
                        // untitled two-button factory leaves it false, so mDialogClickListener is
                        // called instead.
                        if (mIsNegativeButtonImplemented) {
                            if (mDialogListener != null) {
                                mDialogListener.onPositiveButtonClick();
                            }
                        } else if (mDialogClickListener != null) {
                            mDialogClickListener.onPositiveButtonClick();

                        }

                        dismiss();
                    }
                })
                .setNegativeButton(mTxtNegative, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // When a DialogListener is present the click goes to it; otherwise the
                        // button only dismisses, as it does for dialogs from the untitled
                        // two-button factory.
                        if (mIsNegativeButtonImplemented && mDialogListener != null) {
                            mDialogListener.onNegativeButtonClick();
                        } else {
                            dismiss();

                        }

                    }
                })
                .create() : new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(Html.fromHtml("Alert!"))
                .setMessage(Html.fromHtml(mMessage))
                .setPositiveButton(mTxtPositive, new DialogInterface.OnClickListener() {
                    // Only this branch passes the message through Html.fromHtml, so tags in the
                    // text render as formatting here but show as literal text in the two-button
                    // dialog.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (mDialogClickListener != null) {
                            mDialogClickListener.onPositiveButtonClick();
                        }
                        dismiss();
                    }
                })
                .create();
    }


}
