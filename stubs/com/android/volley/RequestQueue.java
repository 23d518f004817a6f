/*
 * Replacement of the HTTP library (stubs/), not the library itself: does each request's GET over
 * HTTP on its own threads and answers on the main thread.
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.VolleyError;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final ExecutorService network = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "RequestQueue");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public <T> Request<T> add(Request<T> request) {
        network.execute(() -> {
            try {
                T response = request.parseNetworkResponse(get(request));
                mainThread.post(() -> request.deliverResponse(response));
            } catch (VolleyError error) {
                mainThread.post(() -> request.deliverError(error));
            }
        });
        return request;
    }

    /** The body of a 2xx answer; anything else is a VolleyError. */
    private static byte[] get(Request<?> request) throws VolleyError {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setUseCaches(request.shouldCache());
            try {
                int status = connection.getResponseCode();
                if (status < 200 || status > 299)
                    throw new VolleyError("HTTP " + status + " from " + request.getUrl());
                try (InputStream body = connection.getInputStream()) {
                    return body.readAllBytes();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new VolleyError(e);
        }
    }
}
