package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics SDK, which cannot be had here: it records what it is given to the
 * log and sends nothing. A session starts with a(Context, b) and with the first event after an
 * end; each start tells the listener.
 */
public final class a {
    private static final String TAG = "FlurryStandIn";
    private static b listener;
    private static boolean started;
    private static boolean inSession;

    private a() {}

    /** Starts analytics and its first session. */
    public static void a(Context context, b sessionListener) {
        listener = sessionListener;
        started = true;
        Log.i(TAG, "start " + context.getPackageName());
        startSession();
    }

    /** Whether analytics was started. */
    public static boolean a() {
        return started;
    }

    /** Ends the current session. */
    public static void b() {
        if (inSession) {
            inSession = false;
            Log.i(TAG, "session end");
        }
    }

    public static void a(String event, Map<String, String> parameters) {
        startSession();
        Log.i(TAG, "event " + event + " " + parameters);
    }

    public static void a(String name, String value) {
        Log.i(TAG, "property " + name + "=" + value);
    }

    private static void startSession() {
        if (!inSession) {
            inSession = true;
            Log.i(TAG, "session start");
            if (listener != null) {
                listener.a();
            }
        }
    }
}
