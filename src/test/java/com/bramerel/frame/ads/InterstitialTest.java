/*
 * Tests AdsBanner.showInterstitial: a preloaded AdMob ad, the minimum period between shows, the
 * separate home slot, and fallback along the type list to AppLovin or IronSource. The rule checked
 * throughout is that the callback fires exactly once per call, whether an ad shows, is skipped or
 * fails. Shown ads close only once the looper is idled, so tests assert 0 before and 1 after.
 */
package com.bramerel.frame.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.sdk.AppLovinSdk;
import com.bramerel.frame.TestSupport;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    private AppCompatActivity activity;
    private int closed;
    /**
     * Counts closes; each showInterstitial call must add exactly one.
     */
    private final IInterstitialCallback callback = () -> closed++;

    @Before
    public void setUp() {
        TestSupport.reset();
        activity = TestSupport.activity();
    }

    /**
     * Loads the normal AdMob slot and stops the test early if no ad was produced.
     */
    private void preloadAdmob() {
        AdsIdOffline.setInterstitialId("am-in");
        AdsBanner.initInterstitial(activity);
        TestSupport.idle();
        assertNotNull(AdmobAds.interstitialAd);
    }

    @Test
    public void preloadedAdmobShowsAndClosesAfterDismissal() {
        preloadAdmob();

        AdsBanner.showInterstitial(activity, callback);
        // The ad is on screen but not dismissed, so the close has not been reported yet.
        assertEquals(0, closed);
        TestSupport.idle();

        assertEquals(1, closed);
        // The recorded show time is what the period check compares against, and a fresh ad is
        // loaded for the next show.
        assertTrue(AdmobAds.lastTimeInterstitialShowed > 0);
        // Reloaded for the next show.
        assertNotNull(AdmobAds.interstitialAd);
    }

    @Test
    public void secondShowInsidePeriodIsSkippedButCloses() {
        preloadAdmob();
        // A 60 000 ms period, and the second call comes straight after the first, well inside it.
        AdsBanner.setPeriodAds(60_000);
        AdsBanner.showInterstitial(activity, callback);
        TestSupport.idle();
        InterstitialAd kept = AdmobAds.interstitialAd;

        // A skipped show reports its close synchronously without idling.
        AdsBanner.showInterstitial(activity, callback);

        assertEquals(2, closed);
        // The skipped call left the reloaded ad in place.
        assertSame(kept, AdmobAds.interstitialAd);
    }

    @Test
    public void homeUsesTheHomeSlot() {
        AdsIdOffline.setInterstitialHomeId("am-home");
        AdmobAds.initialInterstitialHome(activity, "am-home", null);
        TestSupport.idle();

        AdsBanner.showInterstitial(activity, true, callback);
        assertEquals(0, closed);
        TestSupport.idle();

        assertEquals(1, closed);
        // Only the home slot was loaded and used; the normal slot stays null.
        assertNull(AdmobAds.interstitialAd);
    }

    @Test
    public void admobWithoutAdFallsBackToApplovin() {
        // AdMob is listed first but has nothing loaded, so the AppLovin ad loaded below is shown.
        AdsInfo.getInstance().addTypeToList("am", "al");
        AdsIdOffline.setApplovinInterstitialId("al-in");
        AppLovinAds.initialInterstitialAd(activity, "al-in");
        TestSupport.idle();

        AdsBanner.showInterstitial(activity, callback);
        assertEquals(0, closed);
        TestSupport.idle();

        assertEquals(1, closed);
        assertTrue(AppLovinAds.lastTimeInterstitialShowed > 0);
    }

    @Test
    public void admobWithoutAdFallsBackToIronSource() {
        AdsInfo.getInstance().addTypeToList("am", "is");
        IronSourceAds.initial(activity, "is-key");
        TestSupport.idle();

        AdsBanner.showInterstitial(activity, callback);
        assertEquals(0, closed);
        TestSupport.idle();

        assertEquals(1, closed);
        assertTrue(IronSourceAds.lastTimeInterstitialShowed > 0);
    }

    @Test
    public void aFailedShowStillCloses() {
        List<String> events = new ArrayList<>();
        IInterstitialCoreCallback core = TestSupport.core(events);
        AppLovinAds.initialInterstitialAd(activity, "al-in");
        // Fires AppLovin's display failure straight into its listener; the failure is still
        // reported as closed.
        new AppLovinAds.InterstitialListener(core).onAdDisplayFailed(AppLovinSdk.AD, AppLovinSdk.NO_FILL);
        IronSourceAds.initial(activity, "is-key");
        TestSupport.idle();
        IronSourceAds.showInterstitial(activity, core);
        // Reads the static interstitialListener field of IronSource, with a null instance, so the
        // test can fire a show failure by hand.
        LevelPlayInterstitialListener ironListener = TestSupport.kept(IronSource.class, null, "interstitialListener");
        ironListener.onAdShowFailed(new IronSourceError("Show failed"), new AdInfo());

        assertEquals(List.of("closed", "closed"), events);
    }

    @Test
    public void everyTypeFailingStillCloses() {
        // Duplicates with nothing loaded anywhere still give exactly one close.
        AdsInfo.getInstance().addTypeToList("am", "al", "am", "am");

        AdsBanner.showInterstitial(activity, callback);

        assertEquals(1, closed);
    }

    @Test
    public void skipAdsClosesAtOnceAndKeepsTheAd() {
        preloadAdmob();

        // The trailing true closes at once; the show time stays 0, so the preloaded ad was not
        // used.
        AdsBanner.showInterstitial(activity, callback, true);

        assertEquals(1, closed);
        assertEquals(0, AdmobAds.lastTimeInterstitialShowed);
    }
}
