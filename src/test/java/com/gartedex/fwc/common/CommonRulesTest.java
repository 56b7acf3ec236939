package com.gartedex.fwc.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.Request;
import com.gartedex.fwc.Constants;
import com.gartedex.fwc.common.async.AsyncHttpRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The rules of the common classes that callers rely on: the request's method and form, the
 * preference defaults, and the server setting.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    @Test
    public void paramsMakeAPostFormWithNullsAsEmptyValues() throws Exception {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("sEmail", null);
        params.put("sGmt", "UTC");
        AsyncHttpRequest post = new AsyncHttpRequest(null, "t", Constants.BASE_URL, params, true, null, null);
        assertEquals(Request.Method.POST, post.getMethod());
        String body = new String(post.getBody(), "UTF-8");
        assertTrue(body, body.contains("sEmail=&") || body.endsWith("sEmail="));
        assertTrue(body, body.contains("sGmt=UTC"));

        AsyncHttpRequest get = new AsyncHttpRequest(null, "t", Constants.BASE_URL, null, true, null, null);
        assertEquals(Request.Method.GET, get.getMethod());
        assertNull(get.getBody());
    }

    @Test
    public void absentPreferencesGiveTheCallersDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(Utilities.getSaveData(context, Constants.EMAIL_ID));
        assertTrue(Utilities.getSavedBooleanDefaultTrue(context, Constants.LOGIN_CHK));
        assertEquals(0, Utilities.getSavedInt(context, Constants.UPDATE_COUNT));
        Utilities.saveBoolean(context, Constants.LOGIN_CHK, false);
        assertFalse(Utilities.getSavedBooleanDefaultTrue(context, Constants.LOGIN_CHK));
    }

    @Test
    public void everyRequestUrlGoesToTheServerSetting() {
        String server = System.getProperty("fwc.server");
        assertEquals(server + "/api/public/", Constants.BASE_URL);
        assertEquals(server + "/mobile-services/?service=latest-news", Constants.GET_LATEST_NEWS_API);
        assertEquals(server + "/mobile-services/?service=latest-posts", Constants.GET_LATEST_BLOG_API);
        assertEquals(server + "/", Constants.CHECK_URL);
    }
}
