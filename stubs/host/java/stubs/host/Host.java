/*
 * Stand-in for the phone's system around the app under Robolectric: it starts the activities the
 * app asks for, lets the main thread run until a condition holds, and reaches the stand-in server
 * the way the app does. Used by the tests and by StartApp.
 */
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.gartedex.fwc.Constants;
import com.gartedex.fwc.common.Utilities;
import com.gartedex.fwc.models.AllLeagues;
import com.google.gson.Gson;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.Supplier;

public final class Host {
	private Host() {
	}

	/**
	 * What Firebase does on a phone when the app first runs on an install: while its stand-in
	 * holds no token yet (its preferences file "firebase_stand_in"), starts once the service that
	 * the manifest registers for INSTANCE_ID_EVENT, which receives the first token. Call it before
	 * the launcher activity.
	 */
	public static void deliverFirstToken(Context app) {
		if (app.getSharedPreferences("firebase_stand_in", Context.MODE_PRIVATE).contains("token")) {
			return;
		}
		Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName());
		ResolveInfo service = app.getPackageManager().resolveService(event, 0);
		try {
			Robolectric.buildService(Class.forName(service.serviceInfo.name).asSubclass(Service.class), event)
					.create().startCommand(0, 1);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main thread (and its clock) in short steps until cond holds; fails after 10 s. */
	public static void waitFor(Supplier<Boolean> cond) {
		long end = System.currentTimeMillis() + 10000;
		while (!cond.get()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the activity that the app asked for last, as the system would, and returns it. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
		}
		return (T) open(next);
	}

	/** Starts the activity that intent names, as the system would, and returns it. */
	public static Activity open(Intent intent) {
		try {
			// Only an intent naming its component works; a phone also resolves implicit intents.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// Each opened activity is set up to resumed and its flags are ignored; the one it came
			// from stays resumed, unlike on a phone, where the system stops it.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Makes the stand-in answer the next call of endpoint (a Constants endpoint, or a feed's service name) with HTTP 500. */
	public static void failNext(String endpoint) {
		get("/_stub/fail?status=500&endpoint=" + endpoint.split("\\?")[0]);
	}

	/** GET on the stand-in server; null when it answers 404. */
	public static String get(String path) {
		return request(path, null);
	}

	/** POST of a form on the stand-in server; null when it answers 404. */
	public static String post(String path, String... keysAndValues) {
		StringBuilder form = new StringBuilder();
		try {
			for (int i = 0; i < keysAndValues.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
						.append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
			}
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return request(path, form.toString());
	}

	private static String request(String path, String form) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("fwc.server") + path).openConnection();
			if (form != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = c.getOutputStream()) {
					out.write(form.getBytes("UTF-8"));
				}
			}
			if (c.getResponseCode() == 404) {
				return null;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = c.getInputStream()) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					body.write(buffer, 0, n);
				}
			}
			return body.toString("UTF-8");
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Leaves the app as a user who signed up by email, following teamIds (comma separated), has
	 * it: the account on the server and the preferences that the sign-up screens store.
	 */
	public static void signedUp(Context context, String email, String teamIds) {
		post("/api/public/" + Constants.SIGN_UP_API, "sEmail", email, "sFavTeams", teamIds, "sGmt", "UTC",
				"sDeviceToken", "device-" + email);
		AllLeagues leagues = new Gson().fromJson(get("/api/public/" + Constants.GET_TEAMS_API), AllLeagues.class);
		Utilities.saveData(context, Constants.LEAGUES_DATA, Utilities.getJSON(leagues));
		Utilities.saveData(context, Constants.EMAIL_ID, email);
		Utilities.saveData(context, "fav_teams_ids", teamIds);
		Utilities.saveData(context, Constants.USER_GMT, "UTC");
		Utilities.saveBoolean(context, Constants.LOGIN_CHK, false);
	}
}
