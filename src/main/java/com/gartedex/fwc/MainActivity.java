package com.gartedex.fwc;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.gartedex.fwc.common.activities.BaseActionBarActivity;
import com.gartedex.fwc.home.FixtureDailog;
import com.gartedex.fwc.home.HomeFragment;

/**
 * Main screen of a signed-up user: hosts HomeFragment, whose fixture lists go into homeContainer,
 * and leads from the toolbar menu to the list picker and to every menu screen.
 */
public class MainActivity extends BaseActionBarActivity {
	public Toolbar toolbar = null;
	/**
	 * Shared action button; the showing list sets its tag to "Add" or "Share".
	 */
	public FloatingActionButton fab = null;
	/**
	 * True while FollowYourTeamActivity is opened from here to add or remove followed teams.
	 */
	public static boolean addRemoveChk = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		fab = findViewById(R.id.fab);
		// Hidden until a list shows it and sets its tag.
		fab.setVisibility(View.GONE);

		// A restored activity gets its HomeFragment back from the fragment manager.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, new HomeFragment()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The list picker works on the current HomeFragment rather than opening a new screen.
			case R.id.action_fixtures:
				new FixtureDailog(this, HomeFragment.instance).show();
				return true;
			case R.id.action_points_table:
				openMenuItem(Constants.FRAG_POINTS_TABLE);
				return true;
			case R.id.action_top_goal_scorer:
				openMenuItem(Constants.FRAG_TOP_GOAL_SCORER);
				return true;
			case R.id.action_blog:
				openMenuItem(Constants.FRAG_BLOG);
				return true;
			case R.id.action_latest_news:
				openMenuItem(Constants.FRAG_LATEST_NEWS);
				return true;
			case R.id.action_off_the_pitch:
				openMenuItem(Constants.FRAG_OFF_THE_PITCH);
				return true;
			case R.id.action_league_facts:
				openMenuItem(Constants.FRAG_LEAGUES_FACTS);
				return true;
			case R.id.action_faqs:
				openMenuItem(Constants.FRAG_FAQS);
				return true;
			case R.id.action_settings:
				openMenuItem(Constants.FRAG_SETTINGS);
				return true;
			default:
				// Other items, such as Up, get the default handling.
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Opens MenuItemActivity on the screen named by fragName (a Constants.FRAG_* value).
	 */
	private void openMenuItem(String fragName) {
		Intent intent = new Intent(this, MenuItemActivity.class);
		// MenuItemActivity must read the screen name under this same "frag_name" key.
		intent.putExtra("frag_name", fragName);
		startActivity(intent);
		// Must come right after startActivity to animate this transition.
		overridePendingTransition(R.anim.enter, R.anim.exit);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// CalendarHelper asks through the activity, so its answer is handed on to HomeFragment.
		if (HomeFragment.instance != null && HomeFragment.instance.isAdded()) {
			// Skipped when the fragment was never created or is no longer attached.
			HomeFragment.instance.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
