/*
 * Hosts the home screen. When its view is created, it takes the activity's toolbar and floating
 * button and wires the button to open team following or share a screenshot, depending on the
 * button's tag. It also reads calendar ids when permission already exists and loads the date-wise
 * fixture list into the home container. Static helpers serve other screens: adding a calendar
 * reminder for a match, formatting and parsing dates, converting month names, checking packages
 * and showing an alert. The statics instance, fab and calendarIdTable are shared state set by Init
 * and read by these helpers, so addReminder's install prompt needs instance to have been set by a
 * created view.
 */
package com.gartedex.fwc.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.gartedex.fwc.Constants;
import com.gartedex.fwc.MainActivity;
import com.gartedex.fwc.R;
import com.gartedex.fwc.common.fragments.AlertDialogFragment;
import com.gartedex.fwc.common.fragments.BaseFragment;
import com.gartedex.fwc.common.fragments.DialogListener;
import com.gartedex.fwc.favoriteTeam.FollowYourTeamActivity;
import com.gartedex.fwc.home.dateWise.DateWiseFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;

public class HomeFragment extends BaseFragment{

    private String[] category = null;
    public Toolbar toolbar = null;
    public Spinner navigationSpinner;
    /**
     * Set in Init; addReminder passes it to showDialog as the fragment whose manager shows the
     * dialog.
     */
    public static HomeFragment instance;
    /**
     * The activity's button, shared statically; its tag decides what a click does, and
     * onDestroyView hides it.
     */
    public static FloatingActionButton fab;
    public static boolean myTeams = false;
    /**
     * Calendar ids from CalendarHelper, filled in Init when permission exists or later by
     * addReminder; stays null while permission is missing.
     */
    public static Hashtable<String, String> calendarIdTable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Init(view);
    }

    private void Init(View view){

        category = getResources().getStringArray(R.array.category);

        toolbar = ((MainActivity)getActivity()).toolbar;

        ((MainActivity)getActivity()).toolbar.setTitle("Home");

        fab = ((MainActivity)getActivity()).fab;
        // Visible while this fragment's view exists and hidden again in onDestroyView.
        fab.setVisibility(View.VISIBLE);
        instance = this;
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag values "Add" and "Share" select the action, and any other tag does
                // nothing; getTag must not return null here.
                if(fab.getTag().equals("Add")) {
                    MainActivity.addRemoveChk = true;
                    Intent i = new Intent(getActivity(), FollowYourTeamActivity.class);
                    getActivity().startActivity(i);
                    getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                }else if(fab.getTag().equals("Share")){
                    // Hidden while takeScreenshot draws the window, then shown again after the
                    // chooser is started.
                    fab.setVisibility(View.GONE);
                    // Null if the capture or the file write failed, in which case the intent
                    // carries a null stream extra.
                    Uri screenshotUri = takeScreenshot();
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("*/*");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Follow @matchdayapp to get news, updates & scores. Download app to watch live matches. http://link.matchday.example/app");
                    sendIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                    getActivity().startActivity(Intent.createChooser(sendIntent, "Share Image"));
                    fab.setVisibility(View.VISIBLE);
                }
            }
        });

        // Reads ids only when permission is already granted; this path never asks for permission,
        // whereas addReminder does.
        if(CalendarHelper.haveCalendarReadWritePermissions(getActivity())) {
            calendarIdTable = CalendarHelper.listCalendarId(getActivity());
        }

        // Always starts with the date-wise list, replacing whatever the container held.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.homeContainer, new DateWiseFragment()).commit();

    }

    /**
     * Draws the activity's whole decor view through the drawing cache. It writes the result as a
     * full-quality JPEG to one fixed file on external storage, replacing the previous shot, and
     * returns a file Uri. Any Throwable is logged and null is returned.
     */
    private Uri takeScreenshot() {
        View v1 = null;
        Uri uri = null;
        try {
            String mPath = Environment.getExternalStorageDirectory().toString() + "/matchdayscreenshot.jpg";

            v1 = getActivity().getWindow().getDecorView().getRootView();
            v1.setDrawingCacheEnabled(true);
            // Copies the cached bitmap because turning the cache off on the next line discards it.
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);
            File imageFile = new File(mPath);
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            uri = Uri.fromFile(imageFile);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return uri;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Hides the shared button when the home view goes away.
        fab.setVisibility(View.GONE);
    }

    /**
     * Returns the new event id, or 0 when no calendar app is found or permission is missing. In
     * those cases it shows an install prompt or requests permission instead, and the reminder is
     * not added later by itself.
     */
    public static long addReminder(final Activity curActivity, String title, long startDate) {
        long eventId=0;
        // Fixed description and location written into every event this method creates.
        final String summary="Add event", location="Somewhere";
        // Checks two calendar package names; the install prompt appears only when neither is
        // installed.
        if(!isPackageInstalled("com.google.android.calendar",curActivity) && !isPackageInstalled("com.android.calendar",curActivity)){
            showDialog("Matchday","Please install Google Calender app first to use this feature.","Ok","Cancel",new DialogListener() {
                @Override
                public void onPositiveButtonClick() {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(Constants.CALENDER_PLAY_STORE_URL));
                    curActivity.startActivity(intent);
                }

                @Override
                public void onNegativeButtonClick() {

                }
            }, instance);
        }else {
            if (CalendarHelper.haveCalendarReadWritePermissions(curActivity) ) {
            // Fills the id table now if Init ran before permission was granted.
            if(calendarIdTable == null) {
                calendarIdTable = CalendarHelper.listCalendarId(curActivity);
            }
            // Reminder is set one hour before the start time
            eventId = CalendarHelper.MakeNewCalendarEntry(curActivity, title, summary, location, 1, startDate - DateUtils.HOUR_IN_MILLIS, true, false);
        } else {
            // Only asks for permission; no event is created on this call, so eventId stays 0.
            CalendarHelper.requestCalendarReadWritePermission(curActivity);
        }
        }
        return eventId;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only reacts to the calendar permission request.
        if (requestCode == CalendarHelper.CALENDAR_PERMISSION_REQUEST) {
            // Checks the actual grant state rather than grantResults before confirming to the
            // user.
            if (CalendarHelper.haveCalendarReadWritePermissions(getActivity())) {
                Toast.makeText(getActivity(), "Have Calendar Read/Write Permission.", Toast.LENGTH_LONG).show();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds today's date as short month name, zero-padded day and year, so a day of 5 is written
     * as "05". The month name follows the device's default locale because no Locale is passed.
     */
    public static String getFormattedDate(){
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int date = cal.get(Calendar.DATE);
        String month = new SimpleDateFormat("MMM").format(cal.getTime());
        String formattedDate;
        if (date < 10){
            formattedDate = month+" 0"+date+", "+year;
        }else {
            formattedDate = month+" "+date+", "+year;
        }
       System.out.println(formattedDate);
        return formattedDate;
    }




    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's time zone. If that fails, it retries with only
     * the text before the first space at midnight, so an unreadable time part falls back to the
     * start of that day. It returns 0 when both attempts fail. A null input throws from the
     * fallback, because that step catches only ParseException.
     */
    public static long getDateMilis(String input){
        long timeInMilliseconds = 0;
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(input));
                timeInMilliseconds = cal.getTimeInMillis();
            } catch (Exception e) {
                e.printStackTrace();
                Calendar cal = Calendar.getInstance();
                try {
                    cal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(input.split(" ")[0]+" 00:00:00"));
                    timeInMilliseconds = cal.getTimeInMillis();
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }

        return timeInMilliseconds;

    }

    /**
     * Turns an English month name or short name (as the server writes it, whatever the device's
     * language) into a two-digit number for the current year, e.g. "Mar" gives "03"; an
     * unparsable name gives "01".
     */
    public static String getMonthNumber(String month){
        int monthInt = 0, year;
        String strMonth;
        year = Calendar.getInstance().get(Calendar.YEAR);
        SimpleDateFormat spf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        try {
            // Date.getMonth counts from 0, which is why one is added below; the fixed day and the
            // current year only make the string complete enough to parse.
            monthInt = spf.parse("01-"+month+"-"+year).getMonth();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        monthInt = monthInt + 1;
        strMonth = "" + monthInt;
        // Pads single digits so that every result has two characters: 9 becomes "09", while 12
        // stays "12".
        if (monthInt < 10) {
            strMonth = "0" + monthInt;
        }else {
            strMonth = ""+monthInt;
        }
       return strMonth;
    }
    /**
     * Treats any failure of the lookup, not only a missing package, as not installed.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shows the dialog through the given fragment's manager under the tag "Dialog", so frag must
     * be non-null and attached; addReminder passes the static instance here.
     */
    public static void showDialog(String title, String message, String positive, String negative, DialogListener listener, Fragment frag) {
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(title, message, positive, negative,
                listener);
        dialog.show(frag.getFragmentManager(), "Dialog");
    }

}
