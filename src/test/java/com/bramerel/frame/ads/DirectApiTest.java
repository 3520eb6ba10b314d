/*
 * Calls network helpers directly, without AdsBanner's type list: Facebook interstitial, banner,
 * rewarded and native ads, plus the StartApp and MoPub entry points. TestSupport.core records
 * interstitial outcomes as strings in events, so the order of "closed" and "failed" entries shows
 * how each call ended. The native tests hand in a layout carrying the view ids the binder looks
 * up, then check the fields it filled and the view it registered.
 */
package com.bramerel.frame.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bramerel.frame.TestSupport;
import com.bramerel.frame.ads.fb.FacebookAds;
import com.bramerel.frame.ads.fb.FacebookNativeAds;
import com.facebook.ads.AdSize;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DirectApiTest {

    private AppCompatActivity activity;
    private final List<String> events = new ArrayList<>();
    /**
     * Built per test instance, so it always writes to that test's fresh events list.
     */
    private final IInterstitialCoreCallback core = TestSupport.core(events);

    @Before
    public void setUp() {
        TestSupport.reset();
        activity = TestSupport.activity();
    }

    @Test
    public void facebookInterstitialNormalAndHome() {
        // Loading is asynchronous; the idle makes the ad ready before showInterstitialAd.
        FacebookAds.initInterstitialAd(activity, "fb-in");
        TestSupport.idle();
        FacebookAds.showInterstitialAd(activity, core);
        TestSupport.idle();
        assertEquals(List.of("closed"), events);

        // The home id is set only now, after the normal interstitial has been shown.
        AdsIdOffline.setFBInterstitialHomeId("fb-home");
        // The first home show finds no ready ad and reports failed; after idling, the second
        // closes normally, so a home ad is ready by then.
        FacebookAds.showInterstitialHomeAd(activity, core);
        TestSupport.idle();
        FacebookAds.showInterstitialHomeAd(activity, core);
        TestSupport.idle();
        assertEquals(List.of("closed", "failed", "closed"), events);
    }

    @Test
    public void facebookBannerSizeFollowsTheType() {
        // Indexed by type - 1: type 1 is a 50 dp banner, 2 a 250 dp rectangle, 3 a 90 dp banner.
        AdSize[] expected = {AdSize.BANNER_HEIGHT_50, AdSize.RECTANGLE_HEIGHT_250, AdSize.BANNER_HEIGHT_90};
        for (int type = 1; type <= 3; type++) {
            FrameLayout container = new FrameLayout(activity);
            // A null callback is accepted; the static bannerAd holds the newest banner, which is
            // also the view added to the container.
            FacebookAds.showBanner(activity, container, type, "fb-ba", null);
            assertSame(expected[type - 1], FacebookAds.bannerAd.getAdSize());
            assertSame(FacebookAds.bannerAd, container.getChildAt(0));
        }
    }

    @Test
    public void facebookRewardedVideoCompletes() {
        // The reward callback receives a success flag, recorded here as "completed true".
        FacebookAds.initialVideoReward(activity, "fb-vi", success -> events.add("completed " + success));
        TestSupport.idle();

        FacebookAds.showVideoReward(activity, "fb-vi", new IVideoRewardLoadedListener() {
            @Override
            public void onReceiveAd() {
                events.add("received");
            }

            @Override
            public void onFailedToReceiveAd(boolean retryAvailable) {
                events.add("failed");
            }
        });
        TestSupport.idle();

        // The order shows the load callback fires before the reward completion.
        assertEquals(List.of("received", "completed true"), events);
    }

    @Test
    public void facebookNativeAdIsBoundIntoACallerLayout() {
        List<Object> loaded = new ArrayList<>();
        FacebookNativeAds.getNativeView(activity, "fb-na", new INativeViewCallback() {
            @Override
            public void onLoaded(Object view) {
                loaded.add(view);
            }

            @Override
            public void onError() {
            }
        });
        TestSupport.idle();
        // The native ad comes back through onLoaded as a plain Object and is cast here.
        NativeAd ad = (NativeAd) loaded.get(0);

        // Every id the binder may look up is present, including ones this test never asserts on.
        LinearLayout layout = new LinearLayout(activity);
        NativeAdLayout root = add(layout, new NativeAdLayout(activity), R.id.native_ad_root);
        add(layout, new LinearLayout(activity), R.id.ad_choices_container);
        TextView title = add(layout, new TextView(activity), R.id.ad_title);
        TextView body = add(layout, new TextView(activity), R.id.ad_body);
        add(layout, new TextView(activity), R.id.ad_social_context);
        add(layout, new Button(activity), R.id.ad_call_to_action);
        View icon = add(layout, new View(activity), R.id.ad_icon_view);
        add(layout, new View(activity), R.id.ic_ig_ads);
        MediaView media = new MediaView(activity);
        // Explicit layout params make the later height change to the passed 300 visible.
        media.setLayoutParams(new LinearLayout.LayoutParams(10, 10));

        FacebookNativeAds.inflateAdFacebook(activity, ad, layout, new ImageView(activity), media, 300, false);

        assertEquals("Advertiser of fb-na", title.getText().toString());
        assertEquals("Body of ad fb-na", body.getText().toString());
        assertEquals(300, media.getLayoutParams().height);
        // With this setup the icon view ends up hidden.
        assertEquals(View.GONE, icon.getVisibility());
        // The whole caller layout is registered as the ad's clickable view.
        assertSame(layout, ad.getRegisteredView());
        assertEquals(root, layout.findViewById(R.id.native_ad_root));
    }

    /**
     * Assigns the id before adding so findViewById on the parent finds the child, and returns the
     * child with its own type for assertions.
     */
    private static <T extends View> T add(LinearLayout parent, T child, int id) {
        child.setId(id);
        parent.addView(child);
        return child;
    }

    @Test
    public void facebookShowNativeAdInflatesItsFrame() {
        FrameLayout container = TestSupport.container(activity);
        // Unlike inflateAdFacebook, showNativeAd inflates its own frame into the container, where
        // the title is looked up by native_ad_title.
        FacebookNativeAds.showNativeAd(activity, container, "fb-na", TestSupport.nativeAds(events));
        TestSupport.idle();

        TextView title = container.getChildAt(0).findViewById(R.id.native_ad_title);
        assertEquals("Advertiser of fb-na", title.getText().toString());
        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void startAppAnswersAtOnceAndMopubDoesNothing() {
        FrameLayout container = TestSupport.container(activity);
        StartAppAds.showInterstitial(activity, core);
        StartAppAds.showBanner(activity, container, 1);
        MopubAds.showInterstitial(activity, core);
        MopubAds.showBanner(activity, container, 1, "mp-ba", null);

        // StartApp answers "closed" at once without idling, MoPub adds no event, and the container
        // ends GONE after both banner calls.
        assertEquals(List.of("closed"), events);
        assertEquals(View.GONE, container.getVisibility());
    }
}
