/*
 * Holds the request field names, preference keys, fragment tags and endpoint paths shared across
 * the app, all as static fields read directly by the activities. The endpoint paths are relative
 * and get joined to BASE_URL by the caller, as SplashActivity does with BASE_URL+GET_TEAMS_API.
 * The news and blog feeds and CHECK_URL are already absolute. Every path has the api key baked in
 * when the class is initialized. The server fields are set up in declaration order, so SERVER must
 * stay declared above everything that reads it.
 */
package com.gartedex.fwc;

public final class Constants {



	/**
	 * Field names the server expects in request bodies. Several nested groups repeat the same
	 * string, such as "sEmail", so editing one group's value leaves the others unchanged.
	 */
	public static final class ParamsSignUp {
		public static final String EMAIL = "sEmail";
		public static final String DEVICE_TOKEN = "sDeviceToken";
		public static final String ACCESS_TOKEN = "sAccessToken";
		public static final String FAV_TEAM = "sFavTeams";
		public static final String GMT = "sGmt";
	}

	public static final class ParamsLogin {
		public static final String EMAIL = "sEmail";
		public static final String DEVICE_TOKEN = "sDeviceToken";
	}

	public static final class ParamsFixtureByDate{
		public static final String USERNAME = "sUsername";
		public static final String DATE = "sDate";
	}

	public static final class ParamsFixtureByTeam{
		public static final String USERNAME = "sUsername";
	}

	public static final class ParamsFollowTeams{
		public static final String USERNAME = "sUsername";
		public static final String FAV_TEAMS = "sFavTeams";
	}

	public static final class ParamsRefreshedToken{
		public static final String EMAIL = "sEmail";
		public static final String DEVICE_TOKEN = "sDeviceToken";

	}

	public static final class ParamsIsLive{
		public static final String EMAIL = "sEmail";
		public static final String MATCH_ID = "iMatchId";
		public static final String IS_LIVE = "iIsLive";
	}

	public static final class ParamsUpdateGmt{
		public static final String EMAIL = "sEmail";
		public static final String GMT = "sGmt";
	}


	/**
	 * Distinct codes for the three ways of signing in. Code that compares against them depends
	 * only on their being different ints.
	 */
	public static final int EMAIL = 0;
	public static final int FACEBOOK = 1;
	public static final int GOOGLE = 2;

	/**
	 * Preference keys. SplashActivity reads DATA_CHK and LOGIN_CHK with a default of true, so a
	 * key that has never been written counts as true.
	 */
	public static final String DATA_CHK = "data_chk";
	public static final String LOGIN_CHK = "login_chk";
	public static final String FCM_TOKEN = "fcm_device_token";
	public static final String USER_ID = "user_id";

	/**
	 * These link fields are not final, unlike the rest. They are therefore not compile-time
	 * constants and are read from the field each time they are used.
	 */
	public static String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.gartedex.fwc&hl=en";
	public static String PRIVACY_URL = "https://www.app-site.example/privacypolicy/";
	public static String INSTAGRAM_URL = "https://www.app-site.example/app-instagram/";
	public static String PURE_VPN_PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.gaditek.purevpnics&hl=en";
	public static String CALENDER_PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.google.android.calendar";
	public static String WEB_URL = "https://www.app-site.example/app-share-your-thoughts";
	public static final String SHARING_TEXT = "Via @appaccount www.app-site.example";
	public static final String APP_SHARING_TEXT = "Follow @appaccount to get news, updates & scores. Download app to watch live matches. http://link.app-site.example/app";


	// Services keys
	public static final String LIVE_KEY = "YOUR_LIVE_API_KEY";
	public static final String STAGING_KEY = "YOUR_STAGING_API_KEY";

	/**
	 * API_KEY_VALUE takes LIVE_KEY, and every *_API path below concatenates it once at class
	 * initialization. Pointing this at STAGING_KEY changes the key in all of them together.
	 */
	public static final String API_KEY_PARAM = "api_key";
	public static final String API_KEY_VALUE = LIVE_KEY;

	// Services urls
	/** The server setting: when the system property fwc.server is set, BASE_URL, the two feeds and CHECK_URL go to it. */
	public static final String SERVER = System.getProperty("fwc.server");
	/**
	 * LIVE_URL is the BASE_URL used when the fwc.server property is absent.
	 */
	public static final String LIVE_URL = "https://api.app-backend.example/api/public/";
	public static final String STAGING_URL = "https://staging.app-backend.example/api/public/";

	/**
	 * Tags passed as the "frag_name" extra to MenuItemActivity. Being compile-time constant
	 * strings is what lets them serve as case labels in its switch.
	 */
	public static final String FRAG_POINTS_TABLE = "points_table";
	public static final String FRAG_BLOG = "blog";
	public static final String FRAG_SETTINGS = "settings";
	public static final String FRAG_LATEST_NEWS = "latest_news";
	public static final String FRAG_TOP_GOAL_SCORER = "top_goal_scorer";
	public static final String FRAG_OFF_THE_PITCH = "off_the_pitch";
	public static final String FRAG_LEAGUES_FACTS = "leagues_facts";
	public static final String FRAG_FAQS = "faqs";

	/**
	 * With the property set to S, BASE_URL becomes S + "/api/public/". S should therefore carry no
	 * trailing slash, or the result contains "//".
	 */
	public static final String BASE_URL = SERVER != null ? SERVER + "/api/public/" : LIVE_URL;
	public static final String HALF_TIME = "iHalfTime";
	public static final String FULL_TIME = "iFullTime";
	/**
	 * Each path already contains "?api_key=...". Any further parameter has to be joined with "&",
	 * and the path is only usable after being prefixed with BASE_URL.
	 */
	public static final String FIXTURE_BY_DATE_API = "football/getFixturesByDate.json?api_key="+API_KEY_VALUE;
	public static final String GET_TEAMS_API = "football/getTeamsDb.json?api_key="+API_KEY_VALUE;
	public static final String GET_POINTS_TABLE_API = "football/getPointsTable.json?api_key="+API_KEY_VALUE;
	public static final String GET_TOP_SCORER_API = "football/getTopGoalScorer.json?api_key="+API_KEY_VALUE;
	/**
	 * This path ends in "&iMatchId=", so the caller appends the match id directly.
	 * FIXTURE_BY_LEAGUES_API and SAVE_PUSH follow the same pattern with the username.
	 */
	public static final String GET_WATCH_LIVE_API = "football/watchLive.json?api_key="+API_KEY_VALUE+"&iMatchId=";
	public static final String FIXTURE_BY_TEAM_API = "football/getFixturesByTeam.json?api_key="+API_KEY_VALUE;
	public static final String FIXTURE_BY_LEAGUES_API = "football/getFixturesByLeague.json?api_key="+API_KEY_VALUE+"&sUsername=";
	public static final String GET_LEAGUE_FACTS_API = "football/getLeagueFacts.json?api_key="+API_KEY_VALUE;
	public static final String GET_FAQS_API = "football/getFaqs.json?api_key="+API_KEY_VALUE;
	public static final String LOGIN_API = "user/login.json?api_key="+API_KEY_VALUE;
	public static final String FACEBOOK_SIGN_UP_API = "user/signupWithFacebook.json?api_key="+API_KEY_VALUE;
	public static final String GOOGLE_SIGN_UP_API = "user/signupWithGooglePlusFireBase.json?api_key="+API_KEY_VALUE;
	public static final String SIGN_UP_API = "user/signup.json?api_key="+API_KEY_VALUE;
	/**
	 * These two feeds are full URLs and must not be prefixed with BASE_URL.
	 */
	public static final String GET_LATEST_NEWS_API = (SERVER != null ? SERVER : "https://www.app-site.example") + "/mobile-services/?service=latest-news";
	public static final String GET_LATEST_BLOG_API = (SERVER != null ? SERVER : "https://www.app-site.example") + "/mobile-services/?service=latest-posts";
	/** SplashActivity's connectivity check, expecting 200. */
	public static final String CHECK_URL = SERVER != null ? SERVER + "/" : "https://google.com";
	public static final String REFRESHED_TOKEN_API = "user/refreshDeviceToken.json?api_key="+API_KEY_VALUE;
	public static final String UPDATE_GMT = "user/updateGmt.json?api_key="+API_KEY_VALUE;
	public static final String IS_LIVE_API = "user/isLive.json?api_key="+API_KEY_VALUE;
	public static final String FOLLOW_TEAMS_API = "football/followTeams.json?api_key="+API_KEY_VALUE;
	public static final String GET_VERSION = "football/getVersion.json?api_key="+API_KEY_VALUE;
	public static final String SAVE_PUSH = "football/saveNotificationSettings.json?api_key="+API_KEY_VALUE+"&sUsername=";

	/**
	 * Preference keys under which stored app data is saved and read back.
	 */
	public static final String FAV_TEAMS_ID = "fav_teams_ids";
	public static final String REMINDER_MATCHES_ID = "reminder_matches_id";
	public static final String UPDATE_COUNT = "update_count";
	public static final String LEAGUES_DATA = "leagues_data";
	public static final String USER_GMT = "user_gmt";

	public static final String REMINDER_EVENTS_ID = "reminder_events_id";
	public static final String VERSION_CODE = "version_code";

	/**
	 * USERNAME, SAVE_USERNAME and USERNAME_GMT all hold the same request field name, "sUsername".
	 */
	public static final String USERNAME = "sUsername";
	public static final String EMAIL_ID = "email_id";
	public static final String ACCESS_TOKEN = "access_token";

	public static final String SAVE_USERNAME = "sUsername";

	public static final String USERNAME_GMT = "sUsername";

	public static final String MATCH_ID = "iMatchId";
	public static final String MATCH_START = "iMatchStart";

	public static final String GOAL = "iGoal";

	public static final String ALL_MATCHES = "iAllMatches";
	public static final String FAV_MATCHES = "iFavMatches";
	public static final String LAST_RESULT = "last_result";
	public static final String ANNOUNCEMENT = "iAnnouncement";
	public static final String PUSH_LIST = "pushList";

	/**
	 * League identifiers kept as strings so they can be compared with or sent as text.
	 */
	public static class LeaguesConstants{
		public static final String LA_LIGA = "1399";
		public static final String CHAMPION = "1005";
		public static final String BUNDES_LIGA = "1229";
		public static final String SERIES_A = "1269";
		public static final String LEAGUE_ONE = "1221";
		public static final String PREMIER_LEAGUE = "1204";
	}
}
