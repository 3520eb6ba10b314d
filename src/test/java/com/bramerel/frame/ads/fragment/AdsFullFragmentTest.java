/*
 * Tests AdsFullFragment.loadAdsWithActivity. When ads are allowed, it adds the fragment into a
 * container and hides a separate non-pro view. When ads are off for the user's nation, it hides
 * that container and shows the non-pro view instead. Inside the fragment, showMyAds true shows an
 * own-ad card from the downloaded JSON; otherwise a network rectangle, native view or banner
 * chosen from the type list is placed into bannerContainer. setUp lays out the container and the
 * non-pro view as siblings, because the call takes both ids.
 */
package com.bramerel.frame.ads.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.bramerel.frame.TestSupport;
import com.bramerel.frame.ads.AdsIdOffline;
import com.bramerel.frame.ads.AdsInfo;
import com.bramerel.frame.ads.R;
import com.bramerel.frame.common.SharePreferencesHelper;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class AdsFullFragmentTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    private AppCompatActivity activity;
    private FrameLayout container;
    /**
     * The view that loadAdsWithActivity makes visible when ads are off and hides when the fragment
     * is shown.
     */
    private View nonPro;

    @Before
    public void setUp() {
        TestSupport.reset();
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = TestSupport.activity();
        LinearLayout content = new LinearLayout(activity);
        container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        nonPro = new View(activity);
        nonPro.setId(View.generateViewId());
        content.addView(container);
        content.addView(nonPro);
        // setContentView makes both generated ids resolvable from the activity.
        activity.setContentView(content);
    }

    private AdsFullFragment load(AdsFullFragment fragment, boolean showMyAds, int rounded) {
        AdsFullFragment.loadAdsWithActivity(fragment, showMyAds, rounded, container.getId(), nonPro.getId(), activity);
        // loadAdsWithActivity only schedules the transaction; executing pending transactions makes
        // the fragment's view exist before the assertions.
        activity.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    private View banner(AdsFullFragment fragment) {
        // The network ad view is always the first child of bannerContainer.
        return fragment.bannerContainer.getChildAt(0);
    }

    @Test
    public void loadAdsWithActivityShowsTheOwnAdCard() {
        server.enqueue(new MockResponse().setBody(AdsCustomFragmentTest.ownAds("first.pkg")));

        AdsFullFragment fragment = load(AdsFullFragment.newInstance(server.url("/my.json").toString()), true, 8);
        TextView title = fragment.getView().findViewById(R.id.adTitle);
        TestSupport.await(() -> title.getText().toString().equals("First"));

        assertSame(fragment, activity.getSupportFragmentManager().findFragmentById(container.getId()));
        assertEquals(View.GONE, nonPro.getVisibility());
        // rounded is in dp: 8 becomes a card radius of dpToPx(8) pixels.
        assertEquals(AppUtils.dpToPx(8, activity), fragment.adCard.getRadius(), 0.01f);
        assertEquals("Get", ((TextView) fragment.getView().findViewById(R.id.callToAction)).getText().toString());
        // The rating row is hidden for own entries, which carry no rating.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.ratingLayout).getVisibility());

        fragment.getView().findViewById(R.id.callToAction).performClick();
        assertEquals(Uri.parse("market://details?id=first.pkg"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void ownAdWithNeitherPackageNorLinkIgnoresTheTap() {
        // The entry has a name and action text but neither packageName nor link.
        server.enqueue(new MockResponse().setBody("{\"arrayAds\":[{\"appName\":\"Lone\",\"actionText\":\"Get\"}]}"));

        AdsFullFragment fragment = load(AdsFullFragment.newInstance(server.url("/my.json").toString()), true, 0);
        TextView title = fragment.getView().findViewById(R.id.adTitle);
        TestSupport.await(() -> title.getText().toString().equals("Lone"));
        fragment.getView().findViewById(R.id.callToAction).performClick();

        // With nothing to open, the tap starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adsOffHidesTheContainerAndShowsTheNonProView() {
        // The stored nation "CN" is on the forbid list, which turns ads off.
        SharePreferencesHelper.setNationIp(activity, "CN");
        AdsInfo.getInstance().setAdNationForbid(Arrays.asList("CN"));
        // nonPro is hidden first so the assertion proves loadAdsWithActivity made it visible.
        nonPro.setVisibility(View.GONE);

        load(AdsFullFragment.newInstance("https://unused.example"), false, 0);

        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.VISIBLE, nonPro.getVisibility());
        // With ads off, the fragment is never added.
        assertEquals(0, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void admobRectangleGoesIntoTheBannerContainer() {
        // With an empty type list and only this id, a MEDIUM_RECTANGLE AdView is shown and the
        // loading view is hidden.
        AdsIdOffline.setBannerId("am-ba");

        AdsFullFragment fragment = load(AdsFullFragment.newInstance(""), false, 0);

        AdView adView = (AdView) banner(fragment);
        assertEquals(AdSize.MEDIUM_RECTANGLE, adView.getAdSize());
        assertEquals(View.VISIBLE, fragment.bannerContainer.getVisibility());
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
    }

    @Test
    public void applovinMrecAndNativeViewsAreBound() {
        AdsInfo.getInstance().addTypeToList("al");
        AdsIdOffline.setApplovinRectangleId("al-re");
        // With only the rectangle id set, an MREC MaxAdView is placed.
        AdsFullFragment mrec = load(AdsFullFragment.newInstance(""), false, 0);
        assertEquals(MaxAdFormat.MREC, ((MaxAdView) banner(mrec)).getAdFormat());

        // Once a native id is set as well, a MaxNativeAdView is bound instead; idle lets the
        // native load finish, after which the title, a 4.5 rating and a hidden media view show the
        // binding.
        AdsIdOffline.setApplovinNativeId("al-na");
        AdsFullFragment fragment = load(AdsFullFragment.newInstance(""), false, 0);
        TestSupport.idle();

        MaxNativeAdView nativeView = (MaxNativeAdView) banner(fragment);
        assertEquals("Ad al-na", ((TextView) nativeView.findViewById(R.id.title)).getText().toString());
        assertEquals(4.5f, ((RatingBar) nativeView.findViewById(R.id.adRating)).getRating(), 0.01f);
        assertEquals(View.GONE, nativeView.findViewById(R.id.mediaView).getVisibility());
    }

    @Test
    public void ironSourceBannerGoesIntoTheBannerContainer() {
        // The "is" type gives an IronSourceBannerLayout, with no id set.
        AdsInfo.getInstance().addTypeToList("is");

        AdsFullFragment fragment = load(AdsFullFragment.newInstance(""), false, 0);

        assertTrue(banner(fragment) instanceof IronSourceBannerLayout);
    }

    @Test
    public void height169SizesTheCover() {
        server.enqueue(new MockResponse().setBody(AdsCustomFragmentTest.ownAds("first.pkg")));
        AdsFullFragment fragment = AdsFullFragment.newInstance(server.url("/my.json").toString());
        // height169 sizes the cover to 9/16 of the width left after padding on both sides, e.g. a
        // 1080 px screen where 32 dp is 84 px gives 996 * 9 / 16 = 560 with integer division.
        fragment.isSetHeight169(true);
        // The padding of 16 dp is taken off each side, hence the 32 dp subtracted in the expected
        // width.
        fragment.setPadding(16);

        load(fragment, true, 0);

        int width = activity.getResources().getDisplayMetrics().widthPixels - (int) AppUtils.dpToPx(32, activity);
        assertEquals(width * 9 / 16, fragment.getView().findViewById(R.id.coverContainer).getLayoutParams().height);
    }
}
