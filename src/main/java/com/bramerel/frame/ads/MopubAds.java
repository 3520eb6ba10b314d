/*
 * Offers MoPub-style entry points with their full parameter lists, but every method body is empty,
 * so calls change nothing and no callback passed in is ever invoked. Callers that wait for a
 * callback, such as an interstitial close or a video result, receive nothing.
 */
package com.bramerel.frame.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class MopubAds {

    /**
     * initializeCallback is never called, so code waiting for initialization to finish gets no
     * signal.
     */
    public static void initial(Activity context, String key, IInitializeCallback initializeCallback) {

    }

    public static void setForceInitial() {

    }

    public static void initialInterstitial(Activity context, String key, IInitInterstitialCallback initInterstitialCallback) {
    }

    public static void initialVideoReward(final Context context, final String key, final IVideoRewardCompletedCallback videoRewardCompletedCallback) {

    }

    public static void onCreate(final Activity context) {

    }

    public static void onStart(final Activity context) {

    }

    public static void onStop(final Activity context) {

    }

    public static void onResume(final Activity context) {

    }

    public static void onPause(final Activity context){

    }

    public static void onDestroy(final Activity context){

    }

    public static void setPeriodAds(long hourly){

    }

    public static void onRestart(final Activity context) {

    }

    public static void onBackPressed(final Activity context) {

    }

    public static void getNativeView(Context context, String key, final int numLoad, final boolean newChange, final INativeViewCallback nativeViewCallback) {

    }

    /**
     * The container's visibility is left unchanged and bannerCallback is never told of success or
     * failure.
     */
    public static void showBanner(Context context, final ViewGroup container, int bannerType, String key, final IBannerCallback bannerCallback) {
    }

    public static void showVideoReward(final Context context, final String key, final IVideoRewardLoadedListener videoRewardLoadedListener) {

    }

    /**
     * interstitialCoreCallback never receives onAdClosed or onAdFailedtoLoad.
     */
    public static void showInterstitial(final Activity context, final IInterstitialCoreCallback interstitialCoreCallback) {
    }
}
