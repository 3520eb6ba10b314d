/*
 * Keeps one shared rewarded-video ad for the app. initRewardedVideoAd loads an ad for adsId into
 * rewardedAd, and showAd plays it, with onUserEarnedReward setting rewarded when the user earns
 * the reward. On dismissal the callback clears the ad, starts the next load and reports the
 * outcome to adListener. setAdsId must run before any load, because a null or empty id skips
 * loading, and showAd needs an ad already loaded because it calls show on rewardedAd directly.
 */
package com.bramerel.frame.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Locale;

import util.AppLog;

public class AdmobVideoSingleton {

    public RewardedAd rewardedAd;
    public IVideoRewardCompletedCallback adListener;
    public static AdmobVideoSingleton instance;
    public String adsId;
    public boolean loading;
    public boolean rewarded;

    /**
     * Creates the instance lazily on the first call with a plain null check, so every later caller
     * gets the same object and shares its fields.
     */
    public static AdmobVideoSingleton getInstance(){
        if(instance == null){
            instance = new AdmobVideoSingleton();
        }
        return instance;
    }

    public RewardedAd getRewardObject(){
        return rewardedAd;
    }

    public void initRewardedVideoAd(Activity activity) {
        // The load is skipped while loading is true, so a second call during a request does not
        // start a parallel one; both load callbacks clear the flag.
        if (adsId != null && !adsId.equals("") && !loading) {
            // An ad that is already held is kept rather than reloaded, so calling this again after
            // a successful load does nothing.
            if (rewardedAd != null){
                return;
            }
            AppLog.log("Admob Reward initial");
            loading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(activity, adsId, adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            rewardedAd = null;
                            AppLog.log("Admob Video reward failed: "+loadAdError.getCode());
                            loading = false;
                        }
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            rewardedAd = ad;
                            loading = false;
                            AppLog.log("Admob Video reward onAdLoaded success");
                            // Each loaded ad gets its own callback that closes over activity, and
                            // that same activity is used for the reload after dismissal.
                            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                                @Override
                                public void onAdShowedFullScreenContent() {

                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // The ad must be cleared first, because initRewardedVideoAd
                                    // returns early while rewardedAd is non-null; the next load
                                    // therefore starts before the listener is told the result.
                                    rewardedAd = null;
                                    initRewardedVideoAd(activity);
                                    // Reports true once for an earned reward and clears the flag;
                                    // a closed ad with no reward reports false.
                                    if (rewarded) {
                                        rewarded = false;
                                        if (adListener != null)
                                            adListener.onVideoCompleted(true);
                                    } else {
                                        if (adListener != null)
                                            adListener.onVideoCompleted(false);
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    AppLog.log("Admob Video reward failed: "+String.format(Locale.US,"domain: %s, code: %d, message: %s",
                                            adError.getDomain(),
                                            adError.getCode(),
                                            adError.getMessage()));
                                    // Dropping the ad lets the next initRewardedVideoAd call load
                                    // a new one. The listener hears an unrewarded end.
                                    rewardedAd = null;
                                    if (adListener != null)
                                        adListener.onVideoCompleted(false);
                                }
                            });
                        }
                    });
        }
    }

    public void setAdListener(IVideoRewardCompletedCallback _adListener) {
        adListener = _adListener;
    }

    public void setAdsId(String id) {
        this.adsId = id;
    }

    public void showAd(Activity activity){
        // Reset before each show so that a reward from an earlier show cannot make this one count
        // as completed.
        rewarded = false;
        rewardedAd.show(activity, this::onUserEarnedReward);
    }

    /**
     * Called by the SDK during show; the flag is read only when the ad is dismissed.
     */
    private void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        rewarded = true;
    }
}
