/*
 * Stand-in for the Audience Network SDK, which no registry serves: not the real SDK. Only the
 * members this library calls; loads with a non-empty placement id succeed, callbacks are posted to
 * the main looper.
 */
package com.facebook.ads;

/**
 * Sizes carry no width or height here, unlike the real class.
 */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
    public static final AdSize BANNER_HEIGHT_90 = new AdSize();
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();

    private AdSize() {
    }
}
