/*
 * Forwards interstitial, init and rewarded-video calls to AdsBanner, each posted through
 * runOnUiThread of the given activity so that they can be called from any thread. When the caller
 * is not on the UI thread, the method returns before the AdsBanner work runs. Callbacks are passed
 * through unchanged.
 */
package com.bramerel.frame.ads;

import android.app.Activity;

import util.AppLog;

public class UnityProxy {

    public static void showInterstitial(final Activity context, final IInterstitialCallback interstitialCallback) {
        AppLog.log("show inner native");
        context.runOnUiThread(() -> AdsBanner.showInterstitial(context, interstitialCallback));
    }

    public static void initAds(final Activity context, final String key) {
        context.runOnUiThread(() -> AdsBanner.initial(context, key));
    }

    public static void initialVideoReward(final Activity context, final IVideoRewardCompletedCallback videoCompleteCallback) {
        AppLog.log("initialVideoReward native");
        context.runOnUiThread(() -> AdsBanner.initialVideoReward(context, videoCompleteCallback));
    }

    public static void showVideoReward(final Activity context, final IVideoRewardLoadedListener videoLoadedCallback) {
        AppLog.log("showVideoReward native");
        context.runOnUiThread(() -> AdsBanner.showVideoReward(context, videoLoadedCallback));
    }

}
