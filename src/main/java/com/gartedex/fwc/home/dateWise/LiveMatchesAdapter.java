/*
 * Builds list rows for a mix of league section headers and match rows, and lets the user toggle a
 * calendar reminder for each match. Reminder state lives in two static collections shared by every
 * adapter instance: match_ids_list of reminded match ids, and reminderEntryId mapping a match id
 * to its calendar event id. Both are loaded from saved data in the constructor and written back
 * after each toggle. getView picks a layout from each match's status, wires a details click
 * through cardClickEvent, and syncs the reminder icon from match_ids_list. Removing a reminder
 * deletes the calendar event through DeleteCalendarEntry.
 */
package com.gartedex.fwc.home.dateWise;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.gartedex.fwc.R;
import com.gartedex.fwc.common.Utilities;
import com.gartedex.fwc.common.views.CustomTextView;
import com.gartedex.fwc.fixtureDetails.FixtureDetailsActivity;
import com.gartedex.fwc.home.HomeFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveMatchesAdapter extends ArrayAdapter<Item> {

    private ArrayList<Item> items;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Static, so the list is shared across adapter instances and outlives any one adapter; each
     * constructor replaces it when saved ids exist.
     */
    public static ArrayList<String> match_ids_list = new ArrayList<>();
    /**
     * Raw saved id string; getView only checks it for null to decide whether to sync the reminder
     * icon.
     */
    String prev_ids;
    public static HashMap<String, Long> reminderEntryId = new HashMap<>();

    public LiveMatchesAdapter(FragmentActivity context, ArrayList<Item> items) {
        super(context, 0, items);
        this.context = context;
        this.items = items;

        mInflater = context.getLayoutInflater();
        // The saved form is comma-separated with a trailing comma, e.g. "12,7,"; split drops the
        // trailing empty piece, giving [12, 7].
        prev_ids = Utilities.getSaveData(context, "reminder_matches_id");
        if (prev_ids != null) {
            String[] match_ids = prev_ids.split(",");
            match_ids_list = new ArrayList<String>(Arrays.asList(match_ids));
        }
        // Starts from the stored event ids, so a reminder added after a restart keeps the older ones.
        try {
            reminderEntryId = jsonToMap(Utilities.getSaveData(context, "reminder_events_id"));
        } catch (JSONException e) {
            // On malformed saved JSON the assignment is skipped, so the static map keeps whatever
            // it held before.
            e.printStackTrace();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Item i = items.get(position);

        if (i != null) {
            if (i.isSection()) {


                final SectionItem si = (SectionItem) i;

                // Every call inflates a fresh row and ignores convertView, so a tag set on a
                // recycled view is never read back here.
                convertView = mInflater.inflate(R.layout.row_section, parent, false);
                ViewHolder holder = new ViewHolder();

                holder.tvLeagueName = convertView.findViewById(R.id.tvLeagueName);
                holder.ivLeagueFlag = convertView.findViewById(R.id.ivLeagueFlag);

                convertView.setTag(holder);

                holder.tvLeagueName.setText(si.getmLeagueName());
                Picasso.with(context).load(si.getmLeagueFlag()).placeholder(R.drawable.ph_flag).into(holder.ivLeagueFlag);

            } else
                {

                final LiveMatchesModel ei = (LiveMatchesModel) i;

                convertView = mInflater.inflate(R.layout.row_live_matches, parent, false);
                final ViewHolder holder = new ViewHolder();
                holder.team1Name = convertView.findViewById(R.id.team1Name);
                holder.team2Name = convertView.findViewById(R.id.team2Name);
                holder.date = convertView.findViewById(R.id.date);
                holder.teamAScore = convertView.findViewById(R.id.teamAScore);
                holder.teamBScore = convertView.findViewById(R.id.teamBScore);
                holder.time = convertView.findViewById(R.id.time);
                holder.team1Flag = convertView.findViewById(R.id.team1Flag);
                holder.team2Flag = convertView.findViewById(R.id.team2Flag);
                holder.live = convertView.findViewById(R.id.live);
                holder.versusDash = convertView.findViewById(R.id.versusDash);
                holder.scoreLay = convertView.findViewById(R.id.scoreLay);
                holder.reminder = convertView.findViewById(R.id.reminder);
                holder.tbClick = convertView.findViewById(R.id.tbClick);

                convertView.setTag(holder);

                holder.team1Name.setText(ei.team1Name);
                holder.team2Name.setText(ei.team2Name);

                holder.team1Name.setSelected(true);
                holder.team2Name.setSelected(true);

                holder.date.setText(ei.date);
                holder.time.setText(ei.time);

                holder.date.setSelected(true);


                Picasso.with(context).load(ei.team1Flag).placeholder(R.drawable.ph_team_shirt_big).into(holder.team1Flag);
                Picasso.with(context).load(ei.team2Flag).placeholder(R.drawable.ph_team_shirt_big).into(holder.team2Flag);


                // status chooses the row form: "FT" shows the final score, "live" shows the live
                // badge and hides scores, a status equal to the kickoff time or "TBA" shows "VS"
                // for a match not yet played, and anything else hides both views and gets no click
                // handler.
                if (ei.status.equals("FT")) {
                    holder.teamAScore.setText(ei.teamAScore);
                    holder.versusDash.setText("-");
                    holder.teamBScore.setText(ei.teamBScore);
                    holder.live.setVisibility(View.GONE);
                    holder.scoreLay.setVisibility(View.VISIBLE);
                    cardClickEvent(holder, ei, false);
                } else if (ei.status.equals("live")) {
                    holder.teamAScore.setText("");
                    holder.teamBScore.setText("");
                    holder.live.setVisibility(View.VISIBLE);
                    holder.scoreLay.setVisibility(View.GONE);
                    cardClickEvent(holder, ei, false);

                } else if (ei.status.equals(ei.time) || ei.status.equals("TBA")) {
                    holder.teamAScore.setText("");
                    holder.versusDash.setText("VS");
                    holder.teamBScore.setText("");
                    holder.live.setVisibility(View.GONE);
                    holder.scoreLay.setVisibility(View.VISIBLE);
                    // true marks the match as not yet played and is passed on as vs_chk "1".
                    cardClickEvent(holder, ei, true);
                } else {
                    holder.live.setVisibility(View.GONE);
                    holder.scoreLay.setVisibility(View.GONE);
                }


                holder.reminder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ei.reminder) {

                            //For Adding reminder
                            ei.reminderEntry=
                                    HomeFragment.addReminder((Activity) context, ei.team1Name + " vs " + ei.team2Name,HomeFragment.getDateMilis(getFormattedDateTime(ei)));


                            // The value from addReminder is kept as the calendar event id; 0 is
                            // treated as nothing added, so the reminder stays off and nothing is
                            // saved.
                            if(ei.reminderEntry!=0)
                            {
                                ei.reminder = true;
                                match_ids_list.add(ei.matchId);
                                holder.reminder.setImageResource(R.drawable.ic_add_reminder);

                                reminderEntryId.put(ei.matchId,ei.reminderEntry);

                                // The whole map is serialized each time, e.g. {"12":345}, so
                                // storage mirrors reminderEntryId after every add.
                                JSONObject json = new JSONObject(LiveMatchesAdapter.reminderEntryId);

                                Utilities.saveData(context,"reminder_events_id",json.toString());
                            }

                        } else {
                            //for remove reminder

                            try {
                                // Reloads the map from storage first, so the event id comes from
                                // what was last saved rather than the in-memory copy.
                                reminderEntryId = jsonToMap(Utilities.getSaveData(context,"reminder_events_id"));

                                ei.reminder = false;
                                ei.reminderEntry = reminderEntryId.get(ei.matchId);



                                // matchId is a String, so this is ArrayList.remove(Object), which
                                // takes out the first matching id.
                                match_ids_list.remove(ei.matchId);
                                DeleteCalendarEntry(ei.reminderEntry);

                                reminderEntryId.remove(ei.matchId);

                                holder.reminder.setImageResource(R.drawable.ic_off_reminder);

                                JSONObject json = new JSONObject(LiveMatchesAdapter.reminderEntryId);

                                Utilities.saveData(context,"reminder_events_id",json.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Deduplicates through a HashSet; the list order afterwards follows the
                        // set, not the order ids were added.
                        HashSet hs = new HashSet();
                        hs.addAll(match_ids_list);
                        match_ids_list.clear();
                        match_ids_list.addAll(hs);
                        // Example: list [12, 7] prints as "[12, 7]", the brackets and spaces are
                        // stripped to "12,7" and it is saved as "12,7,"; prev_ids keeps the form
                        // without the trailing comma and is now non-null.
                        String result = String.valueOf(match_ids_list);
                        result = result.substring(1, result.length() - 1).replace(" ", "");
                        Utilities.saveData(context, "reminder_matches_id", result + ",");
                        prev_ids = result;
                    }
                });

                // Until some ids have been saved or a toggle has set prev_ids, the icon is left as
                // inflated and ei.reminder is not touched.
                if(prev_ids!=null){
                    if(match_ids_list.contains(ei.matchId)){
                        holder.reminder.setImageResource(R.drawable.ic_add_reminder);
                        ei.reminder = true;
                    }
                    else {
                        holder.reminder.setImageResource(R.drawable.ic_off_reminder);
                        ei.reminder = false;
                    }

                }

            }
        }

        return convertView;
    }

    /**
     * Holds the looked-up child views of one row; section rows fill only the league fields, match
     * rows the rest.
     */
    class ViewHolder {
        CustomTextView team1Name, team2Name, date, teamAScore, teamBScore, time, live, tvLeagueName, versusDash;
        ImageView team1Flag, team2Flag, ivLeagueFlag,reminder;
        LinearLayout scoreLay;
        TableRow tbClick;
    }


    /**
     * Attached only for FT, live and upcoming rows; the details screen receives both team names,
     * logos and scores, the match id and the time, plus vs_chk "1" for upcoming or "0" otherwise.
     */
    private void cardClickEvent(ViewHolder holder, final LiveMatchesModel ei, final boolean vs) {

        holder.tbClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // context was set from the FragmentActivity passed to the constructor, so this
                // cast holds.
                final Activity activity = (Activity) context;

                Intent intent = new Intent(activity, FixtureDetailsActivity.class);
                intent.putExtra("l_team", ei.team1Name);
                intent.putExtra("v_team", ei.team2Name);
                intent.putExtra("l_team_logo", ei.team1Flag);
                intent.putExtra("v_team_logo", ei.team2Flag);
                intent.putExtra("l_team_score", ei.teamAScore);
                intent.putExtra("v_team_score", ei.teamBScore);
                intent.putExtra("match_id", ei.matchId);
                intent.putExtra("m_time", ei.time);
                if (vs) {
                    intent.putExtra("vs_chk", "1");
                } else {
                    intent.putExtra("vs_chk", "0");
                }

                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });
    }

    /**
     * Rebuilds a timestamp for addReminder from the display date and time. ei.date must hold at
     * least three space-separated words in the order month, day, year; the comma after the day is
     * removed. Example: with day word "5,", year word "Y" and time "18:30" the result is "Y-<m>-5
     * 18:30:00", where <m> is what getMonthNumber returns for the first word.
     */
    private String getFormattedDateTime(LiveMatchesModel ei) {
        String datetime;
        String dt[] = ei.date.split(" ");

        String month = HomeFragment.getMonthNumber(dt[0]);

        String day = dt[1].replace(",", "");

        String year = dt[2];

        datetime = year + "-" + month + "-" + day + " " + ei.time + ":00";

        System.out.println(datetime);

        return datetime;

    }

    public Uri getCalendarUriBase() {

        Uri calendarURI = null;

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1)
            calendarURI = Uri.parse("content://calendar/events");
        else
            calendarURI = Uri.parse("content://com.android.calendar/events");

        return calendarURI;
    }


    /**
     * Deletes the calendar event with the given id and returns the number of rows removed; any
     * exception leaves the count at 0 and skips the toast, which otherwise shows even when no row
     * matched.
     */
    public int DeleteCalendarEntry(final long entryID) {

        final Uri calendarUri = getCalendarUriBase();
        int iNumRowsDeleted = 0;
        try {
            final Uri eventUri = ContentUris.withAppendedId(calendarUri, entryID);
            iNumRowsDeleted = context.getContentResolver().delete(eventUri, null, null);
            Toast.makeText(context, "Reminder Removed", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            // something went wrong

        }
        return iNumRowsDeleted;

    }

    /**
     * Every value must be readable as a long or getLong throws JSONException; a null t gives an
     * empty map.
     */
    public static HashMap<String, Long> jsonToMap(String t) throws JSONException {
        HashMap<String, Long> map = new HashMap<>();
        JSONObject jObject = new JSONObject(t == null ? "{}" : t);
        Iterator<?> keys = jObject.keys();

        while( keys.hasNext() ){
            String key = (String)keys.next();
            Long value = jObject.getLong(key);
            map.put(key, value);

        }

        return map;
    }


}
