/*
 * Tests AdsBanner.getNativeView for each network: with no type list AdMob is used, otherwise the
 * list decides which network is asked. onLoaded receives an Object whose class depends on the
 * network (AdMob NativeAd, MaxNativeAdView or IronSourceBannerLayout), so each test casts it.
 * errors counts onError calls, since several tests expect a load and an error from one call.
 */
package com.bramerel.frame.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.bramerel.frame.TestSupport;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeViewTest {

    private AppCompatActivity activity;
    private final List<Object> loaded = new ArrayList<>();
    private int errors;
    private final INativeViewCallback callback = new INativeViewCallback() {
        @Override
        public void onLoaded(Object view) {
            loaded.add(view);
        }

        @Override
        public void onError() {
            errors++;
        }
    };

    @Before
    public void setUp() {
        TestSupport.reset();
        activity = TestSupport.activity();
    }

    @Test
    public void admobNativeIdGivesANativeAd() {
        AdsIdOffline.setNativeId("am-na");

        // No container is needed on the AdMob path.
        AdsBanner.getNativeView(activity, null, callback);
        TestSupport.idle();

        // The headline carries the unit id, showing the AdMob native id was used.
        assertEquals("Ad am-na", ((NativeAd) loaded.get(0)).getHeadline());
    }

    @Test
    public void applovinShortCallBindsTheDefaultNativeLayout() {
        AdsInfo.getInstance().addTypeToList("al");
        AdsIdOffline.setApplovinNativeId("al-na");

        // The short overload binds the ad into the default native layout, whose title is found by
        // R.id.title.
        AdsBanner.getNativeView(activity, null, callback);
        TestSupport.idle();

        MaxNativeAdView view = (MaxNativeAdView) loaded.get(0);
        assertEquals("Ad al-na", ((TextView) view.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void ironSourceNativeBannerLoadsAndReportsAFailedLoad() {
        AdsInfo.getInstance().addTypeToList("is");
        // Makes IronSource loads fail; the banner layout still reaches onLoaded before the error.
        IronSource.failLoads = true;
        FrameLayout container = TestSupport.container(activity);

        AdsBanner.getNativeView(activity, container, callback);
        TestSupport.idle();

        // IronSource serves the native slot as a rectangle banner, and the failed load adds one
        // error.
        assertEquals(ISBannerSize.RECTANGLE, ((IronSourceBannerLayout) loaded.get(0)).getSize());
        assertEquals(1, errors);
    }

    @Test
    public void ignoreIronSkipsIronSourceAndKeepsTheSharedList() {
        AdsInfo.getInstance().addTypeToList("is", "am");
        AdsIdOffline.setNativeId("am-na");

        // IronSource is skipped in favour of AdMob, and the shared type list is left as it was.
        AdsBanner.getNativeViewIgnoreIron(activity, null, 0, false, callback);
        TestSupport.idle();

        assertTrue(loaded.get(0) instanceof NativeAd);
        assertEquals(Arrays.asList("is", "am"), AdsInfo.getInstance().getTypeList());
    }

    @Test
    public void typesWithoutNativeReportOneError() {
        // None of these types offers a native ad, a null entry included; one error is reported
        // synchronously and nothing loads.
        AdsInfo.getInstance().addTypeToList("fb", "sa", null);

        AdsBanner.getNativeView(activity, null, callback);

        assertEquals(1, errors);
        assertTrue(loaded.isEmpty());
    }
}
