/*
 * onAdClosed also fires when showInterstitial skips a show within the period.
 */
package com.bramerel.frame.ads;

public interface IInterstitialCoreCallback {

    void onAdClosed();
    void onAdFailedtoLoad();
}
