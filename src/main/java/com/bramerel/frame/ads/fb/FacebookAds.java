/*
 * Wraps the Audience Network SDK behind static methods for banner, interstitial and rewarded video
 * ads, keeping the current ad objects in static fields shared across the app. Interstitials are
 * loaded first with initInterstitialAd or initInterstitialHomeAd and shown later by
 * showInterstitialAd or showInterstitialHomeAd, which start a load and report failure when nothing
 * is ready. Rewarded video follows the same split: initialVideoReward creates and loads the ad and
 * stores the completion callback, showVideoReward shows it, and the rewardCompleted flag carries
 * the end-of-video event to the close handler. Banners are created and requested in one call, and
 * onDestroy releases the banner and rewarded video.
 */
package com.bramerel.frame.ads.fb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.bramerel.frame.ads.AdsInfo;
import com.bramerel.frame.ads.IBannerCallback;
import com.bramerel.frame.ads.IInitInterstitialCallback;
import com.bramerel.frame.ads.IInterstitialCoreCallback;
import com.bramerel.frame.ads.IVideoRewardCompletedCallback;
import com.bramerel.frame.ads.IVideoRewardLoadedListener;

import util.AppLog;
import util.AppUtils;

public class FacebookAds {
    /**
     * Regular interstitial, set by initInterstitialAd; null until then or when the id given was
     * null or empty.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Separate interstitial slot for the home screen, filled by initInterstitialHomeAd and shown
     * by showInterstitialHomeAd.
     */
    public static InterstitialAd interstitialHomeAd;
    /**
     * Most recent banner from showBanner; each call replaces it, and onDestroy destroys and clears
     * it.
     */
    public static AdView bannerAd;
    /**
     * Rewarded video created by initialVideoReward; showVideoReward treats null as not yet created
     * and builds and loads a new one.
     */
    public static RewardedVideoAd rewardedVideoAd;
    /**
     * Set when a video plays to the end and read on close to decide the reward; showVideoReward
     * clears it before each show attempt.
     */
    public static boolean rewardCompleted = false;

    /**
     * Initialises the SDK once; later calls skip it while isInitialized reports true, and the init
     * result message is only logged.
     */
    public static void initial(final Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(initResult -> AppLog.log("init fan: " + initResult.getMessage()))
                    .initialize();
        }
    }

    /**
     * Destroys and nulls the banner and rewarded video so the next show call builds new ones; the
     * interstitial fields keep their values.
     */
    public static void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
    }

    public static void initInterstitialAd(Context context, String adsId) {
        initInterstitialAd(context, adsId, null);
    }

    /**
     * Replaces the regular interstitial slot with a fresh ad; the slot becomes null when adsId is
     * null or empty.
     */
    public static void initInterstitialAd(Context context, String adsId, IInitInterstitialCallback interstitialCallback) {
        interstitialAd = loadInterstitial(context, adsId, interstitialCallback);
    }

    public static void initInterstitialHomeAd(Context context, String adsId) {
        interstitialHomeAd = loadInterstitial(context, adsId, null);
    }

    /**
     * Creates an interstitial and starts loading it, returning the ad object at once so it can be
     * stored before loading ends. A null or empty id returns null and calls onAdLoadFailed right
     * away; otherwise the callback hears onAdLoaded or onAdLoadFailed when the SDK responds.
     */
    public static InterstitialAd loadInterstitial(Context context, String adsId, IInitInterstitialCallback interstitialCallback) {
        if (adsId == null || adsId.equals("")) {
            if (interstitialCallback != null) {
                interstitialCallback.onAdLoadFailed();
            }
            return null;
        }
        AppLog.log("FB innit interstitial id: " + adsId);
        InterstitialAd mInterstitialAd = new InterstitialAd(context, adsId);
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AppLog.log("FB Interstitial init success");
                if (interstitialCallback != null) {
                    interstitialCallback.onAdLoaded();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                AppLog.log("FB Interstitial Init error: " + adError.getErrorMessage());
                if (interstitialCallback != null) {
                    interstitialCallback.onAdLoadFailed();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad is clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // Attaches the listener through the load config and starts the request; the method returns
        // before the load completes.
        mInterstitialAd.loadAd(mInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        return mInterstitialAd;
    }

    /**
     * Creates the rewarded video, stores it and the completion callback in static fields, and
     * starts loading it; an empty id returns before any of that, leaving the previous ad and
     * callback in place.
     */
    public static void initialVideoReward(Context context, String adsId, IVideoRewardCompletedCallback rewardCompletedCallback) {
        AppLog.log("FB innit reward id: " + adsId);
        if (AppUtils.isEmpty(adsId)) {
            return;
        }
        // Kept so showVideoReward can build the ad again with the same callback when the ad field
        // is null.
        FacebookAds.rewardCallback = rewardCompletedCallback;
        RewardedVideoAd videoAd = new RewardedVideoAd(context, adsId);
        rewardedVideoAd = videoAd;
        // Create listeners for the Rewarded Video Ad
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                AppLog.log("FB Video reward failed: " + adError.getErrorMessage());
            }

            // On close the next video starts loading, then the callback captured at creation
            // learns the result: true only when onRewardedVideoCompleted ran since the flag was
            // last cleared, after which the flag is cleared so a later close without completion
            // reports false.
            @Override
            public void onRewardedVideoClosed() {
                // Preload the next video reward ad
                rewardedVideoAd.loadAd();
                if (rewardCompleted) {
                    setRewardCompleted(false);
                    if (rewardCompletedCallback != null) {
                        rewardCompletedCallback.onVideoCompleted(true);
                    }
                } else {
                    if (rewardCompletedCallback != null) {
                        rewardCompletedCallback.onVideoCompleted(false);
                    }
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded Video View Complete - the video has been played to the end.
                setRewardCompleted(true);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        videoAd.loadAd(videoAd.buildLoadAdConfig().withAdListener(rewardedVideoAdListener).build());
    }

    public static IVideoRewardCompletedCallback rewardCallback;

    /**
     * Sets the shared flag and echoes the value back to the caller.
     */
    public static boolean setRewardCompleted(boolean rewardCompleted) {
        FacebookAds.rewardCompleted = rewardCompleted;
        return rewardCompleted;
    }

    public static void showInterstitialAd(Context context, IInterstitialCoreCallback interstitialCallback) {
        showInterstitial(context, interstitialAd, false, interstitialCallback);
    }

    public static void showInterstitialHomeAd(Context context, IInterstitialCoreCallback interstitialCallback) {
        showInterstitial(context, interstitialHomeAd, true, interstitialCallback);
    }

    /**
     * Shows the given interstitial if it is valid and loaded, otherwise reports onAdFailedtoLoad.
     * Example: a null interstitial with isHome true starts loading the home ad from AdsInfo's home
     * id and fails at once, so the caller must try again later; an invalidated ad fails and logs
     * an INTERSTITAL_INVALIDATE event; a valid but unloaded ad starts a reload and fails.
     */
    public static void showInterstitial(Context context, InterstitialAd interstitial, boolean isHome, IInterstitialCoreCallback interstitialCallback) {
        if (interstitial != null) {
            // Create listeners for the Interstitial Ad
            InterstitialAdListener interstitialAdCoreListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (interstitialCallback != null) {
                        interstitialCallback.onAdClosed();
                    }
                    interstitial.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    AppLog.log("FB Interstitial error: " + adError.getErrorMessage());
                    if (interstitialCallback != null) {
                        interstitialCallback.onAdFailedtoLoad();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Interstitial ad is clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };

            interstitial.buildLoadAdConfig().withAdListener(interstitialAdCoreListener).build();

            // check if adData is expired after loading, If adData is expired after loading, fire the callback for failure handling.
            if (interstitial.isAdInvalidated()) {
                AppLog.log("FB Interstitial invalidated");
                interstitial.buildLoadAdConfig().withAdListener(null).build();
                if (interstitialCallback != null) {
                    interstitialCallback.onAdFailedtoLoad();
                }
                FacebookLogEvent.logEvent(context, FacebookLogEvent.INTERSTITAL_INVALIDATE);
            } else {
                // Interstitial ad is loaded and ready to be displayed
                if (interstitial.isAdLoaded()) {
                    interstitial.show();

                } else {
                    // Ad was not loaded, then load it
                    interstitial.buildLoadAdConfig().withAdListener(null).build();
                    // Reloads the same object the static field still points to, so a later show
                    // call can find it loaded.
                    interstitial.loadAd();
                    if (interstitialCallback != null) {
                        interstitialCallback.onAdFailedtoLoad();
                    }
                }
            }

        } else {
            // No interstitial yet: start loading one and report the failure.
            AppLog.log("FB Interstitial mInterstitialFb = null");
            // Picks the home or regular id so the matching static field is refilled.
            if (isHome) {
                initInterstitialHomeAd(context, AdsInfo.getInstance().getFbInterstitialHomeId(context));
            } else {
                initInterstitialAd(context, AdsInfo.getInstance().getFbInterstitialId(context));
            }
            if (interstitialCallback != null) {
                interstitialCallback.onAdFailedtoLoad();
            }
        }
    }

    /**
     * Builds a new banner, adds it to the container and requests an ad. A null or empty id, or
     * AppUtils.canShowAds returning false, hides the container and reports failure without
     * creating any view.
     */
    public static void showBanner(Context context, ViewGroup container, int type, String adsId, IBannerCallback bannerCallback) {
        if (adsId == null || adsId.equals("") || !AppUtils.canShowAds(context)) {
            if (container != null) {
                container.setVisibility(View.GONE);
            }
            if (bannerCallback != null) {
                bannerCallback.onAdLoadFailed();
            }
            return;
        }
        AppLog.log("FB banner id: " + adsId);
        // Size by type: MEDIUM_RECTANGLE gives height 250, SMART_BANNER and ADAPTIVE_BANNER give
        // 90, and any other type keeps the default 50.
        AdSize adSize = AdSize.BANNER_HEIGHT_50;
        switch (type) {
            case AdsInfo.MEDIUM_RECTANGLE:
                adSize = AdSize.RECTANGLE_HEIGHT_250;
                break;
            case AdsInfo.SMART_BANNER:
            case AdsInfo.ADAPTIVE_BANNER:
                adSize = AdSize.BANNER_HEIGHT_90;
                break;
        }
        bannerAd = new AdView(context, adsId, adSize);
        if (container != null) {
            // The view is added before loading, so it is already in the layout while the request
            // is pending; with a null container the ad still loads but is shown nowhere.
            container.addView(bannerAd);
        }

        // Create a listener to handle events for this banner

        AdListener listener = new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                if (bannerCallback != null) {
                    bannerCallback.onAdLoaded();
                }
            }

            // A load failure hides the container so no empty slot is left on screen.
            @Override
            public void onError(Ad ad, AdError adError) {
                AppLog.log("FB banner error: " + adError.getErrorMessage());
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
                if (bannerCallback != null) {
                    bannerCallback.onAdLoadFailed();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        };

        // Request an ad
        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    /**
     * Shows the rewarded video if ready, else reports onFailedToReceiveAd. Its flag is true only
     * where a load was just started (no ad yet, or ad not loaded) and false where none was (empty
     * id, invalidated ad, ads not allowed), so the caller can tell the two cases apart.
     */
    public static void showVideoReward(Context context, String adsId, IVideoRewardLoadedListener rewardLoadedListener) {
        AppLog.log("FB reward id: " + adsId);
        // Cleared so a completion left over from an earlier video cannot grant a reward for this
        // one.
        rewardCompleted = false;
        if (AppUtils.isEmpty(adsId)) {
            if (rewardLoadedListener != null) {
                rewardLoadedListener.onFailedToReceiveAd(false);
            }
            return;
        }
        if (rewardedVideoAd == null) {
            // Passes the callback saved by the last initialVideoReward call, which is null if
            // there was none.
            FacebookAds.initialVideoReward(context, adsId, rewardCallback);
            if (rewardLoadedListener != null) {
                rewardLoadedListener.onFailedToReceiveAd(true);
            }
            return;
        }
        if (AppUtils.canShowAds(context)) {

            // Do not show an ad that is expired or invalidated
            if (rewardedVideoAd.isAdInvalidated()) {
                if (rewardLoadedListener != null) {
                    rewardLoadedListener.onFailedToReceiveAd(false);
                }
                return;
            }

            if (!rewardedVideoAd.isAdLoaded()) {
                // Ad not ready to be shown, so load it
                rewardedVideoAd.loadAd();
                if (rewardLoadedListener != null) {
                    rewardLoadedListener.onFailedToReceiveAd(true);
                }
            } else {

                // Show the ad
                rewardedVideoAd.show();
                if (rewardLoadedListener != null) {
                    rewardLoadedListener.onReceiveAd();
                }
            }
        } else {
            if (rewardLoadedListener != null) {
                rewardLoadedListener.onFailedToReceiveAd(false);
            }
        }
    }
}
