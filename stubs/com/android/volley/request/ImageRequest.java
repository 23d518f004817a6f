/*
 * Replacement of the HTTP library (stubs/), not the library itself: a GET whose body is a picture.
 */
package com.android.volley.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;

public class ImageRequest extends Request<Bitmap> {
    private final Response.Listener<Bitmap> listener;

    public ImageRequest(String url, Response.Listener<Bitmap> listener, Response.ErrorListener errorListener) {
        super(url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Bitmap parseNetworkResponse(byte[] body) throws VolleyError {
        Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
        if (bitmap == null)
            throw new VolleyError("not a picture: " + getUrl());
        return bitmap;
    }

    @Override
    protected void deliverResponse(Bitmap response) {
        listener.onResponse(response);
    }
}
