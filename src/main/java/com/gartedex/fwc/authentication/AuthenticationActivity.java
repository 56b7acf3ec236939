package com.gartedex.fwc.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.gartedex.fwc.Constants;
import com.gartedex.fwc.R;
import com.gartedex.fwc.common.Utilities;
import com.gartedex.fwc.common.activities.BaseActionBarActivity;
import com.gartedex.fwc.selectTimeZone.SelectTimeZoneActivity;

import stubs.signin.SignInStandIn;

/**
 * Sign-up step between the teams screen and the time zone: the user signs up by email, Facebook
 * or Google with the address typed here. Stores the email (and the access token of a social
 * sign-in), sets {@link SelectTimeZoneActivity#socialMediaChk} and opens the time zone screen.
 */
public class AuthenticationActivity extends BaseActionBarActivity implements View.OnClickListener {

    private EditText edtEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // "null" means the teams screen was skipped: no team is followed.
        if ("null".equals(getIntent().getStringExtra("ids"))) {
            SelectTimeZoneActivity.fav_team_list.clear();
        }

        edtEmail = findViewById(R.id.edt_email);
        findViewById(R.id.btn_email).setOnClickListener(this);
        findViewById(R.id.btn_facebook).setOnClickListener(this);
        findViewById(R.id.btn_google).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Saved before the branch, so every button stores the address as typed, even an empty one.
        String email = edtEmail.getText().toString().trim();
        Utilities.saveData(this, Constants.EMAIL_ID, email);
        int id = v.getId();
        if (id == R.id.btn_email) {
            // Email sign-up stores no access token, so a token saved by an earlier social sign-in
            // stays.
            SelectTimeZoneActivity.socialMediaChk = Constants.EMAIL;
        } else {
            // Any button other than email and Facebook counts as Google.
            SelectTimeZoneActivity.socialMediaChk = id == R.id.btn_facebook ? Constants.FACEBOOK : Constants.GOOGLE;
            Utilities.saveData(this, Constants.ACCESS_TOKEN, SignInStandIn.signIn(email));
        }
        // This screen is not finished, so Back from the time zone screen returns here.
        startActivity(new Intent(this, SelectTimeZoneActivity.class));
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
