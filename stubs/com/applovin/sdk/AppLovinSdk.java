/*
 * Stand-in for the AppLovin MAX SDK, which no registry serves: not the real SDK. Only the members
 * this library calls; loads with a non-empty unit id succeed, callbacks are posted to the main
 * looper.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    /**
     * Set only by a test: every load then fails.
     */
    public static boolean failLoads;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public void setMediationProvider(String provider) {
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        // Reports success on the next main-looper turn with an empty configuration, skipping the
        // real SDK's setup and network work.
        post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration() {
        }));
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * A load fills for a non-empty unit id unless a test made loads fail.
     */
    public static boolean fills(String adUnitId) {
        return adUnitId != null && !adUnitId.isEmpty() && !failLoads;
    }

    public static final MaxAd AD = new MaxAd() {
    };

    public static final MaxError NO_FILL = new MaxError() {
        @Override
        public int getCode() {
            return 204;
        }

        @Override
        public String getMessage() {
            return "No fill";
        }

        @Override
        public String toString() {
            return "MaxError(204, No fill)";
        }
    };
}
