/*
 * Stand-in for the AppLovin MAX SDK, which no registry serves: not the real SDK. Only the members
 * this library calls; loads with a non-empty unit id succeed, callbacks are posted to the main
 * looper.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Inflates the binder's layout into itself; a load fills the title, body, advertiser and call to
 * action.
 */
public class MaxNativeAdView extends FrameLayout {
    final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
    }

    /**
     * Only the text views get content; the icon, media and options containers stay empty, whereas
     * the real SDK fills them.
     */
    void fill(String adUnitId) {
        setText(binder.titleTextViewId, "Ad " + adUnitId);
        setText(binder.bodyTextViewId, "Body of ad " + adUnitId);
        setText(binder.advertiserTextViewId, "Advertiser of " + adUnitId);
        setText(binder.callToActionButtonId, "Install");
    }

    private void setText(int id, String text) {
        TextView view = findViewById(id);
        if (view != null) view.setText(text);
    }
}
