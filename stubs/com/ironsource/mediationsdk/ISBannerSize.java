/*
 * Stand-in for the ironSource LevelPlay SDK, which no registry serves: not the real SDK. Only the
 * members this library calls; once started with a key, loads succeed, callbacks are posted to the
 * main looper.
 */
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
    public static final ISBannerSize RECTANGLE = new ISBannerSize();
    public static final ISBannerSize SMART = new ISBannerSize();

    /**
     * Sizes here carry no width or height.
     */
    private ISBannerSize() {
    }
}
