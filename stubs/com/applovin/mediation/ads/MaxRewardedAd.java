/*
 * Stand-in for the AppLovin MAX SDK, which no registry serves: not the real SDK. Only the members
 * this library calls; loads with a non-empty unit id succeed, callbacks are posted to the main
 * looper.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends FullscreenMaxAd<MaxRewardedAdListener> {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * One ad per unit id.
     */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // The activity argument is ignored here.
        return INSTANCES.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    /**
     * The reward is earned before the ad is hidden.
     */
    public void showAd(Activity activity) {
        // Every show grants the reward without playing a video or checking that a load succeeded.
        present(listener -> {
            listener.onAdDisplayed(AppLovinSdk.AD);
            listener.onUserRewarded(AppLovinSdk.AD, new MaxReward() {
            });
            listener.onAdHidden(AppLovinSdk.AD);
        });
    }
}
