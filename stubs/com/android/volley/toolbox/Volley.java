/*
 * Replacement of the HTTP library (stubs/), not the library itself: makes a request queue.
 */
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public class Volley {
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
