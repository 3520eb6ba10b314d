/*
 * Sends every message to Log.d under the tag AppLog; String.valueOf turns null into the text null.
 */
package util;

import android.util.Log;

/**
 * The library's one log helper: every message goes to the debug log under one tag.
 */
public class AppLog {

    public static final String TAG = "AppLog";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
