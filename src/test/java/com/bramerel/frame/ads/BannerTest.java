/*
 * Tests AdsBanner.showBanner: the AdsInfo type list gives the order in which networks are tried,
 * ids come from AdsIdOffline, and the type argument picks the banner size. Every callback is
 * recorded in results, so each test asserts the exact sequence and that one call yields exactly
 * one result even when several networks are tried.
 */
package com.bramerel.frame.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.bramerel.frame.TestSupport;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    private AppCompatActivity activity;
    private FrameLayout container;
    /**
     * Filled by the callback below, one entry per call, in arrival order.
     */
    private final List<String> results = new ArrayList<>();
    private final IBannerCallback callback = new IBannerCallback() {
        @Override
        public void onAdLoaded() {
            results.add("loaded");
        }

        @Override
        public void onAdLoadFailed() {
            results.add("failed");
        }
    };

    @Before
    public void setUp() {
        TestSupport.reset();
        activity = TestSupport.activity();
        container = TestSupport.container(activity);
    }

    @Test
    public void admobWithoutIdFallsBackToApplovin() {
        // AdMob is listed first but no AdMob banner id is set, so showBanner moves on to AppLovin.
        AdsInfo.getInstance().addTypeToList("am", "al");
        AdsIdOffline.setApplovinBannerId("al-ba");

        AdsBanner.showBanner(activity, container, AdsInfo.BANNER_HEIGHT_50, callback);
        // The AppLovin banner reports loaded only once the looper is idled.
        TestSupport.idle();

        assertEquals(View.VISIBLE, container.getVisibility());
        MaxAdView banner = (MaxAdView) container.getChildAt(0);
        assertEquals("al-ba", banner.getAdUnitId());
        assertEquals(MaxAdFormat.BANNER, banner.getAdFormat());
        // A single entry: the skipped AdMob attempt reports nothing of its own.
        assertEquals(List.of("loaded"), results);
    }

    @Test
    public void rectangleTypeTakesTheRectangleId() {
        AdsInfo.getInstance().addTypeToList("al");
        AdsIdOffline.setApplovinBannerId("al-ba");
        // Both ids are set, so the assertion proves MEDIUM_RECTANGLE picks the rectangle id over
        // the banner id and the MREC format.
        AdsIdOffline.setApplovinRectangleId("al-re");

        AdsBanner.showBanner(activity, container, AdsInfo.MEDIUM_RECTANGLE, callback);
        TestSupport.idle();

        MaxAdView banner = (MaxAdView) container.getChildAt(0);
        assertEquals("al-re", banner.getAdUnitId());
        assertEquals(MaxAdFormat.MREC, banner.getAdFormat());
    }

    @Test
    public void hiddenBannerCountsAsLoaded() {
        AdsInfo.getInstance().addTypeToList("am", "al");

        // The trailing true hides the banner: the container goes GONE, nothing is added, and
        // loaded is reported at once without idling.
        AdsBanner.showBanner(activity, container, 1, callback, true);

        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("loaded"), results);
    }

    @Test
    public void everyTypeFailingReportsFailure() {
        AdsInfo.getInstance().addTypeToList("am", "fb");

        // Neither listed network produces a banner here; failure is reported once, synchronously,
        // after the whole list.
        AdsBanner.showBanner(activity, container, 1, callback);

        assertEquals(List.of("failed"), results);
    }

    @Test
    public void withoutListAdmobBannerTakesTheTypeSize() {
        // No type list is set, so AdMob is used directly with this id for every type.
        AdsIdOffline.setBannerId("am-ba");
        // Expected sizes for types 1 to 3, indexed by type - 1.
        AdSize[] sizes = {AdSize.BANNER, AdSize.MEDIUM_RECTANGLE, AdSize.SMART_BANNER};
        for (int type = 1; type <= 4; type++) {
            FrameLayout box = new FrameLayout(activity);
            AdsBanner.showBanner(activity, box, type, callback);
            AdView adView = (AdView) box.getChildAt(0);
            assertEquals("am-ba", adView.getAdUnitId());
            if (type < 4) {
                assertEquals(sizes[type - 1], adView.getAdSize());
            } else {
                assertTrue(adView.getAdSize().getWidth() > 0);
            }
        }
        // Each AdView is attached synchronously, but the four loaded callbacks arrive only after
        // idling.
        TestSupport.idle();
        assertEquals(List.of("loaded", "loaded", "loaded", "loaded"), results);
    }
}
