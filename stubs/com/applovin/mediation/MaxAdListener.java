/*
 * Stand-in for the AppLovin MAX SDK, which no registry serves: not the real SDK. Only the members
 * this library calls; loads with a non-empty unit id succeed, callbacks are posted to the main
 * looper.
 */
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayFailed(MaxAd ad, MaxError error);
}
