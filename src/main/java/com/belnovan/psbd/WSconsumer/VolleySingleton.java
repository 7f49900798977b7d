package com.belnovan.psbd.WSconsumer;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley request queue of the app, built on the application context.
 */
public class VolleySingleton {

    private static VolleySingleton _instance;
    private final RequestQueue _requestQueue;

    private VolleySingleton(Context context) {
        _requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (_instance == null) {
            _instance = new VolleySingleton(context);
        }
        return _instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        _requestQueue.add(request);
    }
}
