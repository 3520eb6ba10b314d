/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: not the real SDK. Only the
 * members this library calls; loads with a non-empty unit id succeed, callbacks are posted to the
 * main looper.
 */
package com.google.android.gms.ads;

/**
 * Shared by the full-screen ads: a show reports shown, runs the reward step if any, then
 * dismissed.
 */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Reports shown, then dismissed, at once with nothing drawn; a real ad is dismissed only when
     * the user closes it.
     */
    protected void present(Runnable reward) {
        final FullScreenContentCallback current = callback;
        MobileAds.post(() -> {
            if (current != null) current.onAdShowedFullScreenContent();
            if (reward != null) reward.run();
            if (current != null) current.onAdDismissedFullScreenContent();
        });
    }
}
