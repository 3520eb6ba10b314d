/*
 * Stand-in for the AppLovin MAX SDK, which no registry serves: not the real SDK. Only the members
 * this library calls; loads with a non-empty unit id succeed, callbacks are posted to the main
 * looper.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AppLovinSdk.post(() -> {
            ready = AppLovinSdk.fills(adUnitId);
            if (listener == null) return;
            if (ready) {
                listener.onAdLoaded(AppLovinSdk.AD);
            } else {
                listener.onAdLoadFailed(adUnitId, AppLovinSdk.NO_FILL);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        final MaxAdListener current = listener;
        AppLovinSdk.post(() -> {
            if (current == null) return;
            current.onAdDisplayed(AppLovinSdk.AD);
            current.onAdHidden(AppLovinSdk.AD);
        });
    }
}
