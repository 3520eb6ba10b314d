/*
 * Stand-in for the AppLovin MAX SDK, which no registry serves: not the real SDK. Only the members
 * this library calls; loads with a non-empty unit id succeed, callbacks are posted to the main
 * looper.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    /**
     * The revenue listener is dropped, so no revenue callback ever comes; the real loader reports
     * paid impressions to it.
     */
    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void destroy(MaxAd ad) {
    }

    public void loadAd(MaxNativeAdView view) {
        AppLovinSdk.post(() -> {
            if (listener == null) return;
            if (AppLovinSdk.fills(adUnitId)) {
                view.fill(adUnitId);
                listener.onNativeAdLoaded(view, AppLovinSdk.AD);
            } else {
                listener.onNativeAdLoadFailed(adUnitId, AppLovinSdk.NO_FILL);
            }
        });
    }
}
