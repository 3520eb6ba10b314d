/*
 * Stand-in for the AppLovin MAX SDK, which no registry serves: not the real SDK. Only the members
 * this library calls; loads with a non-empty unit id succeed, callbacks are posted to the main
 * looper.
 */
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.function.Consumer;

/**
 * Shared by the interstitial and the rewarded ad: a load makes the ad ready for a non-empty unit
 * id; a show uses it up and plays to the listener of the moment.
 */
abstract class FullscreenMaxAd<L extends MaxAdListener> {
    private final String adUnitId;
    private L listener;
    private boolean ready;

    FullscreenMaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AppLovinSdk.post(() -> {
            // The outcome comes only from AppLovinSdk.fills on the unit id, with no network
            // request, and ready is set even when no listener is attached.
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

    void present(Consumer<L> show) {
        ready = false;
        final L current = listener;
        AppLovinSdk.post(() -> {
            if (current != null) show.accept(current);
        });
    }
}
