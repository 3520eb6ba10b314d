package com.bramerel.frame.ads;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import util.AppLog;

import java.util.concurrent.TimeUnit;

/**
 * Interstitial listener. The callback is null for the initial load, so close events reach only
 * callers of showInterstitial.
 */
class AppLovinAds$2 implements MaxAdListener {
    public final IInterstitialCoreCallback callback;

    public AppLovinAds$2(IInterstitialCoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd){
        AppLovinAds.interstitialRetryCount = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        AppLog.log("Applovin interstital loadFailed: " + error + " " + adUnitId);

        // Shares the static retry counter: one failure waits 2 s, and from the sixth failure on
        // the wait is 64 s.
        AppLovinAds.interstitialRetryCount++;
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, AppLovinAds.interstitialRetryCount)));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppLovinAds.interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        AppLog.log("Applovin onAdDisplayFailed ");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // The caller is told first, then the next interstitial starts loading.
        if (callback != null) {
            callback.onAdClosed();
        }
        AppLovinAds.interstitialAd.loadAd();
        AppLog.log("Applovin onAdHidden ");
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // As in onAdHidden, the caller carries on before the next interstitial starts loading.
        if (callback != null) {
            callback.onAdClosed();
        }
        AppLovinAds.interstitialAd.loadAd();
        AppLog.log("Applovin onAdDisplayFailed ");
    }
}
