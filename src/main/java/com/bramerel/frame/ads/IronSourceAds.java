/*
 * Wraps the IronSource mediation SDK in static methods for banners, a rectangle "native" slot,
 * interstitials and rewarded video, with all state kept in static fields shared across activities.
 * initial must run with a non-empty key before the other calls; it creates the banner cache and
 * starts the first interstitial load. Only one banner is live at a time: showing a new one
 * destroys the old one and stores the old container and type in cachedBanners under the owning
 * activity's hash, so resumeBanner can rebuild it when that activity returns. Interstitials are
 * throttled by periodMillis, and rewarded results pass through the rewarded flag from the reward
 * callback to the close callback.
 */
package com.bramerel.frame.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.bramerel.frame.model.IronModel;

import java.util.HashMap;
import java.util.Map;

import util.AppLog;
import util.AppUtils;

public class IronSourceAds {

    /**
     * Set only after IronSource.init has been called in initial; until then onPause and onResume
     * are not forwarded to the SDK.
     */
    public static boolean initialized;
    /**
     * The single live banner view, or null once onDestroyBanner has run.
     */
    public static IronSourceBannerLayout banner;

    /**
     * Hash of the activity that owns the current banner, 0 until a banner is shown; it becomes the
     * cache key when that banner is replaced.
     */
    public static int bannerActivityHash;
    public static ViewGroup bannerContainer;
    public static int bannerType;
    /**
     * Container and ads type of torn-down banners, keyed by activity hash; stays null until
     * initial runs, and while null nothing is cached.
     */
    public static HashMap<Integer, IronModel> cachedBanners;

    /**
     * Set by the reward callback and read on close; cleared before each show so an earlier reward
     * cannot count.
     */
    public static boolean rewarded;
    /**
     * Both default to 0, so before setPeriodAds is called any current time passes the throttle
     * check in showInterstitial.
     */
    public static long lastTimeInterstitialShowed;
    public static long periodMillis;

    /**
     * Returns its argument so the call can be used inline.
     */
    public static boolean setRewarded(boolean rewarded){
        IronSourceAds.rewarded = rewarded;
        return rewarded;
    }

    /**
     * Requests a medium rectangle banner and hands the view to the callback right after the load
     * request, before the load result arrives, so onError may still follow onLoaded. The view is
     * not added to containerView here; the container is only recorded for caching.
     */
    public static void getNativeView(final Activity activity, final ViewGroup containerView, final INativeViewCallback nativeCallback) {
        if (!AppUtils.canShowAds(activity)) {
            if (nativeCallback != null)
                nativeCallback.onError();
            return;
        }
        // Caches the previous banner under the previous owner's hash before it is replaced.
        onDestroyBanner(bannerActivityHash); //delete old entity

        banner = IronSource.createBanner(activity, ISBannerSize.RECTANGLE);
        banner.setLevelPlayBannerListener(new LevelPlayBannerListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo) {
                AppLog.log("IronSource NATIVE onBannerAdLoaded");
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                AppLog.log(TextBuilder.create("IronSource NATIVE failed: ").append(ironSourceError.getErrorMessage()).toString());
                if (nativeCallback != null)
                    nativeCallback.onError();
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
            }

            @Override
            public void onAdScreenPresented(AdInfo adInfo) {
                AppLog.log("IronSource onBannerAdScreenPresented");
            }

            @Override
            public void onAdScreenDismissed(AdInfo adInfo) {

            }

            @Override
            public void onAdLeftApplication(AdInfo adInfo) {
                AppLog.log("IronSource onBannerAdLeftApplication");
            }
        });
        AppLog.log("IronSource NATIVE loadBanner");
        IronSource.loadBanner(banner);
        if (nativeCallback != null)
            nativeCallback.onLoaded(banner);
        bannerActivityHash = activity.hashCode();
        bannerContainer = containerView;
        bannerType = AdsInfo.MEDIUM_RECTANGLE;
    }

    public static void initial(final Activity activity, final String key) {
        // With an empty key nothing is set up: initialized stays false and cachedBanners stays
        // null.
        if (AppUtils.isEmpty(key))
            return;

        AppLog.log("IronSource init id: " + key);
        // A new map on each call drops any banners cached before.
        cachedBanners = new HashMap<>();
        IronSource.init(activity, key, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.BANNER);
        initialInterstitial();

        initialized = true;
    }

    public static void initialInterstitial() {
        IronSource.loadInterstitial();
    }

    /**
     * Sets a new rewarded listener bound to the given callback; the result is reported only from
     * the show-failed and close events.
     */
    public static void initialVideoReward(final Context context, final IVideoRewardCompletedCallback videoCallback) {

        IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
            @Override
            public void onAdAvailable(AdInfo adInfo) {
            }

            @Override
            public void onAdUnavailable() {
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                AppLog.log(TextBuilder.create("IronSource reward failed: ").append(ironSourceError.getErrorMessage()).toString());
                if (videoCallback != null)
                    videoCallback.onVideoCompleted(false);
            }

            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {
                // Only records the reward; the callback is told when the ad closes.
                setRewarded(true);
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                // Reports true only if a reward was recorded since the show, and clears the flag
                // so the next video starts false.
                if (rewarded) {
                    setRewarded(false);
                    if (videoCallback != null)
                        videoCallback.onVideoCompleted(true);

                } else {
                    if (videoCallback != null)
                        videoCallback.onVideoCompleted(false);
                }
            }

            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {
            }
        });
    }

    public static void onDestroy() {
        // Passing 0 destroys the banner without caching it.
        onDestroyBanner(0);
    }

    /**
     * Returns true only if a banner existed. It is cached only when the hash is non-zero, the
     * cache exists and a container is known.
     */
    public static boolean onDestroyBanner(int hashBanner) {
        if (banner != null) {
            IronSource.destroyBanner(banner);
            banner = null;
            if (hashBanner != 0 && cachedBanners != null && bannerContainer != null)
                cachedBanners.put(hashBanner, new IronModel(bannerContainer, bannerType));
            return true;
        }
        return false;
    }

    public static void onPause(final Activity activity) {
        if (initialized)
            IronSource.onPause(activity);
    }

    public static void onResume(final Activity activity) {
        if (initialized)
            IronSource.onResume(activity);
    }

    /**
     * Looks up a banner cached for this activity; if one is found it is removed from the cache and
     * rebuilt in the same container with the same type, otherwise the current banner is left as it
     * is.
     */
    public static void resumeBanner(final Activity activity) {
        if (!AppUtils.canShowAds(activity)) {
            if (bannerContainer != null)
                bannerContainer.setVisibility(View.GONE);
            return;
        }

        final int newHash = activity.hashCode();
        IronModel cachedBanner = null;

        if (cachedBanners != null) {
            for (Map.Entry<Integer, IronModel> entry : cachedBanners.entrySet()) {
                if (entry.getKey() == newHash) {
                    cachedBanners.remove(entry.getKey());
                    cachedBanner = entry.getValue();
                    // Breaking right after the remove stops the loop before the iterator can throw
                    // ConcurrentModificationException.
                    break;
                }
            }
        }

        if (cachedBanner != null) {
            // Passing 0 destroys the banner currently shown without storing it in the cache.
            onDestroyBanner(0); // delete older entity
            createBanner(activity, cachedBanner.getContainer(), cachedBanner.getAdsType(), null);
            bannerActivityHash = activity.hashCode(); // set new activity hash
            bannerContainer = cachedBanner.getContainer(); // cache banner info
            bannerType = cachedBanner.getAdsType(); // cache banner info
        }
    }

    public static void setPeriodAds(long periodMillis) {
        IronSourceAds.periodMillis = periodMillis;
    }

    public static void showBanner(final Activity activity, final ViewGroup containerView, final int adsType, final IBannerCallback bannerCallback) {
        if (!AppUtils.canShowAds(activity)) {
            if (containerView != null)
                containerView.setVisibility(View.GONE);
            if (bannerCallback != null)
                bannerCallback.onAdLoadFailed();
            return;
        }
        // Example: activity A shows a banner with hash a, then activity B calls showBanner; A's
        // container and type go into the cache under a, and when A resumes, resumeBanner rebuilds
        // it there.
        onDestroyBanner(bannerActivityHash); //delete old entity
        createBanner(activity, containerView, adsType, bannerCallback);
        bannerActivityHash = activity.hashCode(); // reset activity hash
        bannerContainer = containerView; // cache banner info
        bannerType = adsType; // cache banner info
    }

    public static void showVideoReward(Context context, IVideoRewardLoadedListener listener) {

        if (IronSource.isRewardedVideoAvailable()) {
            // Cleared before showing so a reward from an earlier video cannot mark this one as
            // completed.
            rewarded = false;
            IronSource.showRewardedVideo();
            if (listener != null)
                listener.onReceiveAd();
        } else {
            AppLog.log("IronSource onFailedReward");
            if (listener != null)
                listener.onFailedToReceiveAd(true);
        }
    }

    public static void showInterstitial(final Context context, final IInterstitialCoreCallback interstitialCallback) {

        if (!AppUtils.canShowAds(context)){
            if (interstitialCallback != null)
                interstitialCallback.onAdFailedtoLoad();
            return;
        }

        // The listener is set again on each call, so close and failure events go to this call's
        // callback.
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {

            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                AppLog.log(TextBuilder.create("IronSource interstitial failed: ").append(ironSourceError.getErrorMessage()).toString());
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {

            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {

            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                AppLog.log(TextBuilder.create("IronSource onInterstitialAdShowFailed ").append(ironSourceError.getErrorMessage()).toString());
                if (interstitialCallback != null)
                    interstitialCallback.onAdClosed();
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                if (interstitialCallback != null)
                    interstitialCallback.onAdClosed();
                // Starts loading the next interstitial so a later call can find one ready.
                IronSource.loadInterstitial();
            }
        });

        long currentTime = System.currentTimeMillis();

        // Example: with periodMillis 60000 and a show at time t, a call at t+30000 gets onAdClosed
        // without an ad; at t+61000 the ad is shown if ready, otherwise a load is started and
        // onAdFailedtoLoad is reported.
        if (currentTime - lastTimeInterstitialShowed > periodMillis) {
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
                // Updated only when an ad is actually shown, so failed attempts do not start the
                // throttle window.
                lastTimeInterstitialShowed = System.currentTimeMillis();
            } else {
                IronSource.loadInterstitial();
                if (interstitialCallback != null)
                    interstitialCallback.onAdFailedtoLoad();
            }
        } else {
            if (interstitialCallback != null)
                interstitialCallback.onAdClosed();
        }
    }

    /**
     * Does not destroy an earlier banner; callers do that first. Any type other than the three
     * named in the size choice gets the standard banner size.
     */
    public static void createBanner(Activity activity, ViewGroup containerView, int adsType, IBannerCallback bannerCallback) {
        // type 2 is the rectangle size, types 3 and 4 use the smart size
        banner = IronSource.createBanner(activity,
                adsType == AdsInfo.MEDIUM_RECTANGLE ? ISBannerSize.RECTANGLE : (adsType == AdsInfo.SMART_BANNER || adsType == AdsInfo.ADAPTIVE_BANNER ? ISBannerSize.SMART : ISBannerSize.BANNER));

        banner.setLevelPlayBannerListener(new LevelPlayBannerListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo) {
                if (bannerCallback != null)
                    bannerCallback.onAdLoaded();
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                AppLog.log(TextBuilder.create("IronSource banner failed: ").append(ironSourceError.getErrorMessage()).toString());
                // The visibility change is posted to the activity's UI thread, while
                // bannerCallback is called on whatever thread delivered the failure.
                activity.runOnUiThread(() -> {
                    if (containerView != null)
                        containerView.setVisibility(View.GONE);
                });
                if (bannerCallback != null)
                    bannerCallback.onAdLoadFailed();
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onAdScreenPresented(AdInfo adInfo) {

            }

            @Override
            public void onAdScreenDismissed(AdInfo adInfo) {

            }

            @Override
            public void onAdLeftApplication(AdInfo adInfo) {

            }
        });

        // With a null container the banner is created but never added or loaded, so neither load
        // callback fires.
        if (containerView != null) {
            containerView.addView(banner);
            IronSource.loadBanner(banner);
        }
    }
}
