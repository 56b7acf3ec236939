/*
 * Displays a league's fixtures as a mixed list of week headers and match rows, and lets the user
 * add or remove a calendar reminder for each match. The constructor restores the reminded match
 * ids and calendar event ids from saved data into static collections held by LiveMatchesAdapter,
 * so the two adapters share one reminder state. getView picks a layout by isSection, then fills in
 * scores, the row click and the reminder icon according to the match status. A reminder tap
 * creates or deletes the calendar event, updates the shared list and map, and writes both back to
 * saved data.
 */
package com.gartedex.fwc.home.leagueWise;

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

public class LeagueMatchesAdapter extends ArrayAdapter<LeagueItem>
{
    /**
     * Must be an Activity, because the click handlers cast it to Activity to add reminders and to
     * start the fixture details screen.
     */
    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<LeagueItem> items;
    /**
     * Comma-separated reminded match ids as last saved. While it is null, getView does not touch
     * the reminder icon or the model's reminder flag.
     */
    String prev_ids;

    public LeagueMatchesAdapter(FragmentActivity context, ArrayList<LeagueItem> items)
    {
        super(context, 0, items);
        this.context = context;
        this.items = items;
        mInflater = context.getLayoutInflater();
        prev_ids = Utilities.getSaveData(context, "reminder_matches_id");
        if (prev_ids != null) {
            // Saved ids end with a comma, as written by the reminder click. split drops the
            // trailing empty entry, so "12,34," yields "12" and "34".
            String[] match_ids = prev_ids.split(",");
            // This replaces the shared static list. If nothing was saved, the list keeps whatever
            // it already held.
            LiveMatchesAdapter.match_ids_list = new ArrayList<String>(Arrays.asList(match_ids));
        }
        // Starts from the stored event ids, so a reminder added after a restart keeps the older ones.
        try {
            LiveMatchesAdapter.reminderEntryId = LiveMatchesAdapter.jsonToMap(Utilities.getSaveData(context, "reminder_events_id"));
        } catch (JSONException e) {
            // A parse failure is only printed, and the shared map keeps its previous contents
            // because the assignment never happens.
            e.printStackTrace();
        }
    }

    /**
     * Each call inflates a fresh row, so no listener, icon or visibility from another position
     * carries over. The ViewHolder only groups the view lookups made for this one row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        final LeagueItem i = items.get(position);
        if (i != null)
        {
            final ViewHolder holder;
            // In the shown code only LeagueSectionItem returns true from isSection, so the cast
            // below holds; every other entry is cast to LeagueMatchesModel.
            if (i.isSection())
            {
                final LeagueSectionItem si = (LeagueSectionItem) i;
                convertView = mInflater.inflate(R.layout.row_league_section, parent, false);
                holder = new ViewHolder();
                holder.tvWeekName = convertView.findViewById(R.id.tvWeekName);
                convertView.setTag(holder);
                holder.tvWeekName.setText(si.getmWeekName());

            }
            else
            {
                final LeagueMatchesModel ei = (LeagueMatchesModel) i;
                convertView = mInflater.inflate(R.layout.row_live_matches, parent, false);
                holder = new ViewHolder();
                holder.team1Name = convertView.findViewById(R.id.team1Name);
                holder.team2Name = convertView.findViewById(R.id.team2Name);
                holder.date = convertView.findViewById(R.id.date);
                holder.teamAScore = convertView.findViewById(R.id.teamAScore);
                holder.teamBScore = convertView.findViewById(R.id.teamBScore);
                holder.time = convertView.findViewById(R.id.time);
                holder.team1Flag = convertView.findViewById(R.id.team1Flag);
                holder.team2Flag = convertView.findViewById(R.id.team2Flag);
                holder.live = convertView.findViewById(R.id.live);
                holder.scoreLay = convertView.findViewById(R.id.scoreLay);
                holder.reminder = convertView.findViewById(R.id.reminder);
                holder.versusDash=convertView.findViewById(R.id.versusDash);
                holder.tbClick=convertView.findViewById(R.id.tbClick);
                convertView.setTag(holder);

                holder.team1Name.setText(ei.team1Name);
                holder.team2Name.setText(ei.team2Name);
                holder.team1Name.setSelected(true);
                holder.team2Name.setSelected(true);
                holder.date.setText(ei.date);
                holder.time.setText(ei.time);
                // Picasso shows the shirt placeholder until the flag URL has loaded.
                Picasso.with(context).load(ei.team1Flag).placeholder(R.drawable.ph_team_shirt_big).into(holder.team1Flag);
                Picasso.with(context).load(ei.team2Flag).placeholder(R.drawable.ph_team_shirt_big).into(holder.team2Flag);

                // status must be non-null. The checks run in order: "FT" shows the final score
                // with a dash, "live" hides the score and shows the live marker, and a status
                // equal to the kick-off time or "TBA" marks an upcoming match. Any other status
                // hides both the score and the live marker, and no row click is set.
                if (ei.status.equals("FT"))
                {
                    holder.teamAScore.setText(ei.teamAScore);
                    holder.versusDash.setText("-");
                    holder.teamBScore.setText(ei.teamBScore);
                    holder.live.setVisibility(View.GONE);
                    holder.scoreLay.setVisibility(View.VISIBLE);
                    cardClickEvent(holder,ei,false);
                }
                else if (ei.status.equals("live"))
                {
                    holder.teamAScore.setText("");
                    holder.teamBScore.setText("");
                    holder.live.setVisibility(View.VISIBLE);
                    holder.scoreLay.setVisibility(View.GONE);
                    cardClickEvent(holder,ei,false);
                }
                else if (ei.status.equals(ei.time) || ei.status.equals("TBA"))
                {
                    holder.teamAScore.setText("");
                    holder.versusDash.setText("VS");
                    holder.teamBScore.setText("");
                    holder.live.setVisibility(View.GONE);
                    holder.scoreLay.setVisibility(View.VISIBLE);
                    cardClickEvent(holder,ei,true);
                }
                else
                {
                    holder.live.setVisibility(View.GONE);
                    holder.scoreLay.setVisibility(View.GONE);
                }

                // The listener captures this row's model and holder, so a tap updates only this
                // match's flag and icon.
                holder.reminder.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (!ei.reminder)
                        {
                            // The event title is "team1 vs team2", and its time comes from
                            // getFormattedDateTime. A returned entry id of 0 counts as failure and
                            // leaves every piece of reminder state unchanged.
                            ei.reminderEntry = HomeFragment.addReminder((Activity) context, ei.team1Name + " vs " + ei.team2Name, HomeFragment.getDateMilis(getFormattedDateTime(ei)));
                            if (ei.reminderEntry != 0)
                            {
                                ei.reminder = true;
                                LiveMatchesAdapter.match_ids_list.add(ei.matchId);
                                holder.reminder.setImageResource(R.drawable.ic_add_reminder);
                                LiveMatchesAdapter.reminderEntryId.put(ei.matchId, ei.reminderEntry);
                                // The whole match-id to event-id map is saved as JSON after each
                                // add, so the constructor can restore it on the next load.
                                JSONObject json = new JSONObject(LiveMatchesAdapter.reminderEntryId);
                                Utilities.saveData(context, "reminder_events_id", json.toString());
                            }
                        }
                        else
                        {
                            try
                            {
                                // Reloads the map from saved data before the lookup, so the
                                // removal works from what was last persisted.
                                LiveMatchesAdapter.reminderEntryId = LiveMatchesAdapter.jsonToMap(Utilities.getSaveData(context, "reminder_events_id"));
                                ei.reminder = false;
                                ei.reminderEntry = LiveMatchesAdapter.reminderEntryId.get(ei.matchId);
                                LiveMatchesAdapter.match_ids_list.remove(ei.matchId);
                                // Deletes the calendar event by its stored id before the id is
                                // dropped from the map.
                                DeleteCalendarEntry(ei.reminderEntry);
                                LiveMatchesAdapter.reminderEntryId.remove(ei.matchId);
                                holder.reminder.setImageResource(R.drawable.ic_off_reminder);
                                JSONObject json = new JSONObject(LiveMatchesAdapter.reminderEntryId);
                                Utilities.saveData(context, "reminder_events_id", json.toString());
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }

                        // The add path appends without checking for an existing id, so passing the
                        // list through a HashSet removes duplicates. The list's order then follows
                        // the set's iteration order.
                        HashSet hs = new HashSet();
                        hs.addAll(LiveMatchesAdapter.match_ids_list);
                        LiveMatchesAdapter.match_ids_list.clear();
                        LiveMatchesAdapter.match_ids_list.addAll(hs);
                        // Example: a list of 12 and 34 prints as "[12, 34]", the brackets and
                        // spaces are stripped to "12,34", and "12,34," is saved. The constructor's
                        // split drops that trailing comma again.
                        String str_match_ids = String.valueOf(LiveMatchesAdapter.match_ids_list);
                        str_match_ids = str_match_ids.substring(1, str_match_ids.length() - 1).replace(" ", "");
                        Utilities.saveData(context, "reminder_matches_id", str_match_ids + ",");
                        // Only whether prev_ids is null is read later, so the missing trailing
                        // comma here makes no difference.
                        prev_ids = str_match_ids;
                    }
                });
                // On every bind, the icon and ei.reminder are recomputed from the shared id list
                // and override whatever the model held before.
                if (prev_ids != null)
                {
                    if (LiveMatchesAdapter.match_ids_list.contains(ei.matchId))
                    {
                        holder.reminder.setImageResource(R.drawable.ic_add_reminder);
                        ei.reminder = true;
                        System.out.println(ei.reminderEntry);
                    }
                    else
                    {
                        holder.reminder.setImageResource(R.drawable.ic_off_reminder);
                        ei.reminder = false;
                    }
                }
            }
        }
        return convertView;

    }

    /**
     * Binds the row click to open the fixture details; vs is passed as "vs_chk" "1" or "0".
     */
    private void cardClickEvent(ViewHolder holder, final LeagueMatchesModel ei, final boolean vs)
    {
        holder.tbClick.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Activity activity = (Activity) context;
                Intent iFixtureDetailActivity = new Intent(activity, FixtureDetailsActivity.class);
                iFixtureDetailActivity.putExtra("l_team", ei.team1Name);
                iFixtureDetailActivity.putExtra("v_team", ei.team2Name);
                iFixtureDetailActivity.putExtra("l_team_logo", ei.team1Flag);
                iFixtureDetailActivity.putExtra("v_team_logo", ei.team2Flag);
                iFixtureDetailActivity.putExtra("l_team_score", ei.teamAScore);
                iFixtureDetailActivity.putExtra("v_team_score", ei.teamBScore);
                iFixtureDetailActivity.putExtra("match_id", ei.matchId);
                iFixtureDetailActivity.putExtra("m_time", ei.time);
                if (vs)
                {
                    iFixtureDetailActivity.putExtra("vs_chk", "1");
                }
                else
                {
                    iFixtureDetailActivity.putExtra("vs_chk", "0");
                }
                activity.startActivity(iFixtureDetailActivity);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
    }

    /**
     * Expects ei.date as three space-separated tokens: a month name, a day followed by a comma,
     * and a year. It rebuilds them as year-month-day with the time fixed at 00:00:00, so ei.time
     * plays no part. HomeFragment.getMonthNumber turns the name into a number, and a date with
     * fewer than three tokens throws ArrayIndexOutOfBoundsException.
     */
    private String getFormattedDateTime(final LeagueMatchesModel ei)
    {
        String[] date = ei.date.split(" ");
        String month = HomeFragment.getMonthNumber(date[0]);
        String dayNumber = date[1].replace(",", "");
        String year = date[2];
        String dateTime = year + "-" + month + "-" + dayNumber + " 00:00:00";
        System.out.println(dateTime);
        return dateTime;
    }

    /**
     * Header rows fill only tvWeekName; match rows fill every other field.
     */
    class ViewHolder
    {
        CustomTextView team1Name, team2Name, date, teamAScore, teamBScore, time, live, tvWeekName,versusDash;
        TableRow tbClick;
        ImageView team1Flag, team2Flag, reminder;
        LinearLayout scoreLay;
    }

    public Uri getCalendarUriBase()
    {
        Uri calendarURI = null;
        // Platform versions up to ECLAIR_MR1 use the older "calendar" provider authority, and
        // later ones use "com.android.calendar".
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1)
        {
            calendarURI = Uri.parse("content://calendar/events");
        }
        else
        {
            calendarURI = Uri.parse("content://com.android.calendar/events");
        }
        return calendarURI;
    }

    /**
     * Appends the event id to the events URI and deletes that row through the content resolver. It
     * returns the number of rows deleted, or 0 if anything throws. The toast is shown whenever
     * delete returns without throwing, even when no row matched.
     */
    public int DeleteCalendarEntry(long entryID)
    {
        int iNumRowsDeleted = 0;
        try
        {
            Uri eventURI = ContentUris.withAppendedId(getCalendarUriBase(), entryID);
            iNumRowsDeleted = context.getContentResolver().delete(eventURI, null, null);
            Toast.makeText(context, "Reminder Removed", Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
        }

        return iNumRowsDeleted;
    }
}
