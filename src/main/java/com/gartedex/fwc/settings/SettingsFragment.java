/*
 * Builds the settings menu as six rows from three parallel arrays, wraps them in SettingsModel
 * items for a SettingsAdapter, and routes each row tap by its list position. Taps open the push
 * notification, about, time zone or privacy screens with a slide transition, or hand the Play
 * Store link to a view intent or a share chooser. The array order and the case order in
 * onItemClick must stay in step, since position is the only link between a row and its action.
 */
package com.gartedex.fwc.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gartedex.fwc.Constants;
import com.gartedex.fwc.MenuItemActivity;
import com.gartedex.fwc.R;
import com.gartedex.fwc.WebViewActivity;
import com.gartedex.fwc.selectTimeZone.SelectTimeZoneActivity;
import com.gartedex.fwc.settings.aboutUs.AboutUsActivity;
import com.gartedex.fwc.settings.pushNotification.PushNotificationActivity;

import java.util.ArrayList;

public class SettingsFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Set to true only just before the time zone screen opens from here; nothing in this class
     * sets it back to false.
     */
    public static boolean settings = false;
    /**
     * Title, description and icon entries share an index, so the row built from index i is the one
     * reported as position i when tapped.
     */
    private final String[] title = {"Push Notification", "About Us", "Rate Us on Google Play Store", "Share Football Pulp",
            "Football Zone", "Privacy Policy"};
    private final String[] description = {"Enable/Disable notifications you want to receive",
            "Learn about us and our other\napps", "Rate or review the app and share your experience",
            "Share the app with your Football family & friends", "Select your current time zone for upcoming events", "Your privacy is important for us"};
    private final int[] icons = {R.drawable.ic_notification, R.drawable.ic_about, R.drawable.ic_review,
            R.drawable.ic_share,R.drawable.ic_clock_setting,R.drawable.ic_privacy};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; the list is filled in onViewCreated once the view hierarchy
        // exists.
        return inflater.inflate(R.layout.fragment_settings, container, false);


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MenuItemActivity) getActivity()).toolbar.setTitle("Settings");
        ListView settingsListView = view.findViewById(R.id.settingsListView);

        ArrayList<SettingsModel> settingsModelArrayList = new ArrayList<>();
        // Bounded by title.length, so description and icons need at least as many entries or the
        // lookup throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < title.length; i++)
            settingsModelArrayList.add(new SettingsModel(title[i], description[i], icons[i]));

        SettingsAdapter adapter = new SettingsAdapter(getActivity(), settingsModelArrayList);
        settingsListView.setAdapter(adapter);
        settingsListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions follow the array order above; for example position 4 is "Football Zone", which
        // opens the time zone picker.
        switch (position) {


            case 0:
                Intent pushNotificationActivity = new Intent(getActivity(), PushNotificationActivity.class);
                startActivity(pushNotificationActivity);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                break;

            case 1:
                Intent aboutUsActivity = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(aboutUsActivity);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                break;

            case 2:
                // Lets whichever installed app handles the Play Store URL open it; no custom
                // transition is applied on this path or on the share path.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(Constants.PLAY_STORE_URL));
                startActivity(intent);
                break;

            case 3:
                shareTextUrl();
                break;


            case 4:
                // Raised before startActivity so the flag is already set by the time the time zone
                // screen starts.
                settings = true;
                Intent selectTimeZoneActivity = new Intent(getActivity(), SelectTimeZoneActivity.class);
                startActivity(selectTimeZoneActivity);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                break;

            case 5:
                Intent privacyPolicyActivity = new Intent(getActivity(), WebViewActivity.class);
                // The target URL travels through a static field on WebViewActivity rather than an
                // intent extra, so it has to be assigned before the activity is started.
                WebViewActivity.uri = Constants.PRIVACY_URL;
                startActivity(privacyPolicyActivity);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
        }
    }

    private void shareTextUrl() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Marks this point in the task so that, when the task is reset from the launcher, the
        // share target and anything above it are cleared.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        share.putExtra(Intent.EXTRA_TEXT, Constants.PLAY_STORE_URL);

        // Wrapping in a chooser makes the system show the app picker each time instead of going
        // straight to a remembered default.
        startActivity(Intent.createChooser(share, "Share link!"));
    }

}
