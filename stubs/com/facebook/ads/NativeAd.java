/*
 * Stand-in for the Audience Network SDK, which no registry serves: not the real SDK. Only the
 * members this library calls; loads with a non-empty placement id succeed, callbacks are posted to
 * the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * A native ad whose texts name its placement id.
 */
public class NativeAd extends LoadableAd<NativeAdListener> {
    private View registeredView;

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public String getAdvertiserName() {
        return "Advertiser of " + getPlacementId();
    }

    public String getAdBodyText() {
        return "Body of ad " + getPlacementId();
    }

    public String getAdSocialContext() {
        return "Social context of " + getPlacementId();
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public void unregisterView() {
        registeredView = null;
    }

    public View getRegisteredView() {
        return registeredView;
    }

    /**
     * Only records the view; clicks and impressions are never tracked, whereas the real ad wires
     * them to the given views.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, ImageView iconView, List<View> clickableViews) {
        registeredView = view;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
        registeredView = view;
    }
}
