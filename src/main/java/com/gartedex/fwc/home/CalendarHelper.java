/*
 * A caller first checks or requests both calendar permissions, whose answer arrives later in the
 * activity's onRequestPermissionsResult. listCalendarId then gives display names mapped to ids so
 * a calendar can be picked, and MakeNewCalendarEntry inserts an event into it and, when asked, a
 * reminder row tied to the new event id. Provider failures are caught and printed, so callers get
 * an empty table or 0 rather than an exception.
 */
package com.gartedex.fwc.home;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.Hashtable;
import java.util.TimeZone;

/**
 * Reads the device's calendars and writes match reminders into one through the calendar provider;
 * asks for the calendar permissions with request code 99, which HomeFragment checks.
 */
public class CalendarHelper {

    public static final int CALENDAR_PERMISSION_REQUEST = 99;

    public static boolean haveCalendarReadWritePermissions(Activity caller) {
        // Both permissions must be granted; holding only one of them counts as having no access.
        return ContextCompat.checkSelfPermission(caller, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(caller, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestCalendarReadWritePermission(Activity caller) {
        // Both are asked for in one prompt; the call returns at once, so an insert cannot follow
        // it directly but must wait for the result.
        ActivityCompat.requestPermissions(caller, new String[]{Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR}, CALENDAR_PERMISSION_REQUEST);
    }

    /**
     * Maps each calendar's display name to its id; empty when the provider gives nothing.
     */
    public static Hashtable<String, String> listCalendarId(Activity caller) {
        Hashtable<String, String> calendarIds = new Hashtable<>();
        String[] projection = {CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = caller.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, projection, null, null, null);
            // A null cursor, when the provider gives nothing, skips the loop and leaves the table
            // empty.
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(0);
                String name = cursor.getString(1);
                // A calendar without a display name is keyed by its id; two calendars sharing a
                // name collide and the later row wins.
                calendarIds.put(name != null ? name : id, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return calendarIds;
    }

    /**
     * Inserts an event of one hour (a whole day when allDay) starting at start, with a reminder
     * at its start when hasAlarm; returns the new event id, or 0 when none was made.
     */
    public static long MakeNewCalendarEntry(Activity caller, String title, String description, String location,
                                            int calendarId, long start, boolean hasAlarm, boolean allDay) {
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.EVENT_LOCATION, location);
        event.put(CalendarContract.Events.DTSTART, start);
        // A timed event starting at start ends at start + 3,600,000 ms; an all-day one ends at
        // start + 86,400,000 ms.
        event.put(CalendarContract.Events.DTEND, start + (allDay ? 24 : 1) * 60 * 60 * 1000L);
        event.put(CalendarContract.Events.ALL_DAY, allDay ? 1 : 0);
        event.put(CalendarContract.Events.HAS_ALARM, hasAlarm ? 1 : 0);
        // The calendar provider expects all-day events in UTC, while timed events use the device's
        // zone.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, allDay ? "UTC" : TimeZone.getDefault().getID());
        long eventId = 0;
        try {
            Uri uri = caller.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (uri != null) {
                // The returned URI ends with the new row's id, so a URI ending in 42 gives eventId
                // 42.
                eventId = Long.parseLong(uri.getLastPathSegment());
            }
            // A failing reminder insert is caught after eventId is set, so the event stays and its
            // id is still returned.
            if (eventId != 0 && hasAlarm) {
                ContentValues reminder = new ContentValues();
                reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
                reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                // Zero minutes makes the alert fire at the event's start.
                reminder.put(CalendarContract.Reminders.MINUTES, 0);
                caller.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eventId;
    }
}
