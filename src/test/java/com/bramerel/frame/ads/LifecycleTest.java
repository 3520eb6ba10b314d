/*
 * Checks AdsBanner.onDestroy and IronSourceAds.resumeBanner, both of which act on static banner
 * fields shared by every activity. onDestroy releases a network's banner only while that network
 * is in the type list. resumeBanner recreates the IronSource banner for an activity that returns
 * after another activity has shown its own.
 */
package com.bramerel.frame.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bramerel.frame.TestSupport;
import com.bramerel.frame.ads.fb.FacebookAds;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        activity = TestSupport.activity();
    }

    @Test
    public void onDestroyReachesOnlyListedNetworks() {
        IronSourceBannerLayout ironBanner = IronSource.createBanner(activity, ISBannerSize.BANNER);
        // Both statics are assigned by hand so the test controls exactly what onDestroy finds.
        IronSourceAds.banner = ironBanner;
        FacebookAds.bannerAd = new AdView(activity, "fb-ba", AdSize.BANNER_HEIGHT_50);

        // Neither "is" nor "fb" is listed, so both banners survive this onDestroy.
        AdsInfo.getInstance().addTypeToList("am", "al");
        AdsBanner.onDestroy();
        assertNotNull(IronSourceAds.banner);
        assertNotNull(FacebookAds.bannerAd);

        // Once "is" and "fb" are listed, both statics are cleared and the IronSource layout is
        // destroyed.
        AdsInfo.getInstance().addTypeToList("is", "fb");
        AdsBanner.onDestroy();
        assertNull(IronSourceAds.banner);
        assertNull(FacebookAds.bannerAd);
        assertTrue(ironBanner.isDestroyed());
    }

    @Test
    public void resumeBannerRebuildsTheBannerOfAReturningActivity() {
        AppCompatActivity second = TestSupport.activity();
        IronSourceAds.initial(activity, "is-key");
        FrameLayout firstContainer = TestSupport.container(activity);
        // Type 1 maps to ISBannerSize.BANNER, which the rebuilt banner must keep.
        IronSourceAds.showBanner(activity, firstContainer, 1, null);
        IronSourceBannerLayout firstBanner = IronSourceAds.banner;
        // The second activity's show replaces the static banner and its activity hash.
        IronSourceAds.showBanner(second, TestSupport.container(second), 2, null);

        // Rebuilds for the first activity: a new layout in its original container, the size of its
        // type, its hash stored, and the cache emptied.
        IronSourceAds.resumeBanner(activity);

        assertNotSame(firstBanner, IronSourceAds.banner);
        assertSame(firstContainer, IronSourceAds.banner.getParent());
        assertEquals(ISBannerSize.BANNER, IronSourceAds.banner.getSize());
        assertEquals(activity.hashCode(), IronSourceAds.bannerActivityHash);
        assertTrue(IronSourceAds.cachedBanners.isEmpty());
    }
}
