/*
 * Replacement of the HTTP library (stubs/), not the library itself: a GET whose body is text.
 */
package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;

public class StringRequest extends Request<String> {
    private final Response.Listener<String> listener;

    /** method is Request.Method.GET, the only one here. */
    public StringRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(url, errorListener);
        this.listener = listener;
    }

    @Override
    protected String parseNetworkResponse(byte[] body) {
        return new String(body, StandardCharsets.UTF_8);
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
