/*
 * Stand-in for the AppLovin MAX SDK, which no registry serves: not the real SDK. Only the members
 * this library calls; loads with a non-empty unit id succeed, callbacks are posted to the main
 * looper.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final MaxAdFormat adFormat;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat adFormat, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getAdFormat() {
        return adFormat;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * A load adds no ad view to this layout and schedules no refresh, unlike the SDK's MaxAdView,
     * which renders the banner and refreshes it automatically.
     */
    public void loadAd() {
        AppLovinSdk.post(() -> {
            if (listener == null) return;
            if (AppLovinSdk.fills(adUnitId)) {
                listener.onAdLoaded(AppLovinSdk.AD);
            } else {
                listener.onAdLoadFailed(adUnitId, AppLovinSdk.NO_FILL);
            }
        });
    }
}
