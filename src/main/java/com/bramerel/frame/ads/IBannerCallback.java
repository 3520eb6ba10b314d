/*
 * Receives banner results from showBannerAd, including failure for blank ids.
 */
package com.bramerel.frame.ads;

public interface IBannerCallback {

    void onAdLoaded();
    void onAdLoadFailed();
}
