/*
 * Stand-in for the device's calendar provider (authority "com.android.calendar"), which is not
 * here under Robolectric: it keeps one calendar and the events and reminders the app writes in an
 * in-memory SQLite database, answering the queries, inserts and deletes of home.CalendarHelper
 * and the list adapters. Register it with
 * Robolectric.setupContentProvider(CalendarProviderStandIn.class, "com.android.calendar").
 */
package stubs.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;

public class CalendarProviderStandIn extends ContentProvider {
	public static final String AUTHORITY = "com.android.calendar";
	/** Id of the one calendar. */
	public static final long CALENDAR_ID = 1;

	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	private static final String[] TABLES = {"calendars", "events", "reminders"};

	static {
		for (int i = 0; i < TABLES.length; i++) {
			MATCHER.addURI(AUTHORITY, TABLES[i], i * 2);
			MATCHER.addURI(AUTHORITY, TABLES[i] + "/#", i * 2 + 1);
		}
	}

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		// No file name: the database lives in memory for as long as this provider does.
		helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
						+ " calendar_displayName TEXT, account_name TEXT, account_type TEXT, ownerAccount TEXT,"
						+ " calendar_access_level INTEGER, visible INTEGER)");
				db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER,"
						+ " title TEXT, description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER,"
						+ " allDay INTEGER, hasAlarm INTEGER, eventTimezone TEXT)");
				db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
						+ " method INTEGER, minutes INTEGER)");
				ContentValues calendar = new ContentValues();
				calendar.put(CalendarContract.Calendars._ID, CALENDAR_ID);
				calendar.put(CalendarContract.Calendars.NAME, "stand-in");
				calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Stand-in calendar");
				calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, "user@stand-in");
				calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL");
				calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, "user@stand-in");
				calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
				calendar.put(CalendarContract.Calendars.VISIBLE, 1);
				db.insert("calendars", null, calendar);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	private static int match(Uri uri) {
		int code = MATCHER.match(uri);
		if (code < 0) {
			// Only calendars, events and reminders uris are known; the device provider serves
			// instances and attendees too.
			throw new IllegalArgumentException("Unknown calendar uri " + uri);
		}
		return code;
	}

	/** Adds "_id = ?" to the selection when the uri names one row. */
	private static String where(Uri uri, int code, String selection) {
		if (code % 2 == 0) {
			return selection;
		}
		return selection == null ? "_id = ?" : "(" + selection + ") AND _id = ?";
	}

	/** The selection's arguments, followed by the row id when the uri names one row. */
	private static String[] args(Uri uri, int code, String[] selectionArgs) {
		if (code % 2 == 0) {
			return selectionArgs;
		}
		int n = selectionArgs == null ? 0 : selectionArgs.length;
		String[] all = new String[n + 1];
		for (int i = 0; i < n; i++) {
			all[i] = selectionArgs[i];
		}
		all[n] = String.valueOf(ContentUris.parseId(uri));
		return all;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int code = match(uri);
		return helper.getReadableDatabase().query(TABLES[code / 2], projection, where(uri, code, selection),
				args(uri, code, selectionArgs), null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int code = match(uri);
		if (code % 2 == 1) {
			throw new IllegalArgumentException("Cannot insert into " + uri);
		}
		// Only calendar_id is checked; the device provider also requires dtstart and
		// eventTimezone.
		if (code == 2 && !values.containsKey(CalendarContract.Events.CALENDAR_ID)) {
			throw new IllegalArgumentException("An event needs calendar_id");
		}
		long id = helper.getWritableDatabase().insert(TABLES[code / 2], null, values);
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int code = match(uri);
		SQLiteDatabase db = helper.getWritableDatabase();
		if (code == 3) {
			db.delete("reminders", "event_id = ?", new String[]{String.valueOf(ContentUris.parseId(uri))});
		}
		return db.delete(TABLES[code / 2], where(uri, code, selection), args(uri, code, selectionArgs));
	}

	/**
	 * Throws always; the device provider updates the matching rows.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// The app never changes a row it wrote.
		throw new UnsupportedOperationException("update " + uri);
	}

	@Override
	public String getType(Uri uri) {
		// Always null; the device provider names each uri's MIME type.
		return null;
	}
}
