/*
 * Stand-in for the ironSource LevelPlay SDK, which no registry serves: not the real SDK. Only the
 * members this library calls; once started with a key, loads succeed, callbacks are posted to the
 * main looper.
 */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final String errorMessage;

    /**
     * Has no error code, unlike the real class.
     */
    public IronSourceError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
