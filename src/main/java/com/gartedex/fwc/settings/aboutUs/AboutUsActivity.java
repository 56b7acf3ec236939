/*
 * Shows activity_about_us with its toolbar set as the action bar and the up arrow enabled. finish
 * plays pop_enter and pop_exit on the way out.
 */
package com.gartedex.fwc.settings.aboutUs;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.gartedex.fwc.R;
import com.gartedex.fwc.common.activities.BaseActionBarActivity;

/**
 * The app's about screen: a toolbar with an up arrow and a short text.
 */
public class AboutUsActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void finish() {
        super.finish();
        // This must run right after super.finish, so the closing uses these pop animations instead
        // of the default exit animation.
        overridePendingTransition(R.anim.pop_enter, R.anim.pop_exit);
    }
}
