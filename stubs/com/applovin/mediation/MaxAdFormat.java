/*
 * Stand-in for the AppLovin MAX SDK, which no registry serves: not the real SDK. Only the members
 * this library calls; loads with a non-empty unit id succeed, callbacks are posted to the main
 * looper.
 */
package com.applovin.mediation;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER");
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC");

    private final String label;

    private MaxAdFormat(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
