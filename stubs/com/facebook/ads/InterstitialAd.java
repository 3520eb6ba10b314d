/*
 * Stand-in for the Audience Network SDK, which no registry serves: not the real SDK. Only the
 * members this library calls; loads with a non-empty placement id succeed, callbacks are posted to
 * the main looper.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends LoadableAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    /**
     * Returns true even with no ad loaded; the real show then returns false.
     */
    public boolean show() {
        consume();
        final InterstitialAdListener current = listener;
        AudienceNetworkAds.post(() -> {
            if (current == null) return;
            current.onInterstitialDisplayed(this);
            current.onInterstitialDismissed(this);
        });
        return true;
    }
}
