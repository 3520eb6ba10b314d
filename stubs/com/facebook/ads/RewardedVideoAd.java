/*
 * Stand-in for the Audience Network SDK, which no registry serves: not the real SDK. Only the
 * members this library calls; loads with a non-empty placement id succeed, callbacks are posted to
 * the main looper.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends LoadableAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    /**
     * The video plays to its end before it is closed.
     */
    public boolean show() {
        // Returns true even with no ad loaded; the real show then returns false.
        consume();
        final RewardedVideoAdListener current = listener;
        AudienceNetworkAds.post(() -> {
            if (current == null) return;
            current.onRewardedVideoCompleted();
            current.onRewardedVideoClosed();
        });
        return true;
    }
}
