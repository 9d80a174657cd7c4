package com.tapjoy;

import android.util.Log;

/** Stand-in of the com.tapjoy SDK: its log, written to android.util.Log. */
public final class TapjoyLog {

    private TapjoyLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, TapjoyErrorMessage message) {
        Log.e(tag, message.toString());
    }
}
