/*
 * Wraps the AppLovin MAX SDK to build MREC, native and banner views and to load and show
 * interstitial and rewarded ads, reporting outcomes through the package's callback interfaces. All
 * state lives in static fields, so one interstitial, one rewarded ad and one native loader are
 * shared by every caller and activity. initial should run first, and interstitial and rewarded ads
 * each need their init method to create the ad object. After that, the show methods reuse the
 * object and the listeners reload it once it is hidden, fails to display, or fails to load after a
 * back-off delay. Blank unit ids are checked up front: the show and view methods report failure or
 * fall back, and the init methods just return.
 */
package com.bramerel.frame.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import res.LayoutIds;
import util.AppLog;
import util.AppUtils;

import java.util.concurrent.TimeUnit;

public class AppLovinAds {

    /**
     * Created only by initialInterstitialAd; showInterstitial and the listener's reload steps act
     * on whatever instance is held here at that moment.
     */
    public static MaxInterstitialAd interstitialAd;
    /**
     * Count of consecutive interstitial load failures, reset to 0 on a successful load; it sets
     * the back-off exponent.
     */
    public static int interstitialRetryCount = 0;
    /**
     * Created on the first getNativeView call with a non-blank id and then reused, so later calls
     * keep loading under that first unit id.
     */
    public static MaxNativeAdLoader nativeAdLoader;
    /**
     * The last native ad loaded, kept so that the next successful load can destroy it first.
     */
    public static MaxAd nativeAd;
    public static MaxRewardedAd rewardedAd;
    /**
     * Count of consecutive rewarded load failures, reset on a successful load and used as the
     * back-off exponent.
     */
    public static int rewardRetryCount = 0;
    /**
     * Minimum gap in milliseconds between interstitial shows; 0 lets any call through once some
     * time has passed since the last show.
     */
    public static long adPeriod = 0;
    /**
     * Time in epoch milliseconds of the last showAd call; it starts at 0, so the first show is not
     * held back by an ordinary period.
     */
    public static long lastTimeInterstitialShowed = 0;
    /**
     * Reward callback remembered by initialRewardedAd, so that showReward can pass it on when it
     * has to create the rewarded ad itself.
     */
    public static IVideoRewardCompletedCallback rewardCallback;

    /**
     * Builds an MREC view and passes it to callback.onLoaded at once, without waiting for a load
     * result. onError comes either straight away for a blank id or later from the listener's load
     * failure.
     */
    public static void getRectangleView(Activity activity, String id, INativeViewCallback callback) {
        AppLog.log("Applovin getRectangleView id: " + id);
        if (AppUtils.isBlank(id)) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        MaxAdView adView = new MaxAdView(id, MaxAdFormat.MREC, activity);

        // MREC size is 300x250 dp
        int widthPx = AppLovinSdkUtils.dpToPx(activity, 300);
        int heightPx = AppLovinSdkUtils.dpToPx(activity, 250);

        // dpToPx scales by screen density; for example, at density 2.0 the MREC becomes 600 by 500
        // pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthPx, heightPx);
        params.gravity = Gravity.CENTER;

        adView.setLayoutParams(params);

        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                AppLog.log("Applovin native view MREC failed: " + error + " " + adUnitId);
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }

            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }
        });
        // The view is handed over before any load outcome, so one request can see onLoaded and
        // later onError.
        if (callback != null) {
            callback.onLoaded(adView);
        }
    }

    /**
     * Loads a native ad into a view inflated from layout, using the default layout when layout is
     * 0 or negative. It falls back to getRectangleView when the id is blank or the load fails,
     * reporting through the same callback.
     */
    public static void getNativeView(final Activity activity, String id, int layout, final INativeViewCallback callback) {
        if (AppUtils.isBlank(id)) {
            getRectangleView(activity,
                    AdsInfo.getInstance().getApplovinRectangleId(activity),
                    callback);
            return;
        }

        AppLog.log("Applovin getNativeView id: " + id);

        if (nativeAdLoader == null) {
            nativeAdLoader = new MaxNativeAdLoader(id, activity);
            nativeAdLoader.setRevenueListener(ad -> {

            });
        }
        // The listener is replaced on every call, so if two requests are pending, results reach
        // only the most recent callback.
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                // Cleanup any pre-existing native ad to prevent memory leaks.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }

                // Save ad for cleanup.
                nativeAd = ad;

                // Hand the ad view to the caller.
                if (callback != null) {
                    callback.onLoaded(nativeAdView);
                }
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                // Native ad load failed, fall back to a rectangle ad
                AppLog.log("Applovin native failed: " + error.getMessage() + " - " + error.getCode());
                getRectangleView(activity,
                        AdsInfo.getInstance().getApplovinRectangleId(activity),
                        callback);
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                // Optional click callback
            }
        });

        // The binder maps these view ids in the chosen layout to the ad's title, body, advertiser,
        // icon, media, options and call-to-action parts.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(layout > 0 ? layout : LayoutIds.defaultNativeLayout)
                .setTitleTextViewId(R.id.title)
                .setBodyTextViewId(R.id.body)
                .setAdvertiserTextViewId(R.id.advertiser)
                .setIconImageViewId(R.id.icon)
                .setMediaContentViewGroupId(R.id.mediaContent)
                .setOptionsContentViewGroupId(R.id.optionsContent)
                .setCallToActionButtonId(R.id.callToAction)
                .build();
        MaxNativeAdView adView = new MaxNativeAdView(binder, activity);
        nativeAdLoader.loadAd(adView);
    }

    /**
     * Adds an MREC or a full-width banner to layout and starts loading it. layout is hidden on a
     * blank id or a load failure, and callback hears onAdLoaded or onAdLoadFailed.
     */
    public static void showBannerAd(final Activity activity, final ViewGroup layout, final int type, String id, final IBannerCallback callback) {
        AppLog.log("Applovin banner id: " + id);
        if (AppUtils.isBlank(id)) {
            layout.setVisibility(View.GONE);
            if (callback != null) {
                callback.onAdLoadFailed();
            }
            return;
        }
        MaxAdView adView;
        // type 2 shows an MREC, anything else a regular banner
        if (type == AdsInfo.MEDIUM_RECTANGLE) {
            adView = new MaxAdView(id, MaxAdFormat.MREC, activity);

            // MREC size is 300x250 dp
            int widthPx = AppLovinSdkUtils.dpToPx(activity, 300);
            int heightPx = AppLovinSdkUtils.dpToPx(activity, 250);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthPx, heightPx);
            params.gravity = Gravity.CENTER;

            adView.setLayoutParams(params);
        } else {
            adView = new MaxAdView(id, activity);

            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The height comes from the bannerHeight dimension resource, already converted to
            // pixels, while the width matches the parent.
            int height = activity.getResources().getDimensionPixelSize(R.dimen.bannerHeight);

            adView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        }

        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                AppLog.log("Applovin banner failed: " + error + " " + adUnitId);
                layout.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onAdLoadFailed();
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }

            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }
        });

        // The view joins the layout before loading starts, so it takes its space while the request
        // is pending.
        layout.addView(adView);

        adView.loadAd();
    }

    /**
     * Shows the loaded interstitial unless the set period since the last show has not yet passed.
     * If nothing has been created yet, it starts creation and reports onAdFailedtoLoad. Inside the
     * period it reports onAdClosed without showing anything, and if the ad is created but not
     * ready it reports onAdFailedtoLoad. Example: with adPeriod 30000, a last show at 100000 and a
     * call at 120000, the 20000 elapsed is not above 30000, so onAdClosed fires at once.
     */
    public static void showInterstitial(final Activity activity, String id, final IInterstitialCoreCallback callback) {
        AppLog.log("Applovin show interstitial id: " + id);
        if (AppUtils.isBlank(id)) {
            if (callback != null) {
                callback.onAdFailedtoLoad();
            }
            return;
        }

        if (interstitialAd != null) {
            // Swapping in a listener bound to this callback lets onAdHidden and onAdDisplayFailed
            // report to the current caller.
            interstitialAd.setListener(new InterstitialListener(callback));
            if (System.currentTimeMillis() - lastTimeInterstitialShowed > adPeriod) {
                if (interstitialAd.isReady()) {
                    interstitialAd.showAd();
                    // The time is taken when showAd is called, not when the ad closes.
                    lastTimeInterstitialShowed = System.currentTimeMillis();
                } else if (callback != null) {
                    callback.onAdFailedtoLoad();
                }
            } else {
                if (callback != null) {
                    callback.onAdClosed();
                }
            }
        } else {
            initialInterstitialAd(activity, id);
            if (callback != null) {
                callback.onAdFailedtoLoad();
            }
        }
    }

    /**
     * Creates a fresh interstitial whose listener has no caller callback, so its load results only
     * drive the retry count. A null activity or blank id leaves the current instance as it was.
     */
    public static void initialInterstitialAd(final Activity activity, String id) {
        if (activity == null) {
            return;
        }

        if (AppUtils.isBlank(id)) {
            return;
        }

        AppLog.log("Applovin init interstitial id: " + id);
        interstitialAd = new MaxInterstitialAd(id, activity);
        interstitialAd.setListener(new InterstitialListener(null));
        interstitialAd.loadAd();
    }

    /**
     * When no rewarded ad exists yet, this only starts creating one with the stored
     * rewardCallback, and listener gets no call. Otherwise it shows the ad only if the ad is ready
     * and the network is available. onReceiveAd fires right after showAd, before any reward, and
     * onFailedToReceiveAd(true) marks a case where a later call may succeed.
     */
    public static void showReward(Activity activity, String id, IVideoRewardLoadedListener listener) {
        AppLog.log("Applovin reward id: " + id);
        if (AppUtils.isBlank(id)) {
            if (listener != null) {
                listener.onFailedToReceiveAd(false);
            }
            return;
        }

        if (rewardedAd == null) {
            initialRewardedAd(activity, id, rewardCallback);
        } else {
            if (rewardedAd.isReady() && AppUtils.isNetworkAvailable(activity)) {
                rewardedAd.showAd(activity);
                if (listener != null) {
                    listener.onReceiveAd();
                }
            } else {
                if (listener != null) {
                    listener.onFailedToReceiveAd(true);
                }
            }
        }
    }

    /**
     * callback is stored before the blank check, so even a rejected id replaces rewardCallback.
     * The listener set here replaces any earlier one on the object returned for this id, and it
     * calls this call's callback rather than the static field.
     */
    public static void initialRewardedAd(Activity activity, String id, IVideoRewardCompletedCallback callback) {
        rewardCallback = callback;
        AppLog.log("Applovin init reward id: " + id);
        if (AppUtils.isBlank(id)) {
            return;
        }

        rewardedAd = MaxRewardedAd.getInstance(id, activity);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                // Rewarded ad is ready to be shown
                rewardRetryCount = 0;
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                // Rewarded ad failed to load
                // Retry with exponentially higher delays, up to a maximum delay of 64 seconds
                AppLog.log("Applovin reward loadFailed: " + error + " " + adUnitId);
                rewardRetryCount++;
                // The delay is 2^min(6, count) seconds, so the 1st failure waits 2 s, the 3rd
                // waits 8 s, and the 6th and later wait 64 s.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, rewardRetryCount)));

                // new Handler() binds to the looper of the thread running this callback, and the
                // retry reloads whatever rewardedAd holds when it fires.
                new Handler().postDelayed(() -> {
                    rewardedAd.loadAd();
                }, delayMillis);
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {

            }

            @Override
            public void onAdClicked(final MaxAd ad) {

            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                // Reloading once the ad is hidden keeps a rewarded ad ready for the next
                // showReward.
                rewardedAd.loadAd();
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                rewardedAd.loadAd();
            }

            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                if (callback != null) {
                    callback.onVideoCompleted(true);
                }
            }
        });

        rewardedAd.loadAd();
    }

    /**
     * Sets adPeriod in milliseconds; the new value applies from the next showInterstitial check.
     */
    public static void setPeriodAds(long millis) {
        adPeriod = millis;
    }

    /**
     * Selects the MAX mediation provider before starting the SDK; the completion lambda only logs,
     * so callers get no signal when initialization ends.
     */
    public static void initial(Context context) {
        AppLovinSdk.getInstance(context).setMediationProvider("max");
        AppLovinSdk.initializeSdk(context, conf -> {
            AppLog.log("Applovin initialized done");
        });
    }

    /**
     * Ties the shared interstitial's events to one caller's callback, which is null for the
     * listener set at creation. Each reload reads the static interstitialAd at the moment it runs.
     */
    static class InterstitialListener implements MaxAdListener {
        public final IInterstitialCoreCallback callback;

        public InterstitialListener(IInterstitialCoreCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAdLoaded(MaxAd maxAd){
            interstitialRetryCount = 0;
        }

        @Override
        public void onAdLoadFailed(final String adUnitId, final MaxError error) {
            AppLog.log("Applovin interstital loadFailed: " + error + " " + adUnitId);

            interstitialRetryCount++;
            // Same back-off as the rewarded ad but counted separately: 2, 4, 8 and so on, up to 64
            // seconds.
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, interstitialRetryCount)));

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.loadAd();
                }
            }, delayMillis);
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            AppLog.log("Applovin onAdDisplayFailed ");
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            if (callback != null) {
                // The caller is told the ad closed before the next interstitial load begins.
                callback.onAdClosed();
            }
            interstitialAd.loadAd();
            AppLog.log("Applovin onAdHidden ");
        }

        @Override
        public void onAdClicked(MaxAd ad) {

        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            // As in onAdHidden, the caller carries on before the next interstitial starts loading.
            if (callback != null) {
                callback.onAdClosed();
            }
            interstitialAd.loadAd();
            AppLog.log("Applovin onAdDisplayFailed ");
        }
    }
}
