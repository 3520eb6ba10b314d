/*
 * Loads AdMob native ads through one private load routine. That routine builds an AdLoader and
 * hands a loaded ad to one lambda and a failure message to another. getNativeAd passes the raw ad
 * to the caller. refreshAd inflates the library's native layout, binds the ad into it and swaps it
 * into the container. Both public methods accept a null callback.
 */
package com.bramerel.frame.ads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import res.LayoutIds;
import util.AppLog;
import util.AppUtils;

/**
 * Loads AdMob native ads: getNativeAd hands the ad to the caller, refreshAd binds it into the
 * library's native layout inside the given container.
 */
public class AdmobNativeAds {

    /**
     * Passes the id to the loader as given; onError receives no message.
     */
    public static void getNativeAd(Activity activity, String nativeId, final INativeViewCallback callback) {
        load(activity, nativeId, nativeAd -> {
            if (callback != null) callback.onLoaded(nativeAd);
        }, message -> {
            if (callback != null) callback.onError();
        });
    }

    public static void refreshAd(final Activity activity, final ViewGroup container, String nativeId, final IAdsNativeCallback callback) {
        // A null or empty id reports an error and starts no request.
        if (AppUtils.isEmpty(nativeId)) {
            if (callback != null) callback.onError("admob native id = empty");
            return;
        }
        load(activity, nativeId, nativeAd -> {
            // Inflated against the container for its layout parameters but not attached; the root
            // must be a NativeAdView or the cast throws.
            NativeAdView adView = (NativeAdView) LayoutInflater.from(activity).inflate(LayoutIds.defaultNativeLayout, container, false);
            bind(nativeAd, adView);
            // Clears any earlier ad so the container holds only the new one.
            container.removeAllViews();
            container.addView(adView);
            if (callback != null) callback.onLoaded();
        }, message -> {
            if (callback != null) callback.onError(message);
        });
    }

    /**
     * Fills the layout's title, body, advertiser, icon, media and call to action from the ad.
     */
    private static void bind(NativeAd nativeAd, NativeAdView adView) {
        // The layout must hold these ids. The casts below need a TextView at title, body and
        // advertiser, a Button at callToAction and an ImageView at icon.
        adView.setHeadlineView(adView.findViewById(R.id.title));
        adView.setBodyView(adView.findViewById(R.id.body));
        adView.setAdvertiserView(adView.findViewById(R.id.advertiser));
        adView.setIconView(adView.findViewById(R.id.icon));
        adView.setCallToActionView(adView.findViewById(R.id.callToAction));
        adView.setMediaView(adView.findViewById(R.id.mediaView));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // An ad without an icon leaves the icon view as it was inflated.
        if (nativeAd.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        // Comes last, after every asset view is registered and filled, so the SDK is given the
        // finished view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Single-method callback types, so callers can pass lambdas for the two outcomes.
     */
    private interface Loaded {
        void onLoaded(NativeAd nativeAd);
    }

    private interface Failed {
        void onFailed(String message);
    }

    private static void load(Activity activity, String nativeId, final Loaded loaded, final Failed failed) {
        AppLog.log("Admob native id: " + nativeId);
        AdLoader adLoader = new AdLoader.Builder(activity, nativeId)
                .forNativeAd(loaded::onLoaded)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        AppLog.log("Admob native failed: " + loadAdError.getMessage());
                        // The message is passed on unchanged; getNativeAd drops it and refreshAd
                        // forwards it.
                        failed.onFailed(loadAdError.getMessage());
                    }
                })
                .build();
        // A default request with no extras; results arrive through the two listeners set above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
