/*
 * Stand-in for Google's User Messaging Platform, which no registry serves: not the real SDK. No
 * consent form is ever required; callbacks are posted to the main looper.
 */
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * Settings built here hold no debug geography or test devices.
         */
        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
