/*
 * Test helpers for the library under Robolectric. reset clears the listed classes' mutable statics
 * by reflection and restores a few values set elsewhere. activity and container give a live
 * activity with a content view, and kept reads private fields of SDK classes. The two callback
 * factories record events as strings, and idle and await drive the main looper. Call reset before
 * each test so no state carries from one test to the next.
 */
package com.bramerel.frame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.sdk.AppLovinSdk;
import com.bramerel.frame.ads.AdmobAds;
import com.bramerel.frame.ads.AdmobAppOpenManager;
import com.bramerel.frame.ads.AdmobVideoSingleton;
import com.bramerel.frame.ads.AdsIdOffline;
import com.bramerel.frame.ads.AdsInfo;
import com.bramerel.frame.ads.AppLovinAds;
import com.bramerel.frame.ads.GoogleMobileAdsConsentManager;
import com.bramerel.frame.ads.IAdsNativeCallback;
import com.bramerel.frame.ads.IInterstitialCoreCallback;
import com.bramerel.frame.ads.IronSourceAds;
import com.bramerel.frame.ads.fb.FacebookAds;
import com.bramerel.frame.common.DialogUtil;
import com.bramerel.frame.common.SharePreferencesHelper;
import com.bramerel.frame.download.ConfigInfo;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The library keeps its state in statics, which outlive a Robolectric test: reset() puts them
 * back as a new process has them.
 */
public final class TestSupport {

    /**
     * Classes whose non-final statics reset clears; a new stateful class must be added here to be
     * reset.
     */
    private static final Class<?>[] STATEFUL = {
            AdsInfo.class, AdsIdOffline.class, AdmobAds.class, AdmobVideoSingleton.class, AppLovinAds.class,
            IronSourceAds.class, FacebookAds.class, ConfigInfo.class, DialogUtil.class,
            AdmobAppOpenManager.class, GoogleMobileAdsConsentManager.class};

    public static void reset() {
        try {
            for (Class<?> type : STATEFUL) {
                for (Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Final statics are skipped, so the objects they hold keep their contents and
                    // must be cleared by hand below.
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                        field.setAccessible(true);
                        Class<?> kind = field.getType();
                        // Booleans become false, ints 0, longs 0 and everything else null; a
                        // static of another primitive type, such as float, would make set throw
                        // IllegalArgumentException.
                        field.set(null, kind == boolean.class ? (Object) false
                                : kind == int.class ? (Object) 0 : kind == long.class ? (Object) 0L : null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // An access failure after setAccessible becomes a test failure.
            throw new AssertionError(e);
        }
        // Cleared through set after the loop, which leaves final statics alone.
        AdmobAds.sdkInitStarted.set(false);
        AdmobAds.initialDone.set(false);
        // SharePreferencesHelper is not in STATEFUL, so its preferences name is restored here.
        SharePreferencesHelper.preferencesName = "FRM";
        // Clears the failLoads flags on the SDK classes, so a test that forces failures does not
        // affect the next one.
        MobileAds.failLoads = false;
        AppLovinSdk.failLoads = false;
        AudienceNetworkAds.failLoads = false;
        IronSource.failLoads = false;
    }

    public static AppCompatActivity activity() {
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * A container with an id of its own, placed as the activity's content.
     */
    public static FrameLayout container(AppCompatActivity activity) {
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        return container;
    }

    /**
     * What the library handed to a stand-in SDK and the SDK keeps to itself, such as a listener:
     * a field of sdk, static when owner is null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T kept(Class<?> sdk, Object owner, String name) {
        try {
            // getDeclaredField sees only fields declared on sdk itself, not inherited ones; a
            // missing name or a failed read becomes an AssertionError.
            Field field = sdk.getDeclaredField(name);
            field.setAccessible(true);
            // Unchecked cast: a wrong T shows up as a ClassCastException where the caller uses the
            // result.
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A native-ad callback that writes "loaded" or "error " and the message into events.
     */
    public static IAdsNativeCallback nativeAds(List<String> events) {
        return new IAdsNativeCallback() {
            @Override
            public void onLoaded() {
                events.add("loaded");
            }

            @Override
            public void onError(String message) {
                events.add("error " + message);
            }
        };
    }

    /**
     * An interstitial callback that writes "closed" or "failed" into events.
     */
    public static IInterstitialCoreCallback core(List<String> events) {
        return new IInterstitialCoreCallback() {
            @Override
            public void onAdClosed() {
                events.add("closed");
            }

            @Override
            public void onAdFailedtoLoad() {
                events.add("failed");
            }
        };
    }

    /**
     * Runs what is due on the main looper.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds: for work that other threads hand back.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked before each round. A condition already true returns without
            // idling, and one that never holds fails after about ten seconds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            // The short sleep gives other threads time to post their results before the next idle.
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
