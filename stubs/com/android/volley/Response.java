/*
 * Replacement of the HTTP library (stubs/), not the library itself: the two callbacks of a request.
 */
package com.android.volley;

import com.android.volley.error.VolleyError;

public final class Response {
    private Response() {}

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
