/*
 * Replacement of the HTTP library (stubs/), not the library itself: why a request failed.
 */
package com.android.volley.error;

public class VolleyError extends Exception {
    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
