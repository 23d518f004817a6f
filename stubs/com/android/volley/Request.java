/*
 * Replacement of the HTTP library (stubs/), not the library itself: one GET request, whose body
 * its subclass turns into T off the main thread.
 */
package com.android.volley;

import com.android.volley.error.VolleyError;

public abstract class Request<T> {
    /** Only GET exists here. */
    public interface Method {
        int GET = 0;
    }

    private final String url;
    private final Response.ErrorListener errorListener;
    private boolean shouldCache = true;

    protected Request(String url, Response.ErrorListener errorListener) {
        this.url = url;
        this.errorListener = errorListener;
    }

    public String getUrl() {
        return url;
    }

    public boolean shouldCache() {
        return shouldCache;
    }

    public Request<?> setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    /** Runs off the main thread. */
    protected abstract T parseNetworkResponse(byte[] body) throws VolleyError;

    /** Runs on the main thread. */
    protected abstract void deliverResponse(T response);

    /** Runs on the main thread. */
    protected void deliverError(VolleyError error) {
        errorListener.onErrorResponse(error);
    }
}
