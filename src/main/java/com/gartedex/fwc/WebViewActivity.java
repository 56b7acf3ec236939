package com.gartedex.fwc;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gartedex.fwc.common.activities.BaseActionBarActivity;

/**
 * Shows the page in {@link #uri}, which the caller sets before starting this screen.
 */
public class WebViewActivity extends BaseActionBarActivity {
	/**
	 * Static, not an intent extra: it must be set before every start, and is null in a newly
	 * started process.
	 */
	public static String uri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		WebView webView = findViewById(R.id.webView);
		// Links open inside this view rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(uri);
	}
}
