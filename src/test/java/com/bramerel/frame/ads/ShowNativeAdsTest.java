/*
 * Checks that AdsBanner.showNativeAds walks the ad type list, puts the first ad that loads into
 * the given container and reports through the native callback. TestSupport.nativeAds turns those
 * callbacks into strings in events, such as "loaded" or "error" followed by the message. Each test
 * fills the type list and ids before the call, then idles so the load can finish.
 */
package com.bramerel.frame.ads;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bramerel.frame.TestSupport;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowNativeAdsTest {

    private AppCompatActivity activity;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();
    /**
     * JUnit builds a new instance for every test, so this callback and its events list start empty
     * each time.
     */
    private final IAdsNativeCallback callback = TestSupport.nativeAds(events);

    @Before
    public void setUp() {
        TestSupport.reset();
        activity = TestSupport.activity();
        container = TestSupport.container(activity);
    }

    @Test
    public void admobNativeAdIsBoundIntoTheContainer() {
        AdsInfo.getInstance().addTypeToList("am");
        AdsIdOffline.setNativeId("am-na");

        AdsBanner.showNativeAds(activity, container, callback);
        TestSupport.idle();

        // The bound ad view is the container's only child; its headline carries the id, so "Ad
        // am-na" shows the id set above was the one loaded.
        NativeAdView adView = (NativeAdView) container.getChildAt(0);
        assertEquals("Ad am-na", ((TextView) adView.getHeadlineView()).getText().toString());
        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void applovinShowsAnMrecInTheContainer() {
        // "fb" comes first and produces nothing, so the walk moves on to "al", which adds exactly
        // one view to the container.
        AdsInfo.getInstance().addTypeToList("fb", "al");
        AdsIdOffline.setApplovinRectangleId("al-re");

        AdsBanner.showNativeAds(activity, container, callback);
        TestSupport.idle();

        assertEquals(1, container.getChildCount());
        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void failingTypesReportTheLastMessage() {
        // Neither type loads, and only the last failure's message is reported, as one error event,
        // with no idle needed.
        AdsInfo.getInstance().addTypeToList("fb", "sa");

        AdsBanner.showNativeAds(activity, container, callback);

        assertEquals(List.of("error DISABLE_STARTAPP"), events);
    }

    @Test
    public void admobFailureCarriesItsMessage() {
        // The type list is left empty, yet a load is still tried with the id set here; with
        // failLoads set, the load reports "No fill." and nothing is added to the container.
        AdsIdOffline.setNativeId("am-na");
        com.google.android.gms.ads.MobileAds.failLoads = true;

        AdsBanner.showNativeAds(activity, container, callback);
        TestSupport.idle();

        assertEquals(List.of("error No fill."), events);
        assertEquals(0, container.getChildCount());
    }
}
