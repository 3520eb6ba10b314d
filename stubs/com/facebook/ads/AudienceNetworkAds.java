/*
 * Stand-in for the Audience Network SDK, which no registry serves: not the real SDK. Only the
 * members this library calls; loads with a non-empty placement id succeed, callbacks are posted to
 * the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    private static boolean initialized;

    /**
     * Set only by a test: every load then fails.
     */
    public static boolean failLoads;

    public interface InitResult {
        String getMessage();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Marks the SDK initialized at once and reports success on the next main-looper turn,
         * skipping the real SDK's setup.
         */
        public void initialize() {
            initialized = true;
            final InitListener current = listener;
            post(() -> {
                if (current != null) current.onInitialized(() -> "initialized");
            });
        }
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
