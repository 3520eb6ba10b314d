package com.bramerel.frame.ads.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.bramerel.frame.ads.INativeViewCallback;

import res.ViewIds;

/**
 * Receives the network ad result for the fragment and chooses which of its panels is visible.
 */
class AdsCustomFragment$1 implements INativeViewCallback {

    public final AdsCustomFragment fragment;

    public AdsCustomFragment$1(final AdsCustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError() {
        // Falls back to the own ad list, then reports onFailed even though that list may still
        // fill the card.
        fragment.downLoadMyAds();
        if(fragment.callbackListener != null){
            fragment.callbackListener.onFailed();
        }
    }

    @Override
    public void onLoaded(final Object view) {
        if (view != null) {
            if (view instanceof AdView) {
                final AdView bannerView = (AdView) view;
                // A view can have only one parent, and addView throws if the banner is still
                // attached elsewhere, so it is detached first.
                if (bannerView.getParent() != null) {
                    final ViewGroup parent = (ViewGroup) bannerView.getParent();
                    parent.removeView(bannerView);
                }
                fragment.bannerContainer.addView(bannerView);
                final AdRequest adRequest = new AdRequest.Builder().build();
                bannerView.loadAd(adRequest);
                // 0 is View.VISIBLE and 8 is View.GONE: the banner container replaces the card.
                fragment.bannerContainer.setVisibility(0);
                fragment.contentView.setVisibility(8);
            } else if (view instanceof NativeAd) {
                final NativeAd nativeAd = (NativeAd) view;

                final NativeAdView nativeAdView = fragment.nativeAdView;
                final View cardView = fragment.cardView;

                // The listener below center-crops image children the SDK places in the media view.
                nativeAdView.setMediaView(fragment.mediaView);
                fragment.mediaView.setOnHierarchyChangeListener(new AdsCustomFragment$5(fragment));
                fragment.coverImage.setVisibility(View.GONE);
                nativeAdView.setHeadlineView(cardView.findViewById(ViewIds.headlineView));
                nativeAdView.setBodyView(cardView.findViewById(ViewIds.bodyView));

                View btnView = cardView.findViewById(ViewIds.callToActionView);
                // Without a button, the whole ad view is registered as the call to action, and no
                // label is set.
                if (btnView != null) {
                    nativeAdView.setCallToActionView(btnView);
                } else {
                    nativeAdView.setCallToActionView(nativeAdView);
                }

                // These views are used without null or type checks, so the layout must hold all of
                // them with the matching widget types. Only the call-to-action button may be
                // missing.
                nativeAdView.setIconView(cardView.findViewById(ViewIds.iconView));
                nativeAdView.setPriceView(cardView.findViewById(ViewIds.priceView));
                nativeAdView.setStarRatingView(cardView.findViewById(ViewIds.starRatingView));
                nativeAdView.setStoreView(cardView.findViewById(ViewIds.storeView));
                nativeAdView.setAdvertiserView(cardView.findViewById(ViewIds.advertiserView));

                ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
                if (btnView != null) {
                    ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
                }

                // Each optional asset's view is hidden when the ad has no value for it.
                if (nativeAd.getIcon() == null) {
                    nativeAdView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) nativeAdView.getIconView()).setImageDrawable(
                            nativeAd.getIcon().getDrawable());
                    nativeAdView.getIconView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.getPrice() == null) {
                    nativeAdView.getPriceView().setVisibility(View.GONE);
                } else {
                    nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
                }

                if (nativeAd.getStore() == null) {
                    nativeAdView.getStoreView().setVisibility(View.GONE);
                } else {
                    nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
                }

                if (nativeAd.getStarRating() == null) {
                    nativeAdView.getStarRatingView().setVisibility(View.GONE);
                } else {
                    ((RatingBar) nativeAdView.getStarRatingView())
                            .setRating(nativeAd.getStarRating().floatValue());
                    nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.getAdvertiser() == null) {
                    nativeAdView.getAdvertiserView().setVisibility(View.GONE);
                } else {
                    ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                    nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                }

                try {
                    // Registered last, after every asset view is set. A failure here is ignored
                    // and the card is still shown.
                    nativeAdView.setNativeAd(nativeAd);
                } catch (Exception ignored) {

                }

                fragment.bannerContainer.setVisibility(8);
                fragment.contentView.setVisibility(0);
            }
        }
        // Reported for any non-error result, including a null or unrecognized view.
        if(fragment.callbackListener != null){
            fragment.callbackListener.onSuccess();
        }
    }
}
