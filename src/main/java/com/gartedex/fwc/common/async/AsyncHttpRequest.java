package com.gartedex.fwc.common.async;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A Volley request that delivers the reply body as a String on the main thread. Without params it
 * is a GET; with params it POSTs them as a form, a null value going as an empty one.
 */
public class AsyncHttpRequest extends Request<String> {

    /**
     * Receives the body of a successful reply.
     */
    public interface HttpResponseListener {
        void onResponse(String response);
    }

    private final Map<String, String> mParams;
    private final HttpResponseListener mListener;

    /**
     * @param context     the caller; not kept
     * @param tag         the request's tag, also set by AppController.addToRequestQueue
     * @param params      the form to POST; null makes the request a GET
     * @param shouldCache whether Volley may keep the reply in its cache
     */
    public AsyncHttpRequest(Context context, String tag, String url, Map<String, String> params, boolean shouldCache,
                            HttpResponseListener listener, Response.ErrorListener errorListener) {
        // An empty params map still makes a POST; only null makes a GET.
        super(params == null ? Method.GET : Method.POST, url, errorListener);
        mParams = params;
        mListener = listener;
        // If the request is queued through AppController.addToRequestQueue, the tag given there
        // replaces this one.
        setTag(tag);
        setShouldCache(shouldCache);
    }

    @Override
    protected Map<String, String> getParams() {
        if (mParams == null) {
            return null;
        }
        // A copy, so the caller's map stays as given; Volley's form encoding fails on a null
        // value.
        Map<String, String> params = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            params.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            // The charset comes from Content-Type, UTF-8 when none is named; "text/html;
            // charset=ISO-8859-1" decodes as Latin-1.
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default.
            body = new String(response.data);
        }
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // A null listener drops the body without error.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
