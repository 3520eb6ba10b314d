/*
 * Stand-in for the AppLovin MAX SDK, which no registry serves: not the real SDK. Only the members
 * this library calls; loads with a non-empty unit id succeed, callbacks are posted to the main
 * looper.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * One ad per unit id.
     */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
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

    /**
     * The reward is earned before the ad is hidden.
     */
    public void showAd(Activity activity) {
        ready = false;
        final MaxRewardedAdListener current = listener;
        AppLovinSdk.post(() -> {
            if (current == null) return;
            current.onAdDisplayed(AppLovinSdk.AD);
            current.onUserRewarded(AppLovinSdk.AD, new MaxReward() {
            });
            current.onAdHidden(AppLovinSdk.AD);
        });
    }
}
