/*
 * Stand-in for Google's User Messaging Platform, which no registry serves: not the real SDK. No
 * consent form is ever required; callbacks are posted to the main looper.
 */
package com.google.android.ump;

/**
 * Lacks the real interface's show method.
 */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
