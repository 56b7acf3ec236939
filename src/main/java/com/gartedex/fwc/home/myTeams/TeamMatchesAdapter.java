/*
 * Builds the rows of a followed-teams list, where each team header is followed by its match rows,
 * and lets the user set or clear a calendar reminder per match. Reminder state lives in two static
 * collections on LiveMatchesAdapter: a list of match ids and a map from match id to calendar event
 * id. Both are loaded from Utilities storage in the constructor and written back after every
 * toggle. Each match row's icon is then drawn from the shared id list, so every adapter reading it
 * sees the same reminders.
 */
package com.gartedex.fwc.home.myTeams;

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
import com.gartedex.fwc.home.dateWise.LiveMatchesAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List adapter mixing team header rows (TeamSectionItem) and match rows (TeamMatchesModel);
 * reminder state is kept in static collections on LiveMatchesAdapter and persisted through
 * Utilities.
 */
public class TeamMatchesAdapter extends ArrayAdapter<TeamItem> {

    /**
     * The same list is passed to the ArrayAdapter superclass, so count and positions come from it.
     */
    private ArrayList<TeamItem> items;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Raw saved id string, or the last saved ids without the trailing comma; null means nothing
     * was ever stored, and getView then leaves reminder icons at the layout default.
     */
    String  prev_ids;

    public TeamMatchesAdapter(FragmentActivity context, ArrayList<TeamItem> items) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
        this.mInflater = context.getLayoutInflater();
        this.prev_ids = Utilities.getSaveData(context, "reminder_matches_id");
        if (this.prev_ids != null){
            // Saved strings end with a comma, and split drops trailing empty strings: "12,40,"
            // gives ["12","40"], and a lone "," gives an empty array.
            String[] match_ids = prev_ids.split(",");
            LiveMatchesAdapter.match_ids_list = new ArrayList<>(Arrays.asList(match_ids));
        }
        // Starts from the stored event ids, so a reminder added after a restart keeps the older ones.
        try {
            LiveMatchesAdapter.reminderEntryId = LiveMatchesAdapter.jsonToMap(Utilities.getSaveData(context, "reminder_events_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * convertView is never reused; every call inflates a new row, so the tag set on it is never
     * read back. A null item returns convertView unchanged.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        final TeamItem item = items.get(position);
        if (item != null) {
            if (item.isSection()) {
                final TeamSectionItem si = (TeamSectionItem) item;
                v = mInflater.inflate(R.layout.row_section, parent, false);

                final ViewHolder holder = new ViewHolder();
                holder.tvLeagueName = v.findViewById(R.id.tvLeagueName);
                holder.ivLeagueFlag = v.findViewById(R.id.ivLeagueFlag);

                v.setTag(holder);

                holder.tvLeagueName.setText(si.getmTeamName());

                Picasso.with(context)
                        .load(si.getmTeamLogo())
                        .placeholder(R.drawable.ph_team_shirt_small)
                        .into(holder.ivLeagueFlag);


            } else {
                final TeamMatchesModel match = (TeamMatchesModel) item;

                v = mInflater.inflate(R.layout.row_live_matches, parent, false);

                final ViewHolder holder = new ViewHolder();
                holder.team1Name = v.findViewById(R.id.team1Name);
                holder.team2Name = v.findViewById(R.id.team2Name);
                holder.date = v.findViewById(R.id.date);
                holder.teamAScore = v.findViewById(R.id.teamAScore);
                holder.teamBScore = v.findViewById(R.id.teamBScore);
                holder.time = v.findViewById(R.id.time);
                holder.team1Flag = v.findViewById(R.id.team1Flag);
                holder.team2Flag = v.findViewById(R.id.team2Flag);
                holder.live = v.findViewById(R.id.live);
                holder.scoreLay = v.findViewById(R.id.scoreLay);
                holder.reminder = v.findViewById(R.id.reminder);
                holder.versusDash = v.findViewById(R.id.versusDash);
                holder.tbClick = v.findViewById(R.id.tbClick);


                v.setTag(holder);

                holder.team1Name.setText(match.team1Name);
                holder.team2Name.setText(match.team2Name);
                // Selected state is set on both name views, likely so that a marquee-style
                // CustomTextView can scroll long team names.
                holder.team1Name.setSelected(true);
                holder.team2Name.setSelected(true);
                holder.date.setText(match.date);
                holder.time.setText(match.time);

                Picasso.with(context)
                        .load(match.team1Flag)
                        .placeholder(R.drawable.ph_team_shirt_big)
                        .into(holder.team1Flag);

                Picasso.with(context)
                        .load(match.team2Flag)
                        .placeholder(R.drawable.ph_team_shirt_big)
                        .into(holder.team2Flag);

                // The status picks the layout: "FT" shows the score with a dash, "live" hides the
                // score block, and a status equal to the kick-off time or "TBA" shows "VS" and
                // marks the fixture as not yet played. Any other status hides both blocks and
                // attaches no card click listener.
                if (match.status.equals("FT")) {
                    holder.teamAScore.setText(match.teamAScore);
                    holder.versusDash.setText("-");
                    holder.teamBScore.setText(match.teamBScore);
                    holder.live.setVisibility(View.GONE);
                    holder.scoreLay.setVisibility(View.VISIBLE);
                    cardClickEvent(holder, match, false);


                } else if (match.status.equals("live")) {
                    holder.teamAScore.setText("");
                    holder.teamBScore.setText("");
                    holder.live.setVisibility(View.VISIBLE);
                    holder.scoreLay.setVisibility(View.GONE);
                    cardClickEvent(holder, match, false);

                } else if ((match.status.equals(match.time) || match.status.equals("TBA"))) {
                    holder.teamAScore.setText("");
                    holder.versusDash.setText("VS");
                    holder.teamBScore.setText("");
                    holder.live.setVisibility(View.GONE);
                    holder.scoreLay.setVisibility(View.VISIBLE);
                    cardClickEvent(holder, match, true);

                }else {
                    holder.live.setVisibility(View.GONE);
                    holder.scoreLay.setVisibility(View.GONE);
                }

                holder.reminder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // match.reminder here reflects the icon logic below, which runs once the
                        // id string exists.
                        if (!match.reminder) {


                            // The reminder is dated from the match date alone;
                            // getFormattedDateTime always fixes the time at midnight.
                            match.reminderEntry = HomeFragment.addReminder((Activity) context,
                                    match.team1Name + " vs " + match.team2Name,
                                    HomeFragment.getDateMilis(getFormattedDateTime(match)));

                            // A returned entry id of 0 is treated as failure, so neither the id
                            // list nor the map changes.
                            if (match.reminderEntry !=0){
                                match.reminder = true;
                                LiveMatchesAdapter.match_ids_list.add(match.matchId);
                                holder.reminder.setImageResource(R.drawable.ic_add_reminder);

                                LiveMatchesAdapter.reminderEntryId.put(match.matchId,match.reminderEntry);
                                JSONObject json = new JSONObject(LiveMatchesAdapter.reminderEntryId);
                                Utilities.saveData(context, "reminder_events_id", json.toString());
                            }


                        }else{

                            try {
                                // The map is reloaded from storage before removal, so the entry id
                                // comes from the last saved JSON rather than the in-memory copy.
                                LiveMatchesAdapter.reminderEntryId = LiveMatchesAdapter.jsonToMap(Utilities.getSaveData(context, "reminder_events_id"));
                                match.reminder = false;
                                match.reminderEntry = LiveMatchesAdapter.reminderEntryId.get(match.matchId);
                                LiveMatchesAdapter.match_ids_list.remove(match.matchId);
                                DeleteCalendarEntry(match.reminderEntry);
                                LiveMatchesAdapter.reminderEntryId.remove(match.matchId);
                                holder.reminder.setImageResource(R.drawable.ic_off_reminder);
                                JSONObject json = new JSONObject(LiveMatchesAdapter.reminderEntryId);
                                Utilities.saveData(context, "reminder_events_id", json.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Deduplicates the shared list; a HashSet does not keep order, so the
                        // saved order can change on each toggle.
                        HashSet hs = new HashSet();
                        hs.addAll(LiveMatchesAdapter.match_ids_list);
                        LiveMatchesAdapter.match_ids_list.clear();
                        LiveMatchesAdapter.match_ids_list.addAll(hs);

                        // List.toString gives "[12, 40]"; stripping the brackets and spaces leaves
                        // "12,40", which is saved as "12,40,". An empty list saves ",".
                        String remind_ids = String.valueOf(LiveMatchesAdapter.match_ids_list);
                        remind_ids = remind_ids.substring(1, remind_ids.length() - 1).replace(" ", "");
                        Utilities.saveData(context, "reminder_matches_id", remind_ids + ",");
                        // Makes prev_ids non-null after the first toggle, so later getView calls
                        // draw icons from the list.
                        prev_ids = remind_ids;
                    }
                });


                if (prev_ids != null) {

                    // Overwrites match.reminder from the shared list on each bind, so reminders
                    // set from another adapter show here too.
                    if (LiveMatchesAdapter.match_ids_list.contains(match.matchId)) {
                        holder.reminder.setImageResource(R.drawable.ic_add_reminder);
                        match.reminder = true;
                    }else {
                        holder.reminder.setImageResource(R.drawable.ic_off_reminder);
                        match.reminder = false;
                    }
                }


            }
        }
        return v;
    }

    /**
     * vs is true only for unplayed fixtures; it is sent as the string "1" or "0" in the vs_chk
     * extra.
     */
    private void cardClickEvent(ViewHolder holder, final TeamMatchesModel match, final boolean vs){

        holder.tbClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity, so the adapter must be built with an Activity;
                // the constructor takes a FragmentActivity.
                Activity activity = (Activity) context;
                Intent intent = new Intent(activity, FixtureDetailsActivity.class);
                intent.putExtra("l_team", match.team1Name);
                intent.putExtra("v_team", match.team2Name);
                intent.putExtra("l_team_logo", match.team1Flag);
                intent.putExtra("v_team_logo", match.team2Flag);
                intent.putExtra("l_team_score", match.teamAScore);
                intent.putExtra("v_team_score", match.teamBScore);
                intent.putExtra("match_id", match.matchId);
                intent.putExtra("m_time", match.time);

                if (vs){
                    intent.putExtra("vs_chk", "1");
                }else{
                    intent.putExtra("vs_chk", "0");
                }

                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });
    }

    /**
     * Expects a date of the form "<month> <day>, <year>": "Jun 14, 2018" splits into
     * ["Jun","14,","2018"] and becomes "2018-" + getMonthNumber("Jun") + "-14 00:00:00". Fewer
     * than three space-separated parts throws ArrayIndexOutOfBoundsException.
     */
    private String getFormattedDateTime(TeamMatchesModel match){
        String[] date = match.date.split(" ");
        String month = HomeFragment.getMonthNumber(date[0]);
        String day = date[1].replace(",","");
        String year = date[2];

        String datetime = year + "-" + month + "-" + day + " " + "00:00:00";
        System.out.println(datetime);

        return datetime;

    }



    public Uri getCalendarUriBase()
    {
        Uri eventUri;

        // Up to API level 7 (ECLAIR_MR1) the calendar provider used the "calendar" authority;
        // later releases use "com.android.calendar".
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.ECLAIR_MR1)
        {
            eventUri = Uri.parse("content://calendar/events");
        }
        else
        {
            eventUri = Uri.parse("content://com.android.calendar/events");
        }

        return eventUri;
    }

    /**
     * Returns the number of deleted rows. The toast is shown even when no row matched. Any
     * exception is swallowed, and 0 is returned.
     */
    public int DeleteCalendarEntry(long entryID)
    {
        int iNumRowsDeleted = 0;

        try {
            // The event id is appended to the events URI, so only that single row is deleted.
            Uri eventUri = ContentUris.withAppendedId(getCalendarUriBase(), entryID);
            iNumRowsDeleted = context.getContentResolver().delete(eventUri, null, null);
            Toast.makeText(context, "Reminder Removed", Toast.LENGTH_SHORT).show();
        }
        catch (Exception ignored){}

        return iNumRowsDeleted;
    }

    /**
     * Holds the views looked up for one row; section rows fill only tvLeagueName and ivLeagueFlag,
     * and match rows fill the rest.
     */
    class ViewHolder {
        CustomTextView tvLeagueName;
        CustomTextView team1Name;
        CustomTextView team2Name;
        CustomTextView date;
        CustomTextView teamAScore;
        CustomTextView teamBScore;
        CustomTextView time;
        ImageView team1Flag;
        ImageView team2Flag;
        ImageView ivLeagueFlag;
        CustomTextView live;
        LinearLayout scoreLay;
        ImageView reminder;
        CustomTextView versusDash;
        TableRow tbClick;
    }
}
