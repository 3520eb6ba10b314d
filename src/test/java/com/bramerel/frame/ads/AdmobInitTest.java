/*
 * Checks that AdMob setup, reached twice through initialAdmob and once through
 * gatherConsentAndInit, starts the ads SDK only once and preloads both interstitial slots. The
 * start count is read from AppLog messages captured by ShadowLog, so it depends on the exact text
 * "initializeMobileAdsSdk".
 */
package com.bramerel.frame.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bramerel.frame.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdmobInitTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void initialAdmobGathersConsentStartsTheSdkOnceAndPreloads() {
        Activity activity = TestSupport.activity();
        AdsIdOffline.setInterstitialId("am-in");
        AdsIdOffline.setInterstitialHomeId("am-home");

        // Three entry calls on purpose; the count below must still be 1.
        AdmobAds.initialAdmob(activity, activity);
        AdmobAds.initialAdmob(activity, activity);
        AdmobAds.gatherConsentAndInit(activity, activity);
        // Preloading is asynchronous, so the test waits until both the normal and the home slot
        // hold an ad.
        TestSupport.await(() -> AdmobAds.interstitialAd != null && AdmobAds.interstitialHomeAd != null);

        assertTrue(AdmobAds.isInitialDone());
        assertTrue(GoogleMobileAdsConsentManager.getInstance(activity).canRequestAds());
        long starts = ShadowLog.getLogsForTag("AppLog").stream()
                .filter(item -> item.msg.equals("initializeMobileAdsSdk")).count();
        assertEquals(1, starts);
    }
}
