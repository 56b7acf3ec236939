/*
 * Shows a title-less dialog with three rows: by date, by league and my teams. Tapping a row swaps
 * the matching list fragment into the activity's home container and then closes the dialog. The
 * three icons mark which option is active. onCreate always marks the date icon as active, and each
 * click sets all three icons before the dialog is dismissed.
 */
package com.gartedex.fwc.home;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gartedex.fwc.R;
import com.gartedex.fwc.home.dateWise.DateWiseFragment;
import com.gartedex.fwc.home.leagueWise.LeagueWiseFragment;
import com.gartedex.fwc.home.myTeams.MyTeamsFragment;

public class FixtureDailog extends Dialog implements
        android.view.View.OnClickListener {

    public Dialog d;
    public ImageView iv_date, iv_league, iv_team;
    public LinearLayout date, league, team;
    public FragmentActivity main;
    public Fragment frag;

    public FixtureDailog(FragmentActivity main, Fragment frag) {
        // The dialog is bound to this activity, whose support fragment manager performs the swaps.
        super(main);
        this.main = main;
        this.frag=frag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dailog_fixture);
        date = findViewById(R.id.date);
        league = findViewById(R.id.league);
        team = findViewById(R.id.team);
        iv_date = findViewById(R.id.iv_date);
        iv_league = findViewById(R.id.iv_league);
        iv_team = findViewById(R.id.iv_team);

        // Only the date icon is set here; the league and team icons keep whatever the layout
        // defines.
        iv_date.setImageResource(R.drawable.ic_date_active);

        date.setOnClickListener(this);
        league.setOnClickListener(this);
        team.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch replaces the container's fragment, sets the icons so that only the chosen
        // one shows its active version, and then dismisses the dialog.
        switch (v.getId()) {
            case R.id.date:
                // replace removes whatever fragment is in homeContainer, and the transaction is
                // not added to the back stack, so Back does not return to the previous list.
                main.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.homeContainer, new DateWiseFragment()).commit();
                iv_date.setImageResource(R.drawable.ic_date_active);
                iv_league.setImageResource(R.drawable.ic_league);
                iv_team.setImageResource(R.drawable.ic_my_team);
                dismiss();
                break;
            case R.id.league:
                main.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.homeContainer, new LeagueWiseFragment()).commit();
                iv_date.setImageResource(R.drawable.ic_date);
                iv_league.setImageResource(R.drawable.ic_league_active);
                iv_team.setImageResource(R.drawable.ic_my_team);
                dismiss();
                break;
            case R.id.team:
                main.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.homeContainer, new MyTeamsFragment()).commit();
                iv_date.setImageResource(R.drawable.ic_date);
                iv_league.setImageResource(R.drawable.ic_league);
                iv_team.setImageResource(R.drawable.ic_my_team_active);
                dismiss();
                break;
            default:
                break;
        }
    }
}
