/*
 * Stand-in for the AppLovin MAX SDK, which no registry serves: not the real SDK. Only the members
 * this library calls; loads with a non-empty unit id succeed, callbacks are posted to the main
 * looper.
 */
package com.applovin.mediation;

/**
 * Only BANNER and MREC exist, with no label or size, unlike the SDK's MaxAdFormat.
 */
public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat();
    public static final MaxAdFormat MREC = new MaxAdFormat();

    private MaxAdFormat() {
    }
}
