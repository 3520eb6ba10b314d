/*
 * An immutable pair of a banner container and an ad type; it holds the view reference itself, so
 * the container stays reachable as long as the model is kept.
 */
package com.bramerel.frame.model;

import android.view.ViewGroup;

/**
 * A banner container and its type, kept by IronSourceAds while its activity is away.
 */
public class IronModel {
    public final ViewGroup container;
    public final int adsType;

    public IronModel(ViewGroup container, int adsType) {
        this.container = container;
        this.adsType = adsType;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public int getAdsType() {
        return adsType;
    }
}
