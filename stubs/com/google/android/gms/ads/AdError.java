/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: not the real SDK. Only the
 * members this library calls; loads with a non-empty unit id succeed, callbacks are posted to the
 * main looper.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Fixed here; the real error returns the domain passed to its constructor.
     */
    public String getDomain() {
        return "com.google.android.gms.ads";
    }
}
