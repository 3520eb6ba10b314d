/*
 * Stand-in for SafeDK's Logger, which no registry serves: not the real library. It writes to the
 * debug log.
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
