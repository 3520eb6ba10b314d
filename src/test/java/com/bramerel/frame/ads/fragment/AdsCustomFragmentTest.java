/*
 * Exercises AdsCustomFragment, which shows one ad card. It first tries a network native ad; when
 * that fails, or when showMyAds was chosen, it downloads the own-ads JSON from the link given to
 * newInstance and fills the card from one entry. MockWebServer serves that JSON. open sets the
 * listener and attaches the fragment synchronously, so its views exist before any assertion. The
 * listener records "success" or "failed" in events.
 */
package com.bramerel.frame.ads.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bramerel.frame.TestSupport;
import com.bramerel.frame.ads.AdsIdOffline;
import com.bramerel.frame.ads.R;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AdsCustomFragmentTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    private AppCompatActivity activity;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();

    /**
     * The app maker's own-ads list; the first entry may name a package.
     */
    static String ownAds(String firstPackage) {
        // Only the first entry has packageName and actionText; the second has only a link, which
        // lets the tests tell a store tap from a web tap.
        return "{\"arrayAds\":[{\"appName\":\"First\",\"description\":\"first app\",\"packageName\":\""
                + firstPackage + "\",\"link\":\"https://first.example\",\"actionText\":\"Get\"},"
                + "{\"appName\":\"Second\",\"description\":\"second app\",\"link\":\"https://second.example\"}]}";
    }

    @Before
    public void setUp() {
        TestSupport.reset();
        // Picasso is started through its content provider, which has to be registered here for the
        // card's image loading to work under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = TestSupport.activity();
        container = TestSupport.container(activity);
    }

    private AdsCustomFragment open(AdsCustomFragment fragment) {
        // The listener is set before the transaction so callbacks fired while the view is created
        // are not missed.
        fragment.setCallbackListener(new AdsCustomFragment.AdsListener() {
            @Override
            public void onFailed() {
                events.add("failed");
            }

            @Override
            public void onSuccess() {
                events.add("success");
            }
        });
        // commitNow runs the transaction at once instead of queuing it.
        activity.getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
        return fragment;
    }

    private String text(AdsCustomFragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void networkNativeAdFillsTheCard() {
        AdsIdOffline.setNativeId("am-na");

        AdsCustomFragment fragment = open(AdsCustomFragment.newInstance(server.url("/my.json").toString()));
        TestSupport.idle();

        assertEquals("Ad am-na", text(fragment, R.id.headlineView));
        assertEquals("Body of ad am-na", text(fragment, R.id.bodyView));
        assertEquals("Install", ((Button) fragment.getView().findViewById(R.id.callToActionView)).getText().toString());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.iconView).getVisibility());
        assertEquals(View.VISIBLE, fragment.contentView.getVisibility());
        assertEquals(List.of("success"), events);
        // No request reached the server: the own list is only downloaded when the network ad does
        // not load.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void networkFailureFallsBackToTheOwnList() {
        // With failLoads set, the native ad fails, which reports "failed" once and then falls back
        // to downloading the own list.
        MobileAds.failLoads = true;
        AdsIdOffline.setNativeId("am-na");
        server.enqueue(new MockResponse().setBody(ownAds("first.pkg")));

        AdsCustomFragment fragment = open(AdsCustomFragment.newInstance(server.url("/my.json").toString()));
        // await polls because the download finishes off the main thread.
        TestSupport.await(() -> text(fragment, R.id.headlineView).equals("First"));

        assertEquals(List.of("failed"), events);
        assertEquals("first app", text(fragment, R.id.bodyView));
        // Own entries use the cover image instead of the media view, and the rating row is hidden.
        assertEquals(View.VISIBLE, fragment.coverImage.getVisibility());
        assertEquals(View.GONE, fragment.mediaView.getVisibility());
        assertEquals("Open", ((Button) fragment.getView().findViewById(R.id.callToActionView)).getText().toString());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.starRatingView).getVisibility());

        // Tapping the card of an entry that has a package name starts an activity for the store
        // details URI of that package.
        fragment.cardView.performClick();
        assertEquals(Uri.parse("market://details?id=first.pkg"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void firstEntryPromotingThisAppIsSkipped() {
        // The first entry names this app's own package, so the fragment skips it and shows the
        // second, whose tap opens its plain link.
        server.enqueue(new MockResponse().setBody(ownAds(activity.getPackageName())));
        AdsCustomFragment fragment = AdsCustomFragment.newInstance(server.url("/my.json").toString());
        // Chosen before open, so the first load already takes the own-list path.
        fragment.showMyAds();

        open(fragment);
        TestSupport.await(() -> text(fragment, R.id.headlineView).equals("Second"));

        fragment.getView().findViewById(R.id.callToActionView).performClick();
        assertEquals(Uri.parse("https://second.example"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void secondMyAdsTakesTheSecondEntry() {
        server.enqueue(new MockResponse().setBody(ownAds("first.pkg")));
        AdsCustomFragment fragment = AdsCustomFragment.newInstance(server.url("/my.json").toString());
        fragment.showMyAds();
        // The second entry is chosen even though the first names another app and would otherwise
        // be shown.
        fragment.setSecondMyAds(true);

        open(fragment);

        TestSupport.await(() -> text(fragment, R.id.headlineView).equals("Second"));
    }

    @Test
    public void emptyLinkHidesTheCard() {
        // With an empty link the card is hidden and neither callback fires, unlike
        // ListMyAdsFragment, which reports failed in the same case.
        AdsCustomFragment fragment = AdsCustomFragment.newInstance("");
        fragment.showMyAds();

        open(fragment);

        assertEquals(View.GONE, fragment.contentView.getVisibility());
        assertTrue(events.isEmpty());
    }
}
