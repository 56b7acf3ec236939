/*
 * Splash screen that checks connectivity, optionally checks for a store update, then asks the
 * server for its data version. From that answer it decides whether to re-download the leagues data
 * before routing to FollowYourTeamActivity or MainActivity. Control runs from the delayed runnable
 * in onCreate to updateChecker or getVersion, then to getTeams when needed, and ends in a
 * navigation or a dialog. The steps share state only through Utilities preferences: VERSION_CODE,
 * DATA_CHK, LOGIN_CHK, UPDATE_COUNT and LEAGUES_DATA.
 */
package com.gartedex.fwc;

import static com.gartedex.fwc.Constants.BASE_URL;
import static com.gartedex.fwc.Constants.DATA_CHK;
import static com.gartedex.fwc.Constants.GET_TEAMS_API;
import static com.gartedex.fwc.Constants.GET_VERSION;
import static com.gartedex.fwc.Constants.LEAGUES_DATA;
import static com.gartedex.fwc.Constants.LOGIN_CHK;
import static com.gartedex.fwc.Constants.UPDATE_COUNT;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.gartedex.fwc.common.Utilities;
import com.gartedex.fwc.common.activities.BaseActionBarActivity;
import com.gartedex.fwc.common.async.AsyncHttpRequest;
import com.gartedex.fwc.common.fragments.DialogClickListener;
import com.gartedex.fwc.favoriteTeam.FollowYourTeamActivity;
import com.gartedex.fwc.models.AllLeagues;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class SplashActivity extends BaseActionBarActivity {

	/**
	 * Taken from mLoadingProgress's drawable in onCreate, and started or stopped by
	 * setProgressVisibility.
	 */
	private AnimationDrawable frameAnimation;

	private ImageView logo;

	private ImageView mLoadingProgress;
	private String GET_TEAMS_REQ_TAG = "Get Teams Request";
	private String GET_VERSION_REQ_TAG = "Get Version Request";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

		// The topic subscription is requested again on every launch.
		FirebaseMessaging.getInstance().subscribeToTopic("BlogNotifications");

		// permitAll stops StrictMode from rejecting network calls on the main thread.
		// isInternetWorking relies on this, because it opens an HTTP connection from the posted
		// runnable.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// The check runs after 1000 ms so the splash is visible first; it blocks the UI thread for
		// up to the 10 s connect timeout and the 10 s read timeout.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (isInternetWorking()) {
					// The static UpdateActivity.updateChk flag decides whether the store update
					// check runs before the version request.
					if (UpdateActivity.updateChk) {
						updateChecker();
					}else{
						getVersion();
					}
				}else{
					showDialog("No internet connection found. Please check your network setting.", "Ok", new DialogClickListener() {
						@Override
						public void onPositiveButtonClick() {
							finish();
						}
					});
				}
			}
		}, 1000);

		// These views are assigned after postDelayed, but the runnable only runs 1000 ms later on
		// the same thread. By then onCreate has returned and setProgressVisibility finds them set.
		mLoadingProgress = findViewById(R.id.loading_progress);
		mLoadingProgress.setImageResource(R.drawable.football_anim);
		frameAnimation = (AnimationDrawable) mLoadingProgress.getDrawable();

		logo = findViewById(R.id.logo);
		// Starts with the animation hidden and the logo showing.
		setProgressVisibility(false);
	}

	/**
	 * Downloads all leagues, stores them as JSON under LEAGUES_DATA, then clears DATA_CHK. A later
	 * launch with an unchanged server version can then skip this download.
	 */
	private void getTeams(){
		setProgressVisibility(true);
		final String getTeamsUrl = BASE_URL+GET_TEAMS_API;
		AsyncHttpRequest getTeamRequest = new AsyncHttpRequest(this, GET_TEAMS_REQ_TAG, getTeamsUrl, null, true,
				new AsyncHttpRequest.HttpResponseListener() {
					@Override
					public void onResponse(String response) {
						setProgressVisibility(false);
						try {
							JSONObject jsonResponse = new JSONObject(response);
							JSONObject header = jsonResponse.getJSONObject("header");

							setProgressVisibility(false);
							String code = header.getString("code");
							// A header code of "0" is the only case treated as success.
							if (TextUtils.equals(code, "0")) {
								// parsing the json response to Get Teams schema using gson instance
								Gson gson = new Gson();
								AllLeagues allLeagues = gson.fromJson(response, AllLeagues.class);

								// storing the data in preferences for persistence
								Utilities.saveData(SplashActivity.this, LEAGUES_DATA, Utilities.getJSON(allLeagues));
								Utilities.saveBoolean(SplashActivity.this, DATA_CHK, false);
								Intent in;
								// LOGIN_CHK defaults to true, so a device that never stored it
								// goes to FollowYourTeamActivity.
								if (Utilities.getSavedBooleanDefaultTrue(SplashActivity.this, LOGIN_CHK)) {
									in = new Intent(SplashActivity.this, FollowYourTeamActivity.class);
								} else {
									in = new Intent(SplashActivity.this, MainActivity.class);
								}
								startActivity(in);
								overridePendingTransition(R.anim.enter, R.anim.exit);
								finish();
							}else{
								// Unlike the other dialogs here, this one's button does not finish
								// the activity.
								showDialog(header.getString("message"), "Ok", new DialogClickListener() {
									@Override
									public void onPositiveButtonClick() {

									}
								});
							}
						} catch (Exception e){
							// A parse error is only printed, so no navigation or dialog follows.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				setProgressVisibility(false);
				showDialog("No internet connection found. Please check your network setting.", "Ok", new DialogClickListener() {
					@Override
					public void onPositiveButtonClick() {
						finish();
					}
				});
			}
		});

		AppController.getInstance().addToRequestQueue(getTeamRequest, GET_TEAMS_REQ_TAG);
	}

	/**
	 * Compares the server version with the stored VERSION_CODE. With "5" stored and "5" returned,
	 * it downloads teams only if DATA_CHK is still true, otherwise it navigates at once. With "5"
	 * stored and "6" returned, it stores "6", sets DATA_CHK and downloads. With nothing stored, it
	 * stores the version and downloads.
	 */
	private void getVersion(){
		setProgressVisibility(true);
		final String getVersionUrl = BASE_URL+GET_VERSION;
		AsyncHttpRequest getVersionRequest = new AsyncHttpRequest(this, GET_VERSION_REQ_TAG, getVersionUrl, null, true,
				new AsyncHttpRequest.HttpResponseListener() {
					@Override
					public void onResponse(String response) {
						setProgressVisibility(false);
						try {
							JSONObject jsonResponse = new JSONObject(response);
							JSONObject header = jsonResponse.getJSONObject("header");
							// optJSONObject yields null when "body" is missing. The following
							// body.getString then throws, and the catch below only prints it.
							JSONObject body = jsonResponse.optJSONObject("body");

							setProgressVisibility(false);
							String code = header.getString("code");
							if (TextUtils.equals(code, "0")) {
								String version_code = body.getString("version");
								// A null stored value means no version has been recorded yet.
								if (Utilities.getSaveData(SplashActivity.this, Constants.VERSION_CODE)!=null){
									if (Utilities.getSaveData(SplashActivity.this, Constants.VERSION_CODE).equals(version_code)){
										if (Utilities.getSavedBooleanDefaultTrue(SplashActivity.this, DATA_CHK)){
											if(isInternetWorking()){
												getTeams();
											}else{
												showDialog("No internet connection found. Please check your network setting.", "Ok", new DialogClickListener() {
													@Override
													public void onPositiveButtonClick() {
														finish();
													}
												});
											}
										}else {
											Intent in;
											if (Utilities.getSavedBooleanDefaultTrue(SplashActivity.this, LOGIN_CHK)) {
												in = new Intent(SplashActivity.this, FollowYourTeamActivity.class);
											} else {
												in = new Intent(SplashActivity.this, MainActivity.class);
											}
											startActivity(in);
											overridePendingTransition(R.anim.enter, R.anim.exit);
											finish();
										}
									}else{
										// The new version is stored before the teams download, so
										// DATA_CHK is set again: if that download fails, the next
										// launch sees a match and retries through DATA_CHK.
										Utilities.saveData(SplashActivity.this, Constants.VERSION_CODE, version_code);
										Utilities.saveBoolean(SplashActivity.this, DATA_CHK, true);
										if(isInternetWorking()){
											getTeams();
										}else{
											showDialog("No internet connection found. Please check your network setting.", "Ok", new DialogClickListener() {
												@Override
												public void onPositiveButtonClick() {
													finish();
												}
											});
										}
									}
								}else{
									// DATA_CHK is not written on this first-run path. getTeams
									// sets it to false once the download succeeds.
									Utilities.saveData(SplashActivity.this, Constants.VERSION_CODE, version_code);
									if(isInternetWorking()){
										getTeams();
									}else{
										showDialog("No internet connection found. Please check your network setting.", "Ok", new DialogClickListener() {
											@Override
											public void onPositiveButtonClick() {
												finish();
											}
										});
									}
								}
							}else{
								showDialog(header.getString("message"), "Ok", new DialogClickListener() {
									@Override
									public void onPositiveButtonClick() {
										finish();
									}
								});
							}
						} catch (Exception e){
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				setProgressVisibility(false);
				showDialog("No internet connection found. Please check your network setting.", "Ok", new DialogClickListener() {
					@Override
					public void onPositiveButtonClick() {
						finish();
					}
				});
			}
		});

		AppController.getInstance().addToRequestQueue(getVersionRequest, GET_VERSION_REQ_TAG);
	}

	/**
	 * Showing the animation hides the logo, but hiding it does not bring the logo back.
	 */
	public void setProgressVisibility(boolean isVisible) {
		if (isVisible) {
			mLoadingProgress.setVisibility(View.VISIBLE);
			frameAnimation.start();
			logo.setVisibility(View.GONE);
		} else {
			mLoadingProgress.setVisibility(View.GONE);
			frameAnimation.stop();
		}
	}

	/**
	 * Reports only whether an active network is connected, not whether any host can be reached.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	// Checks real connectivity by reaching a known host, not just the network state
	public boolean isInternetWorking() {

		// Stays false when there is no network, when connecting or reading throws IOException, or
		// when the check URL answers with anything but 200.
		boolean success = false;
		if (isNetworkAvailable()) {
			try {
				URL url = new URL(Constants.CHECK_URL);
				HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
				urlc.setConnectTimeout(10000);
				urlc.setReadTimeout(10000);
				urlc.connect();
				if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK) {
					success = true;
				}
				urlc.disconnect();
			} catch (IOException e) {

			}
		}
		return success;
	}

	/**
	 * Counts how often an update is detected in UPDATE_COUNT and opens UpdateActivity only once
	 * the stored count exceeds 1. From 0, the first detection saves 1 and continues to getVersion,
	 * the second saves 2 and continues, and the third resets to 0 and opens UpdateActivity.
	 */
	private void updateChecker(){
		AppUpdaterUtils appUpdaterUtils = new AppUpdaterUtils(this)
				.withListener(new AppUpdaterUtils.UpdateListener() {
					@Override
					public void onSuccess(Update update, Boolean isUpdateAvailable) {
						if(isUpdateAvailable){
							if(Utilities.getSavedInt(SplashActivity.this, UPDATE_COUNT)>1){
								Utilities.saveInt(SplashActivity.this, UPDATE_COUNT, 0);
								Intent in = new Intent(SplashActivity.this, UpdateActivity.class);
								startActivity(in);
								overridePendingTransition(R.anim.enter, R.anim.exit);
								finish();
							}else{
								Utilities.saveInt(SplashActivity.this, UPDATE_COUNT, (Utilities.getSavedInt(SplashActivity.this, UPDATE_COUNT))+1);
								getVersion();
							}
						}else{
							getVersion();
						}
					}

					@Override
					public void onFailed(AppUpdaterError error) {
						showDialog("No internet connection found. Please check your network setting.", "Ok", new DialogClickListener() {
							@Override
							public void onPositiveButtonClick() {
								finish();
							}
						});
					}
				});
		appUpdaterUtils.start();
	}
}
