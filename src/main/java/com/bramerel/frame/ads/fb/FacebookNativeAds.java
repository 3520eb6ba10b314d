/*
 * Loads Audience Network native ads and binds them to app layouts. getNativeView only loads and
 * checks the ad and hands it to the caller, which later binds it to its own view through
 * inflateAdFacebook; that path fills the views in bindNativeView and then registers the clickable
 * views with the ad. showNativeAd does both steps in one go, inflating a fixed layout into the
 * given container once the ad arrives. Both load paths reject an ad that is a different object,
 * not loaded or invalidated, and report that through the callback's error method.
 */
package com.bramerel.frame.ads.fb;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.bramerel.frame.ads.IAdsNativeCallback;
import com.bramerel.frame.ads.INativeViewCallback;

import java.util.ArrayList;
import java.util.List;

import res.Dimens;
import res.LayoutIds;
import res.ViewIds;

import util.AppLog;
import util.AppUtils;

public class FacebookNativeAds {
    /**
     * Loads a native ad and passes it to onLoaded only after it is confirmed loaded and not
     * invalidated; every failure, including a null or empty id, calls onError with no detail.
     */
    public static void getNativeView(Context context, String adsId, INativeViewCallback nativeCallback) {
        AppLog.log("FB native id: " + adsId);
        if (adsId == null || adsId.equals("")) {
            AppLog.log("FB NativeAds failed adsId = null");
            if (nativeCallback != null) {
                nativeCallback.onError();
            }
            return;
        }
        NativeAd nativeAd = new NativeAd(context, adsId);
        NativeAdListener adapterListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                AppLog.log("FB NativeAds failed: " + adError.getErrorMessage());
                if (nativeCallback != null) {
                    nativeCallback.onError();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rejects a callback for any ad object other than the one this request created.
                if (nativeAd == null || nativeAd != ad) {
                    AppLog.log("FB NativeAds failed: null");
                    if (nativeCallback != null) {
                        nativeCallback.onError();
                    }
                    return;
                }
                if (!nativeAd.isAdLoaded()) {
                    AppLog.log("FB NativeAds failed: not loaded");
                    if (nativeCallback != null) {
                        nativeCallback.onError();
                    }
                    return;
                }
                if (nativeAd.isAdInvalidated()) {
                    AppLog.log("FB NativeAds failed: isAdInvalidated");
                    if (nativeCallback != null) {
                        nativeCallback.onError();
                    }
                    return;
                }
                // Clears any earlier view registration so the caller can bind the ad to a fresh
                // view.
                nativeAd.unregisterView();
                if (nativeCallback != null) {
                    nativeCallback.onLoaded(nativeAd);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(adapterListener).build());
    }

    /**
     * Binds the ad to adView and registers it for clicks; a null ad does nothing. The
     * adChoicesContainer is passed to registerViewForInteraction in the icon position and is also
     * added to the clickable list.
     */
    public static void inflateAdFacebook(Context context, NativeAd data, View adView, ImageView adChoicesContainer, MediaView mediaView, int heightImage, boolean hideBody) {
        if (data == null) {
            return;
        }
        List<View> clickableViews = bindNativeView(context, data, adView, adChoicesContainer, mediaView, heightImage, hideBody);
        data.registerViewForInteraction(adView, mediaView, adChoicesContainer, clickableViews);
    }

    /**
     * Same as the ImageView overload, for layouts whose slot is a MediaView; which overload runs
     * depends on the static type of that argument.
     */
    public static void inflateAdFacebook(Context context, NativeAd data, View adView, MediaView adChoicesContainer, MediaView mediaView, int heightImage, boolean hideBody) {
        if (data == null) {
            return;
        }
        List<View> clickableViews = bindNativeView(context, data, adView, adChoicesContainer, mediaView, heightImage, hideBody);
        data.registerViewForInteraction(adView, mediaView, adChoicesContainer, clickableViews);
    }

    /**
     * Fills adView from the ad's data and returns the views that should react to clicks. adView
     * must contain native_ad_root, ad_choices_container, ad_title, ad_social_context, ad_body,
     * ad_icon_view and ic_ig_ads, because those lookups are used without null checks; the
     * sponsored label and call-to-action button are optional.
     */
    public static List<View> bindNativeView(Context context, NativeAd nativeAd, View adView, View adChoicesContainer, MediaView adMediaView, int heightImage, boolean hideBody) {
        // Create native UI using the ad metadata.
        NativeAdLayout nativeAdLayout = adView.findViewById(ViewIds.native_ad_root);
        LinearLayout adOptionsView = adView.findViewById(ViewIds.ad_choices_container);
        AdOptionsView adOptionsViewAdChoice = new AdOptionsView(context, nativeAd, nativeAdLayout);
        adOptionsView.setVisibility(View.VISIBLE);
        // Cleared first so binding the same view twice leaves a single AdOptionsView inside it.
        adOptionsView.removeAllViews();
        adOptionsView.addView(adOptionsViewAdChoice, 0);


        TextView nativeAdTitle = adView.findViewById(ViewIds.ad_title);
        TextView nativeAdSocialContext = adView.findViewById(ViewIds.ad_social_context);
        TextView nativeAdBody = adView.findViewById(ViewIds.ad_body);
        TextView sponsoredLabel = adView.findViewById(ViewIds.ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(ViewIds.ad_call_to_action);
        View nativeAdIcon = adView.findViewById(ViewIds.ad_icon_view);


        // Zero keeps the layout's own height; any other value, for example 300, sets the media
        // view's height to 300 pixels.
        if (heightImage != 0) {
            adMediaView.getLayoutParams().height = heightImage;
            adMediaView.requestLayout();
        }
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        // With hideBody set, the body view keeps whatever text it already had.
        if (!hideBody) {
            nativeAdBody.setText(nativeAd.getAdBodyText());
        }
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        if (sponsoredLabel != null) {
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
            sponsoredLabel.setVisibility(View.VISIBLE);
        }
        // Title, media and social context are always clickable; the passed container and the
        // button are added only when present.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(adMediaView);
        clickableViews.add(nativeAdSocialContext);
        if (adChoicesContainer != null) {
            clickableViews.add(adChoicesContainer);
        }

        if (nativeAdCallToAction != null) {
            // INVISIBLE rather than GONE keeps the button's space when the ad has no call to
            // action, so the layout does not shift.
            nativeAdCallToAction.setVisibility(
                    nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            clickableViews.add(nativeAdCallToAction);
        }

        // Both icon views are hidden, so this binding shows no icon.
        adView.findViewById(ViewIds.ic_ig_ads).setVisibility(View.GONE);
        nativeAdIcon.setVisibility(View.GONE);
        nativeAdSocialContext.setVisibility(View.VISIBLE);
        return clickableViews;
    }

    /**
     * Loads a native ad and, once it passes the same checks as getNativeView, inflates
     * item_ad_frame_fb into the container, fills it and registers it; errors reach the callback
     * with a short reason string. onLoaded fires only after the view is attached and registered.
     */
    public static void showNativeAd(Activity activity, ViewGroup nativeBannerAdContainer, String adsId, IAdsNativeCallback nativeCallback) {
        if (adsId == null || adsId.equals("")) {
            if (nativeCallback != null) {
                nativeCallback.onError("adsId = null");
            }
            return;
        }
        NativeAd nativeAd = new NativeAd(activity, adsId);
        NativeAdListener adapterListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                AppLog.log("FB Native error: " + adError.getErrorMessage());
                if (nativeCallback != null) {
                    nativeCallback.onError(adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd == null || nativeAd != ad) {
                    if (nativeCallback != null) {
                        nativeCallback.onError("nativeAd FB = null");
                    }
                    return;
                }
                if (!nativeAd.isAdLoaded()) {
                    if (nativeCallback != null) {
                        nativeCallback.onError("nativeAd FB not loaded");
                    }
                    return;
                }
                if (nativeAd.isAdInvalidated()) {
                    if (nativeCallback != null) {
                        nativeCallback.onError("nativeAd FB isAdInvalidated");
                    }
                    return;
                }
                nativeAd.unregisterView();


                // Inflate Native Banner Ad into Container

                // Create native UI using the ad metadata.
                LinearLayout nativeAdLayoutFb = (LinearLayout) LayoutInflater.from(activity).inflate(LayoutIds.item_ad_frame_fb, nativeBannerAdContainer, false);
                nativeBannerAdContainer.addView(nativeAdLayoutFb);
                NativeAdLayout nativeAdLayout = nativeAdLayoutFb.findViewById(ViewIds.native_ad_root);
                LinearLayout adOptionsView = nativeAdLayoutFb.findViewById(ViewIds.ad_choices_container);
                AdOptionsView adOptionsViewAdChoice = new AdOptionsView(activity, nativeAd, nativeAdLayout);
                adOptionsView.removeAllViews();
                adOptionsView.addView(adOptionsViewAdChoice, 0);


                MediaView nativeAdMedia = nativeAdLayoutFb.findViewById(ViewIds.native_ad_media);
                TextView nativeAdTitle = nativeAdLayoutFb.findViewById(ViewIds.native_ad_title);
                MediaView nativeAdIcon = nativeAdLayoutFb.findViewById(ViewIds.native_icon_view);
                TextView nativeAdSocialContext = nativeAdLayoutFb.findViewById(ViewIds.native_ad_social_context);
                TextView nativeAdBody = nativeAdLayoutFb.findViewById(ViewIds.native_ad_body);
                TextView sponsoredLabel = nativeAdLayoutFb.findViewById(ViewIds.native_ad_sponsored_label);
                Button nativeAdCallToAction = nativeAdLayoutFb.findViewById(ViewIds.native_ad_call_to_action);

                // The icon gets twice the default_height_toolbar dimension, in pixels as returned
                // by getDimension.
                AppUtils.resizeView(activity, nativeAdIcon, 2 * activity.getResources().getDimension(Dimens.default_height_toolbar));

                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Only the title, media and call-to-action react to clicks here; body, social
                // context and label do not.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdMedia);
                clickableViews.add(nativeAdCallToAction);

                // The icon MediaView goes in the icon slot, so the SDK fills it with the ad's
                // icon.
                nativeAd.registerViewForInteraction(
                        nativeAdLayoutFb,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
                if (nativeCallback != null) {
                    nativeCallback.onLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(adapterListener).build());
    }
}
