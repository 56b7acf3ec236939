/*
 * Base activity that keeps the action bar's up arrow in step with the fragment back stack. Its
 * home item pops one fragment, or closes the activity when the stack is empty. onCreate registers
 * the back-stack listener and routes logging through a LogWrapper. The remaining helpers start
 * activities (optionally finishing this one), show AlertDialogFragment dialogs while ignoring any
 * failure to show them, and map league ids to flag drawables.
 */
package com.gartedex.fwc.common.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.gartedex.fwc.Constants;
import com.gartedex.fwc.R;
import com.gartedex.fwc.common.fragments.AlertDialogFragment;
import com.gartedex.fwc.common.fragments.DialogClickListener;
import com.gartedex.fwc.common.fragments.DialogListener;
import com.gartedex.fwc.common.logger.Log;
import com.gartedex.fwc.common.logger.LogWrapper;

/**
 * This is the base appCompat activity, the most of the {@link android.support.v7.app.AppCompatActivity} you are using should be extended from
 * this class, it provides you the basic functionalities
 */
public class BaseActionBarActivity extends AppCompatActivity {

    private static final String TAG = "Base Activity";
    public static int mActivityCounter = 0;


    /**
     * Re-checked on every back-stack change, so pushing the first fragment shows the up arrow and
     * popping the last one hides it.
     */
    protected FragmentManager.OnBackStackChangedListener mOnBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {

        public void onBackStackChanged() {
            setActionBarArrowDependingOnFragmentsBackStack();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only changes made after this registration are seen; no call sets the arrow for the state
        // at creation.
        getSupportFragmentManager().addOnBackStackChangedListener(mOnBackStackChangedListener);
        initializeLogging();
    }

    // set the action bar arrow as per the items available in the fragments stack
    private void setActionBarArrowDependingOnFragmentsBackStack() {
        // Needs a support action bar from the theme or a set toolbar; getSupportActionBar()
        // returns null otherwise, and this line would throw.
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        getSupportActionBar().setDisplayHomeAsUpEnabled(backStackEntryCount > 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        boolean result = true;
        switch (itemId) {
            // The home (up) button is consumed here and returns true; every other item goes to the
            // superclass.
            case android.R.id.home:
                popFragmentIfStackExist();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void popFragmentIfStackExist() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        // With entries on the stack, up pops the top fragment; with none, it closes the activity,
        // which matches whether the arrow is shown.
        if (count > 0)
            getSupportFragmentManager().popBackStack();
        else
            finish();
    }

    public void initializeLogging() {
        // Using Log, front-end to the logging chain, emulates android.util.log method signatures.
        // Wraps Android's native log framework
        LogWrapper logWrapper = new LogWrapper();
        // Installs the wrapper as the head of the Log chain, so later calls to this Log reach
        // Android's native log.
        Log.setLogNode(logWrapper);
        Log.i(TAG, "Ready");
    }

    /**
     * Always finishes this activity after starting the next one, with no custom transition.
     */
    public <T> void changeActivity(Intent intent) {
        startActivity(intent);
        finish();
    }

    public <T> void changeActivity(Intent intent, boolean finishActivity) {
        startActivity(intent);
        if (finishActivity) {
            finish();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens an activity of the given class with the app's enter and exit animations, finishing
     * this one when asked.
     */
    protected <T> void changeActivity(Class<T> activity, boolean finishCurrentActivity) {

        // overridePendingTransition has to follow startActivity so that it applies to this
        // transition.
        Intent intent = new Intent(this, activity);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        if (finishCurrentActivity) {
            finish();
        }
    }

    protected void changeActionBarBackground(int color) {
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
    }

    @SuppressWarnings("unused")
    protected void showDialog(String message, String positiveText, DialogClickListener dialogClickListener) {
        // Showing a fragment can throw, for example after the activity's state has been saved.
        // Such failures are swallowed here, so the caller gets neither a dialog nor an error.
        try {
            AlertDialogFragment newFragment = AlertDialogFragment.newInstance(message, positiveText, dialogClickListener);
            newFragment.show(getSupportFragmentManager(), "Dialog");
        } catch (Exception e) {
            // the dialog could not be shown, ignore
        }
    }

    @SuppressWarnings("unused")
    public void showDialog(String title, String messageString, String positiveText, String cancelButtonText, DialogListener dialogListener) {
        try {
            AlertDialogFragment newFragment = AlertDialogFragment.newInstance(title, messageString, positiveText, cancelButtonText, dialogListener);
            newFragment.show(getSupportFragmentManager(), "Dialog");
        } catch (Exception e) {
            // the dialog could not be shown, ignore
        }
    }


    /**
     * Maps a league id to its flag drawable and returns 0 for any id not listed. leagueId must not
     * be null, since switching on a null String throws NullPointerException.
     */
    public int getLeagueFlag(String leagueId) {
        int resValue = 0;
        switch (leagueId) {
            case Constants.LeaguesConstants.PREMIER_LEAGUE:
                resValue = R.drawable.ic_leagu_premier;
                break;
            case Constants.LeaguesConstants.LA_LIGA:
                resValue = R.drawable.ic_league_laliga;
                break;
            case Constants.LeaguesConstants.LEAGUE_ONE:
                resValue = R.drawable.ic_league_ligue_one;
                break;
            case Constants.LeaguesConstants.BUNDES_LIGA:
                resValue = R.drawable.ic_league_bundes_liga;
                break;
            case Constants.LeaguesConstants.SERIES_A:
                resValue = R.drawable.ic_league_serie_a;
                break;
            case Constants.LeaguesConstants.CHAMPION:
                resValue = R.drawable.ic_league_champion;
                break;


        }
        return resValue;


    }

}
