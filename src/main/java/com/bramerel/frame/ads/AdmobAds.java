/*
 * Wraps the Google Mobile Ads SDK in static helpers that gather consent, start the SDK once, keep
 * two preloaded interstitial slots (general and home), and place banner, native and rewarded ads.
 * The static fields hold the loaded interstitials and the last show time, and every caller in the
 * process shares them. initialAdmob comes first: it reads a stored app id, passes it on, then
 * gathers consent. Consent starts the SDK on a background thread, which then preloads both
 * interstitials on the UI thread. Each interstitial show clears its slot and reloads it when the
 * ad is dismissed or fails to show, and shows are spaced by interstitialPeriod.
 */
package com.bramerel.frame.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.bramerel.frame.common.SharePreferencesHelper;
import com.bramerel.frame.download.DownloadAdsId;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import util.AppLog;
import util.AppUtils;

public class AdmobAds {
    /**
     * Set on the first initMobileAdsSdk call; getAndSet checks and sets in one atomic step, so the
     * SDK thread is started at most once even when both consent paths call in.
     */
    public static final AtomicBoolean sdkInitStarted = new AtomicBoolean(false);
    /**
     * Set on the background thread right after MobileAds.initialize returns; read through
     * isInitialDone.
     */
    public static final AtomicBoolean initialDone = new AtomicBoolean(false);

    /**
     * Latch so the body of initialAdmob runs once per process.
     */
    public static boolean admobInitialized = false;
    /**
     * Loaded interstitials, null when none is ready; the show path nulls a slot after each show,
     * so one ad object is shown once.
     */
    public static InterstitialAd interstitialAd;
    public static InterstitialAd interstitialHomeAd;
    /**
     * Minimum gap in ms between interstitial shows; it is 0 until setPeriodAds is called.
     */
    public static long interstitialPeriod;
    /**
     * Epoch ms of the last show; it starts at 0, so the first show passes unless
     * interstitialPeriod exceeds the current time.
     */
    public static long lastTimeInterstitialShowed;

    public static void initMobileAdsSdk(Context context, Activity act) {
        if (sdkInitStarted.getAndSet(true)) return;

        // Initialization runs off the calling thread; the preload loads are posted back to act's
        // UI thread afterwards.
        new Thread(() -> {
            AppLog.log("initializeMobileAdsSdk");
            MobileAds.initialize(context, initializationStatus -> {
                AppLog.log("MobileAds.initialize done " + (initializationStatus != null));
            });
            initialDone.set(true);

            // Quảng cáo full màn hình: tải sẵn (preload) sau khi MobileAds.initialize() xong.
            act.runOnUiThread(() -> {
                // Null callbacks here, so preload results only land in the static slots.
                initialInterstitial(context, AdsInfo.getInstance().getAdmobInterstitialId(context), null);
                initialInterstitialHome(context, AdsInfo.getInstance().getAdmobInterstitialHomeId(context), null);
            });
        }).start();
    }

    public static boolean isInitialDone() {
        return initialDone.get();
    }

    public static void setPeriodAds(long timeShowAds) {
        interstitialPeriod = timeShowAds;
    }

    /**
     * Consent gathering can finish later, so the SDK is started both in its callback and right
     * away when consent from an earlier session already allows requests; sdkInitStarted turns the
     * second call into a no-op.
     */
    public static void gatherConsentAndInit(Context context, Activity act) {
        GoogleMobileAdsConsentManager consentManager = GoogleMobileAdsConsentManager.getInstance(context);
        consentManager.gatherConsent(act, consentError -> {
            // A consent error is only logged; ads still start if canRequestAds reports true.
            if (consentError != null)
                AppLog.log("loadConsent error --> " + String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));

            if (consentManager.canRequestAds()) {
                initMobileAdsSdk(context, act);
            }
        });
        if (consentManager.canRequestAds()) {
            initMobileAdsSdk(context, act);
        }
    }

    public static void initialAdmob(Context context, Activity act) {
        if (admobInitialized) return;
        admobInitialized = true;

        // The stored id is logged as "null" when empty and is handed to DownloadAdsId.changeAppID
        // before consent begins.
        String appId = SharePreferencesHelper.getApplicationId(context);
        AppLog.log("initialAdmob: " + (AppUtils.isEmpty(appId) ? "null" : appId));
        DownloadAdsId.changeAppID(context, appId);

        gatherConsentAndInit(context, act);
    }

    /**
     * Loads the general interstitial into interstitialAd. An empty id reports failure; a null
     * context or an ad already held reports success without a request, so callers treat "already
     * loaded" like a fresh load.
     */
    public static void initialInterstitial(Context context, String adId, IInitInterstitialCallback iInterstitialCallback) {
        if (AppUtils.isEmpty(adId)) {
            if (iInterstitialCallback != null) iInterstitialCallback.onAdLoadFailed();
            return;
        }
        AppLog.log("Admob init interstitial id: " + adId);
        if (context == null || interstitialAd != null) {
            if (iInterstitialCallback != null) iInterstitialCallback.onAdLoaded();
            return;
        }

        InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                AppLog.log("Admob init interstitial success");
                interstitialAd = ad;
                if (iInterstitialCallback != null) iInterstitialCallback.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                String errorMsg = String.format(Locale.US,
                        "domain: %s, code: %d, message: %s",
                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                AppLog.log("Admob init interstitial failed: " + errorMsg);
                // Clearing the slot makes the next showInterstitialCore see null and ask for a new
                // load.
                interstitialAd = null;
                if (iInterstitialCallback != null) iInterstitialCallback.onAdLoadFailed();
            }
        };

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, adId, adRequest, interstitialAdLoadCallback);
    }

    /**
     * Same flow as initialInterstitial, for the interstitialHomeAd slot.
     */
    public static void initialInterstitialHome(Context context, String homeAdId, IInitInterstitialCallback iInitInterstitialCallback) {
        if (AppUtils.isEmpty(homeAdId)) {
            if (iInitInterstitialCallback != null) iInitInterstitialCallback.onAdLoadFailed();
            return;
        }
        if (context == null || interstitialHomeAd != null) {
            if (iInitInterstitialCallback != null) iInitInterstitialCallback.onAdLoaded();
            return;
        }

        InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitialHomeAd = interstitialAd;
                if (iInitInterstitialCallback != null) iInitInterstitialCallback.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                AppLog.log("Admob init interstitial failed: " + loadAdError.getCode() + " " + loadAdError.getMessage());
                interstitialHomeAd = null;
                if (iInitInterstitialCallback != null) iInitInterstitialCallback.onAdLoadFailed();
            }
        };

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, homeAdId, adRequest, interstitialAdLoadCallback);
    }

    /**
     * Configures the shared AdmobVideoSingleton with the reward id from AdsInfo, starts its load,
     * then attaches the completion listener.
     */
    public static void initialVideoReward(Activity activity, final IVideoRewardCompletedCallback iVideoRewardCompletedCallback) {
        String rewardId = AdsInfo.getInstance().getAdmobVideoId(activity);
        AppLog.log("Admob init reward id: " + rewardId);
        AdmobVideoSingleton.getInstance().setAdsId(rewardId);
        AdmobVideoSingleton.getInstance().initRewardedVideoAd(activity);
        AdmobVideoSingleton.getInstance().setAdListener(iVideoRewardCompletedCallback);
    }

    /**
     * hideBanner overrides everything: the container is hidden and success is reported without a
     * request. An empty id or no network hides it and reports failure.
     */
    public static void showBanner(Activity activity, ViewGroup rlBanner, int typeBanner, String bannerId, IBannerCallback bannerCallback, boolean hideBanner) {
        if (hideBanner) {
            rlBanner.setVisibility(View.GONE);
            if (bannerCallback != null)
                bannerCallback.onAdLoaded();
            return;
        }

        if (AppUtils.isEmpty(bannerId) || !AppUtils.isNetworkAvailable(activity)) {
            rlBanner.setVisibility(View.GONE);
            if (bannerCallback != null)
                bannerCallback.onAdLoadFailed();
            return;
        }
        AppLog.log("Admob banner id: " + bannerId);

        AdView adView = new AdView(activity);
        adView.setAdUnitId(bannerId);

        // Any typeBanner other than these four leaves the ad size unset.
        if (typeBanner == AdsInfo.MEDIUM_RECTANGLE) {
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);// 300x250
        } else if (typeBanner == AdsInfo.SMART_BANNER) {
            adView.setAdSize(AdSize.SMART_BANNER);
        } else if (typeBanner == AdsInfo.ADAPTIVE_BANNER) {
            // Adaptive width in dp is pixel width divided by density; for example 1080 px at
            // density 2.75 gives 392.7, cast to 392 dp. On API 30+ the current window bounds
            // replace the display width.
            int dpWidth;
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();

            int widthPixels = displayMetrics.widthPixels;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {// Android 11+ (API 30)
                WindowMetrics m = activity.getWindowManager().getCurrentWindowMetrics();
                widthPixels = m.getBounds().width();
            }

            float density = displayMetrics.density;
            dpWidth = (int) (widthPixels / density);
            AdSize adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(activity, dpWidth);
            adView.setAdSize(adSize);
        } else if (typeBanner == AdsInfo.BANNER_HEIGHT_50) {
            adView.setAdSize(AdSize.BANNER);
        }

        adView.setAdListener(new AdListener() {
                                 @Override
                                 public void onAdFailedToLoad(LoadAdError loadAdError) {
                                     String errorMsg = String.format(Locale.US,
                                             "domain: %s, code: %d, message: %s",
                                             loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                                     AppLog.log("Admob banner failed - " + errorMsg);
                                     // A failed load hides the container as well as reporting
                                     // failure.
                                     rlBanner.setVisibility(View.GONE);
                                     if (bannerCallback != null)
                                         bannerCallback.onAdLoadFailed();
                                 }

                                 @Override
                                 public void onAdLoaded() {
                                     if (bannerCallback != null) {
                                         bannerCallback.onAdLoaded();
                                     }
                                 }
                             }
        );

        // Earlier views are removed so the container holds only the new AdView.
        rlBanner.removeAllViews();
        rlBanner.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public static void showInterstitial(Activity activity, IInterstitialCoreCallback iInterstitialCoreCallback, boolean suspendedAd) {
        showInterstitialCore(activity, iInterstitialCoreCallback, suspendedAd, interstitialAd, false);
    }

    public static void showInterstitialHome(Activity activity, IInterstitialCoreCallback iInterstitialCoreCallback, boolean suspendedAd) {
        showInterstitialCore(activity, iInterstitialCoreCallback, suspendedAd, interstitialHomeAd, true);
    }

    /**
     * Checks run in order: suspendedAd reports onAdClosed as if shown, no network reports failure,
     * and an empty slot starts a reload and reports failure at once without waiting for that load.
     */
    public static void showInterstitialCore(Activity activity, IInterstitialCoreCallback iInterstitialCoreCallback, boolean suspendedAd, InterstitialAd ad, boolean isHome) {
        if (suspendedAd) {
            if (iInterstitialCoreCallback != null)
                iInterstitialCoreCallback.onAdClosed();
            return;
        }
        if (!AppUtils.isNetworkAvailable(activity)) {
            if (iInterstitialCoreCallback != null)
                iInterstitialCoreCallback.onAdFailedtoLoad();
            return;
        }

        if (ad == null) {
            if (isHome)
                initialInterstitialHome(activity, AdsInfo.getInstance().getAdmobInterstitialHomeId(activity), null);
            else
                initialInterstitial(activity, AdsInfo.getInstance().getAdmobInterstitialId(activity), null);
            if (iInterstitialCoreCallback != null)
                iInterstitialCoreCallback.onAdFailedtoLoad();
            return;
        }

        // Dismissal and show failure both clear the slot, start a reload and report onAdClosed, so
        // the caller continues the same way in both cases.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                if (isHome) {
                    interstitialHomeAd = null;
                    initialInterstitialHome(activity, AdsInfo.getInstance().getAdmobInterstitialHomeId(activity), null);
                } else {
                    interstitialAd = null;
                    initialInterstitial(activity, AdsInfo.getInstance().getAdmobInterstitialId(activity), null);
                }
                if (iInterstitialCoreCallback != null)
                    iInterstitialCoreCallback.onAdClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                if (isHome) {
                    interstitialHomeAd = null;
                    initialInterstitialHome(activity, AdsInfo.getInstance().getAdmobInterstitialHomeId(activity), null);
                } else {
                    interstitialAd = null;
                    initialInterstitial(activity, AdsInfo.getInstance().getAdmobInterstitialId(activity), null);
                }
                if (iInterstitialCoreCallback != null)
                    iInterstitialCoreCallback.onAdClosed();
            }
        });
        // Throttle: with a period of 30000 and the last show 20000 ms ago, 20000 > 30000 is false,
        // so onAdClosed is reported right away and the ad stays loaded for a later call. The
        // timestamp is taken when show() is called, not on dismissal.
        if ((System.currentTimeMillis() - lastTimeInterstitialShowed) > interstitialPeriod) {
            AppLog.log("Inter Admob show");
            ad.show(activity);
            lastTimeInterstitialShowed = System.currentTimeMillis();
        } else {
            if (iInterstitialCoreCallback != null)
                iInterstitialCoreCallback.onAdClosed();
        }
    }

    /**
     * onReceiveAd is reported right after asking the singleton to show a loaded reward. With none
     * loaded, a load starts and failure is reported with true; an empty id reports false without
     * loading.
     */
    public static void showVideoReward(final Activity activity, final IVideoRewardLoadedListener iVideoRewardLoadedListener) {
        String rewardId = AdsInfo.getInstance().getAdmobVideoId(activity);
        if (AppUtils.isEmpty(rewardId)) {
            AppLog.log("Admob onFailedReward empty id");
            if (iVideoRewardLoadedListener != null)
                iVideoRewardLoadedListener.onFailedToReceiveAd(false);
            return;
        }
        if (AdmobVideoSingleton.getInstance().getRewardObject() != null) {
            AdmobVideoSingleton.getInstance().showAd(activity);
            if (iVideoRewardLoadedListener != null)
                iVideoRewardLoadedListener.onReceiveAd();
        } else {
            AppLog.log("Admob onFailedReward");
            AdmobVideoSingleton.getInstance().initRewardedVideoAd(activity);
            if (iVideoRewardLoadedListener != null)
                iVideoRewardLoadedListener.onFailedToReceiveAd(true);
        }
    }

    /**
     * Without a native id, a medium rectangle AdView on the banner id is handed to the callback;
     * loadAd is not called on it here. Otherwise the work is delegated to AdmobNativeAds.
     */
    public static void getNativeView(Activity activity, String nativeId, final INativeViewCallback iNativeViewCallback) {
        if (AppUtils.isEmpty(nativeId)) {
            String bannerId = AdsInfo.getInstance().getAdmobBannerId(activity);
            if (AppUtils.isEmpty(bannerId)) {
                if (iNativeViewCallback != null) iNativeViewCallback.onError();
                return;
            }
            AppLog.log("Admob native rectangle id: " + bannerId);
            AdView adView = new AdView(activity);
            adView.setAdUnitId(bannerId);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            if (iNativeViewCallback != null) iNativeViewCallback.onLoaded(adView);
            return;
        }

        AppLog.log("Admob native id: " + nativeId);
        AdmobNativeAds.getNativeAd(activity, nativeId, iNativeViewCallback);
    }

    /**
     * Unlike the rest of the class this is an instance method; it finds the container in activity
     * by id and delegates the refresh.
     */
    public void showNativeAds(Activity activity, int containerId, String adsId, IAdsNativeCallback iAdsNativeCallback) {
        ViewGroup container = activity.findViewById(containerId);
        AdmobNativeAds.refreshAd(activity, container, adsId, iAdsNativeCallback);
    }
}
