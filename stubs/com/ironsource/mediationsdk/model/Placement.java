/*
 * Stand-in for the ironSource LevelPlay SDK, which no registry serves: not the real SDK. Only the
 * members this library calls; once started with a key, loads succeed, callbacks are posted to the
 * main looper.
 */
package com.ironsource.mediationsdk.model;

/**
 * Carries no reward name or amount.
 */
public class Placement {
}
