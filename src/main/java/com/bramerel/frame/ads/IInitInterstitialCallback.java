/*
 * Reports whether an interstitial finished loading or failed to load.
 */
package com.bramerel.frame.ads;

public interface IInitInterstitialCallback {

    void onAdLoaded();
    void onAdLoadFailed();
}
