package com.gartedex.fwc;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: holds the one Volley request queue of the app and initialises Universal Image
 * Loader, which several screens use.
 */
public class AppController extends Application {

	public static final String TAG = AppController.class.getSimpleName();

	private static AppController mInstance;

	private RequestQueue mRequestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		// A loader left from an earlier application instance (same process) is replaced.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * Null until onCreate has run.
	 */
	public static synchronized AppController getInstance() {
		return mInstance;
	}

	/**
	 * Built on first use, from the application context rather than an activity's.
	 */
	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}

	/**
	 * Queues the request under the given tag (the class tag when empty), so that
	 * {@link #cancelPendingRequests(Object)} can cancel it.
	 */
	public <T> void addToRequestQueue(Request<T> req, String tag) {
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	/**
	 * Cancels every queued or running request with this tag; their listeners are not called.
	 */
	public void cancelPendingRequests(Object tag) {
		// Requests are only queued through getRequestQueue, which creates the queue, so a null
		// queue means there is nothing to cancel.
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}
}
