/*
 * Stand-in for the ironSource LevelPlay SDK, which no registry serves: not the real SDK. Only the
 * members this library calls; once started with a key, loads succeed, callbacks are posted to the
 * main looper.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

public class IronSource {
    public enum AD_UNIT {
        INTERSTITIAL, REWARDED_VIDEO, BANNER
    }

    /**
     * Set only by a test: every load then fails.
     */
    public static boolean failLoads;

    private static String appKey;
    private static boolean interstitialReady;
    private static LevelPlayInterstitialListener interstitialListener;
    private static LevelPlayRewardedVideoListener rewardedListener;

    /**
     * Only the key is kept; the activity and units are ignored and nothing is started.
     */
    public static void init(Activity activity, String key, AD_UNIT... units) {
        appKey = key;
    }

    private static boolean fills() {
        return appKey != null && !appKey.isEmpty() && !failLoads;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * onPause and onResume do nothing here.
     */
    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedListener = listener;
    }

    public static void loadInterstitial() {
        post(() -> {
            interstitialReady = fills();
            if (interstitialListener == null) return;
            if (interstitialReady) {
                interstitialListener.onAdReady(new AdInfo());
            } else {
                interstitialListener.onAdLoadFailed(new IronSourceError("No fill"));
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    /**
     * Opens, shows and closes even when no ad is ready, where the real SDK reports onAdShowFailed.
     */
    public static void showInterstitial() {
        interstitialReady = false;
        final LevelPlayInterstitialListener current = interstitialListener;
        post(() -> {
            if (current == null) return;
            current.onAdOpened(new AdInfo());
            current.onAdShowSucceeded(new AdInfo());
            current.onAdClosed(new AdInfo());
        });
    }

    /**
     * Depends only on the key and failLoads; onAdAvailable and onAdUnavailable are never sent,
     * unlike the real SDK.
     */
    public static boolean isRewardedVideoAvailable() {
        return fills();
    }

    /**
     * The reward comes before the close.
     */
    public static void showRewardedVideo() {
        final LevelPlayRewardedVideoListener current = rewardedListener;
        post(() -> {
            if (current == null) return;
            current.onAdOpened(new AdInfo());
            current.onAdRewarded(new Placement(), new AdInfo());
            current.onAdClosed(new AdInfo());
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        post(() -> {
            if (banner.destroyed || banner.listener == null) return;
            if (fills()) {
                banner.listener.onAdLoaded(new AdInfo());
            } else {
                banner.listener.onAdLoadFailed(new IronSourceError("No fill"));
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
    }
}
