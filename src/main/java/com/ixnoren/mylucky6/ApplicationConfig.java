package com.ixnoren.mylucky6;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.ixnoren.mylucky6.data.Database;

/**
 * The Application: opens the database before any activity reads it and holds the one Volley queue
 * that every Rest class sends through, with the requests tagged so that they can be cancelled.
 */
public class ApplicationConfig extends Application {

    private static ApplicationConfig mInstance;
    private static Gson mGson;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        Database.init(this);
    }

    public static synchronized ApplicationConfig getInstance() {
        return mInstance;
    }

    public static synchronized Gson getGson() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }

    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }

    /**
     * Cancels every queued or running request that carries the tag. Nothing to do before the
     * first request made the queue.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
