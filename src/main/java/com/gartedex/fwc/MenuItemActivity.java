/*
 * Shows a single screen chosen by the "frag_name" intent extra. onCreate sets up the toolbar with
 * an up button and no title, then hands the name to selectItem. selectItem maps one of the
 * Constants FRAG_* tags to a fragment placed in itemContainer. A name matching no tag leaves the
 * container empty.
 */
package com.gartedex.fwc;

import static com.gartedex.fwc.Constants.FRAG_BLOG;
import static com.gartedex.fwc.Constants.FRAG_FAQS;
import static com.gartedex.fwc.Constants.FRAG_LATEST_NEWS;
import static com.gartedex.fwc.Constants.FRAG_LEAGUES_FACTS;
import static com.gartedex.fwc.Constants.FRAG_OFF_THE_PITCH;
import static com.gartedex.fwc.Constants.FRAG_POINTS_TABLE;
import static com.gartedex.fwc.Constants.FRAG_SETTINGS;
import static com.gartedex.fwc.Constants.FRAG_TOP_GOAL_SCORER;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.gartedex.fwc.blog.BlogFragment;
import com.gartedex.fwc.common.activities.BaseActionBarActivity;
import com.gartedex.fwc.faqs.FAQsFragment;
import com.gartedex.fwc.latestNews.LatestNewsFragment;
import com.gartedex.fwc.leagueFacts.LeagueFactsFragment;
import com.gartedex.fwc.offThePitch.instaPost.InstagramFragment;
import com.gartedex.fwc.pointsTable.PointsFragment;
import com.gartedex.fwc.settings.SettingsFragment;
import com.gartedex.fwc.topGoalScorer.TopGoalScorerFragment;

public class MenuItemActivity extends BaseActionBarActivity {
	public Toolbar toolbar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_menu_item);

		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// getSupportActionBar is non-null here because setSupportActionBar was just given the
		// toolbar.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Precondition: the starting intent must carry extras with a non-null "frag_name".
		// getExtras returns null when there are none, and a switch on a null String throws.
		Bundle extras = getIntent().getExtras();
		String fragName = extras.getString("frag_name");
		selectItem(fragName);
	}

	/**
	 * Each case looks at what itemContainer already holds and only replaces it when the type
	 * differs; the empty if branch is the no-op. When the activity is recreated, the fragment
	 * manager has already restored the previous fragment during super.onCreate, so this check
	 * keeps it instead of building a new one.
	 */
	private void selectItem(String fragName) {
		switch (fragName){
			case FRAG_POINTS_TABLE:
				if (getSupportFragmentManager().findFragmentById(R.id.itemContainer) instanceof PointsFragment) ;
				else {
					getSupportFragmentManager().beginTransaction().replace(R.id.itemContainer, new PointsFragment()).commit();
				}
				break;
			case FRAG_TOP_GOAL_SCORER:
				if (getSupportFragmentManager().findFragmentById(R.id.itemContainer) instanceof TopGoalScorerFragment) ;
				else {
					getSupportFragmentManager().beginTransaction().replace(R.id.itemContainer, new TopGoalScorerFragment()).commit();
				}
				break;
			case FRAG_BLOG:
				if (getSupportFragmentManager().findFragmentById(R.id.itemContainer) instanceof BlogFragment) ;
				else {
					getSupportFragmentManager().beginTransaction().replace(R.id.itemContainer, new BlogFragment()).commit();
				}
				break;
			case FRAG_LATEST_NEWS:
				if (getSupportFragmentManager().findFragmentById(R.id.itemContainer) instanceof LatestNewsFragment) ;
				else {
					getSupportFragmentManager().beginTransaction().replace(R.id.itemContainer, new LatestNewsFragment()).commit();
				}
				break;
			case FRAG_SETTINGS:
				if (getSupportFragmentManager().findFragmentById(R.id.itemContainer) instanceof SettingsFragment) ;
				else {
					getSupportFragmentManager().beginTransaction().replace(R.id.itemContainer, new SettingsFragment()).commit();
				}
				break;
			case FRAG_LEAGUES_FACTS:
				if (getSupportFragmentManager().findFragmentById(R.id.itemContainer) instanceof LeagueFactsFragment) ;
				else {
					getSupportFragmentManager().beginTransaction().replace(R.id.itemContainer, new LeagueFactsFragment()).commit();
				}
				break;
			case FRAG_OFF_THE_PITCH:
				if (getSupportFragmentManager().findFragmentById(R.id.itemContainer) instanceof InstagramFragment) ;
				else {
					getSupportFragmentManager().beginTransaction().replace(R.id.itemContainer, new InstagramFragment()).commit();
				}
				break;

			case FRAG_FAQS:
				if (getSupportFragmentManager().findFragmentById(R.id.itemContainer) instanceof FAQsFragment) ;
				else {
					getSupportFragmentManager().beginTransaction().replace(R.id.itemContainer, new FAQsFragment()).commit();
				}
				break;

			// Unknown tags commit no transaction, leaving the container empty.
			default:
				break;
		}
	}

}
