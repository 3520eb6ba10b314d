/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: not the real SDK. Only the
 * members this library calls; loads with a non-empty unit id succeed, callbacks are posted to the
 * main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300);
    public static final AdSize SMART_BANNER = new AdSize(-1);

    /**
     * Sizes keep only a width here; the real class also holds a height.
     */
    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    /**
     * An adaptive banner size of the given width in dp.
     */
    public static AdSize getCurrentOrientationInlineAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }
}
