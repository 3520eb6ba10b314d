/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: not the real SDK. Only the
 * members this library calls; loads with a non-empty unit id succeed, callbacks are posted to the
 * main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /**
     * Set only by a test: every load then fails.
     */
    public static boolean failLoads;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Reports completion on the next main-looper turn with an empty status and no adapter
        // setup, unlike the real SDK.
        post(() -> listener.onInitializationComplete(new com.google.android.gms.ads.initialization.InitializationStatus()));
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Answers a load: the ad for a non-empty unit id, else a no-fill error.
     */
    public static <T> void answer(String adUnitId, T ad, AdLoadCallback<T> callback) {
        post(() -> {
            if (adUnitId == null || adUnitId.isEmpty() || failLoads) {
                callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }
}
