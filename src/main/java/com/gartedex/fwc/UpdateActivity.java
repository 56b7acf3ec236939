package com.gartedex.fwc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.gartedex.fwc.common.activities.BaseActionBarActivity;

/**
 * The "new version" screen SplashActivity opens: Update opens the store page, Later postpones
 * the update check for this run and goes back through the splash.
 */
public class UpdateActivity extends BaseActionBarActivity implements View.OnClickListener {

	/**
	 * True until the user postpones the update; SplashActivity checks it before the update check.
	 */
	public static boolean updateChk = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		findViewById(R.id.btn_update).setOnClickListener(this);
		findViewById(R.id.btn_later).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_update) {
			// This screen stays open, so the user comes back here from the store page.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PLAY_STORE_URL)));
		} else {
			// Cleared before the splash restarts, so the splash skips the update check instead of
			// opening this screen again.
			updateChk = false;
			startActivity(new Intent(this, SplashActivity.class));
			overridePendingTransition(R.anim.enter, R.anim.exit);
			// Finished so that Back from the splash does not return here.
			finish();
		}
	}
}
