/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: not the real SDK. Only the
 * members this library calls; loads with a non-empty unit id succeed, callbacks are posted to the
 * main looper.
 */
package com.google.android.gms.ads.initialization;

/**
 * A bare class here; the real one is an interface reporting adapter states.
 */
public class InitializationStatus {
}
