/*
 * Loads one app open ad at a time, keeps it for up to four hours, and shows it over the current
 * activity. fetchAd stores the loaded ad with its load time and notifies AppOpenCallback.
 * showAdIfAvailable shows that ad, or starts a fetch and returns without showing when none is
 * usable. setCurrentActivity must be called before a show, since the ad is shown on
 * currentActivity; after dismissal the ad is dropped and another fetch begins.
 */
package com.bramerel.frame.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import util.AppLog;
import util.AppUtils;

/**
 * Loads and shows app open ads.
 */
public class AdmobAppOpenManager {
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final Application application;
    /**
     * Epoch ms of the last successful load; 0 before any load, so isAdAvailable is false until
     * appOpenAd is set.
     */
    public long loadTime = 0;
    /**
     * Static, so a show in progress blocks a show from any instance.
     */
    public static boolean showingAd = false;
    public AppOpenCallback appOpenCallback;//interface sự kiện ads load
    public Activity currentActivity;

    public AdmobAppOpenManager(Application application) {
        this.application = application;
    }

    public void setAppOpenCallback(AppOpenCallback appOpenCallback) {
        this.appOpenCallback = appOpenCallback;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    /**
     * Request an ad.
     */
    public void fetchAd(String appOpenId) {
        // Have unused ad or no id, no need to fetch another.
        if (isAdAvailable() || AppUtils.isEmpty(appOpenId)) {
            return;
        }

        // A failed load is only logged and leaves appOpenAd as it was, so the next
        // showAdIfAvailable retries.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
                if (appOpenCallback != null)
                    appOpenCallback.onAdLoad();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AppLog.log("Failed to load open ad: " + loadAdError.getMessage());
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        // The load uses the application context and requests a portrait ad.
        AppOpenAd.load(
                application,
                appOpenId,
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback);
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // a loaded ad expires after 4 hours
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < 14400000L;
    }

    /**
     * Shows the ad if one is available, otherwise fetches one.
     */
    public void showAdIfAvailable(@Nullable final FullScreenContentCallback fullScreenContentCallback, Context context) {
        // The id is read up front so the dismissal callback can refetch with the same id.
        final String appOpenId = AdsInfo.getInstance().getAdmobOpenAppId(context);

        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (showingAd) {
            AppLog.log("Can't show the ad: Already showing the ad");
            return;
        }

        // With no ad or an expired one this call only fetches, so nothing is shown now; a later
        // call shows the fetched ad.
        if (!isAdAvailable()) {
            fetchAd(appOpenId);
            return;
        }

        FullScreenContentCallback callback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        if (fullScreenContentCallback != null)
                            fullScreenContentCallback.onAdDismissedFullScreenContent();
                        // The caller's callback runs first, then the slot is cleared and the flag
                        // reset before the refetch.
                        appOpenAd = null;
                        showingAd = false;
                        fetchAd(appOpenId);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        if (fullScreenContentCallback != null)
                            fullScreenContentCallback.onAdFailedToShowFullScreenContent(adError);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        if (fullScreenContentCallback != null)
                            fullScreenContentCallback.onAdShowedFullScreenContent();
                        // The flag is set only once the SDK reports the ad shown, not when show is
                        // called.
                        showingAd = true;
                    }
                };

        appOpenAd.setFullScreenContentCallback(callback);
        appOpenAd.show(currentActivity);
    }

    public interface AppOpenCallback {
        void onAdLoad();
    }
}
