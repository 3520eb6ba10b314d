/*
 * Notifies the caller once an interstitial has been closed or dismissed.
 */
package com.bramerel.frame.ads;

public interface IInterstitialCallback {
    void onClose();
}
