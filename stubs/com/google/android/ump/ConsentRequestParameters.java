/*
 * Stand-in for Google's User Messaging Platform, which no registry serves: not the real SDK. No
 * consent form is ever required; callbacks are posted to the main looper.
 */
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public Builder setConsentDebugSettings(ConsentDebugSettings settings) {
            // Drops the settings, which the real builder keeps.
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
